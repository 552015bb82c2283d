/*
 * Data-binding class that fills TextPairCardBinding from the array mapBindings builds. Slot 0, not
 * covered by sViewsWithIds, is cast to the CardView, and slots 1 and 2 come from the text1 and
 * text2 ids. It has no variables, so rebinding only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import it.nbf.piazzabm.R;

public class TextPairCardImplBinding extends TextPairCardBinding {

  // view id -> index in the bindings array
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text1, 1);
    sViewsWithIds.put(R.id.text2, 2);
  }
  /**
   * Starts with all bits set, but the constructor's invalidateAll call immediately replaces this
   * with 0x1.
   */
  private long dirtyFlags = -1L;

  public TextPairCardImplBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private TextPairCardImplBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.card.setTag(null);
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
    // No expressions to apply, so clearing the flag is the whole rebind, and hasPendingBindings
    // then returns false.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
