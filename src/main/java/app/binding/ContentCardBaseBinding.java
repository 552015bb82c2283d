/*
 * Abstract binding that keeps the root card and one text view as final public fields, set once by
 * a subclass constructor after the ViewDataBinding base is set up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ContentCardBaseBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final android.widget.TextView contentText;

  protected ContentCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView cardView, android.widget.TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.contentText = contentText;
  }

}
