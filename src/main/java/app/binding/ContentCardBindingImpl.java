/*
 * Binds a two-view card layout to ContentCardBaseBinding: mapBindings fills a two-slot array, with
 * the card at slot 0 and the content text at slot 1, and the private constructor passes both to
 * the superclass. markDirty, executeBindings and hasPendingBindings share one flag, which
 * executeBindings clears without writing to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.nbf.piazzabm.R;

public class ContentCardBindingImpl extends ContentCardBaseBinding {
  private static final SparseIntArray idViews;

  private long dirtyFlags = -1L;

  public ContentCardBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, idViews));
  }

  private ContentCardBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[0], (android.widget.TextView) bindings[1]);
    // Runs before setRootTag, so if the card is also the root, clearing its tag here cannot erase
    // the binding tag that setRootTag writes.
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
   * Takes the flag under the lock but calls requestRebind() after releasing it.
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
