/*
 * Gives typed access to the views of the bookingesito layout. Both inflate overloads end in bind,
 * which looks up each required child by id in a fixed order. It either builds the binding from all
 * of them or throws on the first one that is missing. The root view also serves as rootContainer,
 * so getRoot and that field return the same RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

public final class BookingEsitoBinding implements ViewBinding {
    private final RelativeLayout root;

    public final Button newButton;
    public final LinearLayout mainLayout;
    public final RelativeLayout rootContainer;
    public final TextView descriptionText;
    public final TextView errorsText;
    public final TextView messageText;
    public final SlideMenu slideMenu;

    private BookingEsitoBinding(RelativeLayout root,
                                Button newButton,
                                LinearLayout mainLayout,
                                RelativeLayout rootContainer,
                                TextView descriptionText,
                                TextView errorsText,
                                TextView messageText,
                                SlideMenu slideMenu) {
        this.root = root;
        this.newButton = newButton;
        this.mainLayout = mainLayout;
        this.rootContainer = rootContainer;
        this.descriptionText = descriptionText;
        this.errorsText = errorsText;
        this.messageText = messageText;
        this.slideMenu = slideMenu;
    }

    @Override public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the view stays detached and gets no layout params from a parent.
     */
    public static BookingEsitoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BookingEsitoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach; attaching is done by hand below, so bind always
        // receives the inflated layout root and not the parent. With attachToParent true and a
        // null parent, addView throws a NullPointerException.
        View view = inflater.inflate(R.layout.bookingesito_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static BookingEsitoBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the view that was missing.
        int id;
        // A null lookup breaks out of this block, so only a full set of views reaches the return.
        // Example: if bookingesito_btnNuovo is found but bookingesito_Layout is not, id still
        // holds bookingesito_Layout and the later ids are never checked. The exception then names
        // that id.
        missingId: {
        id = R.id.bookingesito_btnNuovo;
        Button bookingesito_btnNuovo = ViewBindings.findChildViewById(rootView, id);
        if (bookingesito_btnNuovo == null) {
            break missingId;
        }

        id = R.id.bookingesito_Layout;
        LinearLayout bookingesito_Layout = ViewBindings.findChildViewById(rootView, id);
        if (bookingesito_Layout == null) {
            break missingId;
        }

        // The root is cast, not looked up. A root that is not a RelativeLayout fails here with a
        // ClassCastException instead of the missing-view exception.
        RelativeLayout rootView_RelativeLayout = (RelativeLayout) rootView;

        id = R.id.bookingesito_txtDescrEsito;
        TextView bookingesito_txtDescrEsito = ViewBindings.findChildViewById(rootView, id);
        if (bookingesito_txtDescrEsito == null) {
            break missingId;
        }

        id = R.id.bookingesito_txtErrors;
        TextView bookingesito_txtErrors = ViewBindings.findChildViewById(rootView, id);
        if (bookingesito_txtErrors == null) {
            break missingId;
        }

        id = R.id.bookingesito_txtMessaggio;
        TextView bookingesito_txtMessaggio = ViewBindings.findChildViewById(rootView, id);
        if (bookingesito_txtMessaggio == null) {
            break missingId;
        }

        id = R.id.slideMenu_layout;
        SlideMenu slideMenu_layout = ViewBindings.findChildViewById(rootView, id);
        if (slideMenu_layout == null) {
            break missingId;
        }

        return new BookingEsitoBinding((RelativeLayout) rootView,
                bookingesito_btnNuovo,
                bookingesito_Layout,
                rootView_RelativeLayout,
                bookingesito_txtDescrEsito,
                bookingesito_txtErrors,
                bookingesito_txtMessaggio,
                slideMenu_layout);

        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
