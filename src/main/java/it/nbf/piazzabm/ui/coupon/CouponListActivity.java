/*
 * Shows a tabbed, paged list of coupons, caching one list per tab index in AppPreferences.
 * onResume rebuilds the tabs from intent extras and calls loadCoupons. fetchCoupons either shows
 * the cached list for the selected tab or starts a COUPONLIST HostXmlTask.
 * onDocumentLoadedWithDialog parses the reply, stores it under the requested tab, marks that tab
 * fresh, and shows it if the tab is still selected. The loading flag allows one request at a time,
 * and a tab changed during a request is loaded once it ends. Tapping an active coupon opens
 * CouponDetailActivity with the coupon's fields as extras.
 */
package it.nbf.piazzabm.ui.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ads.CouponList;
import app.ads.Coupon2;

import app.host.HostXmlTask;
import app.host.RequestParam;

import app.binding.CouponBinding;

import cache.AppPreferences;

import app.preferences.PrefKey;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.FilterTabs;
import app.ui.Logger;

import app.list.PremioListAdapter;

import app.cells.BaseListItem;
import app.cells.CouponItem;
import app.cells.LoadMoreItem;

import it.nbf.piazzabm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.w3c.dom.Document;

public class CouponListActivity extends BaseActivity {

    private FilterTabs tabSelector;
    private String sectionCode;
    private HostXmlTask listTask;
    private PremioListAdapter couponAdapter;
    private CouponBinding binding;
    /**
     * TRUE while a COUPONLIST request is outstanding; fetchCoupons does nothing while set, and
     * onDocumentLoadedWithDialog clears it.
     */
    private Boolean loading;
    /**
     * Set by a tab tap so the cached list is bypassed once; fetchCoupons clears it after every
     * attempt.
     */
    private Boolean forceReload;
    /**
     * The list being shown or requested; a load-more fetch keeps it so its next block can be asked
     * for.
     */
    private CouponList couponList;
    /**
     * Tab index of the outstanding request, so a late reply is stored under the tab that asked for
     * it, not the one now selected.
     */
    private int requestedTab;
    private int textColor2;
    private int linkColor;
    private String currencySymbol;

    /**
     * The Boolean fields are objects, so they are set here; unboxing a null in fetchCoupons would
     * throw.
     */
    public CouponListActivity() {
        super();
        loading = Boolean.FALSE;
        forceReload = Boolean.FALSE;
    }

    /**
     * An inactive entry becomes a load-more row, and tapping it fetches the held list's next block
     * (fromFirstTab set).
     */
    private BaseListItem createRowItem(Coupon2 coupon) {
        return coupon.isActive()
                ? new CouponItem(coupon, () -> openCouponDetail(coupon), textColor2, linkColor, currencySymbol, prefs.getCellType())
                : new LoadMoreItem(this::refreshFromFirstTab, theme);
    }

    private void openCouponDetail(Coupon2 coupon) {
        startDetailActivity(coupon);
    }

    private void refreshFromFirstTab() {
        fetchCoupons(true);
    }

