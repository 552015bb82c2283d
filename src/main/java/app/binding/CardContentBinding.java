/*
 * Data-binding class for a layout made of a FrameLayout, a CardView and a TextView. It casts these
 * views out of the array that mapBindings fills. It hands the card, and the view with id content,
 * to CardTextBinding3 as card and text. It binds no variables, so a rebind only clears the dirty
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import it.nbf.piazzabm.R;

public class CardContentBinding extends CardTextBinding3 {

  // view id -> index in the bindings array
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 has no entry here; the constructor reads the FrameLayout from it.
    sViewsWithIds.put(R.id.card, 1);
    sViewsWithIds.put(R.id.content, 2);
  }
  private long dirtyFlags = -1L;
  // views
  private final FrameLayout frameLayout;

  public CardContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private CardContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.frameLayout = (android.widget.FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With nothing to push into views, clearing the flag is the whole rebind, and
      // hasPendingBindings then returns false.
      this.dirtyFlags = 0;
    }
  }
}
