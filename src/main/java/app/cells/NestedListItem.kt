/*
 * A cell factory that shows a list of child cell factories inside its own RecyclerView, laid out
 * vertically or, with reverse set, horizontally. The with* builders only store settings.
 * separators is read in create to pick the layout, so it must be set before the holder is made.
 * Padding and background colour are read by the inner holder each time it binds, straight from the
 * outer instance.
 */
package app.cells

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BaseViewHolder
import app.adapters.ItemAdapter
import app.binding.RecyclerBinding
import app.preferences.PrefKey
import it.nbf.piazzabm.R

@SuppressLint("UseCompatTextViewDrawableApis","RtlHardcoded")
class NestedListItem(
    val items: List<CellFactory>,
    val reverse: Boolean,
    val centered: Boolean
): CellFactory {

    private var separators = false
    private var backgroundColor: Int? = null
    private var padding: IntArray? = null
    private var showDivider: Boolean? = null


    override fun create(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        // The separator layout has to contain the separator_line_top, separator_line_bottom and
        // separator views, which bind looks up with !! and colours.
        val layout = if(separators) R.layout.recycler_view_separators else R.layout.recycler_view
        return NestedListItemHolder(inflater, inflater.inflate(layout, parent, false))
    }

    /**
     * Returns this so the builders chain, e.g. NestedListItem(items, false,
     * true).withSeparators().withPadding(8, 4, 8, 4).
     */
    fun withSeparators() : NestedListItem {
        separators = true
        return this
    }

    fun withBackgroundColor(color: Int) : NestedListItem {
        backgroundColor = color
        return this
    }

    // Values are in dp, order left, top, right, bottom
    fun withPadding(left: Int, top: Int, right: Int, bottom: Int) : NestedListItem {
        padding = intArrayOf(left, top, right, bottom)
        return this
    }


    inner class NestedListItemHolder(
        private val inflater: LayoutInflater,
        view: View
    ) : BaseViewHolder(view) {

        private val binding = RecyclerBinding.bind(itemView)

        override fun bind() {
            // If centered is false the gravity is LEFT, which is not mirrored for right-to-left
            // layouts.
            binding.container.gravity = if(centered) Gravity.CENTER else Gravity.LEFT

            binding.recyclerView.apply {
                (layoutManager as LinearLayoutManager).apply {
                    // The layout's RecyclerView must use a LinearLayoutManager, or the cast
                    // throws; reverse switches it to horizontal.
                    orientation = if(!reverse) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL
                }
                // A new ItemAdapter over the same items list is created on every bind.
                adapter = ItemAdapter(inflater, items)
                padding?.let { p ->
                    fun toDp(v: Int): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), itemView.resources.displayMetrics).toInt()
                    // Each value is converted from dp to pixels and truncated, so withPadding(8,
                    // ...) on a screen with density 2.75 gives 22 px.
                    val dp = p.map { toDp(it) }
                    setPadding(dp[0], dp[1], dp[2], dp[3])
                }
                showDivider?.let {
                    addItemDecoration(
                        DividerItemDecoration(itemView.context, if (!reverse) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL)
                    )
                }
            }

            if(separators) {
                val p = palette
                val lineColor = p.getColor(PrefKey.TABLE_CELL_BORDER_COLOR)
                itemView.findViewById<View>(R.id.separator_line_top)!!.setBackgroundColor(lineColor)
                itemView.findViewById<View>(R.id.separator_line_bottom)!!.setBackgroundColor(lineColor)
                itemView.findViewById<View>(R.id.separator)!!.setBackgroundColor(p.getColor(PrefKey.TABLE_SEPARATOR_COLOR))
            }

            backgroundColor?.let {
                binding.recyclerView.setBackgroundColor(it)
            }
        }
    }

}
