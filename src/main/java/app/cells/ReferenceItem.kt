/*
 * Shows a reference entry as a card with the client description and email; a tap runs onClick.
 */
package app.cells

import app.adapters.CellHolder
import app.ads.ReferenzaItem
import app.binding.TextPairCardBinding
import app.preferences.CellType
import it.nbf.piazzabm.R

class ReferenceItem(
    private val item: ReferenzaItem,
    private val onClick: Runnable,
    private val cellType: CellType
) : BaseListItem(R.layout.referenzaitem) {

    override fun isContentSame(otherItem: BaseListItem): Boolean {
        return if(otherItem is ReferenceItem) {
            item.clientDescription == otherItem.item.clientDescription && item.email == otherItem.item.email
        } else {
            false
        }
    }

    /**
     * The same entry means the same idCard. Content equality looks only at the two shown texts, so
     * a change to any other field does not count as a change.
     */
    override fun isSameItem(otherItem: BaseListItem): Boolean {
        return if(otherItem is ReferenceItem) {
            item.idCard == otherItem.item.idCard
        } else {
            false
        }
    }

    override fun bindItem(holder: CellHolder) {
        with(holder.binding as TextPairCardBinding) {

            root.setOnClickListener { onClick.run() }

            setTextOrHide(text1, item.clientDescription)
            setTextOrHide(text2, item.email)

            // Card style gives rounded corners and side margins; any other cellType gets the flat
            // style.
            if (cellType == CellType.CARD) applyCardStyle(card) else applyFlatCardStyle(card)
        }
    }
}