    /**
     * Passes the coupon's fields plus PARAM01 to PARAM06 from this intent. LASTSEARCHEDTAB carries
     * the current tab title, which loadFromIntent uses to reselect that tab when it finds the
     * extra.
     */
    private void startDetailActivity(Coupon2 coupon) {
        Intent nextActivity = new Intent(CouponListActivity.this, CouponDetailActivity.class);
        nextActivity.putExtra("TITLE", getTitleText());
        nextActivity.putExtra("CODICE", coupon.getCode());
        nextActivity.putExtra("TITOLO", coupon.getTitle());
        nextActivity.putExtra("SOTTOTITOLO", coupon.getSubtitle());
        nextActivity.putExtra("BARCODE", coupon.getBarcode());
        nextActivity.putExtra("CATEGORIA", coupon.getCategory());
        nextActivity.putExtra("TIPO", coupon.getType());
        nextActivity.putExtra("PREZZOINTERO", coupon.getFullPrice());
        nextActivity.putExtra("PREZZOSCONTATO", coupon.getDiscountedPrice());
        nextActivity.putExtra("PUBBLICITA", coupon.getAdvertising());
        nextActivity.putExtra("PERCSCONTO", coupon.getDiscountPercent());
        nextActivity.putExtra("CAP", coupon.getPostalCode());
        nextActivity.putExtra("CITTA", coupon.getCity());
        nextActivity.putExtra("PROV", coupon.getProvince());
        nextActivity.putExtra("IMMAGINE", coupon.getImage());
        nextActivity.putExtra("IMMAGINI", coupon.getImages());
        nextActivity.putExtra("DESCR", coupon.getDescription());
        nextActivity.putExtra("PDV", coupon.getSalesPoint());
        nextActivity.putExtra("URL", coupon.getUrl());
        nextActivity.putExtra("URLTITOLO", coupon.getUrlTitle());
        nextActivity.putExtra("RIGATESTO01", coupon.getTextLine1());
        nextActivity.putExtra("RIGAPARAM01", coupon.getParamLine1());
        nextActivity.putExtra("RIGATESTO02", coupon.getTextLine2());
        nextActivity.putExtra("RIGAPARAM02", coupon.getParamLine2());
        nextActivity.putExtra("RIGATESTO03", coupon.getTextLine3());
        nextActivity.putExtra("RIGAPARAM03", coupon.getParamLine3());
        nextActivity.putExtra("RIGATESTO04", coupon.getTextLine4());
        nextActivity.putExtra("RIGAPARAM04", coupon.getParamLine4());
        nextActivity.putExtra("RICHIEDI", coupon.getRequest());
        nextActivity.putExtra("STATOCOUPON", coupon.getCouponStatus());
        nextActivity.putExtra("PARAM01", getIntent().getStringExtra("PARAM01"));
        nextActivity.putExtra("PARAM02", getIntent().getStringExtra("PARAM02"));
        nextActivity.putExtra("PARAM03", getIntent().getStringExtra("PARAM03"));
        nextActivity.putExtra("PARAM04", getIntent().getStringExtra("PARAM04"));
        nextActivity.putExtra("PARAM05", getIntent().getStringExtra("PARAM05"));
        nextActivity.putExtra("PARAM06", getIntent().getStringExtra("PARAM06"));
        nextActivity.putExtra("PREVACT", "C");
        nextActivity.putExtra("LASTSEARCHEDTAB", tabSelector.getSelectedTitle());

        startActivityWithTransition(nextActivity);
    }

