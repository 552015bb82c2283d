/*
 * Cell for one point-of-sale category, built either from explicit values or from an XML element
 * whose AD_ child texts fill each field. bindItem adapts orientation, text alignment and icon
 * width to the layout style, then colors and rounds the card from the palette, loads the icon and
 * sets the card margins. Clicking the root sends the code, list title, both params and the count
 * to the onClick consumer. isSameItem keys on code, and isContentSame compares the displayed and
 * click fields other than code.
 */
package app.cells

import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.ColorPalette
import app.binding.PdvCategoryItemBinding
import app.pdv.PdvListCategoryParams as ItemClick
import app.adapters.CellHolder
import app.host.XmlParser
import app.preferences.CellType
import app.ui.ImageLoader
import app.ui.SpUtility
import it.nbf.piazzabm.R
import it.nbf.piazzabm.ui.pdv.PdvCategoryViewModel
import java.util.function.Consumer
import org.w3c.dom.Element

class PdvCategoryItem(
    private val code: String,
    private val icon: String,
    private val titleItem: String,
    private val titleList: String,
    val param01: String,
    private val param02: String,
    private val numPdv: Int,
    private val colorStyle: ColorPalette?,
    private val layoutStyle: PdvCategoryViewModel.LayoutStyle,
    private val onClick: Consumer<ItemClick>?
) : BaseListItem(R.layout.pdv_category_item) {

    /**
     * AD_titolo01 becomes the item title and AD_titolo02 the list title. The AD_numpdv text goes
     * through String.toInt, so non-numeric text throws NumberFormatException while the cell is
     * being built.
     */
    constructor(
        element: Element,
        parser: XmlParser,
        colorStyle: ColorPalette?,
        layoutStyle: PdvCategoryViewModel.LayoutStyle,
        onClick: Consumer<ItemClick>?
    ) : this(
        parser.getElementText(element, "AD_codice"),
        parser.getElementText(element, "AD_icona"),
        parser.getElementText(element, "AD_titolo01"),
        parser.getElementText(element, "AD_titolo02"),
        parser.getElementText(element, "AD_param01"),
        parser.getElementText(element, "AD_param02"),
        parser.getElementText(element, "AD_numpdv").toInt(),
        colorStyle,
        layoutStyle,
        onClick
    )

    /**
     * colorStyle and layoutStyle are left out, so a change to a style alone does not count as a
     * content change.
     */
    override fun isContentSame(otherItem: BaseListItem): Boolean {
        if (otherItem !is PdvCategoryItem) return false
        return icon == otherItem.icon &&
                titleItem == otherItem.titleItem &&
                titleList == otherItem.titleList &&
                param01 == otherItem.param01 &&
                param02 == otherItem.param02 &&
                numPdv == otherItem.numPdv
    }

    override fun isSameItem(otherItem: BaseListItem): Boolean {
        if (otherItem !is PdvCategoryItem) return false
        return code == otherItem.code
    }

    override fun bindItem(holder: CellHolder) {
        val binding = holder.binding as PdvCategoryItemBinding

        // Style Configuration
        when (layoutStyle) {
            // Lays the icon and text side by side in one row.
            PdvCategoryViewModel.LayoutStyle.LIST_SMALL -> {
                binding.content.setOrientation(LinearLayout.HORIZONTAL)
                binding.text1.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)

                // Auto-size text
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // Text sizes itself between textSizeSmaller and textSizeLarger in steps of 1.
                    // getDimension returns pixels, which are truncated to Int, so the unit is
                    // COMPLEX_UNIT_PX. Below API 26 this step is skipped and the text keeps a
                    // fixed size.
                    binding.text1.setAutoSizeTextTypeUniformWithConfiguration(
                        binding.text1.getResources().getDimension(R.dimen.textSizeSmaller).toInt(),
                        binding.text1.getResources().getDimension(R.dimen.textSizeLarger).toInt(),
                        1,
                        TypedValue.COMPLEX_UNIT_PX
                    )
                }

                // Add padding start to text (12dp)
                binding.text1.setPadding(
                    SpUtility.dpToPx(binding.text1.getContext(), 12),
                    0, 0, 0
                )

                // A blank icon collapses the image to zero width so the text takes the full row.
                // Otherwise the image is given a fixed 65dp.
                binding.image.layoutParams.width = if (icon.isBlank()) {
                    0
                } else {
                    SpUtility.dpToPx(binding.image.context, 65)
                }
            }

            // Only the alignment changes here; orientation, padding and image width stay as the
            // layout defines them.
            PdvCategoryViewModel.LayoutStyle.LIST_LARGE -> {
                binding.text1.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)
            }

            else -> {}
        }

        // Color Styling (Background & Corner Radius)
        colorStyle?.let {
            // With a null palette, neither the background nor the radius is touched.
            binding.card.setCardBackgroundColor(it.tableCellColor)
            // CARD cells get 12dp rounded corners, and every other cell type gets square corners.
            val radius = if (it.cellType == CellType.CARD)
                SpUtility.dpToPxFloat(binding.card.getContext(), 12) else 0f
            binding.card.setRadius(radius)
        }

        // Populate Data
        setTextOrHide(binding.text1, titleItem)

        // With a blank icon no load is started, and any drawable the recycled holder already
        // shows is cleared.
        if (!icon.isBlank()) {
            ImageLoader.loadUrl(binding.image.context, icon, binding.image)
        } else {
            binding.image.setImageDrawable(null)
        }

        // Click listener on Root to launch action using the onClick callback
        binding.root.setOnClickListener { v: View -> onRootClick(v) }

        // List layouts with list-type cells get no side margins; everything else gets 10dp
        val sidePadding = if ((layoutStyle == PdvCategoryViewModel.LayoutStyle.LIST_SMALL ||
                layoutStyle == PdvCategoryViewModel.LayoutStyle.LIST_LARGE)
            && colorStyle?.cellType == CellType.LIST
        ) {
            // For example, LIST_SMALL with LIST cells gives 0. LIST_LARGE with CARD cells gives
            // 10dp, and a null palette also gives 10dp because the cellType check then fails.
            0
        } else {
            10
        }

        // The cast throws ClassCastException unless the card's layout params are
        // RecyclerView.LayoutParams. The top and bottom margins are always 8dp.
        val params = binding.card.layoutParams as RecyclerView.LayoutParams
        params.setMargins(
            SpUtility.dpToPx(binding.card.context, sidePadding),
            SpUtility.dpToPx(binding.card.context, 8),
            SpUtility.dpToPx(binding.card.context, sidePadding),
            SpUtility.dpToPx(binding.card.context, 8)
        )
    }

    private fun onRootClick(v: View) {
        // When onClick is null the listener stays attached but a click does nothing. The consumer
        // receives the list title, not the item title.
        onClick?.accept(ItemClick(code, titleList, param01, param02, numPdv))
    }
}
