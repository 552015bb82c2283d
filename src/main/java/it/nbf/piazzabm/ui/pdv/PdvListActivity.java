/*
 * Shows a searchable list of points of sale fetched from a host as XML, filtered by a category
 * tab, free search text and an optional menu code. onCreate loads the menu item from the intent
 * into PdvListViewModel, observes its LiveData and then builds the views. Tab changes go through
 * the view model, which either republishes a cached list or emits a Refresh event that leads to
 * fetchList. fetchList sends a PDVLIST request through HostXmlTask. The reply reaches
 * onDocumentLoadedWithDialog, which parses it into the shared pdvList and caches it through the
 * view model, whose observer feeds the adapter. The loading flag stops overlapping requests and is
 * cleared on each early return, on an exception and when the reply arrives.
 */
package it.nbf.piazzabm.ui.pdv;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.pdv.AppSession;
import app.pdv.PdvRequest;

import app.ads.MenuItemParam;
import app.ads.PdvList;
import app.ads.PointOfSale;

import app.host.HostXmlTask;
import app.host.RequestParam;

import app.binding.PdvListLayoutBinding;

import it.nbf.piazzabm.R;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.FilterTabs;
import app.ui.LocationHelper;
import app.ui.Logger;
import app.ui.PermissionUtils;

import app.cells.BaseListItem;
import app.cells.LoadMoreItem;
import app.cells.PdvItem;

import app.list.PremioListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.w3c.dom.Document;

import pub.devrel.easypermissions.EasyPermissions;

