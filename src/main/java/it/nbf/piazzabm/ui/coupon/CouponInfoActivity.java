/*
 * Shows the details of one coupon, fetched from the host by its code. onCreate binds a set of
 * label and value text views, applies the theme's text and link colours, and, when online, sends
 * the COUPONGET request with the CODICE extra. The reply reaches onDocumentLoaded, which parses it
 * into a Coupon. Each section is hidden first and revealed only if its field is non-null and
 * non-empty. A host failure shows the host's message, and any exception while parsing or binding
 * shows a generic error dialog.
 */
package it.nbf.piazzabm.ui.coupon;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.Coupon;

import it.nbf.piazzabm.R;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.HostCallUtils;

import org.w3c.dom.Document;

public class CouponInfoActivity extends BaseActivity {

    /**
     * Most fields come as a label and value pair that are shown or hidden together, so an empty
     * field leaves no orphan heading.
     */
    private TextView descrView;
    private TextView categoryLabel;
    private TextView categoryView;
    private TextView pickupModeLabel;
    private TextView pickupModeView;
    private TextView pickupValidityLabel;
    private TextView pickupValidityView;
    private TextView usageModeLabel;
    private TextView usageModeView;
    private TextView usageValidityLabel;
    private TextView usageValidityView;
    private TextView usageDaysLabel;
    private TextView usageDaysView;
    private TextView conditionsLabel;
    private TextView conditionsView;
    private TextView pdvLabel;
    private TextView pdvView;
    private TextView contactsLabel;
    private TextView contactsView;
    /**
     * Has no paired label; its caption comes from a string resource joined to the date in
     * onDocumentLoaded.
     */
    private TextView issueView;

