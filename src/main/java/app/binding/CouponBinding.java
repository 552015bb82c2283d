/*
 * View binding for coupon_layout, a LinearLayout with an empty-state TextView, an included filter
 * layout, a filtri_ll LinearLayout, a RecyclerView and a SlideMenu. inflate hands the new view to
 * bind, which resolves the children by id in a fixed order. The included view is wrapped in its
 * own FilterButtonsBinding. Any missing required view ends in a NullPointerException naming its
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

public final class CouponBinding implements ViewBinding {
    @NonNull
    public final TextView emptyLabel;
    @NonNull
    public final LinearLayout rootContainer;
    /**
     * A nested binding, not a View; the included layout's views are reached through it.
     */
    @NonNull
    public final FilterButtonsBinding filters;
    @NonNull
    public final LinearLayout filtersLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SlideMenu slideMenu;
    @NonNull
    private final LinearLayout root;

    private CouponBinding(@NonNull LinearLayout root, @NonNull TextView emptyLabel, @NonNull LinearLayout rootContainer,
                          @NonNull FilterButtonsBinding filters, @NonNull LinearLayout filtersLayout, @NonNull RecyclerView recyclerView,
                          @NonNull SlideMenu slideMenu) {
        this.root = root;
        this.emptyLabel = emptyLabel;
        this.rootContainer = rootContainer;
        this.filters = filters;
        this.filtersLayout = filtersLayout;
        this.recyclerView = recyclerView;
        this.slideMenu = slideMenu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind receives the layout root; attachToParent true
        // then needs a non-null parent for addView.
        View view = inflater.inflate(R.layout.coupon_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CouponBinding bind(@NonNull View rootView) {
        // Set before each lookup so the exit path reports the view that was missing.
        int id;
        missingId:
        {
            id = R.id.coupon_lblEmpty;
            TextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
            if (emptyLabel != null) {
                // rootContainer is the root itself, cast; it is the same object getRoot() returns.
                LinearLayout rootContainer = (LinearLayout) rootView;
                id = R.id.filtri;
                View bind2Include = ViewBindings.findChildViewById(rootView, id);
                if (bind2Include != null) {
                    // Any exception from FilterButtonsBinding.bind propagates out of this method
                    // unchanged, before the remaining lookups run.
                    FilterButtonsBinding filters = FilterButtonsBinding.bind(bind2Include);
                    id = R.id.filtri_ll;
                    LinearLayout filtersLayout = ViewBindings.findChildViewById(rootView, id);
                    if (filtersLayout != null) {
                        id = R.id.rv_coupon;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = R.id.slideMenu_layout;
                            SlideMenu slideMenu = ViewBindings.findChildViewById(rootView, id);
                            if (slideMenu != null) {
                                return new CouponBinding((LinearLayout) rootView, emptyLabel, rootContainer, filters,
                                        filtersLayout, recyclerView, slideMenu);
                            }
                            // Reached only when slideMenu is null; other nulls fall through the
                            // nested ifs to the same exit.
                            break missingId;
                        }
                    }
                }
            }
        }
        // Builds the message from the resource name of the id left behind by the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
