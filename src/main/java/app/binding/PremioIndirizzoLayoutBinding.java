/*
 * Binds premioindirizzo_layout, whose LinearLayout root holds a forward button and a RecyclerView.
 * inflate builds the tree and hands it to bind. bind checks both ids before building the immutable
 * instance, and the root is exposed both as getRoot and as container.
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

public final class PremioIndirizzoLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAvanti;

    /**
     * The root view itself, not a child found by id.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView indirizziList;

    private PremioIndirizzoLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnAvanti,
            @NonNull LinearLayout container, @NonNull RecyclerView indirizziList) {
        this.rootView = rootView;
        this.btnAvanti = btnAvanti;
        this.container = container;
        this.indirizziList = indirizziList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PremioIndirizzoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PremioIndirizzoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attaching with attachToParent true calls addView on parent, so parent
        // must then be non-null.
        View root = inflater.inflate(R.layout.premioindirizzo_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the button first, then the list. If both are missing, only premioindirizzo_btnAvanti
     * is reported.
     */
    @NonNull
    public static PremioIndirizzoLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.premioindirizzo_btnAvanti;
            Button btnAvanti = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnAvanti == null) {
                break missingId;
            }
            // The root is cast here, after the button lookup, so a root that is not a LinearLayout
            // fails with a ClassCastException only once the button was found.
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.premioindirizzo_rv;
            RecyclerView indirizziList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (indirizziList == null) {
                break missingId;
            }

            // Reached only after both lookups return views; the same root object fills rootView
            // and container.
            return new PremioIndirizzoLayoutBinding((LinearLayout) rootView, btnAvanti, container, indirizziList);
        }
        // id is the one whose lookup failed, turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
