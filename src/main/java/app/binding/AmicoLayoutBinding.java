/*
 * Binds the views of the amico_layout resource to typed fields, so callers can reach them without
 * repeated lookups. Callers either inflate, which builds the view tree and then binds it, or call
 * bind on a tree they already hold. Both paths end in bind, which checks each required id and only
 * then builds the single immutable instance. The root must be a RelativeLayout: it is cast to one
 * and also stored as container, so getRoot and container return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AmicoLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnEmail;

    @NonNull
    public final Button btnSms;

    @NonNull
    public final Button btnWhatsapp;

    @NonNull
    public final LinearLayout amicoLayout;

    @NonNull
    public final TextView lblCellulare;

    @NonNull
    public final TextView lblContatto;

    @NonNull
    public final TextView lblEmail;

    /**
     * Not looked up by id: bind fills it with the root view itself, cast to RelativeLayout.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final EditText txtCellulare;

    @NonNull
    public final EditText txtContatto;

    @NonNull
    public final EditText txtEmail;

    /**
     * Found under the root by the slideMenu_layout id, which the movimento and premio esito
     * bindings also look up.
     */
    @NonNull
    public final SlideMenu slideMenu;

    private AmicoLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnEmail, @NonNull Button btnSms,
            @NonNull Button btnWhatsapp, @NonNull LinearLayout amicoLayout, @NonNull TextView lblCellulare,
            @NonNull TextView lblContatto, @NonNull TextView lblEmail, @NonNull RelativeLayout container,
            @NonNull EditText txtCellulare, @NonNull EditText txtContatto, @NonNull EditText txtEmail,
            @NonNull SlideMenu slideMenu) {
        this.rootView = rootView;
        this.btnEmail = btnEmail;
        this.btnSms = btnSms;
        this.btnWhatsapp = btnWhatsapp;
        this.amicoLayout = amicoLayout;
        this.lblCellulare = lblCellulare;
        this.lblContatto = lblContatto;
        this.lblEmail = lblEmail;
        this.container = container;
        this.txtCellulare = txtCellulare;
        this.txtContatto = txtContatto;
        this.txtEmail = txtEmail;
        this.slideMenu = slideMenu;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AmicoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the caller is left to add getRoot to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AmicoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for parent
        // while attaching is left to the next step. Because addView is called on parent, parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.amico_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in a fixed order and the first null ends them. For example, with both
     * amico_btnSms and slideMenu_layout absent, only the btnSms resource name is reported. A root
     * that is not a RelativeLayout fails with a ClassCastException instead of the missing-view
     * error.
     */
    @NonNull
    public static AmicoLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.amico_btnEmail;
            Button btnEmail = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnEmail == null) {
                break missingId;
            }
            id = R.id.amico_btnSms;
            Button btnSms = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnSms == null) {
                break missingId;
            }
            id = R.id.amico_btnWhatsapp;
            Button btnWhatsapp = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnWhatsapp == null) {
                break missingId;
            }
            id = R.id.amico_Layout;
            LinearLayout amicoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (amicoLayout == null) {
                break missingId;
            }
            id = R.id.amico_lblCellulare;
            TextView lblCellulare = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lblCellulare == null) {
                break missingId;
            }
            id = R.id.amico_lblContatto;
            TextView lblContatto = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lblContatto == null) {
                break missingId;
            }
            id = R.id.amico_lblEmail;
            TextView lblEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lblEmail == null) {
                break missingId;
            }
            // The root itself serves as container, so no lookup or null check is needed. The cast
            // only runs after the seven views above were found, so a wrong root type surfaces only
            // then.
            RelativeLayout container = (RelativeLayout) rootView;
            id = R.id.amico_txtCellulare;
            EditText txtCellulare = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (txtCellulare == null) {
                break missingId;
            }
            id = R.id.amico_txtContatto;
            EditText txtContatto = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (txtContatto == null) {
                break missingId;
            }
            id = R.id.amico_txtEmail;
            EditText txtEmail = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (txtEmail == null) {
                break missingId;
            }
            id = R.id.slideMenu_layout;
            SlideMenu slideMenu = (SlideMenu) ViewBindings.findChildViewById(rootView, id);
            if (slideMenu == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned views; the root is cast again and
            // passed both as rootView and as container.
            return new AmicoLayoutBinding((RelativeLayout) rootView, btnEmail, btnSms, btnWhatsapp, amicoLayout,
                    lblCellulare, lblContatto, lblEmail, container, txtCellulare, txtContatto, txtEmail, slideMenu);
        }
        // id still holds the value set just before the failing lookup, and getResourceName turns
        // that number into the readable resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
