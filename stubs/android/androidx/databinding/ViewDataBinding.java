package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Stand-in for androidx.databinding.ViewDataBinding (the data-binding runtime is not served here),
 * with the members the data bindings in app.binding call. None of the app's data-binding layouts
 * has variables or expressions, so a rebind only runs executeBindings, at once.
 */
public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // bindingComponent and localFieldCount are ignored. The library keeps the component and
        // sizes its field listeners by the count.
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /**
     * Slot 0 is the root; every id of viewsWithIds is looked up under the root and put in the slot
     * it maps to. A view that is missing leaves its slot null.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        // includes is ignored, unlike the library, which also fills the views of included layouts.
        if (viewsWithIds != null) {
            for (int i = 0; i < viewsWithIds.size(); i++) {
                bindings[viewsWithIds.valueAt(i)] = root.findViewById(viewsWithIds.keyAt(i));
            }
        }
        return bindings;
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /** Nothing reads a binding back from its root view here, so the root is not tagged. */
    protected void setRootTag(View view) {
    }

    protected void requestRebind() {
        executeBindings();
    }

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    /** Layouts included in a data-binding layout; the app's bindings pass none. */
    protected static class IncludedLayouts {
    }
}
