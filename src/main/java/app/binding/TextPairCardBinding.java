/*
 * Abstract data-binding base holding a card and two text views. A subclass such as
 * TextPairCardImplBinding maps the views and passes them, with the local field count, to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairCardBinding extends ViewDataBinding {
  public final CardView card;

  public final TextView text1;

  public final TextView text2;

  protected TextPairCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, TextView text1, TextView text2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.text1 = text1;
    this.text2 = text2;
  }
}
