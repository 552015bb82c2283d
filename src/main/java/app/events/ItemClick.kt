package app.events

/**
 * A tapped store category: its code, list title, both params and how many stores it holds.
 */
data class ItemClick(val code: String, val name: String, val param: String, val label: String, val count: Int)
