/*
 * Shows the detail page of one point of sale: a header title, list cells for name, brand, social
 * links, contacts and description, an image slider, a map with a marker and a header action sheet.
 * onCreate inflates the layout and reads the store code and the category flag from the intent, and
 * onResume observes the view model's selected point of sale and menu item. Each menu item goes
 * through setPdvData to refreshView, which either renders the point of sale it already has or
 * requests the PDVLIST document from the host. onDocumentLoaded renders the first item of that
 * list, or applies a PDVPREF favourite change by swapping the favourite action. The actionMap is
 * shared by showPdvDetails, onDocumentLoaded and the header button handler.
 */
package it.nbf.piazzabm.ui.pdv;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import app.pdv.AppSession;
import app.pdv.ListHelper;
import app.pdv.Lists;
import app.pdv.PdvRequest;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import app.ads.BlankPage;
import app.ads.PdvList;
import app.ads.PointOfSale;

import app.host.HostXmlTask;
import app.host.RequestParam;

import app.preferences.CellType;
import app.preferences.PrefKey;

import app.binding.PdvDettaglioBinding;

import app.cells.CardListCell;
import app.cells.CellFactory;
import app.cells.DropdownButtonCell;
import app.cells.HtmlItem;
import app.cells.ImageButtonCell;
import app.cells.NestedListItem;
import app.cells.TextCell;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.Logger;
import app.ui.SpUtility;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.ui.GalleriaActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import app.dialogs.ActionSheet;

import app.adapters.ItemAdapter;

import org.w3c.dom.Document;

/**
 * Relies on members inherited from BaseActivity, among them prefs, textColor, tableColor, iconSet,
 * hasConnection, checkConnection and the header action button helpers.
 */
public class PdvDetailActivity extends BaseActivity {
    // #region fields
    private final Map<String, Runnable> actionMap = new HashMap<>();
    /**
     * Menu item request whose parallel label and code arrays choose the header actions; its title
     * is the fallback header title when no point of sale is known yet.
     */
    PdvRequest pdvData;
    PdvDettaglioBinding binding;
    private PdvListViewModel viewModel;
    /**
     * Point of sale being shown; null until the view model supplies one or a PDVLIST response is
     * parsed.
     */
    private PointOfSale pdv;
    private Intent mapIntent;
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * Optional store code from the intent, sent to the host as parameter v10 when it is not blank.
     */
    private String storeCode;
    /**
     * Flipped by each add or remove favourite request, before the host answers, and passed as
     * reloadFavourites when going back to the map.
     */
    private boolean favourites = false;
    /**
     * Set in showPdvDetails to the opposite of the card cell preference and handed to every
     * withPaddings call of the contact cells.
     */
    private boolean cardLayout = false;
    private boolean fromCategoryList = false;
    // #endregion

    // #region private methods