    /**
     * Host reply callback; on success it acts only on COUPONGET and ignores other operations. If
     * the parsed coupon reports no success, nothing is changed, so views keep their layout
     * defaults.
     */
    @Override
    public void onDocumentLoaded(Boolean success, Document returnDoc, String operation, String errorMessage) {
        try {
            if (success) {
                if (operation.equals("COUPONGET")) {
                    // withDocument attaches the reply document and parse fills the coupon from it;
                    // the result is cast back to Coupon before its getters are used.
                    Coupon couponService = (Coupon) new Coupon(this).withDocument(returnDoc).parse();

                    if (couponService.isSuccess()) {
                        // Hide first, then show only with content: a null or "" description leaves
                        // the view GONE, while "Sconto" sets the text and makes it VISIBLE. The
                        // same pattern repeats for each section below.
                        descrView.setVisibility(View.GONE);

                        if (couponService.getDescription() != null && !couponService.getDescription().equals("")) {
                            descrView.setText(couponService.getDescription());
                            descrView.setVisibility(View.VISIBLE);
                        }

                        usageModeLabel.setVisibility(View.GONE);
                        usageModeView.setVisibility(View.GONE);

                        // Usage mode comes before pickup mode here, but visibility is set per
                        // pair, so the order of these blocks does not affect the layout.
                        if (couponService.getUsageMode() != null && !couponService.getUsageMode().equals("")) {
                            usageModeLabel.setVisibility(View.VISIBLE);
                            usageModeView.setText(couponService.getUsageMode());
                            usageModeView.setVisibility(View.VISIBLE);
                        }

                        pickupModeLabel.setVisibility(View.GONE);
                        pickupModeView.setVisibility(View.GONE);

                        if (couponService.getPickupMode() != null && !couponService.getPickupMode().equals("")) {
                            pickupModeLabel.setVisibility(View.VISIBLE);
                            pickupModeView.setText(couponService.getPickupMode());
                            pickupModeView.setVisibility(View.VISIBLE);
                        }

                        pickupValidityLabel.setVisibility(View.GONE);
                        pickupValidityView.setVisibility(View.GONE);
                        usageValidityLabel.setVisibility(View.GONE);
                        usageValidityView.setVisibility(View.GONE);

                        conditionsLabel.setVisibility(View.GONE);
                        conditionsView.setVisibility(View.GONE);

                        if (couponService.getConditions() != null && !couponService.getConditions().equals("")) {
                            conditionsLabel.setVisibility(View.VISIBLE);
                            conditionsView.setText(couponService.getConditions());
                            conditionsView.setVisibility(View.VISIBLE);
                        }

                        categoryLabel.setVisibility(View.GONE);
                        categoryView.setVisibility(View.GONE);

                        if (couponService.getCategory() != null && !couponService.getCategory().equals("")) {
                            categoryLabel.setVisibility(View.VISIBLE);
                            categoryView.setText(couponService.getCategory());
                            categoryView.setVisibility(View.VISIBLE);
                        }

                        pdvLabel.setVisibility(View.GONE);
                        pdvView.setVisibility(View.GONE);
                        issueView.setVisibility(View.GONE);

                        if (couponService.getIssueDate() != null && !couponService.getIssueDate().equals("")) {
                            // Builds "<caption> <date>" from the lbl_emissione_coupon resource
                            // plus a space and the raw issue date string as received.
                            issueView.setText(getString(R.string.lbl_emissione_coupon) + " " + couponService.getIssueDate());
                            issueView.setVisibility(View.VISIBLE);
                        }

                        contactsLabel.setVisibility(View.GONE);
                        contactsView.setVisibility(View.GONE);

                        if (couponService.getContactInfo() != null && !couponService.getContactInfo().equals("")) {
                            contactsLabel.setVisibility(View.VISIBLE);
                            contactsView.setText(couponService.getContactInfo());
                            contactsView.setVisibility(View.VISIBLE);
                        }

                        usageDaysLabel.setVisibility(View.GONE);
                        usageDaysView.setVisibility(View.GONE);

                        // The usage days section is handled last; its text is shown as delivered,
                        // without formatting.
                        if (couponService.getUsageDays() != null && !couponService.getUsageDays().equals("")) {
                            usageDaysLabel.setVisibility(View.VISIBLE);
                            usageDaysView.setText(couponService.getUsageDays());
                            usageDaysView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // errorMessage is shown as is, without a fallback when it is null or empty.
                AlertDialogBuilder.showMessage(this, errorMessage);
            }
        } catch (Exception e) {
            // Catches anything thrown above, for example a null operation or a parse failure, and
            // shows a generic error instead of crashing.
            AlertDialogBuilder.showErrorDialog(this);
        }
    }

    @Override
    public void onBackHeaderButtonClick(View v) {
        super.onBackHeaderButtonClick(v);

        finishAfterTransition();
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and
        // later calls throw.
        setContentView(R.layout.couponinfo_layout);

        descrView = findViewById(R.id.couponinfo_txtDescr);
        categoryLabel = findViewById(R.id.couponinfo_txtLblCategoria);
        categoryView = findViewById(R.id.couponinfo_txtCategoria);
        pickupModeLabel = findViewById(R.id.couponinfo_txtLblModalitaRitiro);
        pickupModeView = findViewById(R.id.couponinfo_txtModalitaRitiro);
        pickupValidityLabel = findViewById(R.id.couponinfo_txtLblValiditaRitiro);
        pickupValidityView = findViewById(R.id.couponinfo_txtValiditaRitiro);
        usageModeLabel = findViewById(R.id.couponinfo_txtLblModalitaUtilizzo);
        usageModeView = findViewById(R.id.couponinfo_txtModalitaUtilizzo);
        usageValidityLabel = findViewById(R.id.couponinfo_txtLblValiditaUtilizzo);
        usageValidityView = findViewById(R.id.couponinfo_txtValiditaUtilizzo);
        usageDaysLabel = findViewById(R.id.couponinfo_txtLblGiorniUtilizzo);
        usageDaysView = findViewById(R.id.couponinfo_txtGiorniUtilizzo);
        conditionsLabel = findViewById(R.id.couponinfo_txtLblCondizioni);
        conditionsView = findViewById(R.id.couponinfo_txtCondizioni);
        pdvLabel = findViewById(R.id.couponinfo_txtLblPdv);
        pdvView = findViewById(R.id.couponinfo_txtPdv);
        contactsLabel = findViewById(R.id.couponinfo_txtLblContatti);
        contactsView = findViewById(R.id.couponinfo_txtContatti);
        issueView = findViewById(R.id.couponinfo_txtEmissione);

        LinearLayout rootLayout = findViewById(R.id.couponinfo_Layout);

        // Uses the TITOLO extra as the header title, falling back to the default coupon title
        // resource.
        setHeaderTitleOrDefault(getIntent().getStringExtra("TITOLO"), getString(R.string.title_def_coupon));
        applyHeaderBackground(rootLayout);
        bindBackToFinish();

        // The text colour is applied to each of the twenty bound views, labels included, so hidden
        // sections match once revealed.
        descrView.setTextColor(getTextColor());
        categoryLabel.setTextColor(getTextColor());
        categoryView.setTextColor(getTextColor());
        pickupModeLabel.setTextColor(getTextColor());
        pickupModeView.setTextColor(getTextColor());
        pickupValidityLabel.setTextColor(getTextColor());
        pickupValidityView.setTextColor(getTextColor());
        usageModeLabel.setTextColor(getTextColor());
        usageModeView.setTextColor(getTextColor());
        usageValidityLabel.setTextColor(getTextColor());
        usageValidityView.setTextColor(getTextColor());
        usageDaysLabel.setTextColor(getTextColor());
        usageDaysView.setTextColor(getTextColor());
        conditionsLabel.setTextColor(getTextColor());
        conditionsView.setTextColor(getTextColor());
        pdvLabel.setTextColor(getTextColor());
        pdvView.setTextColor(getTextColor());
        contactsLabel.setTextColor(getTextColor());
        contactsView.setTextColor(getTextColor());
        issueView.setTextColor(getTextColor());

        // Link colour only affects links rendered inside the text; it uses the theme's button
        // colour.
        descrView.setLinkTextColor(getButtonColor());
        pickupModeLabel.setLinkTextColor(getButtonColor());
        pickupModeView.setLinkTextColor(getButtonColor());
        pickupValidityLabel.setLinkTextColor(getButtonColor());
        pickupValidityView.setLinkTextColor(getButtonColor());
        usageModeLabel.setLinkTextColor(getButtonColor());
        usageModeView.setLinkTextColor(getButtonColor());
        usageValidityLabel.setLinkTextColor(getButtonColor());
        usageValidityView.setLinkTextColor(getButtonColor());
        conditionsLabel.setLinkTextColor(getButtonColor());
        conditionsView.setLinkTextColor(getButtonColor());
        categoryLabel.setLinkTextColor(getButtonColor());
        categoryView.setLinkTextColor(getButtonColor());
        pdvLabel.setLinkTextColor(getButtonColor());
        pdvView.setLinkTextColor(getButtonColor());
        contactsLabel.setLinkTextColor(getButtonColor());
        contactsView.setLinkTextColor(getButtonColor());
        issueView.setLinkTextColor(getButtonColor());

        // Refreshes the inherited hasConnection flag before it is read.
        updateConnectionState();

        if (hasConnection) {
            try {
                // Sends the code from the CODICE extra as the single request parameter; the reply
                // arrives later through onDocumentLoaded with operation COUPONGET.
                HostCallUtils.callHost(this, "COUPONGET", new String[]{getIntent().getStringExtra("CODICE")}, "SP_CouponInfoActivity");
            } catch (Exception e) {
                // Only failures while starting the call land here; errors in the reply are handled
                // in onDocumentLoaded.
                AlertDialogBuilder.showErrorDialog(this);
            }
        } else AlertDialogBuilder.showAlert(this);
    }
}
