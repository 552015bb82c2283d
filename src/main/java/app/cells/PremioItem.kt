package app.cells

import android.view.View
import app.ads.Prize
import app.binding.PremioitemBinding
import app.adapters.CellHolder
import app.preferences.CellType
import app.ui.ImageLoader
import it.nbf.piazzabm.R

class PremioItem(
    private val item: Prize,
    private val onClick: Runnable?,
    private val cellType: CellType
) : BaseListItem(R.layout.premioitem) {

    /**
     * Content equality covers the image, points, contribution and description, which are all the
     * fields this cell shows.
     */
    override fun isContentSame(otherItem: BaseListItem): Boolean {
        if (otherItem !is PremioItem) return false
        val otherPrize = otherItem.item
        return item.image == otherPrize.image &&
                item.points == otherPrize.points &&
                item.contribution == otherPrize.contribution &&
                item.description == otherPrize.description
    }

    override fun isSameItem(otherItem: BaseListItem): Boolean {
        if (otherItem !is PremioItem) return false
        return item.prizeId == otherItem.item.prizeId
    }

    override fun bindItem(holder: CellHolder) {
        val binding = holder.binding as PremioitemBinding

        // Image Loading
        val source = item.image
        // isBlank is called with no null check here, unlike PdvItem, so the immagine value is
        // expected never to be null.
        if (source.isBlank()) {
             binding.image.visibility = View.GONE
        } else {
             binding.image.visibility = View.VISIBLE
             ImageLoader.loadUrl(binding.image.context, source, binding.image)
        }

        // Click Listener
        binding.root.setOnClickListener { onRootClick(it) }

        // Title
        setTextOrHide(binding.text1, item.description)

        // Subtitle (Points + Contribution)
        val sb = StringBuilder()

        // Points
        sb.append(binding.text2.resources.getString(
            R.string.lbl_puntirichiesti, item.points
        ))

        // Contribution
        if (!item.contribution.isBlank()) {
            sb.append(binding.text2.resources.getString(
                R.string.lbl_contributo, item.contribution
            ))
        }

        setTextOrHide(binding.text2, sb.toString())

        // Card or flat styling depending on the cell type
        if (cellType == CellType.CARD) {
            applyCardStyle(binding.card)
        } else {
            // In flat style the card is passed 0 and 20, where MovimentoItem and PdvItem use the
            // default arguments.
            applyFlatCardStyle(binding.card, 0, 20)
        }
    }

    /**
     * If onClick is null, tapping the row does nothing.
     */
    private fun onRootClick(v: View) {
        onClick?.run()
    }
}
