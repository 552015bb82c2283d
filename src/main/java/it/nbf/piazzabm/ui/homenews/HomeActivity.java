/*
 * Shows a home screen made of an optional image slider, section filter tabs and a paged news list,
 * and opens whatever a slide or news row points to. Paging requests and detail requests go to the
 * host through the same callback, onDocumentLoadedWithDialog, which branches on the service code.
 * A "NEWSLIST" reply rebuilds the list, while a "NEWSGET" or "EVENTGET" reply opens the matching
 * detail activity. The loading flag set in loadNews is cleared in that callback, so only one list
 * request runs at a time.
 */
package it.nbf.piazzabm.ui.homenews;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.EventItem;
import app.ads.MenuItemParam;
import app.ads.NewsClass;
import app.ads.NewsItem;
import app.ads.NewsList;

import app.binding.HomeLayoutBinding;

import app.cells.BaseListItem;
import app.cells.LoadMoreItem;
import app.cells.NewsListItem;

import params.ListParam;

import app.home.HomeHelper;

import app.host.HostXmlTask;
import app.host.RequestParam;

import app.list.PremioListAdapter;

import app.preferences.PrefKey;

import menu.ActivityRegistry;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.FilterTabs;
import app.ui.HostCallUtils;
import app.ui.Logger;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.SPImageSlider;
import it.nbf.piazzabm.ui.events.EventDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.w3c.dom.Document;

public class HomeActivity extends BaseActivity {
    /**
     * Guards loadNews against overlapping requests; set there and cleared when the host reply has
     * been handled or the request could not be sent.
     */
    private Boolean loading = false;

    /**intent parameters **/
    MenuItemParam menuItemParam;

    /**
     * Built in onCreate from the menu parameters and supplies the title, slide data and section
     * titles and descriptions.
     */
    HomeHelper homeHelper;
    private HomeLayoutBinding viewBinding;
    /**
     * Created only when a connection is present; loadNews reads its selected title, so loadNews
     * relies on it existing.
     */
    private FilterTabs sectionSpinner;
    private PremioListAdapter newsAdapter;
    /**
     * Tracks the paging position (next block) and holds the parsed items that feed the adapter.
     */
    private NewsList newsLoader;

    /**
     * A placeholder entry becomes a "load more" row that fetches the next block without resetting,
     * and any other entry becomes a styled news row that opens the item on click.
     */
    private BaseListItem createRow(NewsClass newsClass) {
        if (newsClass.isPlaceholder()) return new LoadMoreItem(() -> loadNews(false), theme);
        return new NewsListItem(newsClass, newsClass.createStyle(), prefs.getDisplaySettings(),
                ()->{onRowClick(newsClass);}, textColor, buttonColor);
    }

    private void onRowClick(NewsClass newsClass) {
        openItem(newsClass);
    }

