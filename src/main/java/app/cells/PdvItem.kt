package app.cells

import android.view.View
import app.ads.PointOfSale
import app.binding.PdvitemBinding
import app.holders.CellHolder
import app.preferences.CellType
import app.ui.ImageLoader
import it.nbf.piazzabm.R

class PdvItem(
    private val item: PointOfSale,
    private val onClick: Runnable?,
    private val cellType: CellType
) : BaseListItem(R.layout.pdvitem) {

    /**
     * Line settings are parsed at construction so the line parameters compared in isContentSame
     * are ready before any diffing.
     */
    init {
        item.parseLineSettings()
    }

    /**
     * The image and all six text rows with their parameters decide content equality; font and
     * alignment fields are not compared.
     */
    override fun isContentSame(otherItem: BaseListItem): Boolean {
        if (otherItem !is PdvItem) return false
        val otherPdv = otherItem.item
        return item.immagine == otherPdv.immagine &&
                item.rigaTesto01 == otherPdv.rigaTesto01 &&
                item.rigaTesto02 == otherPdv.rigaTesto02 &&
                item.rigaTesto03 == otherPdv.rigaTesto03 &&
                item.rigaTesto04 == otherPdv.rigaTesto04 &&
                item.rigaTesto05 == otherPdv.rigaTesto05 &&
                item.rigaTesto06 == otherPdv.rigaTesto06 &&
                item.line1Param == otherPdv.line1Param &&
                item.line2Param == otherPdv.line2Param &&
                item.line3Param == otherPdv.line3Param &&
                item.line4Param == otherPdv.line4Param &&
                item.line5Param == otherPdv.line5Param &&
                item.line6Param == otherPdv.line6Param
    }

    /**
     * Rows are matched by pdvId alone.
     */
    override fun isSameItem(otherItem: BaseListItem): Boolean {
        if (otherItem !is PdvItem) return false
        return item.pdvId == otherItem.item.pdvId
    }

    override fun bindItem(holder: CellHolder) {
        val binding = holder.binding as PdvitemBinding

        // Click Listener for the Root
        binding.root.setOnClickListener { onRootClick(it) }

        // Image Loading
        val source = item.immagine
        // A null or blank image source hides the image entirely with GONE, so it takes no space;
        // VISIBLE must be set again because recycled holders may carry GONE from an earlier row.
        if (source.isNullOrBlank()) {
            binding.image.setVisibility(View.GONE)
        } else {
            binding.image.setVisibility(View.VISIBLE)
            ImageLoader.loadUrlWithListener(binding.image.context, source, binding.image)
        }

        // Apply Dynamic Text Rules from model
        bindTextView(binding.text1, item.rigaTesto01, item.fontAlignTesto01, item.fontBoldTesto01, item.fontSizeTesto01.toInt(), item.line1Label)
        // Each line takes its alignment, bold flag and size from the model; the size is truncated
        // to an Int.
        bindTextView(binding.text2, item.rigaTesto02, item.fontAlignTesto02, item.fontBoldTesto02, item.fontSizeTesto02.toInt(), item.line2Label)
        bindTextView(binding.text3, item.rigaTesto03, item.fontAlignTesto03, item.fontBoldTesto03, item.fontSizeTesto03.toInt(), item.line3Label)
        bindTextView(binding.text4, item.rigaTesto04, item.fontAlignTesto04, item.fontBoldTesto04, item.fontSizeTesto04.toInt(), item.line4Label)
        bindTextView(binding.text5, item.rigaTesto05, item.fontAlignTesto05, item.fontBoldTesto05, item.fontSizeTesto05.toInt(), item.line5Label)
        bindTextView(binding.text6, item.rigaTesto06, item.fontAlignTesto06, item.fontBoldTesto06, item.fontSizeTesto06.toInt(), item.line6Label)

        // Card or flat styling depending on the cell type
        if (cellType == CellType.CARD) {
            applyCardStyle(binding.card)
        } else {
            applyFlatCardStyle(binding.card)
        }
    }

    /**
     * The clicked view is unused; a null callback makes the click a no-op.
     */
    private fun onRootClick(v: View) {
        onClick?.run()
    }
}
