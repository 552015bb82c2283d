/*
 * Holds the same five view references as CardItemBinding, typed for the card item variant layout:
 * card, image, image button and two text views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemVariantBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton imgSocial;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  protected CardItemVariantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, ImageView image, ImageButton imgSocial, TextView text1, TextView text2) {
    // Superclass construction comes first; each view field is then set once and, being final,
    // never changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.image = image;
    this.imgSocial = imgSocial;
    this.text1 = text1;
    this.text2 = text2;
  }
}
