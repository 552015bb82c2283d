/*
 * Gives typed access to the bookingform layout: a confirm button, a RecyclerView holding the form,
 * the slide menu and a layout container. inflate always goes through bind, which checks the
 * required children in order and throws, naming the first id it does not find. The root
 * RelativeLayout is returned by getRoot and is also exposed as rootContainer.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

public final class BookingFormBinding implements ViewBinding {
    private final RelativeLayout root;

    public final Button confirmButton;
    public final LinearLayout mainLayout;
    /**
     * Same object as the root: this is the cast root view, not a child that was looked up.
     */
    public final RelativeLayout rootContainer;
    public final RecyclerView formList;
    public final SlideMenu slideMenu;

    private BookingFormBinding(RelativeLayout root,
                               Button confirmButton,
                               LinearLayout mainLayout,
                               RelativeLayout rootContainer,
                               RecyclerView formList,
                               SlideMenu slideMenu) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.mainLayout = mainLayout;
        this.rootContainer = rootContainer;
        this.formList = formList;
        this.slideMenu = slideMenu;
    }

    @Override public RelativeLayout getRoot() {
        return root;
    }

    public static BookingFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BookingFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The attach flag stays false because passing true would make inflate return the parent,
        // and bind would then search the wrong view. Calling addView by hand keeps the return
        // value as the layout root.
        View view = inflater.inflate(R.layout.bookingform_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static BookingFormBinding bind(View rootView) {
        int id;
        // Labeled block: every null lookup jumps past the constructor call to the throw, leaving
        // id on the view that failed.
        missingId: {
        id = R.id.bookingform_btnConferma;
        Button bookingform_btnConferma = ViewBindings.findChildViewById(rootView, id);
        if (bookingform_btnConferma == null) {
            break missingId;
        }

        id = R.id.bookingform_Layout;
        LinearLayout bookingform_Layout = ViewBindings.findChildViewById(rootView, id);
        if (bookingform_Layout == null) {
            break missingId;
        }

        // The cast sits between lookups, so failures come in this order: button, layout, then a
        // ClassCastException for a root that is not a RelativeLayout, then the list and the menu.
        RelativeLayout rootView_RelativeLayout = (RelativeLayout) rootView;

        id = R.id.bookingform_rvForm;
        RecyclerView bookingform_rvForm = ViewBindings.findChildViewById(rootView, id);
        if (bookingform_rvForm == null) {
            break missingId;
        }

        id = R.id.slideMenu_layout;
        SlideMenu slideMenu_layout = ViewBindings.findChildViewById(rootView, id);
        if (slideMenu_layout == null) {
            break missingId;
        }

        return new BookingFormBinding((RelativeLayout) rootView,
                bookingform_btnConferma,
                bookingform_Layout,
                rootView_RelativeLayout,
                bookingform_rvForm,
                slideMenu_layout);

        }

        // getResourceName turns the numeric id back into its package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
