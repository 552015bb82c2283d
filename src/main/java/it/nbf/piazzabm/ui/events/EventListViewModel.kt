/*
 * Keeps the state of an event list screen for one activity, with lists cached per index and single
 * events cached per key in EventCache. loadEvents either publishes the cached list or sends an
 * EVENTLIST host request, and onResponse parses the reply into the cache. An EVENTGET reply fills
 * the event cache and is published as EventDetail state. The loading flag and requestIndex make
 * sure that a list the user has moved away from is cached but not shown, and that the current
 * index is then loaded.
 */
package it.nbf.piazzabm.ui.events

import android.app.Dialog
import androidx.lifecycle.MutableLiveData
import cache.EventCache
import params.ListParam as EventListener
import app.host.HostXmlTask
import app.host.RequestParam
import app.ads.EventItem
import app.ads.EventList
import org.w3c.dom.Document
import app.ui.AlertDialogBuilder
import app.ui.HostCallUtils
import app.ui.Logger

class EventListViewModel(private val eventListActivity: EventListActivity) {

    private val tag: String = "EventiListViewModel"
    private val stateLiveData = MutableLiveData<EventListState>()
    private val emptyLiveData = MutableLiveData(true)
    private val listLiveData = MutableLiveData<EventList>()

    /**
     * Index and extra value are restored from the cache and fall back to 0 and an empty string.
     */
    private var currentIndex: Int = EventCache.savedIndex() ?: 0
    private var extraValue: String = EventCache.savedFilter() ?: ""
    /**
     * Holds the index that the in-flight EVENTLIST request was made for, so onResponse can tell
     * whether the reply is still relevant.
     */
    private var requestIndex: Int = currentIndex
    /**
     * Any non-null value forces loadEvents to ask the host. A blank value is cleared there; a
     * non-blank one stays until setFilter changes it.
     */
    private var pendingFilter: String? = null
    private var selectedKey: String = ""
    private var loading: Boolean = false
    private var listener: EventListener? = null

    sealed class EventListState {
        class Loading : EventListState()
        class EventDetail(private val eventoGetClass: EventItem) : EventListState() {
            fun getEvent(): EventItem = eventoGetClass
        }
    }

    private fun getCurrentList(): EventList? = EventCache.listCache()[currentIndex]
    private fun getCachedEvent(key: String): EventItem? = EventCache.eventCache()[key]
    /**
     * A missing flag counts as set, so an index with no flag entry is always fetched from the
     * host.
     */
    private fun isFlagSet(): Boolean = EventCache.flagCache()[currentIndex] ?: true
    private fun cacheList(index: Int, list: EventList) { EventCache.listCache()[index] = list }
    private fun cacheEvent(key: String, event: EventItem) { EventCache.eventCache()[key] = event }

    /**
     * Requests the list from the host when the cache is flagged, missing or a filter is pending;
     * otherwise publishes the cached list.
     */
    fun loadEvents() {
        if (isFlagSet() || getCurrentList() == null || pendingFilter != null) {
            loading = true
            stateLiveData.value = EventListState.Loading()
            emptyLiveData.value = false
            try {
                val currentList = EventList(eventListActivity)
                requestIndex = currentIndex
                // An empty list is cached before the request, so getCurrentList is non-null for
                // this index while the reply is pending.
                cacheList(requestIndex, currentList)
                val params = ArrayList<RequestParam>()
                try {
                    params.add(RequestParam("nbloc", currentList.getNextBlock().toString()))
                } catch (ex: Exception) {
                    Logger.error(tag, "2-", ex)
                    // If computing the next block throws, the request asks for block "1".
                    params.add(RequestParam("nbloc", "1"))
                }
                val filter = pendingFilter
                // A non-blank filter is sent as v01 and kept, so every later loadEvents call
                // requests again. A blank filter is dropped and cleared.
                if (filter != null && !filter.isBlank()) {
                    params.add(RequestParam("v01", filter))
                } else {
                    pendingFilter = null
                }
                if (!extraValue.isBlank()) {
                    params.add(RequestParam("v02", extraValue))
                }
                HostXmlTask(eventListActivity, "EVENTLIST", params, false).execute()
            } catch (ex: Exception) {
                // Only the loading flag is reset here; the Loading state and the empty cached list
                // stay as set above.
                loading = false
                Logger.error(tag, "3-", ex)
            }
        } else {
            listLiveData.value = getCurrentList()
            // This branch runs only when getCurrentList() is non-null, so the value just set can
            // be dereferenced.
            emptyLiveData.value = listLiveData.value!!.getItems().isEmpty()
        }
    }

