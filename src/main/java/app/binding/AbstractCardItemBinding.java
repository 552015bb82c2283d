/*
 * Holds final references to the card, its image, an image note and four text views of one card
 * item layout. A subclass constructor supplies them once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCardItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView imageNote;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  protected AbstractCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, ImageView image, TextView imageNote, TextView text1, TextView text2,
      TextView text3, TextView text4) {
    // The base binding gets the component, root view and local field count before the view fields
    // are set. CardItemBindingImpl2 passes 0 because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.image = image;
    this.imageNote = imageNote;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }
}
