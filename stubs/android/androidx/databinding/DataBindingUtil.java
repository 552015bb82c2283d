package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.databinding.DataBindingUtil (the data-binding runtime is not served here).
 * Layouts are looked up in the app's mapper, it.nbf.piazzabm.DataBinderMapperImpl (the mapper the
 * data-binding compiler would merge in), and then in the mappers it depends on.
 */
public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new it.nbf.piazzabm.DataBinderMapperImpl();

    private static DataBindingComponent sDefaultComponent = null;

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    /** Inflates a data-binding layout and binds its root, as a list holder does. */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(sDefaultComponent, root, layoutId);
    }

    /** The binding of the layout's class for root, or null when no mapper knows the layout. */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        ViewDataBinding binding = sMapper.getDataBinder(bindingComponent, root, layoutId);
        // Only the app mapper's direct dependencies are tried, one level deep. The library's
        // merged mapper also takes in the dependencies of those mappers.
        for (DataBinderMapper mapper : sMapper.collectDependencies()) {
            if (binding != null) {
                break;
            }
            binding = mapper.getDataBinder(bindingComponent, root, layoutId);
        }
        return (T) binding;
    }
}