     /**
      * Dispatches on the style type of the entry; any type not listed below does nothing when
      * tapped.
      */
     private void openItem(NewsClass newsClass) {
         switch (newsClass.createStyle().getType()) {
             case 20001: {
                 try {
                     String[] facebookIds = newsClass.getCode3().split("_", -1);
                     String facebookUrl = "https://www.facebook.com/" + facebookIds[0] + "/posts/" + facebookIds[1];
                     Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                     facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                     startActivity(facebookIntent);
                 } catch (Exception e) {
                     AlertDialogBuilder.showErrorDialog(this);
                     Logger.logException("SP_HomeActivity", e);
                 }
                 break;
             }
             // The code is used directly as the event id in the Facebook events URL.
             case 20011: {
                 try {
                     String facebookUrl = "https://www.facebook.com/events/" + newsClass.getCode3();
                     Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                     facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                     startActivity(facebookIntent);
                 } catch (Exception e) {
                     AlertDialogBuilder.showErrorDialog(this);
                     Logger.logException("SP_HomeActivity", e);
                 }
                 break;
             }
             // Tries the Twitter app URI first; if no activity handles it, the empty catch lets
             // control fall below to the web URL, while any other failure shows the error dialog
             // and leaves the switch.
             case 20002: {
                 try {
                     Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://status?status_id=" + newsClass.getCode3()));
                     try {
                         startActivity(twitterIntent);
                         // Leaves the switch at once when the app launched, so the browser
                         // fallback is skipped.
                         break;
                     } catch (ActivityNotFoundException e) {
                     }
                 } catch (Exception e) {
                     AlertDialogBuilder.showErrorDialog(this);
                     Logger.logException("SP_HomeActivity", e);
                     break;
                 }
                 // no twitter app installed: open the status in the browser
                 Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/i/web/status/" + newsClass.getCode3()));
                 startActivity(twitterIntent);
                 break;
             }
             // The empty 20003 and 20004 blocks fall through, so all three types open the entry's
             // URL in a viewer.
             case 20003: {
             }
             case 20004: {
             }
             case 20005: {
                 try {
                     Intent knownSiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newsClass.getUrl()));
                     startActivity(knownSiteIntent);
                 } catch (Exception e) {
                     AlertDialogBuilder.showErrorDialog(this);
                 }
                 break;
             }
             // Asks the host for the full news record, and the "NEWSGET" branch of the callback
             // then opens the detail screen.
             case 20006: {
                 try {
                     HostCallUtils.callHostWithOptions(this, "NEWSGET",
                             new String[]{newsClass.getCode3()}, true, "SP_HomeActivity");
                 } catch (Exception e) {
                     AlertDialogBuilder.showErrorDialog(this);
                 }
                 break;
             }
             default:
         }
     }

    /**
     * Slide link types and targets are parallel arrays read at the same index, so they must be
     * non-empty and equal in length. Type "E" opens the target as a web URI. Type "I" either
     * launches a registered menu activity or, for "NEWS/<code>" or "EVENT/<code>", requests the
     * detail by the part after the first slash (e.g. "NEWS/42" sends "42"). An index beyond the
     * arrays is caught by the outer handler and logged as "50-".
     */
    private void onSlideClick(int index) {
        String[] slidesLinkTypes = homeHelper.getSlideLinkTypes();
        String[] _slidesLinkTargets = homeHelper.getSlideLinkTargets();
        if (slidesLinkTypes==null || _slidesLinkTargets==null) return;
        try {
            boolean validTableforSlidesLinks = slidesLinkTypes.length > 0
                    && _slidesLinkTargets.length == slidesLinkTypes.length;
            // if we have the right data
            if (validTableforSlidesLinks) {
                // if it's a web link open the browser
                if (slidesLinkTypes[index].equals("E")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(_slidesLinkTargets[index]));
                        startActivity(intent);
                    } catch (Exception e1) {
                        Logger.logCaughtException("SP_HomeActivity", "41-", e1);
                    }
                    // if target is an internal activity
                } else if (slidesLinkTypes[index].equals("I")) {
                    // is it one of the core activities?
                    if (ActivityRegistry.isMenuKey(_slidesLinkTargets[index])) {
                        try {
                            launchActivity(_slidesLinkTargets[index]);
                        } catch (Exception e1) {
                            Logger.logCaughtException("SP_HomeActivity", "42-", e1);
                        }
                    }
                    // is it a detail?
                    else {
                        if (_slidesLinkTargets[index].contains("NEWS/")) {
                            HostCallUtils.callHostWithOptions(this, "NEWSGET",
                                    new String[]{_slidesLinkTargets[index]
                                            .split("/", -1)[1]}, true, "SP_HomeActivity");
                        } else if (_slidesLinkTargets[index].contains("EVENT/")) {
                            HostCallUtils.callHostWithOptions(this, "EVENTGET",
                                    new String[]{_slidesLinkTargets[index]
                                            .split("/", -1)[1]}, true, "SP_HomeActivity");
                        }
                    }
                }
            }
        } catch (Exception e2) {
            Logger.logCaughtException("SP_HomeActivity", "50-", e2);
        }
    }

    /**
     * Reset is used when the section changes, so paging starts over; a call made while a request
     * is pending is dropped, including a tab switch.
     */
    public void loadNews(boolean reset) {
        if (loading) return;
        loading = true;

        hideSoftKeyboard();

        // set reset
        if (reset) {
            newsLoader.reset();
        }

        try {
            List<RequestParam> requestParams = new ArrayList<>();
            // next block
            try {
                // Falls back to block "1" when no loader exists or the next block cannot be read,
                // so the first page is requested.
                String nextBlockString = newsLoader == null ? "1" : newsLoader.getNextBlock().toString();
                requestParams.add(new RequestParam("nbloc", nextBlockString));
            } catch (Exception e1) {
                Logger.logCaughtException("SP_HomeActivity", "31-", e1);
                requestParams.add(new RequestParam("nbloc", "1"));
            }
            // The section filter is sent only when a section title is selected; an empty title
            // requests news without a section.
            if (!sectionSpinner.getSelectedTitle().equals("")) {
                requestParams.add(new RequestParam("v01", sectionSpinner.getSelectedTitle()));
            }
            new HostXmlTask(this, "NEWSLIST", requestParams, false).execute();
        } catch (Exception e) {
            loading = false;
            Logger.logCaughtException("SP_HomeActivity", "32-", e);
        }
    }

    /**
     * The list is replaced wholesale with the loader's current items, turned into rows by
     * createRow, so any placeholder entry shows up as a "load more" row. Detail replies are parsed
     * and passed as extras to the detail activities. A failed call shows the host's message, and
     * any exception shows the generic error dialog.
     */
    @Override
    public void onDocumentLoadedWithDialog(Boolean success, Document rootElement, String serviceCode, String errorMessage, Dialog dialog) {
        try {
            if (success) {
                switch (serviceCode) {
                    /* get news list */
                    case "NEWSLIST": {
                        newsLoader.withDocument(rootElement).parse();
                        if (newsLoader.isSuccess()) {
                            newsAdapter.setItems(newsLoader.getItems().stream()
                                    .map((newsClass)->{return createRow(newsClass);})
                                    .collect(Collectors.toList()));
                        }
                        break;
                    }
                    /* get news detail */
                    case "NEWSGET": {
                        NewsItem newsItem = (NewsItem)new NewsItem(this).withDocument(rootElement).parse();
                        if (newsItem.isSuccess()) {
                            Intent newsActivityIntent = new Intent(this, NewsDetailActivity.class);
                            newsActivityIntent.putExtra(HomeHelper.EXTRA_NEWS, newsItem);
                            this.startActivity(newsActivityIntent);
                        }
                        break;
                    }
                    /* get event detail */
                    case "EVENTGET": {
                        EventItem eventItem = (EventItem)new EventItem(this).withDocument(rootElement).parse();
                        if (eventItem.isSuccess()) {
                            Intent eventActivityIntent = new Intent(this, EventDetailActivity.class);
                            eventActivityIntent.putExtra(ListParam.EXTRA_EVENT, eventItem);
                            this.startActivity(eventActivityIntent);
                        }
                        break;
                    }
                }
            } else {
                AlertDialogBuilder.showMessage(this, errorMessage);
            }

        } catch (Exception e) {
            Logger.logCaughtException("SP_HomeActivity", "30-", e);
            AlertDialogBuilder.showErrorDialog(this);
        }

        // Runs after every reply whatever the outcome, so the progress dialog is closed and the
        // loading guard released even when parsing threw.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Logger.logCaughtException("SP_HomeActivity", "30b-", e);
            }
        }
        loading = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = HomeLayoutBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        // Without the menu parameter the screen stops after setting the layout: no helper,
        // adapter, loader or tabs are created, and nothing is loaded.
        menuItemParam = getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM");
        if (menuItemParam == null) {
            Logger.debug("SP_HomeActivity", "111- menuItemParam null");
            return;
        }

        homeHelper = new HomeHelper(menuItemParam, this);

        // setup view
        setHeaderTitleOrDefault(homeHelper.getTitle(), getResources().getString(R.string.title_home));
        applyHeaderBackground(viewBinding.homeLayout);
        viewBinding.filtersMainLayout.setBackgroundColor(tableColor);
        setupSlideMenu();

        // setup recycler
        newsAdapter = new PremioListAdapter(getLayoutInflater());
        viewBinding.homeRecyclerView.setAdapter(newsAdapter);
        viewBinding.homeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.homeRecyclerView.setBackgroundColor(tableColor);
        newsLoader = new NewsList(this);

        // setup imageSlider
        SPImageSlider imageSlider = viewBinding.imageSlider;
        // When offline the slider, tabs and first load are all skipped and only an alert is shown.
        updateConnectionState();
        if (hasConnection) {
            if (homeHelper.hasSlides()) {
                imageSlider.setBackgroundColor(prefs.getColor(PrefKey.TABLE_COLOR));
                imageSlider.setImages(homeHelper.getSlideImages()).setCaptions(homeHelper.getSlideCaptions()).setDelay(homeHelper.getSlideDelay()).setTransition(homeHelper.getSlideTransition()).setOnSlideClickListener(this::onSlideClick).start();
            } else {
                imageSlider.hide();
            }

            String[] sectionDescriptions = homeHelper.getSectionDescriptions();
            String[] sectionTitles = homeHelper.getSectionTitles();

            // Each tab selection reloads the list from the first block for the chosen section.
            sectionSpinner = new FilterTabs(viewBinding.filters, prefs) {
                @Override
                public void onTabSelected(int position, String description, String title) {
                    // load news for the particular section
                    loadNews(true);
                }
            }.setTitles(sectionTitles).setDescriptions(sectionDescriptions);

            // Loads the first block for the initially selected section.
            loadNews(false);
        } else {
            AlertDialogBuilder.showAlert(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        hideSoftKeyboard();
        return super.onTouchEvent(motionEvent);
    }

}