public class PdvListActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private PdvRequest menuItem;
    private PdvList pdvList;

    private PremioListAdapter pdvAdapter;
    private int categoryIndex;
    private String menuCode = "";
    private final LocationHelper locationHelper = new LocationHelper(this);
    private PdvListViewModel viewModel;

    /**
     * Set at the start of fetchList; any path that returns without sending a request must reset
     * it, or later searches are ignored.
     */
    private boolean loading = false;

    private PdvListLayoutBinding binding;
    private FilterTabs categorySpinner;

    /**
     * Also stores menuCode, defaulting to an empty string so the later isBlank checks need no null
     * test.
     */
    private Optional<PdvRequest> readParcelledMenuItem() {
        menuCode = getIntent().getExtras().getString(PdvRequest.EXTRA_MENU_CODE, "");
        // API 33 and above use the typed getParcelableExtra overload; older versions use the
        // untyped one plus a cast.
        MenuItemParam mp = (MenuItemParam) (Build.VERSION.SDK_INT >= 33
                ? getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM", MenuItemParam.class)
                : getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM"));
        if (mp == null) return Optional.empty();
        return Optional.of(new PdvRequest(mp, this));
    }

    /**
     * Unloaded entries become a load-more row whose tap calls fetchListForced, which keeps the
     * current pdvList, so the next request carries that list's nbloc value.
     */
    private BaseListItem createItemRow(PointOfSale pos) {
        return pos.isLoaded()
                ? new PdvItem(pos, () -> onItemClicked(pos), prefs.getCellType())
                : new LoadMoreItem(this::fetchListForced, theme);
    }

    /**
     * Only Refresh is handled; it runs a non-silent fetch, so a fresh PdvList is built.
     */
    private void handleEvent(PdvListViewModel.PdvListEvent event) {
        if (event instanceof PdvListViewModel.PdvListEvent.Refresh) search();
    }

    private void search() {
        fetchList(Boolean.FALSE);
    }

    /**
     * silent is true only for load-more; it decides whether pdvList is reused or replaced.
     */
    private void fetchList(Boolean silent) {
        if (loading) return;
        loading = true;

        hideSoftKeyboard();
        // Without a connection, loading is reset before returning so the user can retry.
        if (!hasConnection) {
            loading = false;
            AlertDialogBuilder.showAlert(this);
            checkConnection();
            return;
        }
        try {
            // Each category code switches on its own request flag
            String filterKey;
            // Maps the selected tab title to a request flag sent with value S; for example tab
            // "03" adds v05=S. "00" and any unknown title add no flag.
            switch (categorySpinner.getTitle(categoryIndex)) {
                case "01":
                    filterKey = "v04";
                    break;
                case "02":
                    // Set before the permission check so that, once permission is granted, the
                    // view model's needsLocation no longer blocks code "02"; request code 2000 is
                    // handled in onRequestPermissionsResult, which searches again.
                    viewModel.setLocationRequested(true);
                    if (!PermissionUtils.hasLocationPermission(this)) {
                        PermissionUtils.requestLocationPermission(this, 2000);
                        loading = false;
                        return;
                    }
                    filterKey = "v03";
                    break;
                case "03":
                    filterKey = "v05";
                    break;
                case "04":
                    filterKey = "v06";
                    break;
                case "05":
                    filterKey = "v07";
                    break;
                case "06":
                    filterKey = "v08";
                    break;
                case "07":
                    filterKey = "v09";
                    break;
                case "00":
                default:
                    filterKey = "";
                    break;
            }

            binding.pdvListLblEmpty.setVisibility(View.GONE);
            viewModel.setFavourites(false);
            viewModel.setSuppressLogin(true);
            // A non-silent or first fetch starts a new PdvList, so nbloc restarts from the new
            // list's value; a silent fetch keeps the current one.
            if (!silent || pdvList == null) pdvList = new PdvList(this);
            List<RequestParam> params = new ArrayList<>();
            params.add(new RequestParam("nbloc", pdvList.getNbloc().toString()));
            CharSequence text = binding.search.input.getText();
            // Search text is sent as v02 only when it is non-blank.
            if (text != null && !text.toString().isBlank()) params.add(new RequestParam("v02", text.toString()));
            if (!filterKey.isBlank()) params.add(new RequestParam(filterKey, "S"));
            if (!menuCode.isBlank()) params.add(new RequestParam("v10", menuCode));
            // The reply arrives asynchronously in onDocumentLoadedWithDialog with tag PDVLIST.
            new HostXmlTask(this, "PDVLIST", params, Boolean.FALSE).execute();
        } catch (Exception e) {
            // A failure here is only logged, with no message to the user.
            loading = false;
            Logger.logException("SP_PdvActivity", e);
        }
    }

    private Optional<PdvRequest> readMenuItemExtra() {
        return Optional.ofNullable((PdvRequest) (Build.VERSION.SDK_INT >= 33
                ? getIntent().getParcelableExtra(PdvRequest.EXTRA_MENU_ITEM, PdvRequest.class)
                : getIntent().getParcelableExtra(PdvRequest.EXTRA_MENU_ITEM)));
    }

    private void onItemClicked(PointOfSale pdv) {
        openDetail(pdv);
    }

    private void fetchListForced() {
        fetchList(Boolean.TRUE);
    }

    private void applyMenuItemExtra(PdvRequest mi) {
        viewModel.selectMenuItem(mi);
    }

    private void applyParcelledMenuItem(PdvRequest mi) {
        viewModel.selectMenuItem(mi);
    }

    private void onStoreCategoryClick(View v) {
        launchActivity("STORECATEGORYLIST");
    }

    private void onCategorySelected(int index) {
        categoryIndex = index;
        categorySpinner.select(index);
    }

    /**
     * The empty label shows when the list is null or has no items.
     */
    private void onListChanged(PdvList list) {
        updateAdapter(list);
        pdvList = list;
        binding.pdvListLblEmpty.setVisibility((list == null || list.getItems().isEmpty()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Non-blank city, province and brand extras from the intent overwrite the menu item's own
     * values before the header and tabs are built from it.
     */
    private void onMenuItemChanged(PdvRequest mi) {
        menuItem = mi;
        if (mi != null) {
            String city = getIntent().getExtras().getString(PdvRequest.EXTRA_CITY, "");
            if (!city.isBlank()) mi.setCity(city);
            String cityCode = getIntent().getExtras().getString(PdvRequest.EXTRA_PROVINCE, "");
            if (!cityCode.isBlank()) mi.setProvince(cityCode);
            String brand = getIntent().getExtras().getString(PdvRequest.EXTRA_BRAND, "");
            if (!brand.isBlank()) mi.setBrand(brand);

            setTitleAndColors(binding.header, mi.getTitle(), getString(R.string.title_pdv));
            if (!mi.getHint().isBlank()) binding.search.layout.setHint(mi.getHint());
            categorySpinner.setTitles(mi.getTitles()).setDescriptions(mi.getDescriptions());
        }
    }

    /**
     * The selection goes into the session through the view model before the detail screen starts
     * with the menu item, point of sale and menu code as extras.
     */
    private void openDetail(PointOfSale pos) {
        viewModel.selectPdv(pos);
        Intent intent = new Intent(this, PdvDetailActivity.class);
        intent.putExtra(PdvRequest.EXTRA_MENU_ITEM, menuItem);
        intent.putExtra(PdvRequest.EXTRA_PDV, pos);
        intent.putExtra(PdvRequest.EXTRA_MENU_CODE, menuCode);
        startActivityWithTransition(intent);
    }

    private void updateAdapter(PdvList list) {
        // A null list submits an empty list, which clears the rows.
        pdvAdapter.submitList(list == null ? Collections.emptyList() : list.getItems().stream().map(this::createItemRow).collect(Collectors.toList()));
    }

    private void setupViews() {
        applyHeaderBackground(binding.pdvListContainer);
        // With no menu code the header keeps its first-button style; otherwise the secondary
        // button opens the store category list.
        if (menuCode.isBlank()) applyFirstButtonStyle(binding.header);
        else bindSecondaryButton(binding.header, this::onStoreCategoryClick);

        initSlideMenu(binding.slideMenu);
        pdvAdapter = new PremioListAdapter(getLayoutInflater());

        binding.pdvListPreBody.setBackgroundColor(tableColor);
        binding.pdvListRv.setBackgroundColor(tableColor);
        binding.pdvListRv.setAdapter(pdvAdapter);
        binding.pdvListLblEmpty.setTextColor(textColor);

        setupTextInputAction(binding.search, this::search);
        // Each tab tap clears locationRequested and sets forceReload, so publishList always emits
        // Refresh and a tap always fetches fresh data instead of showing the cache.
        categorySpinner = new FilterTabs(binding.filtri, prefs) {
            @Override
            public void onTabSelected(int index, String title, String desc) {
                PdvListActivity.this.viewModel.setLocationRequested(false);
                PdvListActivity.this.viewModel.setForceReload(true);
                viewModel.selectCategory(index);
            }
        };
        // When not logged in, selecting tab 0 goes through publishList. suppressLogin is still
        // false then, so needsAuth blocks the cached list and a Refresh triggers the first search.
        if (!AppSession.INSTANCE.isLoggedIn()) viewModel.selectCategory(0);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onDocumentLoadedWithDialog(Boolean success, Document xml, String tag, String error, Dialog d) {
        // Cleared first, so a failing parse below cannot leave the screen locked.
        loading = false;
        try {
            d.dismiss();
            if (success) {
                if (tag.equals("PDVLIST")) {
                    // Parses into the same PdvList instance whose nbloc was sent with the request.
                    pdvList.withDocument(xml).setShowMessages(false).parse();

                    if (pdvList.isSuccess()) {
                        if (pdvList.getItems().size() > 0) {
                            binding.pdvListLblEmpty.setVisibility(View.GONE);
                        } else {
                            binding.pdvListLblEmpty.setVisibility(View.VISIBLE);
                        }
                        // Stored under the session's current category index; the posted value
                        // reaches onListChanged, which rebuilds the rows.
                        viewModel.cacheList(pdvList);
                    } else {
                        String emptyMessageId;
                        // A nonzero app status with s_lat or s_lon missing shows a location error
                        // instead of a message. Otherwise the app message is shown. When the app
                        // status is "0", the host message is shown if the host status is nonzero,
                        // else a generic error string.
                        if (!pdvList.getAppStatus().equals("0")) {
                            if (getPreferences().getString("s_lat", "").equals("") ||
                                    getPreferences().getString("s_lon", "").equals("")) {
                                PermissionUtils.showLocationError(this);
                                return;
                            } else
                                emptyMessageId = pdvList.getAppMessage();
                        } else {
                            emptyMessageId = !pdvList.getHostStatus().equals("0") ? pdvList.getHostMessage() : getString(R.string.lbl_erroreope);
                        }
                        AlertDialogBuilder.showMessage(this, emptyMessageId);
                    }
                }
            } else
                AlertDialogBuilder.showMessage(this, error);
        } catch (Exception e) {
            // Any exception while parsing or updating the UI shows a generic error dialog and is
            // logged.
            AlertDialogBuilder.showErrorDialog(this);
            Logger.logCaughtException("SP_PdvActivity", "8-", e);
        }
    }

    @Override
    public void onCreate(Bundle s) {
        super.onCreate(s);
        binding = PdvListLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        checkConnection();
        viewModel = new ViewModelProvider(this).get(PdvListViewModel.class);

        // When both extras are present, the parcelled item is applied second and its posted value
        // wins.
        readMenuItemExtra().ifPresent(this::applyMenuItemExtra);
        readParcelledMenuItem().ifPresent(this::applyParcelledMenuItem);

        viewModel.getMenuItem().observe(this, this::onMenuItemChanged);
        viewModel.getCategoryIndex().observe(this, this::onCategorySelected);
        // If true, setFavourites republishes the current list through the view model's load check.
        viewModel.setFavourites(getIntent().getBooleanExtra("reloadFavourites", false));
        viewModel.getPdvList().observe(this, this::onListChanged);
        viewModel.getEvents().observe(this, this::handleEvent);

        // Observers only fire once the activity has started, after setupViews has created
        // categorySpinner, which onMenuItemChanged and onCategorySelected use.
        setupViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the session's reload-required flag, which publishList sets when it asks for a
        // refresh.
        AppSession.INSTANCE.setPdvReloadRequired(false);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        PermissionUtils.showLocationError(this);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onRequestPermissionsResult(int requestCode, String[] p, int[] g) {
        super.onRequestPermissionsResult(requestCode, p, g);
        // Granted: fetch the location and search again. If a rationale should be shown, ask again.
        // Otherwise show the location error.
        if (requestCode == 2000) {
            // Check if permission was granted
            if (PermissionUtils.hasLocationPermission(this)) {
                locationHelper.fetchLocation();
                search();
            } else if (PermissionUtils.shouldShowLocationRationale(this)) {
                PermissionUtils.requestLocationPermission(this, 2000);
            } else
                PermissionUtils.showLocationError(this);
        }

        // Passed on to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, p, g, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideSoftKeyboard();
        return super.onTouchEvent(event);
    }

    /**
     * Takes a View so it fits a click-handler signature; it runs a non-silent search.
     */
    public void pdvlist_onSearchButtonClick(View ignored) {
        search();
    }
}