    fun getState(): MutableLiveData<EventListState> = stateLiveData
    fun getList(): MutableLiveData<EventList> = listLiveData
    fun getEmpty(): MutableLiveData<Boolean> = emptyLiveData

    fun getListener(): EventListener? = listener

    fun selectEvent(key: String) {
        // The key is stored so that an EVENTGET reply can be cached under it in onResponse.
        selectedKey = key
        val event = getCachedEvent(key)
        if (event != null) {
            stateLiveData.setValue(EventListState.EventDetail(event))
        } else {
            HostCallUtils.callHostWithOptions(eventListActivity, "EVENTGET", arrayOf(key), true, tag)
        }
    }

    fun setup(index: Int, key: String) {
        setIndex(index)
        setExtraValue(key)
        // While a request is in flight, setup only stores the new values, and onResponse triggers
        // the reload. Example: index 0 is loading and setup(2, k) is called; the reply is cached
        // for 0, not shown, and then index 2 is loaded.
        if (!loading) loadEvents()
    }

    fun onResponse(success: Boolean, xml: Document?, s_method_name: String, error: String?, o_dialog: Dialog) {
        try {
            if (success && s_method_name == "EVENTLIST") {
                val list = EventList(eventListActivity).apply { withDocument(xml).parse() }
                // The response is cached under the index it was requested for, and is only
                // published when that index is still the current one.
                cacheList(requestIndex, list)
                // Clearing the flag marks the index as fresh, so the next loadEvents without a
                // filter serves it from the cache.
                EventCache.flagCache()[requestIndex] = false
                if (requestIndex == currentIndex) {
                    emptyLiveData.value = list.getItems().isEmpty()
                    listLiveData.value = getCurrentList()
                }
            } else if (success && s_method_name == "EVENTGET") {
                val event = EventItem(eventListActivity).withDocument(xml).parse() as EventItem
                cacheEvent(selectedKey, event)
                stateLiveData.value = EventListState.EventDetail(event)
            } else {
                AlertDialogBuilder.showMessage(eventListActivity, error)
            }
            // The dialog is dismissed on both the success path and the error-message path; the
            // catch block dismisses it too.
            o_dialog.dismiss()
        } catch (ex: Exception) {
            Logger.error(tag, "1-", ex)
            o_dialog.dismiss()
            AlertDialogBuilder.showErrorDialog(eventListActivity)
        }
        loading = false
        // Runs after loading is cleared, so the follow-up request for the index chosen in the
        // meantime is not blocked.
        if (s_method_name == "EVENTLIST" && requestIndex != currentIndex) loadEvents()
    }

    fun setListener(l: EventListener?) {
        // The listener, including null, is also saved to EventCache.
        listener = l.also { EventCache.saveListener(it) }
    }

    /**
     * Setting true makes the next loadEvents for the current index go to the host.
     */
    fun setFlag(flag: Boolean) { EventCache.flagCache()[currentIndex] = flag }
    fun setFilter(filter: String?) { pendingFilter = filter }

    fun setIndex(index: Int) {
        currentIndex = index
        EventCache.saveIndex(index)
    }

    fun setExtraValue(value: String) {
        extraValue = value
        EventCache.saveExtraValue(value)
    }
}
