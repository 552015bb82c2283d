/*
 * Binds an eight-view card layout to the fields of CardDetailBinding. The public constructor has
 * mapBindings fill an eight-slot array. The private constructor casts slot 0 to the CardView and
 * slots 1 to 7 to the image and six text views. markDirty, executeBindings and hasPendingBindings
 * share one dirty flag; executeBindings writes nothing to the views and only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.nbf.piazzabm.R;

public class CardItemBindingImpl4 extends CardDetailBinding {
  private static final SparseIntArray idViews;

  /**
   * Begins with all bits set; the constructor's markDirty then stores 1, so hasPendingBindings is
   * true until the first executeBindings.
   */
  private long dirtyFlags = -1L;

  public CardItemBindingImpl4(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, idViews));
  }

  private CardItemBindingImpl4(DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[0], (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7]);
    card.setTag(null);
    setRootTag(root);
    markDirty();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) return true;
    }
    return false;
  }

  /**
   * Sets the flag under the lock, then calls requestRebind() outside it so the lock is not held
   * during that call.
   */
  public void markDirty() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  static {
    // Maps each child id to its array slot; slot 0 has no entry, so the card is not placed by id.
    idViews = new SparseIntArray();
    idViews.put(R.id.image, 1);
    idViews.put(R.id.text1, 2);
    idViews.put(R.id.text2, 3);
    idViews.put(R.id.text3, 4);
    idViews.put(R.id.text4, 5);
    idViews.put(R.id.text5, 6);
    idViews.put(R.id.text6, 7);
  }
}
