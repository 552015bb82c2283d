package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract data-binding base for the detail card, with a card, an image and six text views.
 */
public abstract class CardDetailBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text4;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text1;

  /**
   * The parameter order differs from the field declaration order. Subclasses must pass image and
   * then text1 to text6, in that order.
   */
  protected CardDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, ImageView image, TextView text1, TextView text2, TextView text3,
      TextView text4, TextView text5, TextView text6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.image = image;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
  }
}
