/*
 * Keeps the list screen's state in LiveData mirrored into the AppSession singleton, so the
 * selected menu item, category, point of sale and cached lists outlive the activity.
 * selectCategory and setFavourites go through publishList. That method either posts the session's
 * cached list or, when isLoadBlocked holds, emits a Refresh event for the activity and marks a
 * reload as required. All updates use postValue, so observers receive them later on the main
 * thread.
 */
package it.nbf.piazzabm.ui.pdv;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.pdv.AppSession;
import app.pdv.PdvRequest;

import app.ads.PdvList;
import app.ads.PointOfSale;

import kotlin.jvm.internal.Intrinsics;

public final class PdvListViewModel extends ViewModel {

    /**
     * The private constructor limits subclasses to nested ones; Refresh is the only one defined.
     */
    public abstract static class PdvListEvent {
        private PdvListEvent() {
        }

        public static final class Refresh extends PdvListEvent {
        }
    }
    private final MutableLiveData<PointOfSale> selectedPdv;
    private final MutableLiveData<PdvRequest> menuItem;
    private final MutableLiveData<PdvList> pdvList;
    private final MutableLiveData<Integer> categoryIndex;
    private final MutableLiveData<PdvListEvent> events;
    private boolean showFavourites;
    private boolean suppressLogin;
    private String currentCode;
    private boolean forceReload;
    private boolean locationRequested;

    public PdvListViewModel() {
        AppSession session = AppSession.INSTANCE;
        PdvRequest current = session.getMenuItem();
        String[] titles;
        // currentCode is the tab title at the session's category index, or null when there is no
        // menu item or it has no titles.
        currentCode = current != null && (titles = current.getTitles()) != null ? titles[session.getCategoryIndex()] : null;
        // Cached lists are keyed by category index, so a new instance starts from the list last
        // cached for the session's category.
        pdvList = new MutableLiveData<>(session.getPdvLists().get(session.getCategoryIndex()));
        menuItem = new MutableLiveData<>(session.getMenuItem());
        selectedPdv = new MutableLiveData<>(session.getSelectedPdv());
        categoryIndex = new MutableLiveData<>(session.getCategoryIndex());
        events = new MutableLiveData<>();

    }

    public final MutableLiveData<PdvListEvent> getEvents() {
        return events;
    }

    public final MutableLiveData<PdvList> getPdvList() {
        return pdvList;
    }

    public final MutableLiveData<PointOfSale> getSelectedPdv() {
        return selectedPdv;
    }

    public final MutableLiveData<PdvRequest> getMenuItem() {
        return menuItem;
    }

    public final MutableLiveData<Integer> getCategoryIndex() {
        return categoryIndex;
    }

    public final void cacheList(PdvList list) {
        if (list == null) return;
        // Uses the session's index, which selectCategory keeps in step with the selected tab.
        AppSession.INSTANCE.getPdvLists().put(AppSession.INSTANCE.getCategoryIndex(), list);
        pdvList.postValue(list);
    }

    public final void selectPdv(PointOfSale pdv) {
        if (pdv == null) return;
        AppSession.INSTANCE.setSelectedPdv(pdv);
        selectedPdv.postValue(pdv);
    }

    public final void selectMenuItem(PdvRequest menuItem) {
        if (menuItem == null) return;
        AppSession.INSTANCE.setMenuItem(menuItem);
        this.menuItem.postValue(menuItem);
    }

    public final void selectCategory(int category) {
        AppSession.INSTANCE.setCategoryIndex(category);
        categoryIndex.postValue(category);
        PdvRequest current = AppSession.INSTANCE.getMenuItem();
        if (current != null) {
            // Tab titles are indexed by category, so for example index 2 gives the code of the
            // third tab.
            currentCode = current.getTitles()[category];
        }
        var cachedList = AppSession.INSTANCE.getPdvLists().get(category);
        publishList(cachedList);
    }

    public final void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    public final void setFavourites(boolean show) {
        this.showFavourites = show;
        if (show) publishList(pdvList.getValue());
    }

    public final void setSuppressLogin(boolean suppress) {
        suppressLogin = suppress;
    }

    public final void setLocationRequested(boolean requested) {
        locationRequested = requested;
    }

    private void publishList(PdvList list) {
        // A blocked load asks the activity to fetch. forceReload is reset so the next publish can
        // use the cache again.
        if (isLoadBlocked(list)) {
            postEvent(new PdvListEvent.Refresh());
            forceReload = false;
            AppSession.INSTANCE.setPdvReloadRequired(true);
            return;
        }
        pdvList.postValue(list);
    }

    /**
     * Any single condition blocks. For example, code "02" with locationRequested false blocks, and
     * so does a missing cached list or a pending forced reload.
     */
    private boolean isLoadBlocked(PdvList list) {
        return forceReload ||
                needsAuth() ||
                list == null ||
                isFavouriteCode(currentCode) ||
                needsLocation(currentCode);
    }

    private boolean needsAuth() {
        return !AppSession.INSTANCE.isLoggedIn() && !suppressLogin;
    }

    private boolean isFavouriteCode(String code) {
        // areEqual compares null-safely, so a null currentCode never matches.
        return Intrinsics.areEqual(code, "01") && showFavourites;
    }

    private boolean needsLocation(String code) {
        return Intrinsics.areEqual(code, "02") && !locationRequested;
    }

    private void postEvent(PdvListEvent event) {
        events.postValue(event);
    }
}