    private void onMapReady(LatLngBounds.Builder builder, GoogleMap map) {
        // Coordinates arrive as strings that may use a decimal comma, so "45,4642" is turned into
        // "45.4642" before parsing. When either string is blank, both values stay 0.0.
        googleMap = map;
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        double lng = 0.0, lat = 0.0;
        if (!pdv.getLatitude().equals("") && !pdv.getLongitude().equals("")) {
            lng = Double.parseDouble(pdv.getLongitude().replace(",", "."));
            lat = Double.parseDouble(pdv.getLatitude().replace(",", "."));
        } else {
            binding.mapLayout.setVisibility(View.GONE);
            if (mapFragment.getView() != null) {
                mapFragment.getView().setVisibility(View.GONE);
            }
        }

        LatLng coord = new LatLng(lat, lng);
        // Hides the map for blank coordinates and also for a parsed 0.0, 0.0 pair. Only a usable
        // position gets the scroll listeners, a marker with hue 0 and an entry in the shared
        // bounds builder.
        if ((lat == 0.0 && lng == 0.0) || pdv.getLatitude().equals("") || pdv.getLongitude().equals("")) {
            binding.mapLayout.setVisibility(View.GONE);
            if (mapFragment.getView() != null) {
                mapFragment.getView().setVisibility(View.GONE);
            }
        } else {
            // While the user drags the map, the enclosing NestedScrollView is told not to
            // intercept touches, so the gesture pans the map instead of scrolling the page; the
            // idle listener hands scrolling back.
            this.googleMap.setOnCameraMoveStartedListener(this::lockScroll);
            this.googleMap.setOnCameraIdleListener(this::unlockScroll);
            binding.mapLayout.setVisibility(View.VISIBLE);
            if (mapFragment.getView() != null) {
                mapFragment.getView().setVisibility(View.VISIBLE);
            }
            googleMap.addMarker(new MarkerOptions().position(coord).icon(BitmapDescriptorFactory.defaultMarker(0.0f)));
            builder.include(coord);
        }
        LatLngBounds.Builder Builder = new LatLngBounds.Builder();
        Builder.include(coord);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Builder.build();
        // Centres the camera on the point at zoom 13.8; with missing coordinates this is 0.0, 0.0
        // on a hidden map.
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(coord, 13.8f);
        googleMap.moveCamera(cu);
    }

    /**
     * The five social openers all go through openUrl, so a link no installed app can open is
     * logged and otherwise ignored.
     */
    private void openWhatsApp() {
        openUrl(pdv.getWhatsapp());
    }

    private void openFacebook() {
        openUrl(pdv.getFacebook());
    }

    private void openTwitter() {
        openUrl(pdv.getTwitter());
    }

    private void openInstagram() {
        openUrl(pdv.getInstagram());
    }

    private void openYoutube() {
        openUrl(pdv.getYoutube());
    }

    private void setPdv(PointOfSale object) {
        pdv = object;
    }

    /**
     * Every menu item the view model emits triggers a full refreshView, which reloads or
     * re-renders the page.
     */
    private void setPdvData(PdvRequest object) {
        pdvData = object;
        refreshView();
    }

    private void openMap() {
        // Back target when the user is logged in; the favourites flag tells the map whether
        // favourites changed here.
        startActivityWithTransition(new Intent(this, MappaActivity.class).putExtra("reloadFavourites", favourites));
    }

    private void openCategoryList() {
        launchActivity("STORECATEGORYLIST");
    }

    private void openPdvList() {
        // Marks the session as navigating before starting the list, which receives the store code
        // from this intent's extras, or "" when it is missing.
        AppSession.INSTANCE.setNavigating(true);
        startActivityWithTransition(
                new Intent(this, PdvListActivity.class)
                        .putExtra("reloadFavourites", favourites)
                        .putExtra(PdvRequest.STORE_CODE, getIntent().getExtras().getString(PdvRequest.STORE_CODE, ""))
        );
    }

