/*
 * View binding for coupondettaglio_layout, a RelativeLayout whose children include a slider, title
 * and subtitle texts, four attribute texts and three text lines. They also include a pdv text,
 * barcode, QR, info and request images, two row layouts, request-coupon and url groups, a
 * NestedScrollView, an included header and a SlideMenu. Both inflate overloads end in bind, which
 * performs 28 lookups in one fixed order and builds the binding only if all succeed. Otherwise it
 * throws a NullPointerException naming the first missing id. Field names differ from the ids, so
 * the mapping has to be read from bind.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.SPImageSlider;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

public final class CouponDetailBinding implements ViewBinding {
    /**
     * From id coupondettaglio_buttonsLyt.
     */
    @NonNull
    public final LinearLayout buttonsLayout;
    /**
     * barcodeImage through requestUrlImage come from imgBarcode, imgInfo, imgQRCode, imgRichiedi
     * and imgRichiediUrl, in that order.
     */
    @NonNull
    public final ImageView barcodeImage;
    @NonNull
    public final ImageView infoImage;
    @NonNull
    public final ImageView qrCodeImage;
    @NonNull
    public final ImageView requestImage;
    @NonNull
    public final ImageView requestUrlImage;
    /**
     * The root view itself, cast rather than looked up; it is the same object as root.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * row1Layout and row2Layout come from coupondettaglio_layoutRiga1 and
     * coupondettaglio_layoutRiga2.
     */
    @NonNull
    public final LinearLayout row1Layout;
    @NonNull
    public final LinearLayout row2Layout;
    /**
     * From id coupondettaglio_llImgRichiediCoupon. It is a different view from requestImage, which
     * comes from imgRichiedi.
     */
    @NonNull
    public final ImageView requestCouponIcon;
    /**
     * From coupondettaglio_llImgUrl; it is not the same view as requestUrlImage.
     */
    @NonNull
    public final ImageView urlIcon;
    /**
     * requestCouponLayout and requestCouponText come from llRichiediCoupon and
     * llTxtRichiediCoupon.
     */
    @NonNull
    public final LinearLayout requestCouponLayout;
    @NonNull
    public final TextView requestCouponText;
    /**
     * From coupondettaglio_llTxtUrl.
     */
    @NonNull
    public final TextView urlText;
    @NonNull
    public final LinearLayout urlLayout;
    /**
     * A custom SPImageSlider. findChildViewById casts unchecked, so a view of another class under
     * this id fails with ClassCastException at the assignment in bind, not with the missing-view
     * exception.
     */
    @NonNull
    public final SPImageSlider slider;
    /**
     * attribute1 to attribute4 come from txtCaratt1 to txtCaratt4.
     */
    @NonNull
    public final TextView attribute1;
    @NonNull
    public final TextView attribute2;
    @NonNull
    public final TextView attribute3;
    @NonNull
    public final TextView attribute4;
    /**
     * From coupondettaglio_txtPdv.
     */
    @NonNull
    public final TextView pdvText;
    /**
     * textLine1 to textLine3 come from txtRigaTesto01 to txtRigaTesto03.
     */
    @NonNull
    public final TextView textLine1;
    @NonNull
    public final TextView textLine2;
    @NonNull
    public final TextView textLine3;
    /**
     * subtitle and title come from txtSottotitolo and txtTitolo.
     */
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    /**
     * A nested binding built from the included view with id header, not a View; the header's own
     * views are reached through it.
     */
    @NonNull
    public final HeaderBinding header;
    /**
     * Looked up by scroll_view, one of three ids here without the coupondettaglio_ prefix; the
     * others are header and slideMenu_layout.
     */
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final SlideMenu slideMenu;
    /**
     * Returned by getRoot(); it is the same object as rootLayout.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * The constructor takes thirty positional parameters, many sharing type TextView or ImageView.
     * The call in bind must list them in exactly this order, since a swap still compiles but wires
     * views to the wrong fields.
     */
    private CouponDetailBinding(@NonNull RelativeLayout root, @NonNull LinearLayout layoutButtons,
                                @NonNull ImageView imgBarcode, @NonNull ImageView imgInfo,
                                @NonNull ImageView imgQRCode, @NonNull ImageView imgRichiedi,
                                @NonNull ImageView imgRichiediUrl, @NonNull RelativeLayout rootLayout,
                                @NonNull LinearLayout layoutRiga1, @NonNull LinearLayout layoutRiga2,
                                @NonNull ImageView imgRichiediCoupon, @NonNull ImageView imgUrl,
                                @NonNull LinearLayout llRichiediCoupon, @NonNull TextView llTxtRichiediCoupon,
                                @NonNull TextView txtUrl, @NonNull LinearLayout llUrl,
                                @NonNull SPImageSlider slider, @NonNull TextView txtCaratt1,
                                @NonNull TextView txtCaratt2, @NonNull TextView txtCaratt3,
                                @NonNull TextView txtCaratt4, @NonNull TextView txtPdv,
                                @NonNull TextView txtRigaTesto01, @NonNull TextView txtRigaTesto02,
                                @NonNull TextView txtRigaTesto03, @NonNull TextView txtSottotitolo,
                                @NonNull TextView txtTitolo, @NonNull HeaderBinding header,
                                @NonNull NestedScrollView scrollView, @NonNull SlideMenu slideMenu) {
        // Pure assignment; no view is modified or tagged here.
        this.root = root;
        this.buttonsLayout = layoutButtons;
        this.barcodeImage = imgBarcode;
        this.infoImage = imgInfo;
        this.qrCodeImage = imgQRCode;
        this.requestImage = imgRichiedi;
        this.requestUrlImage = imgRichiediUrl;
        this.rootLayout = rootLayout;
        this.row1Layout = layoutRiga1;
        this.row2Layout = layoutRiga2;
        this.requestCouponIcon = imgRichiediCoupon;
        this.urlIcon = imgUrl;
        this.requestCouponLayout = llRichiediCoupon;
        this.requestCouponText = llTxtRichiediCoupon;
        this.urlText = txtUrl;
        this.urlLayout = llUrl;
        this.slider = slider;
        this.attribute1 = txtCaratt1;
        this.attribute2 = txtCaratt2;
        this.attribute3 = txtCaratt3;
        this.attribute4 = txtCaratt4;
        this.pdvText = txtPdv;
        this.textLine1 = txtRigaTesto01;
        this.textLine2 = txtRigaTesto02;
        this.textLine3 = txtRigaTesto03;
        this.subtitle = txtSottotitolo;
        this.title = txtTitolo;
        this.header = header;
        this.scrollView = scrollView;
        this.slideMenu = slideMenu;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static CouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes from XML are not turned into
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so that bind receives the layout root rather than the parent.
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        View view = inflater.inflate(R.layout.coupondettaglio_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Accepts an already inflated view. rootView must be the layout root itself, since the cast
     * and getResources() act on it directly and the lookups search its descendants.
     */
    @NonNull
    public static CouponDetailBinding bind(@NonNull View rootView) {
        // Assigned just before each lookup, so when one returns null, this still names that view
        // for the message built after the block.
        int id;
        missingId:
        {
            // Lookups run in this order and stop at the first null, so only one missing id is
            // reported even when several are absent. For example, with both imgInfo and txtPdv
            // absent, the imgInfo check fails first, id still holds coupondettaglio_imgInfo, and
            // the message names only that view.
            id = R.id.coupondettaglio_buttonsLyt;
            LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
            if (layoutButtons != null) {
                // Each image lookup is required; a null one aborts the whole bind rather than
                // leaving a field unset.
                id = R.id.coupondettaglio_imgBarcode;
                ImageView imgBarcode = ViewBindings.findChildViewById(rootView, id);
                if (imgBarcode != null) {
                    id = R.id.coupondettaglio_imgInfo;
                    ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
                    if (imgInfo != null) {
                        id = R.id.coupondettaglio_imgQRCode;
                        ImageView imgQRCode = ViewBindings.findChildViewById(rootView, id);
                        if (imgQRCode != null) {
                            id = R.id.coupondettaglio_imgRichiedi;
                            ImageView imgRichiedi = ViewBindings.findChildViewById(rootView, id);
                            if (imgRichiedi != null) {
                                id = R.id.coupondettaglio_imgRichiediUrl;
                                ImageView imgRichiediUrl = ViewBindings.findChildViewById(rootView, id);
                                if (imgRichiediUrl != null) {
                                    // Cast after the first six lookups succeed. A root of another
                                    // type is reported as ClassCastException here, but only if
                                    // none of those six views was missing; otherwise the
                                    // missing-view exception wins.
                                    RelativeLayout rootLayout = (RelativeLayout) rootView;
                                    id = R.id.coupondettaglio_layoutRiga1;
                                    LinearLayout layoutRiga1 = ViewBindings.findChildViewById(rootView, id);
                                    if (layoutRiga1 != null) {
                                        id = R.id.coupondettaglio_layoutRiga2;
                                        LinearLayout layoutRiga2 = ViewBindings.findChildViewById(rootView, id);
                                        if (layoutRiga2 != null) {
                                            id = R.id.coupondettaglio_llImgRichiediCoupon;
                                            // The ll-prefixed image ids feed requestCouponIcon and
                                            // urlIcon, not requestImage or requestUrlImage.
                                            ImageView imgRichiediCoupon = ViewBindings.findChildViewById(rootView, id);
                                            if (imgRichiediCoupon != null) {
                                                id = R.id.coupondettaglio_llImgUrl;
                                                ImageView imgUrl = ViewBindings.findChildViewById(rootView, id);
                                                if (imgUrl != null) {
                                                    id = R.id.coupondettaglio_llRichiediCoupon;
                                                    LinearLayout llRichiediCoupon = ViewBindings.findChildViewById(rootView, id);
                                                    if (llRichiediCoupon != null) {
                                                        id = R.id.coupondettaglio_llTxtRichiediCoupon;
                                                        TextView llTxtRichiediCoupon = ViewBindings.findChildViewById(rootView, id);
                                                        if (llTxtRichiediCoupon != null) {
                                                            id = R.id.coupondettaglio_llTxtUrl;
                                                            TextView txtUrl = ViewBindings.findChildViewById(rootView, id);
                                                            if (txtUrl != null) {
                                                                id = R.id.coupondettaglio_llUrl;
                                                                LinearLayout llUrl = ViewBindings.findChildViewById(rootView, id);
                                                                if (llUrl != null) {
                                                                    id = R.id.coupondettaglio_slider;
                                                                    SPImageSlider slider = ViewBindings.findChildViewById(rootView, id);
                                                                    if (slider != null) {
                                                                        // The four attribute texts, the pdv text and the
                                                                        // three text lines follow in id order, each one
                                                                        // failing the bind when absent.
                                                                        id = R.id.coupondettaglio_txtCaratt1;
                                                                        TextView txtCaratt1 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (txtCaratt1 != null) {
                                                                            id = R.id.coupondettaglio_txtCaratt2;
                                                                            TextView txtCaratt2 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (txtCaratt2 != null) {
                                                                                id = R.id.coupondettaglio_txtCaratt3;
                                                                                TextView txtCaratt3 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (txtCaratt3 != null) {
                                                                                    id = R.id.coupondettaglio_txtCaratt4;
                                                                                    TextView txtCaratt4 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (txtCaratt4 != null) {
                                                                                        id = R.id.coupondettaglio_txtPdv;
                                                                                        TextView txtPdv = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (txtPdv != null) {
                                                                                            id = R.id.coupondettaglio_txtRigaTesto01;
                                                                                            TextView txtRigaTesto01 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (txtRigaTesto01 != null) {
                                                                                                id = R.id.coupondettaglio_txtRigaTesto02;
                                                                                                TextView txtRigaTesto02 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (txtRigaTesto02 != null) {
                                                                                                    id = R.id.coupondettaglio_txtRigaTesto03;
                                                                                                    TextView txtRigaTesto03 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (txtRigaTesto03 != null) {
                                                                                                        id = R.id.coupondettaglio_txtSottotitolo;
                                                                                                        TextView txtSottotitolo = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (txtSottotitolo != null) {
                                                                                                            id = R.id.coupondettaglio_txtTitolo;
                                                                                                            TextView txtTitolo = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (txtTitolo != null) {
                                                                                                                id = R.id.header;
                                                                                                                // The include is found as a plain View and wrapped
                                                                                                                // by HeaderBinding.bind; any exception that call
                                                                                                                // raises propagates out of this method unchanged.
                                                                                                                View bind2Include = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (bind2Include != null) {
                                                                                                                    HeaderBinding header = HeaderBinding.bind(bind2Include);
                                                                                                                    id = R.id.scroll_view;
                                                                                                                    NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (scrollView != null) {
                                                                                                                        // slideMenu_layout is checked last, so it is the
                                                                                                                        // only lookup whose null leads to the explicit
                                                                                                                        // break.
                                                                                                                        id = R.id.slideMenu_layout;
                                                                                                                        SlideMenu slideMenu = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (slideMenu != null) {
                                                                                                                            // Argument order mirrors the constructor's parameter
                                                                                                                            // list exactly. rootView appears twice: cast again
                                                                                                                            // here as root, and as the earlier rootLayout.
                                                                                                                            return new CouponDetailBinding((RelativeLayout) rootView,
                                                                                                                                    layoutButtons, imgBarcode, imgInfo,
                                                                                                                                    imgQRCode, imgRichiedi, imgRichiediUrl,
                                                                                                                                    rootLayout, layoutRiga1, layoutRiga2,
                                                                                                                                    imgRichiediCoupon, imgUrl, llRichiediCoupon,
                                                                                                                                    llTxtRichiediCoupon, txtUrl, llUrl,
                                                                                                                                    slider, txtCaratt1, txtCaratt2,
                                                                                                                                    txtCaratt3, txtCaratt4, txtPdv,
                                                                                                                                    txtRigaTesto01, txtRigaTesto02, txtRigaTesto03,
                                                                                                                                    txtSottotitolo, txtTitolo, header,
                                                                                                                                    scrollView, slideMenu);
                                                                                                                        }
                                                                                                                        // Every earlier null check falls out of its if to
                                                                                                                        // the end of the labelled block, reaching the same
                                                                                                                        // throw without a break.
                                                                                                                        break missingId;
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so callers of bind or inflate that catch a specific
        // type must catch that one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
