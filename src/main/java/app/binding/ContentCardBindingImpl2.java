/*
 * Same two-view card binding as ContentCardBindingImpl, but over ContentCardTextBinding: the
 * content id is mapped to slot 1, slot 0 supplies the card, and the superclass stores both. Only
 * executeBindings clears the dirty flag that markDirty sets, and it writes no view content;
 * hasPendingBindings reads the flag under the same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.nbf.piazzabm.R;

public class ContentCardBindingImpl2 extends ContentCardTextBinding {
  private static final SparseIntArray idViews;

  /**
   * All bits set at first; construction replaces this with 1 through markDirty, so the binding
   * reports pending work until executeBindings runs.
   */
  private long dirtyFlags = -1L;

  public ContentCardBindingImpl2(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, idViews));
  }

  private ContentCardBindingImpl2(DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[0], (android.widget.TextView) bindings[1]);
    cardView.setTag(null);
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
   * The flag is written under the lock, and requestRebind() is called only after the lock is released.
   */
  public void markDirty() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  static {
    idViews = new SparseIntArray();
    idViews.put(R.id.content, 1);
  }
}