    /**
     * Sends v01 with the point of sale id and v02 "D"; the preferred flag and the action sheet
     * change only when onDocumentLoaded receives a successful PDVPREF answer.
     */
    private void removeFavourite() {
        favourites = !favourites;
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("v01", pdv.getPdvId()));
        params.add(new RequestParam("v02", "D"));
        new HostXmlTask(this, "PDVPREF", params).execute();
    }

    private void openMapsRoute() {
        try {
            // Builds a geo URI such as "geo:45.46,9.19?q=" followed by the formatted address,
            // again replacing decimal commas with points.
            mapIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("geo:" + pdv.getLatitude().replace(",", ".") +
                            "," + pdv.getLongitude().replace(",", ".") + "?q=" + pdv.getFormattedAddress()));
        } catch (Exception e2) {
            Logger.logCaughtException("SP_PdvDetailAct", "62-", e2);
        }
        try {
            // Pins the intent to the Google Maps app. If that app cannot be started, or building
            // the intent failed and mapIntent is null or stale, the exception lands here and the
            // user sees the error dialog.
            mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            startActivity(mapIntent);
        } catch (Exception e2) {
            Logger.logCaughtException("SP_PdvDetailAct", "65-", e2);
            AlertDialogBuilder.showErrorDialog(this);
        }
    }

    private void openGallery() {
        // Forwards this screen's TITOLO extra together with the gallery string and company name of
        // the point of sale to the gallery screen.
        Intent intent = new Intent(this, GalleriaActivity.class);
        intent.putExtra("TITOLO", getIntent().getStringExtra("TITOLO"));
        intent.putExtra("GALLERIA", pdv.getGallery());
        intent.putExtra("RAGSOC", pdv.getCompanyName());
        startActivity(intent);
    }

    private void refreshView() {
        // Title precedence: company name of the point of sale, then the menu item title, then the
        // generic detail title.
        String title = "";
        if (pdv != null) {
            title = pdv.getCompanyName();
        } else {
            if (pdvData != null)
                title = pdvData.getTitle();
            else title = getResources().getString(R.string.title_pdvdett);
        }
        setHeaderTitle(title);
        checkConnection();
        // Without a connection only an alert is shown and nothing is loaded or rendered.
        if (hasConnection) {
            List<RequestParam> params = new ArrayList<>();
            if (storeCode != null && !storeCode.isBlank())
                params.add(new RequestParam("v10", storeCode));
            // With no point of sale yet, the PDVLIST request is sent, filtered by store code when
            // one is present, and rendering continues in onDocumentLoaded; a known point of sale
            // is rendered at once.
            if (pdv == null) {
                new HostXmlTask(this, "PDVLIST", params)
                        .execute();
            } else {
                showPdvDetails();
            }
        } else {
            AlertDialogBuilder.showAlert(this);
        }
    }

    private void openUrl(String url) {
        try {
            // Any failure, such as a URL no installed app handles, is logged and the user gets no
            // message.
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
        } catch (Exception e) {
            Logger.logCaughtException("SP_PdvDetailAct", "61-", e);
        }
    }

    private void sendEmail() {
        try {
            // ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps.
            Intent it = new Intent(Intent.ACTION_SENDTO);
            it.setData(Uri.parse("mailto:"));
            it.putExtra(Intent.EXTRA_EMAIL, new String[]{pdv.getEmail()});
            // The chooser lists the mail apps; the mail goes to the store's address.
            startActivity(Intent.createChooser(it, ""));
        } catch (Exception e) {
            Logger.logCaughtException("SP_PdvDetailAct", "72-", e);
        }
    }

    private void dialPhone() {
        try {
            // ACTION_DIAL only opens the dialer with the trimmed number filled in, so no call is
            // placed without the user.
            String uri = "tel:" + pdv.getPhoneNormalized().trim();
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
            startActivity(intent);
        } catch (Exception e) {
            Logger.logCaughtException("SP_PdvDetailAct", "71-", e);
        }
    }

    private void openWebsite() {
        try {
            // Failures are logged only, as in openUrl.
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(pdv.getUrl())));
        } catch (Exception e) {
            Logger.logCaughtException("SP_PdvDetailAct", "70-", e);
        }
    }

    private void addFavourite() {
        favourites = !favourites;
        // Same request as removeFavourite with v02 "A"; the shared favourites flag is flipped here
        // too, so an add followed by a remove leaves it back at its starting value.
        List<RequestParam> params = ListHelper.pairOf(new RequestParam("v01", pdv.getPdvId()),
                new RequestParam("v02", "A"));
        new HostXmlTask(this, "PDVPREF", params).execute();
    }

    private CellFactory buildSection(List<CellFactory> items, boolean isCardLayout) {
        // A null item list yields null, which showPdvDetails filters out. Card layout wraps the
        // items in a CardListCell, otherwise in a nested list with 10 of padding on each side,
        // separators and the table cell colour preference.
        return items != null ? isCardLayout ? new CardListCell(items) : new NestedListItem(items, false, false).withPadding(10, 10, 10, 10).withSeparators().withBackgroundColor(prefs.getPreference(PrefKey.TABLE_CELL_COLOR)) : null;
    }

    // Indirizzo
    private CellFactory buildAddressItem() {
        if (pdv.getFormattedAddress().isBlank())
            return null;
        return new TextCell(pdv.getFormattedAddress(), null, R.drawable.ic_location, textColor, textColor, null, () -> openMapsRoute(), false, false).withPaddings(cardLayout, 3, 3, 3, 3);
    }

    // Sezione Indirizzo/Telefono/Mail/Sito Web/Orari
    private List<CellFactory> buildContactList() {
        // The section is dropped only when address, phone, email and URL are all blank. The hours
        // are not tested here, so hours alone are not shown: blank contacts with hours "9-18"
        // return null before buildHoursItem runs.
        if (pdv.getFormattedAddress().isBlank() && pdv.getPhoneNormalized().isBlank()
                && pdv.getEmail().isBlank() && pdv.getUrl().isBlank()) {
            return null;
        }
        // Each builder returns null for its blank field and those nulls are removed, keeping the
        // order address, phone, mail, web, hours.
        return Stream.of(buildAddressItem(), buildPhoneItem(), buildMailItem(), buildWebItem(), buildHoursItem())
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    // Mail
    private CellFactory buildMailItem() {
        if (pdv.getEmail().isBlank())
            return null;
        return new TextCell(pdv.getEmail(), null, R.drawable.ic_mail, textColor, textColor, null, () -> sendEmail(), false, false).withPaddings(cardLayout, 3, 3, 3, 3);
    }

    // Descrizione
    private List<CellFactory> buildDescriptionSection() {
        // Returns null for a blank description, so the full text adapter then gets an empty list.
        return !pdv.getDescription().isBlank() ? Lists.listOf(new TextCell(pdv.getDescription(), null, null, textColor, null, null, null, false, false)) : null;
    }

    // Insegna, brand e social
    private List<CellFactory> buildInfoSection() {
        // The social list cell is created even when it holds no buttons, so this section is never
        // empty and the info card is always built.
        return Stream.of(buildNameItem(), buildSecondaryItem(), new NestedListItem(buildSocialButtons(), true, false)).filter(Objects::nonNull).collect(Collectors.toList());
    }

    // Brand
    private CellFactory buildSecondaryItem() {
        return !pdv.getBrand().isBlank() ? new TextCell(pdv.getBrand(), null, null, textColor, null, null, null, false, false) : null;
    }

    // Orari
    private CellFactory buildHoursItem() {
        if (pdv.getOpeningHours1().isBlank())
            return null;
        // The first hours field is the button label and the second is the HTML content the
        // dropdown shows; without the first, the second is not shown at all.
        return new DropdownButtonCell(pdv.getOpeningHours1(), new HtmlItem(pdv.getOpeningHours2(), true), R.drawable.ic_clock, textColor, textColor).withPaddings(cardLayout, 3, 7, 3, 0);
    }

    // Telefono
    private CellFactory buildPhoneItem() {
        if (pdv.getPhoneNormalized().isBlank())
            return null;
        return new TextCell(pdv.getPhoneNormalized(), null, R.drawable.ic_phone, textColor, textColor, null, () -> dialPhone(), false, false).withPaddings(cardLayout, 3, 3, 3, 3);
    }

    // Insegna
    private CellFactory buildNameItem() {
        return !pdv.getCompanyName().isBlank() ? new TextCell(pdv.getCompanyName(), null, null, textColor, null, null, null, true, false) : null;
    }

    // Lista dei Social
    private List<CellFactory> buildSocialButtons() {
        // WhatsApp needs both a number and the com.whatsapp package reported as installed; the
        // other networks need only a non-blank link.
        return Stream.<CellFactory>of(
                        !pdv.getWhatsapp().isBlank() && isPackageInstalled("com.whatsapp") ? new ImageButtonCell(R.drawable.ic_whatsapp, textColor, this::openWhatsApp) : null,
                        pdv.getFacebook().isBlank() ? null : new ImageButtonCell(R.drawable.ic_fblist, textColor, this::openFacebook),
                        pdv.getTwitter().isBlank() ? null : new ImageButtonCell(R.drawable.ic_twlist, textColor, this::openTwitter),
                        pdv.getInstagram().isBlank() ? null : new ImageButtonCell(R.drawable.ic_instagram, textColor, this::openInstagram),
                        pdv.getYoutube().isBlank() ? null : new ImageButtonCell(R.drawable.ic_youtube, textColor, this::openYoutube))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    // Sito web
    private CellFactory buildWebItem() {
        if (pdv.getUrl().isBlank())
            return null;
        return new TextCell(pdv.getUrl(), null, R.drawable.ic_web, textColor, textColor, null, () -> openWebsite(), false, false).withPaddings(cardLayout, 3, 3, 3, 0);
    }

    /**
     * The int argument is the camera move reason, which is not used; the scroll view is looked up
     * on each call.
     */
    private void lockScroll(int i) {
        NestedScrollView scrollView = findViewById(R.id.scroll_view);
        scrollView.requestDisallowInterceptTouchEvent(true);
    }

    private void unlockScroll() {
        NestedScrollView scrollView = findViewById(R.id.scroll_view);
        scrollView.requestDisallowInterceptTouchEvent(false);
    }
    // #endregion

    // #region public overrides

    @Override
    public void onDocumentLoaded(Boolean success, Document doc, String activity, String errorMsg) {
        try {
            // A failed load shows the host's error message, and any exception while parsing or
            // rendering shows the generic error dialog instead.
            if (success) {
                if (activity.equals("PDVPREF")) {
                    BlankPage blankPage = (BlankPage) new BlankPage(this).withDocument(doc).parse();
                    if (blankPage.isSuccess()) {
                        // A successful PDVPREF answer flips the preferred flag and swaps the
                        // favourite entry, so the sheet now offers the opposite action.
                        pdv.setPreferred(!pdv.isPreferred());
                        if (pdv.isPreferred()) {
                            actionMap.put(getString(R.string.lbl_toglipreferito), () -> removeFavourite());
                            actionMap.remove(getString(R.string.lbl_aggiungipreferito));
                        } else {
                            actionMap.put(getString(R.string.lbl_aggiungipreferito), () -> addFavourite());
                            actionMap.remove(getString(R.string.lbl_toglipreferito));
                        }
                        if (!actionMap.isEmpty())
                            applyActionButtons(binding.header);
                        else hideActionButtons();
                    }
                } else if (activity.equals("PDVLIST")) {
                    PdvList pdvList = (PdvList) new PdvList(this).withDocument(doc).parse();
                    if (pdvList.isSuccess()) {
                        // Only the first returned point of sale is shown. An empty list makes
                        // get(0) throw, which the outer catch turns into the error dialog.
                        pdv = pdvList.getItems().get(0);
                        showPdvDetails();
                    }
                }
            } else {
                AlertDialogBuilder.showMessage(this, errorMsg);
            }
        } catch (Exception e) {
            AlertDialogBuilder.showErrorDialog(this);
        }
    }

    @SuppressLint("SetTextI18n")
    public void showPdvDetails() {
        // The cell preference picks card or nested list sections; cardLayout gets the opposite
        // value for the paddings of the contact cells.
        boolean isCardLayout = prefs.getCellType().equals(CellType.CARD);
        cardLayout = !isCardLayout;
        ItemAdapter mainCardAdapter = new ItemAdapter(getLayoutInflater(),
                Stream.of(
                                buildSection(buildInfoSection(), isCardLayout),
                                buildSection(buildContactList(), isCardLayout)
                        ).filter(Objects::nonNull)
                        .collect(Collectors.toList()));
        binding.mainCards.setAdapter(mainCardAdapter);

        ItemAdapter fullTextCardAdapter = new ItemAdapter(getLayoutInflater(),
                Stream.of(
                                buildSection(buildDescriptionSection(), isCardLayout)
                        ).filter(Objects::nonNull)
                        .collect(Collectors.toList()));
        binding.fullTextCards.setAdapter(fullTextCardAdapter);

        try {
            // When the menu item carries both arrays, the map is rebuilt from scratch by code.
            // Codes 01 to 04 use fixed resource labels and 05 to 07 use the menu item's own label.
            // A null pdvData makes this throw, and the outer catch hides the buttons.
            if (pdvData.getLabels().length > 0 && pdvData.getCodes().length > 0) {
                actionMap.clear();
                // Iterates over the labels; if the codes array is shorter, the extra indexes throw
                // inside the inner try and are only logged, so the rest of the loop still runs.
                for (int i = 0; i < pdvData.getLabels().length; i++) {
                    try {
                        switch (pdvData.getCodes()[i]) {
                            case "01":// aggiungi preferiti
                                if (!pdv.isPreferred())
                                    actionMap.put(getString(R.string.lbl_aggiungipreferito), () -> addFavourite());
                                break;
                            case "02":// togli preferito
                                if (pdv.isPreferred())
                                    actionMap.put(getString(R.string.lbl_toglipreferito), () -> removeFavourite());
                                break;
                            case "03":// mostra galleria
                                if (pdv.getGallery() != null && !pdv.getGallery().equals(""))
                                    actionMap.put(getString(R.string.lbl_mostragalleria), () -> openGallery());
                                break;
                            case "04":// mostra percorso
                                if (pdv.getLatitude() != null && !pdv.getLatitude().equals("") && pdv.getLongitude() != null && !pdv.getLongitude().equals(""))
                                    actionMap.put(getString(R.string.lbl_mostrapercorso), () -> openMapsRoute());
                                break;
                            case "05":// mostra sito web
                                if (pdv.getUrl() != null && !pdv.getUrl().equals(""))
                                    actionMap.put(pdvData.getLabels()[i], () -> openWebsite());
                                break;
                            case "06":// telefona
                                if (pdv.getPhoneNormalized() != null && !pdv.getPhoneNormalized().equals(""))
                                    actionMap.put(pdvData.getLabels()[i], () -> dialPhone());
                                break;
                            case "07":// invia email
                                if (pdv.getEmail() != null && !pdv.getEmail().equals(""))
                                    actionMap.put(pdvData.getLabels()[i], () -> sendEmail());
                                break;
                        }
                    } catch (Exception e) {
                        Logger.logCaughtException("SP_PdvDetailAct", "35-", e);
                    }
                }
            } else {
                // Without menu codes the map is not cleared, so entries from an earlier call stay.
                // The favourite action is offered only when the app serves more than one point of
                // sale.
                if (!SpUtility.isSinglePdv(this)) {
                    if (pdv.isPreferred()) {
                        actionMap.put(getString(R.string.lbl_toglipreferito), () -> removeFavourite());
                    } else {
                        actionMap.put(getString(R.string.lbl_aggiungipreferito), () -> addFavourite());
                    }
                }
                if (pdv.getGallery() != null && !pdv.getGallery().equals(""))
                    actionMap.put(getString(R.string.lbl_mostragalleria), () -> openGallery());
                if (pdv.getLatitude() != null && !pdv.getLatitude().equals("") && pdv.getLongitude() != null && !pdv.getLongitude().equals(""))
                    actionMap.put(getString(R.string.lbl_mostrapercorso), () -> openMapsRoute());
            }
            if (!actionMap.isEmpty())
                applyActionButtons(binding.header);
            else hideActionButtons();
        } catch (Exception e) {
            hideActionButtons();
        }
        try {
            if (!pdv.getImages().equals("")) {
                // Splits on a literal pipe, and the -1 limit keeps trailing empty entries:
                // "a.jpg|b.jpg|" gives "a.jpg", "b.jpg" and "".
                String[] immagini = pdv.getImages().split("\\|",-1);
                binding.slider.setImages(immagini).show();
            }
        } catch (Exception e2) {
            Logger.logCaughtException("SP_PdvDetailAct", "40-", e2);
        }
        try {
            // The map is set up last, so when the fragment is missing, returning after the log
            // skips nothing else.
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.pdvdettaglio_map);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (mapFragment == null) {
                Logger.error("SP_PdvDetailAct", "100");
                return;
            }
            // onMapReady runs later, once the map is ready, and adds the marker position to this
            // builder.
            mapFragment.getMapAsync((googleMap) -> onMapReady(builder, googleMap));
        } catch (Exception e1) {
            Logger.logCaughtException("SP_PdvDetailAct", "56-", e1);
            binding.mapLayout.setVisibility(View.GONE);
            if (mapFragment.getView() != null) {
                mapFragment.getView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActionHeaderButtonClick(View view) {
        super.onActionHeaderButtonClick(view);
        // Labels and actions are both taken from the same unchanged map, so index i of each array
        // belongs to the same entry.
        if (!actionMap.isEmpty())
            ActionSheet.show(
                    view,
                    new ArrayList<>(actionMap.keySet()).toArray(new CharSequence[0]),
                    actionMap.values().toArray(new Runnable[0]),
                    iconSet);
    }

    @SuppressLint({"InlinedApi", "UseCompatTextViewDrawableApis"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The binding must be inflated and set as content before any binding view is used below.
        super.onCreate(savedInstanceState);
        binding = PdvDettaglioBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        storeCode = getIntent().getStringExtra(PdvRequest.STORE_CODE);

        // when set, the back button returns to the store category list
        fromCategoryList = getIntent().getBooleanExtra(PdvRequest.FROM_CATEGORY_LIST, false);

        // Opened without a store (the PDV menu entry, a one-store category), the detail loads it:
        // the session's store is one an earlier list or map showed.
        if (!getIntent().hasExtra(PdvRequest.PDV)) AppSession.INSTANCE.setSelectedPdv(null);
        // The view model is scoped to this activity, and onResume observes it.
        viewModel = new ViewModelProvider(this).get(PdvListViewModel.class);
        applyHeaderBackground(binding.container);
        binding.slideMenu.setBackgroundColor(tableColor);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These observers feed setPdv and setPdvData; the menu item observer is the one that
        // starts rendering.
        viewModel.getSelectedPdv().observe(this, this::setPdv);
        viewModel.getMenuItem().observe(this, this::setPdvData);

        AppSession session = AppSession.INSTANCE;

        // The back button leads to the map for logged-in users, then to the category list when
        // this screen came from it, then to the store list when a store or menu item is known;
        // otherwise the slide menu is set up instead.
        if (session.isLoggedIn()) {
            Intent intent = getIntent();
            // The pdv is selected before the menu item, so refreshView shows the parcelled point
            // of sale instead of loading the list from the host.
            viewModel.selectPdv(intent.getParcelableExtra(PdvRequest.PDV));
            viewModel.selectMenuItem(intent.getParcelableExtra(PdvRequest.PDV_REQUEST));
            bindBackButton(this::openMap);

        } else if (fromCategoryList) {
            bindBackButton(this::openCategoryList);

        } else if (pdv != null || pdvData != null) {
            bindBackButton(this::openPdvList);

        } else
            setupSlideMenu();

        // The session's pending flag is cleared on every resume, whichever branch ran.
        session.setPending(false);
    }
    // #endregion
}
