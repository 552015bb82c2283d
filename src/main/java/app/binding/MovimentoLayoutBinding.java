/*
 * Binds the views of movimento_layout, including an included filter-button block that becomes its
 * own nested binding. inflate builds the tree and hands it to bind. bind checks the required ids
 * in order, converts the included view with FilterButtonsBinding.bind, and only then constructs
 * the immutable binding. The root is cast to RelativeLayout and exposed twice, as getRoot and as
 * movimentoContainer.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MovimentoLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FilterButtonsBinding filtri;

    @NonNull
    public final LinearLayout movimentoLayout;

    @NonNull
    public final TextView movimentoLblEmpty;

    /**
     * Same object as the root view, not a separate child looked up by id.
     */
    @NonNull
    public final RelativeLayout movimentoContainer;

    @NonNull
    public final RecyclerView rvMovimento;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final SlideMenu slideMenu;

    private MovimentoLayoutBinding(@NonNull RelativeLayout rootView, @NonNull FilterButtonsBinding filtri,
            @NonNull LinearLayout movimentoLayout, @NonNull TextView movimentoLblEmpty,
            @NonNull RelativeLayout movimentoContainer, @NonNull RecyclerView rvMovimento,
            @NonNull NestedScrollView scrollView, @NonNull SlideMenu slideMenu) {
        this.rootView = rootView;
        this.filtri = filtri;
        this.movimentoLayout = movimentoLayout;
        this.movimentoLblEmpty = movimentoLblEmpty;
        this.movimentoContainer = movimentoContainer;
        this.rvMovimento = rvMovimento;
        this.scrollView = scrollView;
        this.slideMenu = slideMenu;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MovimentoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: no parent and no attaching, so the caller places getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MovimentoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The tree is built detached, and attaching, when asked for, happens next through addView
        // on parent. So parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.movimento_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MovimentoLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The order below decides which id is reported: if filtri and rv_movimento are both
        // absent, only the filtri name reaches the message.
        missingId: {
            id = R.id.filtri;
            // The included view is fetched as a plain View and checked here only for its own id;
            // the views inside it are resolved by FilterButtonsBinding.bind, not by this method.
            View filtriView = ViewBindings.findChildViewById(rootView, id);
            if (filtriView == null) {
                break missingId;
            }
            FilterButtonsBinding filtri = FilterButtonsBinding.bind(filtriView);
            id = R.id.movimento_Layout;
            LinearLayout movimentoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (movimentoLayout == null) {
                break missingId;
            }
            id = R.id.movimento_lblEmpty;
            TextView movimentoLblEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (movimentoLblEmpty == null) {
                break missingId;
            }
            // The container is the root itself. The cast runs after three lookups, so a root that
            // is not a RelativeLayout fails with a ClassCastException only once those succeeded.
            RelativeLayout movimentoContainer = (RelativeLayout) rootView;
            id = R.id.rv_movimento;
            RecyclerView rvMovimento = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvMovimento == null) {
                break missingId;
            }
            id = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.slideMenu_layout;
            SlideMenu slideMenu = (SlideMenu) ViewBindings.findChildViewById(rootView, id);
            if (slideMenu == null) {
                break missingId;
            }

            // Reached only after all six id lookups succeed; the root is cast once more for the
            // rootView field.
            return new MovimentoLayoutBinding((RelativeLayout) rootView, filtri, movimentoLayout, movimentoLblEmpty,
                    movimentoContainer, rvMovimento, scrollView, slideMenu);
        }
        // id holds the last id tried, which is the missing one, and getResourceName turns it into
        // a readable resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
