/*
 * Abstract binding with the same shape as ContentCardBaseBinding: final public references to the
 * card and its text view, assigned once from a subclass constructor after the ViewDataBinding base
 * is set up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ContentCardTextBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final android.widget.TextView contentText;

  protected ContentCardTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView cardView, android.widget.TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.contentText = contentText;
  }

}
