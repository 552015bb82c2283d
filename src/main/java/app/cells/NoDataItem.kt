/*
 * Placeholder cell for the no_data_item layout, optionally tinted from a palette. Both comparisons
 * return false, so it matches no cell, not even another NoDataItem.
 */
package app.cells

import android.content.res.ColorStateList
import androidx.core.widget.TextViewCompat
import app.ads.ColorPalette
import app.binding.NoDataItemBinding
import app.adapters.CellHolder
import it.nbf.piazzabm.R

class NoDataItem(
    private val data: ColorPalette?
) : BaseListItem(R.layout.no_data_item) {

    override fun isContentSame(otherItem: BaseListItem): Boolean = false

    override fun isSameItem(otherItem: BaseListItem): Boolean = false

    override fun bindItem(holder: CellHolder) {
        val binding = holder.binding as NoDataItemBinding
        // With a null palette, the colors from the layout stay in place.
        data?.let {
            binding.text.setTextColor(it.textColor)
            // valueOf builds a single-color list, so btnColor tints the compound drawables in
            // every state.
            TextViewCompat.setCompoundDrawableTintList(binding.text, ColorStateList.valueOf(it.btnColor))
        }
    }
}
