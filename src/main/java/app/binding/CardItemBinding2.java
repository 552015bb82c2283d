/*
 * Abstract data-binding holder for a card item layout. A subclass passes the card, a content
 * LinearLayout, an image and one text view to the constructor, which stores each in a public final
 * field for callers to read.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding2 extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text1;

  /**
   * Component, root and local field count go straight to ViewDataBinding; the four views are kept
   * exactly as passed.
   */
  protected CardItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, LinearLayout content, ImageView image, TextView text1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.content = content;
    this.image = image;
    this.text1 = text1;
  }
}