    /**
     * Replaces all rows; a list whose isSuccess is false leaves the current rows and empty label
     * untouched. The empty label shows only for a successful list with no items.
     */
    private void showCoupons(CouponList couponList) {
        if (couponList.isSuccess()) {
            couponAdapter.setItems(couponList.getItems().stream().map(this::createRowItem).collect(Collectors.toList()));

            binding.emptyLabel.setVisibility(couponList.getItems().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs on each resume, so tabs are rebuilt and the list reloaded every time. A missing PARAM04
     * makes equals throw and sets sectionCode to "21"; an empty PARAM04 leaves sectionCode
     * unchanged.
     */
    private void loadFromIntent() {
        try {
            if (!getIntent().getStringExtra("PARAM04").equals(""))
                sectionCode = getIntent().getStringExtra("PARAM04");
        } catch (Exception e) {
            sectionCode = "21";
        }

        // PARAM06 holds pipe-separated tab titles and PARAM05 their descriptions. A limit of -1
        // keeps trailing empty entries: "01|02|" gives three titles.
        if (getIntent().getStringExtra("PARAM06") != null && !getIntent().getStringExtra("PARAM06").equals("")) {
            try {
                if (getIntent().getStringExtra("PARAM05") != null && !getIntent().getStringExtra("PARAM05").equals(""))
                    tabSelector.setDescriptions(getIntent().getStringExtra("PARAM05").split("\\|", -1));

                String[] tabs = getIntent().getStringExtra("PARAM06").split("\\|", -1);

                tabSelector.setTitles(tabs);

                // A single tab needs no selector, so the bar is hidden.
                if (tabs.length == 1)
                    tabSelector.hide();

                if (getIntent().hasExtra("LASTSEARCHEDTAB"))
                    tabSelector.selectByTitle(getIntent().getStringExtra("LASTSEARCHEDTAB"));

                // This is inside the try, so a failure while setting up tabs skips loading and is
                // only logged.
                loadCoupons();
            } catch (Exception e) {
                Logger.logException("SP_CouponListActivity", e);
            }
        } else {
            // Without PARAM06 there is one tab titled "01" with an empty description, which makes
            // requests use v01=U.
            tabSelector.setTitles(new String[]{"01"}).setDescriptions(new String[]{""});
            tabSelector.selectByTitle("01");

            loadCoupons();
        }
    }

    public void loadCoupons() {
        fetchCoupons(false);
    }

    /**
     * fromFirstTab is true only from a load-more row; it keeps the held list and requests its next
     * block instead of reading the cache.
     */
    public void fetchCoupons(boolean fromFirstTab) {
        if (!hasConnection) {
            // Offline: alert, then re-check connectivity so a later call can proceed; nothing is
            // loaded now.
            AlertDialogBuilder.showAlert(this);

            updateConnectionState();
            return;
        }

        if (!loading) {
            loading = Boolean.TRUE;

            // Takes the cached list for the selected tab unless fromFirstTab is set while a list
            // is already held; then it keeps that list and asks its next block.
            couponList = couponList == null
                    || !fromFirstTab ? AppPreferences.INSTANCE.getCouponLists().get(tabSelector.getSelectedIndex()) : couponList;

            // show the cached list for this tab unless it is stale or a reload was forced
            if (!fromFirstTab && (!forceReload || AppPreferences.INSTANCE.isKeepCache())
                    && Boolean.FALSE.equals(AppPreferences.INSTANCE.getStaleFlags().getOrDefault(tabSelector.getSelectedIndex(), loading))
                    && couponList != null) {
                showCoupons(couponList);

                loading = Boolean.FALSE;
            } else {
                List<RequestParam> params = new ArrayList<>();
                // A normal fetch starts a new empty list so nbloc comes from its initial block; a
                // load-more fetch keeps the held list so nbloc asks for the block after it.
                if (!fromFirstTab)
                    couponList = new CouponList(this, new ArrayList<>());
                params.add(new RequestParam("nbloc", couponList.getNextBlock().toString()));

                binding.emptyLabel.setVisibility(View.GONE);

                hideSoftKeyboard();

                // The tab titled "01" requests v01=U; every other tab requests v01=R.
                params.add("01".equals(tabSelector.getSelectedTitle()) ? new RequestParam("v01", "U") : new RequestParam("v01", "R"));
                requestedTab = tabSelector.getSelectedIndex();

                try {
                    listTask = new HostXmlTask(this, "COUPONLIST", params);
                } catch (Exception e) {
                    listTask = new HostXmlTask(this, "COUPONLIST", params);
                }

                listTask.disableDismiss();
                // The running task is kept in the inherited task field as well as listTask.
                task = listTask.execute();
            }
            // Runs after both branches: a forced reload and keepCache each apply to one call only.
            forceReload = Boolean.FALSE;
            AppPreferences.INSTANCE.setKeepCache(false);
        }
    }

    @Override
    public void onDocumentLoadedWithDialog(Boolean success, Document returnDoc, String operation, String errorMessage, Dialog dialog) {
        try {
            dialog.dismiss();

            if (success) {
                if (operation.equals("COUPONLIST")) {
                    // Parses into the same CouponList the request was built from, then caches it
                    // and marks that tab fresh so later visits show it without a fetch.
                    couponList = (CouponList) couponList.withDocument(returnDoc).parse();
                    AppPreferences.INSTANCE.getCouponLists().put(requestedTab, couponList);
                    AppPreferences.INSTANCE.getStaleFlags().put(requestedTab, Boolean.FALSE);

                    // Shown only if the user is still on the requested tab; otherwise it is just
                    // cached.
                    if (requestedTab == tabSelector.getSelectedIndex())
                        showCoupons(couponList);
                }
            } else
                AlertDialogBuilder.showMessage(this, errorMessage);
        } catch (Exception e) {
            dialog.dismiss();

            AlertDialogBuilder.showErrorDialog(this);
        }

        // Cleared on every path, errors included, so later fetches are not blocked. A tab tap
        // during the request was ignored by the loading check, so the newly selected tab is loaded
        // here.
        loading = Boolean.FALSE;
        if (requestedTab != tabSelector.getSelectedIndex()) loadCoupons();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = CouponBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        updateConnectionState();

        textColor2 = getTextColor();
        linkColor = getButtonColor();
        // Currency symbol for coupon rows, read from preferences with "€" as the default.
        currencySymbol = prefs.getPrefOr("pref_servimportovaluta", "€");

        applyHeaderBackground(binding.rootContainer);

        couponAdapter = new PremioListAdapter(getLayoutInflater());

        binding.recyclerView.setAdapter(couponAdapter);
        binding.recyclerView.setBackgroundColor(prefs.getColor(PrefKey.TABLE_COLOR));
        binding.filtersLayout.setBackgroundColor(prefs.getColor(PrefKey.TABLE_COLOR));

        setHeaderTitleOrDefault(getIntent().getStringExtra("TITOLO"), getResources().getString(R.string.title_def_coupon));
        setupSlideMenu();

        // A tab tap sets forceReload so the cached list is skipped unless keepCache is set,
        // selects the tab, then loads it.
        tabSelector = new FilterTabs(binding.filters, prefs) {
            @Override
            public void onTabSelected(int position, String title, String description) {
                forceReload = Boolean.TRUE;

                tabSelector.select(position);

                loadCoupons();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading starts here rather than in onCreate, so returning from the detail screen
        // rebuilds tabs and reselects the last searched tab.
        loadFromIntent();
    }
}
