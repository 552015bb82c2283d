/*
 * Base type for list cells: each subclass gives its layout resource, decides whether another cell
 * is the same entry and whether its shown content is unchanged, and binds its data into a
 * CellHolder. The shared helpers hide blank text, style a CardView as a rounded card or a flat
 * strip, and set gravity, weight, size and colour on a TextView.
 */
package app.cells

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CellHolder
import app.ui.SpUtility

abstract class BaseListItem(@LayoutRes val layoutRes: Int) {


    abstract fun isContentSame(otherItem: BaseListItem): Boolean
    abstract fun isSameItem(otherItem: BaseListItem): Boolean
    abstract fun bindItem(holder: CellHolder)


    /**
     * Null, empty or whitespace-only text sets GONE, so the view takes no space; the old text is
     * left in place but is not shown.
     */
    fun setTextOrHide(textView: TextView, s: String?) {
        if (s.isNullOrBlank()) {
            textView.visibility = View.GONE
        } else {
            textView.text = s
            textView.visibility = View.VISIBLE
        }
    }


    /**
     * The card must already sit in a RecyclerView, because its layout params are cast to
     * RecyclerView.LayoutParams. Margins are 10dp at the sides and 8dp above and below.
     */
    protected fun applyCardStyle(card: CardView) {
        card.radius = SpUtility.dpToPxFloat(card.context,12)
        (card.layoutParams as RecyclerView.LayoutParams).setMargins(
            SpUtility.dpToPx(card.context, 10),
            SpUtility.dpToPx(card.context, 8),
            SpUtility.dpToPx(card.context, 10),
            SpUtility.dpToPx(card.context, 8))
    }

    protected fun applyFlatCardStyle(card: CardView, dpTop: Int = 10, dpBottom: Int = 10) {
        card.radius = 0f
        (card.layoutParams as RecyclerView.LayoutParams).setMargins(0, SpUtility.dpToPx(card.context, dpTop), 0, SpUtility.dpToPx(card.context, dpBottom)
        )

    }

    /**
     * Matching ignores case, so "C" also centres; any other code, such as "x", falls back to
     * default.
     */
    @SuppressLint("RtlHardcoded")
    protected fun parseGravity(param: String, default: Int = Gravity.LEFT): Int = when (param.lowercase()) {
        "c" -> Gravity.CENTER
        "l" -> Gravity.LEFT
        "r" -> Gravity.RIGHT
        else -> default
    }

    protected fun bindTextView(textView: TextView, text: String, gravityParam: String, bold: Boolean, size: Int, color: String?) {
        setTextOrHide(textView, text)
        textView.gravity = parseGravity(gravityParam)
        textView.typeface = if(bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        // color is a hex value without the leading '#'
        if(!color.isNullOrBlank()) 
            textView.setTextColor(Color.parseColor("#" + color))
    }
}
