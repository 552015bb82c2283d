/*
 * Gives typed access to the password-change layout, which nests two TextInputBinding2 fields and a
 * HeaderBinding. bind finds each required child by id, then passes each nested one to that
 * binding's own bind, so callers get a binding object rather than a raw view. The first id not
 * found ends the search and is named in a NullPointerException. getRoot returns the
 * ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;

public final class ChangePasswordBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final Button changeButton;
    /**
     * Binding of the included confirm field, not the view itself; its views are reached through
     * this object.
     */
    public final TextInputBinding2 confirmPasswordField;
    public final TextView descriptionText;
    public final TextInputBinding2 newPasswordField;
    public final HeaderBinding headerLayout;

    private ChangePasswordBinding(ConstraintLayout rootLayout,
                                  Button changeButton,
                                  TextInputBinding2 confirmPasswordField,
                                  TextView descriptionText,
                                  TextInputBinding2 newPasswordField,
                                  HeaderBinding headerLayout) {
        this.rootLayout = rootLayout;
        this.changeButton = changeButton;
        this.confirmPasswordField = confirmPasswordField;
        this.descriptionText = descriptionText;
        this.newPasswordField = newPasswordField;
        this.headerLayout = headerLayout;
    }

    @Override public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ChangePasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach set to false so bind gets the layout root; the view is attached
        // afterwards with addView when the caller asks.
        View view = inflater.inflate(R.layout.cambiapwd_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ChangePasswordBinding bind(View rootView) {
        int id;
        missingId: {
        id = R.id.cambiapwd_btnCambia;
        Button cambiapwd_btnCambia = ViewBindings.findChildViewById(rootView, id);
        if (cambiapwd_btnCambia == null) {
            break missingId;
        }

        id = R.id.cambiapwd_txtConfermaPassword;
        // Looked up as a plain View because the field is an included layout; this step only checks
        // that it is present.
        View cambiapwd_txtConfermaPassword = ViewBindings.findChildViewById(rootView, id);
        if (cambiapwd_txtConfermaPassword == null) {
            break missingId;
        }

        // Binds the included field; a missing view inside it fails inside
        // TextInputBinding2.bind.
        TextInputBinding2 cambiapwd_txtConfermaPassword1 = TextInputBinding2.bind(cambiapwd_txtConfermaPassword);

        id = R.id.cambiapwd_txtDescr;
        TextView cambiapwd_txtDescr = ViewBindings.findChildViewById(rootView, id);
        if (cambiapwd_txtDescr == null) {
            break missingId;
        }

        id = R.id.cambiapwd_txtNuovaPassword;
        View cambiapwd_txtNuovaPassword = ViewBindings.findChildViewById(rootView, id);
        if (cambiapwd_txtNuovaPassword == null) {
            break missingId;
        }

        TextInputBinding2 cambiapwd_txtNuovaPassword1 = TextInputBinding2.bind(cambiapwd_txtNuovaPassword);

        id = R.id.header;
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header == null) {
            break missingId;
        }

        // The header is required like the other children. The view found here is handed to
        // HeaderBinding.bind, which looks up its own children.
        HeaderBinding header1 = HeaderBinding.bind(header);

        // The root is cast only here, after all lookups. A root of another type therefore fails
        // with a ClassCastException only once every child has been found.
        return new ChangePasswordBinding((ConstraintLayout) rootView,
                cambiapwd_btnCambia,
                cambiapwd_txtConfermaPassword1,
                cambiapwd_txtDescr,
                cambiapwd_txtNuovaPassword1,
                header1);

        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
