/*
 * Binds the card item layout: one pass over the root collects its five views, which the private
 * constructor hands to CardItemBinding. A dirty-flag word, read and written under the instance
 * lock, marks whether a bind is pending.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.nbf.piazzabm.R;

public class CardItemBindingImpl extends CardItemBinding {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each child id to its slot in the bindings array; slot 0, the root card, is not
        // listed.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.text1, 2);
        sViewsWithIds.put(R.id.text2, 3);
        sViewsWithIds.put(R.id.img_social, 4);
    }

    public CardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private CardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: imgSocial reads slot 4,
        // text1 and text2 read 2 and 3.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.card.setTag(null);
        setRootTag(root);
        // The field initializer set every bit; this narrows it to one bit and requests the first
        // bind.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and then schedules a rebind through requestRebind().
     */
    public void invalidateAll() {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
