/*
 * Abstract data-binding base that stores the card and text views a subclass such as
 * CardContentBinding extracts, and passes the local field count on to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardTextBinding3 extends ViewDataBinding {
  public final CardView card;

  public final TextView text;

  protected CardTextBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.text = text;
  }
}
