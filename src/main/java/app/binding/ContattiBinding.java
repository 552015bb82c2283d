/*
 * View binding for contatti_layout, a RelativeLayout with a logo ImageView, a LinearLayout, four
 * TextViews and a SlideMenu; line1 to line4 come from lblRiga1 to lblRiga4. inflate always goes
 * through bind. bind resolves the children by id in a fixed order and either returns the binding
 * or throws a NullPointerException naming the first id it failed to find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

public final class ContattiBinding implements ViewBinding {
    @NonNull
    public final ImageView logo;
    @NonNull
    public final LinearLayout contactsLayout;
    @NonNull
    public final TextView line1;
    @NonNull
    public final TextView line2;
    @NonNull
    public final TextView line3;
    @NonNull
    public final TextView line4;
    /**
     * This is the same object as root, the value getRoot() returns.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final SlideMenu slideMenu;
    @NonNull
    private final RelativeLayout root;

    /**
     * Arguments are positional, and the four TextViews share a type. Reordering them compiles but
     * swaps which line field holds which view.
     */
    private ContattiBinding(@NonNull RelativeLayout root, @NonNull ImageView imgLogo,
                            @NonNull LinearLayout Layout, @NonNull TextView lblRiga1,
                            @NonNull TextView lblRiga2, @NonNull TextView lblRiga3,
                            @NonNull TextView lblRiga4, @NonNull RelativeLayout rootLayout,
                            @NonNull SlideMenu slideMenuLayout) {
        this.root = root;
        this.logo = imgLogo;
        this.contactsLayout = Layout;
        this.line1 = lblRiga1;
        this.line2 = lblRiga2;
        this.line3 = lblRiga3;
        this.line4 = lblRiga4;
        this.rootLayout = rootLayout;
        this.slideMenu = slideMenuLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ContattiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContattiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the returned view is the layout root that bind expects.
        // When attachToParent is true, the view is added afterwards, which needs a non-null
        // parent.
        View view = inflater.inflate(R.layout.contatti_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ContattiBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a failed one it still holds that view's id for the
        // error message.
        int id;
        missingId:
        {
            id = R.id.contatti_imgLogo;
            ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgLogo != null) {
                id = R.id.contatti_Layout;
                LinearLayout Layout = ViewBindings.findChildViewById(rootView, id);
                if (Layout != null) {
                    id = R.id.contatti_lblRiga1;
                    TextView lblRiga1 = ViewBindings.findChildViewById(rootView, id);
                    if (lblRiga1 != null) {
                        id = R.id.contatti_lblRiga2;
                        TextView lblRiga2 = ViewBindings.findChildViewById(rootView, id);
                        if (lblRiga2 != null) {
                            id = R.id.contatti_lblRiga3;
                            TextView lblRiga3 = ViewBindings.findChildViewById(rootView, id);
                            if (lblRiga3 != null) {
                                id = R.id.contatti_lblRiga4;
                                TextView lblRiga4 = ViewBindings.findChildViewById(rootView, id);
                                if (lblRiga4 != null) {
                                    // Taken from rootView by cast after the logo, layout and four
                                    // label lookups succeed; a root of another type throws
                                    // ClassCastException here.
                                    RelativeLayout rootLayout = (RelativeLayout) rootView;
                                    id = R.id.slideMenu_layout;
                                    // The shared slideMenu_layout id is checked last, after the
                                    // root cast.
                                    SlideMenu slideMenuLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (slideMenuLayout != null) {
                                        return new ContattiBinding((RelativeLayout) rootView, imgLogo, Layout,
                                                lblRiga1, lblRiga2, lblRiga3, lblRiga4, rootLayout, slideMenuLayout);
                                    }
                                    // A null from any earlier lookup skips past the nested ifs to
                                    // the same exit without a break.
                                    break missingId;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the numeric id to its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
