/*
 * Process-wide singleton whose accessors hand out its own mutable maps, so screens read and write
 * the cache in place rather than through copies.
 */
package cache

import app.ads.EventItem
import app.ads.EventList
import params.ListParam

/**
 * What the event list keeps while the app runs, so a new screen resumes where the last one was:
 * the lists per tab index, the events already fetched by code, which tabs must be reloaded, the
 * tab index and code last chosen, and the list's parameters.
 */
object EventCache {
    private val lists = HashMap<Int, EventList>()
    private val events = HashMap<String, EventItem>()
    private val flags = HashMap<Int, Boolean>()
    /**
     * Index and extraValue stay null until their save method first runs, so readers get null
     * before any save.
     */
    private var index: Int? = null
    private var extraValue: String? = null
    private var listener: ListParam? = null

    fun listCache(): MutableMap<Int, EventList> = lists
    fun eventCache(): MutableMap<String, EventItem> = events
    fun flagCache(): MutableMap<Int, Boolean> = flags
    fun savedIndex(): Int? = index
    fun savedFilter(): String? = extraValue
    fun saveIndex(value: Int) { index = value }
    fun saveExtraValue(value: String) { extraValue = value }
    fun saveListener(value: ListParam?) { listener = value }
}
