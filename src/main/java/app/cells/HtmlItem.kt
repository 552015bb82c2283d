/*
 * Shows an HTML string in a WebView cell, optionally with centred text.
 */
package app.cells

import android.annotation.SuppressLint
import android.view.View
import app.adapters.CellHolder
import app.binding.AbstractWebViewBinding
import it.nbf.piazzabm.R

@SuppressLint("UseCompatTextViewDrawableApis")
class HtmlItem(private val html: String, private val centerText: Boolean?) : BaseListItem(R.layout.webview_base) {

    override fun isContentSame(otherItem: BaseListItem): Boolean {
        return if(otherItem is HtmlItem) {
            html == otherItem.html && centerText == otherItem.centerText
        } else {
            false
        }
    }

    /**
     * Neither this class nor BaseListItem overrides equals, so only the very same instance counts
     * as the same entry.
     */
    override fun isSameItem(otherItem: BaseListItem): Boolean {
        return this == otherItem
    }

    override fun bindItem(holder: CellHolder) {
        with(holder.binding as AbstractWebViewBinding) {
            // The string is loaded as an HTML page on every bind, so each rebind reloads it.
            webView.loadData(html, "text/html","UTF-8")
            // Null or false leaves the alignment untouched.
            centerText?.let{
                if(it)
                    webView.textAlignment = View.TEXT_ALIGNMENT_CENTER
            }
        }
    }
}
