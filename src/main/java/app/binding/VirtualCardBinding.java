/*
 * Gives typed access to the virtual card layout. It exposes an EasyFlipView inside card
 * containers, previous and next image buttons each with its own LinearLayout, a bottom area, and
 * three numbered sets that each combine an image, a label, a description and a text view. bind
 * looks up twenty-two children by id in a fixed order and throws a NullPointerException naming the
 * first one not found. The root RelativeLayout is also exposed as rootContainer, and it is
 * attached to a parent only when the caller asks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.EasyFlipView;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

/**
 * Binding class for the virtual card screen.
 */
public final class VirtualCardBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot; the same object is stored again in rootContainer.
     */
    private final RelativeLayout root;

    public final LinearLayout bottomLayout;
    /**
     * nextButton and previousButton are ImageViews, not Buttons. Their companion layouts are bound
     * separately as nextButtonLayout and previousButtonLayout.
     */
    public final ImageView nextButton;
    public final ImageView previousButton;
    public final EasyFlipView flipView;
    /**
     * The saldo fields come in three numbered sets. Number n of each kind belongs to the same set
     * only through the shared suffix in its id, for example carddetail_imgSaldo1,
     * carddetail_lblSaldo1, carddetail_lblDescrSaldo1 and carddetail_txtSaldo1.
     */
    public final ImageView saldoImage1;
    public final ImageView saldoImage2;
    public final ImageView saldoImage3;
    public final LinearLayout cardLayout;
    /**
     * Companion layouts from carddetail_layoutBtnAvanti and carddetail_layoutBtnIndietro; they are
     * distinct views from the image buttons.
     */
    public final LinearLayout nextButtonLayout;
    public final LinearLayout previousButtonLayout;
    /**
     * Descriptions come from the lblDescrSaldo ids, while the saldoLabel fields come from the
     * lblSaldo ids. Keep the two apart when changing the layout.
     */
    public final TextView saldoDescription1;
    public final TextView saldoDescription2;
    public final TextView saldoDescription3;
    public final TextView saldoLabel1;
    public final TextView saldoLabel2;
    public final TextView saldoLabel3;
    /**
     * Comes from carddetail_llcard; cardLayout is a different view, taken from carddetail_Layout.
     */
    public final LinearLayout cardContainer;
    public final LinearLayout saldiLayout;
    public final RelativeLayout rootContainer;
    /**
     * The saldoText fields come from the txtSaldo ids, the last group checked before the slide
     * menu.
     */
    public final TextView saldoText1;
    public final TextView saldoText2;
    public final TextView saldoText3;
    public final SlideMenu slideMenu;

    /**
     * Private, with twenty-four parameters in field order, and bind is its only caller. A swapped
     * argument of the same type would still compile but bind the wrong view.
     */
    private VirtualCardBinding(RelativeLayout root,
                               LinearLayout bottomLayout,
                               ImageView nextButton,
                               ImageView previousButton,
                               EasyFlipView flipView,
                               ImageView saldoImage1,
                               ImageView saldoImage2,
                               ImageView saldoImage3,
                               LinearLayout cardLayout,
                               LinearLayout nextButtonLayout,
                               LinearLayout previousButtonLayout,
                               TextView saldoDescription1,
                               TextView saldoDescription2,
                               TextView saldoDescription3,
                               TextView saldoLabel1,
                               TextView saldoLabel2,
                               TextView saldoLabel3,
                               LinearLayout cardContainer,
                               LinearLayout saldiLayout,
                               RelativeLayout rootContainer,
                               TextView saldoText1,
                               TextView saldoText2,
                               TextView saldoText3,
                               SlideMenu slideMenu) {
        this.root = root;
        this.bottomLayout = bottomLayout;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.flipView = flipView;
        this.saldoImage1 = saldoImage1;
        this.saldoImage2 = saldoImage2;
        this.saldoImage3 = saldoImage3;
        this.cardLayout = cardLayout;
        this.nextButtonLayout = nextButtonLayout;
        this.previousButtonLayout = previousButtonLayout;
        this.saldoDescription1 = saldoDescription1;
        this.saldoDescription2 = saldoDescription2;
        this.saldoDescription3 = saldoDescription3;
        this.saldoLabel1 = saldoLabel1;
        this.saldoLabel2 = saldoLabel2;
        this.saldoLabel3 = saldoLabel3;
        this.cardContainer = cardContainer;
        this.saldiLayout = saldiLayout;
        this.rootContainer = rootContainer;
        this.saldoText1 = saldoText1;
        this.saldoText2 = saldoText2;
        this.saldoText3 = saldoText3;
        this.slideMenu = slideMenu;
    }

    @Override public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates detached with no parent, so the root gets no layout params from a parent.
     */
    public static VirtualCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VirtualCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach set to false so the returned view is the layout root that bind
        // expects; passing true would return the parent instead.
        View view = inflater.inflate(R.layout.virtual_card_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static VirtualCardBinding bind(View rootView) {
        int id;
        // Labeled block: a null lookup leaves id on the failing view and jumps to the throw,
        // skipping later lookups. Example: if carddetail_imgSaldo2 is absent, the first five
        // lookups succeed and id holds carddetail_imgSaldo2. The message names that id even if
        // carddetail_imgSaldo3 is also absent.
        missingId: {
        id = R.id.carddetail_bottomLayout;
        LinearLayout carddetail_bottomLayout = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_bottomLayout == null) {
            break missingId;
        }

        id = R.id.carddetail_btnAvanti;
        ImageView carddetail_btnAvanti = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_btnAvanti == null) {
            break missingId;
        }

        id = R.id.carddetail_btnIndietro;
        ImageView carddetail_btnIndietro = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_btnIndietro == null) {
            break missingId;
        }

        id = R.id.carddetail_easyFlipView;
        // EasyFlipView is a custom view type. The result of findChildViewById is assigned to it,
        // so a view of another type under this id fails with a ClassCastException.
        EasyFlipView carddetail_easyFlipView = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_easyFlipView == null) {
            break missingId;
        }

        id = R.id.carddetail_imgSaldo1;
        ImageView carddetail_imgSaldo1 = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_imgSaldo1 == null) {
            break missingId;
        }

        id = R.id.carddetail_imgSaldo2;
        ImageView carddetail_imgSaldo2 = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_imgSaldo2 == null) {
            break missingId;
        }

        id = R.id.carddetail_imgSaldo3;
        ImageView carddetail_imgSaldo3 = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_imgSaldo3 == null) {
            break missingId;
        }

        id = R.id.carddetail_Layout;
        LinearLayout carddetail_Layout = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_Layout == null) {
            break missingId;
        }

        id = R.id.carddetail_layoutBtnAvanti;
        LinearLayout carddetail_layoutBtnAvanti = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_layoutBtnAvanti == null) {
            break missingId;
        }

        id = R.id.carddetail_layoutBtnIndietro;
        LinearLayout carddetail_layoutBtnIndietro = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_layoutBtnIndietro == null) {
            break missingId;
        }

        // Lookups follow the alphabetical order of the id names, not the order of the saldo sets.
        // All three description labels are therefore checked before any plain label.
        id = R.id.carddetail_lblDescrSaldo1;
        TextView carddetail_lblDescrSaldo1 = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_lblDescrSaldo1 == null) {
            break missingId;
        }

        id = R.id.carddetail_lblDescrSaldo2;
        TextView carddetail_lblDescrSaldo2 = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_lblDescrSaldo2 == null) {
            break missingId;
        }

        id = R.id.carddetail_lblDescrSaldo3;
        TextView carddetail_lblDescrSaldo3 = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_lblDescrSaldo3 == null) {
            break missingId;
        }

        id = R.id.carddetail_lblSaldo1;
        TextView carddetail_lblSaldo1 = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_lblSaldo1 == null) {
            break missingId;
        }

        id = R.id.carddetail_lblSaldo2;
        TextView carddetail_lblSaldo2 = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_lblSaldo2 == null) {
            break missingId;
        }

        id = R.id.carddetail_lblSaldo3;
        TextView carddetail_lblSaldo3 = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_lblSaldo3 == null) {
            break missingId;
        }

        id = R.id.carddetail_llcard;
        LinearLayout carddetail_llcard = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_llcard == null) {
            break missingId;
        }

        id = R.id.carddetail_llsaldi;
        LinearLayout carddetail_llsaldi = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_llsaldi == null) {
            break missingId;
        }

        // The root is cast between the llsaldi and txtSaldo lookups. A root that is not a
        // RelativeLayout throws a ClassCastException here, after eighteen children have been
        // found.
        RelativeLayout rootView_RelativeLayout = (RelativeLayout) rootView;

        id = R.id.carddetail_txtSaldo1;
        TextView carddetail_txtSaldo1 = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_txtSaldo1 == null) {
            break missingId;
        }

        id = R.id.carddetail_txtSaldo2;
        TextView carddetail_txtSaldo2 = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_txtSaldo2 == null) {
            break missingId;
        }

        id = R.id.carddetail_txtSaldo3;
        TextView carddetail_txtSaldo3 = ViewBindings.findChildViewById(rootView, id);
        if (carddetail_txtSaldo3 == null) {
            break missingId;
        }

        // slideMenu_layout is the last lookup. It uses an id without the carddetail prefix, the
        // same id the booking layouts bind.
        id = R.id.slideMenu_layout;
        SlideMenu slideMenu_layout = ViewBindings.findChildViewById(rootView, id);
        if (slideMenu_layout == null) {
            break missingId;
        }

        // Arguments follow the constructor's parameter order. The cast root goes in twice, as root
        // and in the rootContainer slot, so both fields refer to one object.
        return new VirtualCardBinding((RelativeLayout) rootView,
                carddetail_bottomLayout,
                carddetail_btnAvanti,
                carddetail_btnIndietro,
                carddetail_easyFlipView,
                carddetail_imgSaldo1,
                carddetail_imgSaldo2,
                carddetail_imgSaldo3,
                carddetail_Layout,
                carddetail_layoutBtnAvanti,
                carddetail_layoutBtnIndietro,
                carddetail_lblDescrSaldo1,
                carddetail_lblDescrSaldo2,
                carddetail_lblDescrSaldo3,
                carddetail_lblSaldo1,
                carddetail_lblSaldo2,
                carddetail_lblSaldo3,
                carddetail_llcard,
                carddetail_llsaldi,
                rootView_RelativeLayout,
                carddetail_txtSaldo1,
                carddetail_txtSaldo2,
                carddetail_txtSaldo3,
                slideMenu_layout);

        }

        // The message carries the resource name rather than the raw integer, so the failing view
        // can be read from the stack trace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
