/*
 * A clickable "load more" cell whose tap runs the given callback, coloured and styled from an
 * optional palette.
 */
package app.cells

import android.view.Gravity
import app.adapters.CellHolder
import app.ads.ColorPalette
import app.binding.ContentCardTextBinding
import app.preferences.CellType
import app.ui.SpUtility
import it.nbf.piazzabm.R

class LoadMoreItem(
    private val onClick: Runnable,
    private val model: ColorPalette?
) : BaseListItem(R.layout.load_more_data) {

    /**
     * Neither check ever matches, so this cell is never taken as unchanged or as the same entry as
     * any other cell, including another LoadMoreItem.
     */
    override fun isContentSame(otherItem: BaseListItem): Boolean = false

    override fun isSameItem(otherItem: BaseListItem): Boolean = false

    override fun bindItem(holder: CellHolder) {

        with(holder.binding as ContentCardTextBinding) {
            contentText.text = holder.itemView.resources.getString(R.string.load_more_data)
            contentText.gravity = Gravity.CENTER
            contentText.setOnClickListener{ onClick.run() }
            contentText.setPadding(SpUtility.dpToPx(contentText.context,40), SpUtility.dpToPx(contentText.context, 15),
                SpUtility.dpToPx(contentText.context, 40), SpUtility.dpToPx(contentText.context, 15))

            // Without a palette, the text colour and card styling stay as the layout gives them.
            model?.let{
                contentText.setTextColor(it.textColor)

                if(it.cellType == CellType.CARD) applyCardStyle(cardView) else applyFlatCardStyle(cardView)
            }
        }
    }
}
