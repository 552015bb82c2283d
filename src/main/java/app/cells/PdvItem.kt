/*
 * Cell for one point of sale with an optional image and six text lines. The constructor parses the
 * record's line settings, which supply each line's alignment, bold flag, size and label when
 * bindItem runs. isSameItem matches by pdvId, while isContentSame compares the image, the six line
 * contents and their params. bindItem sets the click listener, shows or hides the image, binds the
 * six lines and picks card or flat styling. A click runs the onClick Runnable, which receives no
 * data about the clicked item.
 */
package app.cells

import android.view.View
import app.ads.PointOfSale
import app.binding.PdvitemBinding
import app.adapters.CellHolder
import app.preferences.CellType
import app.ui.ImageLoader
import it.nbf.piazzabm.R

class PdvItem(
    private val item: PointOfSale,
    private val onClick: Runnable?,
    private val cellType: CellType
) : BaseListItem(R.layout.pdvitem) {

    init {
        // Must run before bindItem reads the lineN Align, Enabled, Size and Label fields.
        item.parseLineSettings()
    }

    /**
     * Alignment, bold flag, size and label are not compared, so changes to only those fields are
     * not reported.
     */
    override fun isContentSame(otherItem: BaseListItem): Boolean {
        if (otherItem !is PdvItem) return false
        val otherPdv = otherItem.item
        return item.image == otherPdv.image &&
                item.line1Content == otherPdv.line1Content &&
                item.line2Content == otherPdv.line2Content &&
                item.line3Content == otherPdv.line3Content &&
                item.line4Content == otherPdv.line4Content &&
                item.line5Content == otherPdv.line5Content &&
                item.line6Content == otherPdv.line6Content &&
                item.line1Param == otherPdv.line1Param &&
                item.line2Param == otherPdv.line2Param &&
                item.line3Param == otherPdv.line3Param &&
                item.line4Param == otherPdv.line4Param &&
                item.line5Param == otherPdv.line5Param &&
                item.line6Param == otherPdv.line6Param
    }

    override fun isSameItem(otherItem: BaseListItem): Boolean {
        if (otherItem !is PdvItem) return false
        return item.pdvId == otherItem.item.pdvId
    }

    override fun bindItem(holder: CellHolder) {
        val binding = holder.binding as PdvitemBinding

        // Click Listener for the Root
        binding.root.setOnClickListener { onRootClick(it) }

        // Image Loading
        val source = item.image
        // Null, empty and whitespace-only values all hide the image with GONE, so it takes no
        // space. The other branch sets VISIBLE again, so a view hidden by an earlier bind
        // reappears.
        if (source.isNullOrBlank()) {
            binding.image.setVisibility(View.GONE)
        } else {
            binding.image.setVisibility(View.VISIBLE)
            ImageLoader.loadUrl(binding.image.context, source, binding.image)
        }

        // Apply Dynamic Text Rules from model
        bindTextView(binding.text1, item.line1Content, item.line1Align, item.line1Enabled, item.line1Size.toInt(), item.line1Label)
        // Each line takes its alignment, bold flag (lineNEnabled, the setting's second field) and
        // size from the model; the size is truncated to an Int.
        bindTextView(binding.text2, item.line2Content, item.line2Align, item.line2Enabled, item.line2Size.toInt(), item.line2Label)
        bindTextView(binding.text3, item.line3Content, item.line3Align, item.line3Enabled, item.line3Size.toInt(), item.line3Label)
        bindTextView(binding.text4, item.line4Content, item.line4Align, item.line4Enabled, item.line4Size.toInt(), item.line4Label)
        bindTextView(binding.text5, item.line5Content, item.line5Align, item.line5Enabled, item.line5Size.toInt(), item.line5Label)
        bindTextView(binding.text6, item.line6Content, item.line6Align, item.line6Enabled, item.line6Size.toInt(), item.line6Label)

        // Card or flat styling depending on the cell type
        if (cellType == CellType.CARD) {
            // The flat style is called with no extra arguments here.
            applyCardStyle(binding.card)
        } else {
            applyFlatCardStyle(binding.card)
        }
    }

    private fun onRootClick(v: View) {
        // A null onClick makes the click a no-op. Because the Runnable gets no arguments, the
        // caller must capture which point of sale it belongs to.
        onClick?.run()
    }
}
