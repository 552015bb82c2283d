/*
 * Loads a paged prize list whose pages are keyed by an index held in the shared SessionState
 * singleton, together with a per-index parser cache and a per-index reload flag. selectIndex
 * switches the index, publishes any parser already cached for it, and then calls load. load either
 * reuses the cached parser or sends a PREMIOLIST host request. The reply handed to onResponse is
 * parsed into the parser cached for the index the request was sent for. That parser is published
 * only if the user is still on that index; otherwise the current index is loaded next.
 */
package it.nbf.piazzabm.ui.premi;

import android.app.Dialog;

import androidx.lifecycle.MutableLiveData;

import app.ui.AlertDialogBuilder;
import app.ui.Logger;

import app.host.HostXmlTask;
import app.host.RequestParam;

import java.util.List;

import kotlin.collections.CollectionsKt;

import listsession.PremioParams;
import listsession.SessionState;

import org.w3c.dom.Document;

import app.ads.PrizeListParser;

public final class PremioListViewModel {

    private final PremioListActivity activity;
    private final String             tag = "PremioListViewModel";

    /**
     * Set while a PREMIOLIST request is outstanding. selectIndex checks it so that switching index
     * mid-request starts no second request, and onResponse clears it before catching up on the new
     * index.
     */
    private boolean refreshing;
    /**
     * Index the outstanding request was sent for. onResponse uses it to find the parser to fill
     * and to tell whether the reply still matches the visible index.
     */
    private int     requestCounter;

    /**
     * Starts null; load posts Loading before each host request.
     */
    private final MutableLiveData<PremioListState> state          = new MutableLiveData<>(null);
    private final MutableLiveData<Boolean>         emptyState     = new MutableLiveData<>(true);
    private final MutableLiveData<PrizeListParser> premio         = new MutableLiveData<>();

    public PremioListViewModel(PremioListActivity activity) {
        this.activity = activity;
    }

    // Cached premio for current counter, or null if not yet loaded this session
    private PrizeListParser cachedPremio() {
        return SessionState.INSTANCE.getItemCache().get(getIndex());
    }

    private boolean needsReload() {
        // True when the session is disabled, or when the visibility cache has no entry or a true
        // entry for the current index. onResponse writes false after a successful parse, and
        // setNeedsReload can set it back to true.
        return !SessionState.INSTANCE.isEnabled() || SessionState.INSTANCE.getVisibilityCache().getOrDefault(getIndex(), true);
    }

    private void cachePremio(int counter, PrizeListParser premio) {
        SessionState.INSTANCE.getItemCache().put(counter, premio);
    }

    public final MutableLiveData<PremioListState> getState()   { return this.state; }
    public final MutableLiveData<PrizeListParser> getPremio()  { return this.premio; }
    public final PremioParams getSession()                     { return SessionState.INSTANCE.getSession(); }
    public final int getIndex()                                { return SessionState.INSTANCE.getCounter(); }
    public final MutableLiveData<Boolean> getEmptyState()      { return emptyState; }

    public final void selectIndex(int index) {
        setIndex(index);
        // The cached parser, or null, is published at once, so observers never keep showing the
        // previous index's list while the new one loads.
        premio.setValue(cachedPremio());
        if (!refreshing) loadDefault(this, false, 1, null);
    }

    public final void onResponse(boolean success, Document xml, String requestName, String msg, Dialog progressDialog) {
        try {
            if (success && "PREMIOLIST".equals(requestName)) {
                // The reply goes into the parser load cached for this request: a new one for block
                // 1, the one holding the earlier blocks for the next.
                PrizeListParser item_parser = SessionState.INSTANCE.getItemCache().get(requestCounter);
                item_parser.load(xml).parse();
                SessionState.INSTANCE.getVisibilityCache().put(requestCounter, false);
                // A reply for an index the user has already left stays cached under its own index
                // but is not published.
                if (requestCounter == getIndex()) {
                    this.emptyState.setValue(item_parser.getItems().size() <= 0);
                    premio.setValue(item_parser);
                }
            } else {
                AlertDialogBuilder.showMessage(this.activity, msg);
            }
            progressDialog.dismiss();
        } catch (Exception e) {
            Logger.logCaughtException(this.tag,"1-",e);
            progressDialog.dismiss();
            AlertDialogBuilder.showErrorDialog(this.activity);
        }

        this.refreshing = false;
        // This runs after success and after failure alike. If the index changed while the request
        // was out, the new index is loaded now, because selectIndex skipped loading while
        // refreshing was set.
        if ("PREMIOLIST".equals(requestName) && requestCounter != getIndex()) load(false);
    }

    public final void setSession(PremioParams session) {
        SessionState.INSTANCE.setSession(session);
    }

    public final void setNeedsReload(boolean needsReload) {
        SessionState.INSTANCE.getVisibilityCache().put(getIndex(), needsReload);
    }

    public final void setIndex(int index) {
        SessionState.INSTANCE.setCounter(index);
    }

    public final void load(boolean forcereload) {
        if (!needsReload() && cachedPremio() != null) {
            // This branch reads the count from the LiveData, which selectIndex has just set to
            // this index's cached parser. It then disables the session, so while it stays disabled
            // needsReload is true and every later load sends a request.
            this.emptyState.setValue(premio.getValue().getItems().size() > 0 ? false : true);
            SessionState.INSTANCE.setEnabled(false);
        } else {
            this.refreshing = true;
            this.state.setValue(new PremioListState.Loading());
            this.emptyState.setValue(false);

            try {
                PrizeListParser item_parser;
                // A forced reload continues the cached parser, so its block number carries the
                // request on to the next block. A normal load starts a fresh parser. When the
                // block number is null, nbloc is sent as 1.
                if (forcereload) {
                    item_parser = cachedPremio();
                    if (item_parser == null) {
                        item_parser = new PrizeListParser(activity);
                    }
                } else {
                    item_parser = new PrizeListParser(activity);
                }

                Integer blockNumber = item_parser.getBlockNumber();
                // The second parameter name is v0 followed by index + 2. For example, index 0
                // sends v02=S and index 10 sends v012=S.
                List<RequestParam> params = CollectionsKt.listOf(
                    new RequestParam("nbloc",
                        blockNumber != null ? String.valueOf(blockNumber) : "1"),
                    new RequestParam("v0" + (getIndex() + 2), "S")
                );
                // The parser must be cached before sending, because onResponse looks it up by
                // requestCounter and calls load on it. Without this entry that lookup returns null
                // and the reply ends in the error dialog.
                cachePremio(getIndex(), item_parser);
                requestCounter = getIndex();
                new HostXmlTask(this.activity, "PREMIOLIST", params, false).execute();
            }
            catch (Exception e) {
                // The flag is cleared here because the request may never have gone out, so no
                // reply may come to clear it.
                this.refreshing = false;
                Logger.logCaughtException(this.tag,"3-",e);
            }
        }
    }

    public static /* synthetic */ void loadDefault(PremioListViewModel viewModel, boolean forcereload, int mask, Object unused) {
        // Bit 0 of mask resets forcereload to false. selectIndex passes mask 1, so its loads are
        // never forced.
        if ((mask & 1) != 0) forcereload = false;
        viewModel.load(forcereload);
    }

    /**
     * The private constructor limits subclasses to the nested classes; Loading is the only state
     * defined.
     */
    public abstract static class PremioListState {
        private PremioListState() {
        }

        public static final class Loading extends PremioListState {
            public Loading() {
                super();
            }
        }
    }
}
