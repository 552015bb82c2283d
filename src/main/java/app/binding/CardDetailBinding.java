package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract data-binding base for the detail card, with a card, an image, a title, a subtitle and
 * four detail text views.
 */
public abstract class CardDetailBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView detailFour;

  @NonNull
  public final TextView detailOne;

  @NonNull
  public final TextView detailThree;

  @NonNull
  public final TextView detailTwo;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The parameter order differs from the field declaration order. Subclasses must pass image,
   * title, subtitle and then details one to four, in that order.
   */
  protected CardDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, ImageView image, TextView title, TextView subtitle, TextView detailOne,
      TextView detailTwo, TextView detailThree, TextView detailFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.detailOne = detailOne;
    this.detailTwo = detailTwo;
    this.detailThree = detailThree;
    this.detailFour = detailFour;
  }
}
