/*
 * Binds the views of premioesito_layout to typed fields: a forward button, a body layout, eight
 * text views and the slide menu, all under a RelativeLayout root. Either inflate builds the tree
 * and passes it to bind, or a caller passes an existing tree straight to bind. bind verifies every
 * required id before the constructor runs, so a finished instance never holds a null view. The
 * root is reachable both through getRoot and through rootContainer, which are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremioEsitoLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnAvanti;

    @NonNull
    public final LinearLayout premioLayout;

    /**
     * Filled with the root view itself rather than by an id lookup.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    @NonNull
    public final TextView txtDescrEsito;

    @NonNull
    public final TextView txtDescrPremio;

    @NonNull
    public final TextView txtErrors;

    @NonNull
    public final TextView txtMessaggio01;

    @NonNull
    public final TextView txtMessaggio02;

    @NonNull
    public final TextView txtNote;

    @NonNull
    public final TextView txtPunti;

    @NonNull
    public final TextView txtSaldo;

    /**
     * Looked up by the shared slideMenu_layout id, the same id the amico and movimento bindings
     * use.
     */
    @NonNull
    public final SlideMenu slideMenu;

    private PremioEsitoLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAvanti,
            @NonNull LinearLayout premioLayout, @NonNull RelativeLayout rootContainer,
            @NonNull TextView txtDescrEsito, @NonNull TextView txtDescrPremio, @NonNull TextView txtErrors,
            @NonNull TextView txtMessaggio01, @NonNull TextView txtMessaggio02, @NonNull TextView txtNote,
            @NonNull TextView txtPunti, @NonNull TextView txtSaldo, @NonNull SlideMenu slideMenu) {
        this.rootView = rootView;
        this.btnAvanti = btnAvanti;
        this.premioLayout = premioLayout;
        this.rootContainer = rootContainer;
        this.txtDescrEsito = txtDescrEsito;
        this.txtDescrPremio = txtDescrPremio;
        this.txtErrors = txtErrors;
        this.txtMessaggio01 = txtMessaggio01;
        this.txtMessaggio02 = txtMessaggio02;
        this.txtNote = txtNote;
        this.txtPunti = txtPunti;
        this.txtSaldo = txtSaldo;
        this.slideMenu = slideMenu;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PremioEsitoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching; the caller must then add
        // getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PremioEsitoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater receives parent only for layout params and never attaches. The following
        // addView needs a non-null parent whenever attachToParent is true, or it throws.
        View root = inflater.inflate(R.layout.premioesito_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs eleven id lookups in a fixed order and stops at the first null. If premioesito_txtNote
     * and premioesito_txtSaldo are both absent, the error names only premioesito_txtNote, because
     * it is checked first.
     */
    @NonNull
    public static PremioEsitoLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.premioesito_btnAvanti;
            Button btnAvanti = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnAvanti == null) {
                break missingId;
            }
            id = R.id.premioesito_Layout;
            LinearLayout premioLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (premioLayout == null) {
                break missingId;
            }
            // The root doubles as rootContainer. This cast comes after the button and layout
            // lookups, so a root of the wrong type fails with a ClassCastException only once those
            // two were found.
            RelativeLayout rootContainer = (RelativeLayout) rootView;
            id = R.id.premioesito_txtDescrEsito;
            TextView txtDescrEsito = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDescrEsito == null) {
                break missingId;
            }
            id = R.id.premioesito_txtDescrPremio;
            TextView txtDescrPremio = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDescrPremio == null) {
                break missingId;
            }
            id = R.id.premioesito_txtErrors;
            TextView txtErrors = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtErrors == null) {
                break missingId;
            }
            id = R.id.premioesito_txtMessaggio01;
            TextView txtMessaggio01 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtMessaggio01 == null) {
                break missingId;
            }
            id = R.id.premioesito_txtMessaggio02;
            TextView txtMessaggio02 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtMessaggio02 == null) {
                break missingId;
            }
            id = R.id.premioesito_txtNote;
            TextView txtNote = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtNote == null) {
                break missingId;
            }
            id = R.id.premioesito_txtPunti;
            TextView txtPunti = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtPunti == null) {
                break missingId;
            }
            id = R.id.premioesito_txtSaldo;
            TextView txtSaldo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtSaldo == null) {
                break missingId;
            }
            id = R.id.slideMenu_layout;
            SlideMenu slideMenu = (SlideMenu) ViewBindings.findChildViewById(rootView, id);
            if (slideMenu == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view; the root is cast again and passed as
            // both rootView and rootContainer.
            return new PremioEsitoLayoutBinding((RelativeLayout) rootView, btnAvanti, premioLayout, rootContainer,
                    txtDescrEsito, txtDescrPremio, txtErrors, txtMessaggio01, txtMessaggio02, txtNote, txtPunti,
                    txtSaldo, slideMenu);
        }
        // id still holds the id whose lookup returned null, and getResourceName gives the readable
        // resource name placed in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
