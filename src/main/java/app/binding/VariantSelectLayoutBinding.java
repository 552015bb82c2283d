/*
 * Binds variant_select_layout, whose LinearLayout root holds a body layout, a confirm button and a
 * RecyclerView of variants. inflate builds the tree and passes it to bind, or a caller binds an
 * existing tree directly. bind checks the three ids before the constructor runs, and the root is
 * exposed both as getRoot and as container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import it.nbf.piazzabm.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VariantSelectLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final Button btnConferma;

    /**
     * Same object as the root view; bind does not look it up by id.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView variantsList;

    private VariantSelectLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bodyLayout,
            @NonNull Button btnConferma, @NonNull LinearLayout container, @NonNull RecyclerView variantsList) {
        this.rootView = rootView;
        this.bodyLayout = bodyLayout;
        this.btnConferma = btnConferma;
        this.container = container;
        this.variantsList = variantsList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VariantSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the caller adds getRoot wherever it belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VariantSelectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used only to build layout params here. Attaching happens afterward through
        // addView, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.variant_select_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run body layout, then button, then list, and the first null ends them. If the button
     * and the list are both missing, the error names variantselect_btnConferma.
     */
    @NonNull
    public static VariantSelectLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.variantselect_bodyLayout;
            LinearLayout bodyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }
            id = R.id.variantselect_btnConferma;
            Button btnConferma = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnConferma == null) {
                break missingId;
            }
            // The root itself becomes container. This cast follows two lookups, so a root that is
            // not a LinearLayout fails with a ClassCastException only once those views were found.
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.variantselect_rv;
            RecyclerView variantsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (variantsList == null) {
                break missingId;
            }

            // Reached only when all three lookups returned views.
            return new VariantSelectLayoutBinding((LinearLayout) rootView, bodyLayout, btnConferma, container,
                    variantsList);
        }
        // id still holds the failing lookup's id, and getResourceName turns it into the readable
        // name placed in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
