/*
 * Concrete binding for the textview_base layout. The public constructor has
 * ViewDataBinding.mapBindings fill a five-slot array from the view tree, and the private
 * constructor turns the separator slots into SeparatorLineBinding instances, reads the text view
 * and root LinearLayout, and binds slot 3 privately. One dirty flag marks a pending rebind;
 * executeBindings only clears it because the layout has no expressions to apply.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.nbf.piazzabm.R;

public class TextViewBaseBindingImpl extends TextViewBaseBinding  {

    /**
     * Ids map to slots: top separator to 1, bottom separator to 2, content to 4. Slots 0 and 3
     * have no entry; slot 0 is read as the root LinearLayout and slot 3 is treated as optional.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.separator_line_top, 1);
        sViewsWithIds.put(R.id.separator_line_bottom, 2);
        sViewsWithIds.put(R.id.content, 4);
    }
    /**
     * -1 sets every bit, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Private and never read again in this class; it stays null when slot 3 is empty.
     */
    @Nullable
    private final SingleViewBinding mboundView3;

    public TextViewBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, covering indexes 0 to 4 read by the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private TextViewBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4, the content id, becomes text; slot 2 becomes separatorBottom and slot 1
        // separatorTop, matching the base constructor's bottom-then-top parameter order; an empty
        // separator slot yields null instead of a binding.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , bindings[2] != null ? SeparatorLineBinding.bind((android.view.View) bindings[2]) : null
            , bindings[1] != null ? SeparatorLineBinding.bind((android.view.View) bindings[1]) : null
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        Object mboundView3 = bindings[3];
        this.mboundView3 = mboundView3 != null ? SingleViewBinding.bind((android.view.View) mboundView3) : null;
        setRootTag(root);
        // Sets the flag and requests a rebind, so a new binding is scheduled for its first
        // executeBindings.
        markDirty();
    }

    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is reset; no view is written, since this layout has no bound variables.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
