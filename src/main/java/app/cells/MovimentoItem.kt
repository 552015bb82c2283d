/*
 * Wraps one movement record as a list cell using the movimentoitem layout. The constructor calls
 * parseLineSettings on the record before bindItem can read its font and label fields. isSameItem
 * matches cells by movementId, while isContentSame compares the five text lines and their params,
 * so a cell with the same id but changed text counts as the same item with different content.
 * bindItem fills five text views and chooses card or flat styling from the cell type.
 */
package app.cells

import app.ads.MovimentoData
import app.binding.MovimentoitemBinding
import app.adapters.CellHolder
import app.preferences.CellType
import it.nbf.piazzabm.R

class MovimentoItem(
    private val item: MovimentoData,
    private val cellType: CellType
) : BaseListItem(R.layout.movimentoitem) {

    init {
        // Runs on every construction, so building two cells from the same record calls
        // parseLineSettings on it twice.
        item.parseLineSettings()
    }

    /**
     * Font flags, font sizes and labels are not compared, so a change in only those fields is not
     * reported as a content change.
     */
    override fun isContentSame(otherItem: BaseListItem): Boolean {
        // A cell of any other class never matches.
        if (otherItem !is MovimentoItem) return false
        val otherData = otherItem.item
        return item.rigaTesto01 == otherData.rigaTesto01 &&
                item.rigaTesto02 == otherData.rigaTesto02 &&
                item.rigaTesto03 == otherData.rigaTesto03 &&
                item.rigaTesto04 == otherData.rigaTesto04 &&
                item.rigaTesto05 == otherData.rigaTesto05 &&
                item.line1Param == otherData.line1Param &&
                item.line2Param == otherData.line2Param &&
                item.line3Param == otherData.line3Param &&
                item.line4Param == otherData.line4Param &&
                item.line5Param == otherData.line5Param
    }

    override fun isSameItem(otherItem: BaseListItem): Boolean {
        if (otherItem !is MovimentoItem) return false
        return item.movementId == otherItem.item.movementId
    }

    override fun bindItem(holder: CellHolder) {
        val binding = holder.binding as MovimentoitemBinding

        bindTextView(
            binding.text1,
            item.rigaTesto01,
            "L",
            item.fontBoldTesto01,
            item.fontSizeTesto01.toInt(),
            item.line1Label
        )

        bindTextView(
            binding.text2,
            item.rigaTesto02,
            "L",
            item.fontBoldTesto02,
            item.fontSizeTesto02.toInt(),
            item.line2Label
        )

        bindTextView(
            binding.text3,
            item.rigaTesto03,
            "L",
            item.fontBoldTesto03,
            item.fontSizeTesto03.toInt(),
            item.line3Label
        )

        // Fourth line is right-aligned
        bindTextView(
            binding.text4,
            item.rigaTesto04,
            "R",
            item.fontBoldTesto04,
            item.fontSizeTesto04.toInt(),
            item.line4Label
        )

        bindTextView(
            binding.text5,
            item.rigaTesto05,
            "L",
            item.fontBoldTesto05,
            item.fontSizeTesto05.toInt(),
            item.line5Label
        )

        // Visual Style
        if (cellType == CellType.CARD) {
            applyCardStyle(binding.card)
        } else {
            // CARD gets the card style, and every other CellType value falls through to the flat
            // style.
            applyFlatCardStyle(binding.card)
        }
    }
}
