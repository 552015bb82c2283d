/*
 * Binds one news entry into one of two card layouts, chosen once from the style's frame flag. It
 * also supplies the identity and content checks the list uses to compare rows. bind shows or hides
 * the image, title, description and badge by the style, colours the texts and the badge, and
 * routes taps on the card and the badge to the same callback.
 */
package app.cells

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.adapters.CellHolder
import app.ads.NewsClass
import app.binding.CardItemBinding
import app.binding.CardItemVariantBinding
import app.preferences.CellType
import app.style.StyleBuilder
import app.ui.ImageLoader
import it.nbf.piazzabm.R

/**
 * One row of the news list: framed styles use the large card (image on top), the others the small
 * one (image at the side). The style says which parts show; a source badge (Facebook, Twitter, web)
 * appears for styles with a header layout. A tap on the row or on the badge runs onClick.
 */
class NewsListItem(
    private val news: NewsClass,
    private val style: StyleBuilder?,
    private val cellType: CellType,
    private val onClick: Runnable?,
    private val textColor: Int,
    private val buttonColor: Int
) : BaseListItem(if (style?.hasFrame() == true) R.layout.newsitem_large else R.layout.newsitem_small) {

    /**
     * Content matches only when the title, description, image URL and style code all agree. Codes
     * are compared, so two style objects with the same code count as equal.
     */
    override fun isContentSame(otherItem: BaseListItem): Boolean =
        otherItem is NewsListItem && news.title == otherItem.news.title && news.description == otherItem.news.description &&
            news.image == otherItem.news.image && style?.code == otherItem.style?.code

    override fun isSameItem(otherItem: BaseListItem): Boolean =
        otherItem is NewsListItem && news.code3 == otherItem.news.code3

    override fun bindItem(holder: CellHolder) {
        // Binding types other than the two card variants are left untouched.
        when (val b = holder.binding) {
            is CardItemBinding -> bind(b.card, b.image, b.imgSocial, b.text1, b.text2)
            is CardItemVariantBinding -> bind(b.card, b.image, b.imgSocial, b.text1, b.text2)
        }
    }

    private fun bind(card: CardView, image: ImageView, badge: ImageButton, title: TextView, description: TextView) {
        // A type without a style shows its title and description.
        if (style?.hasImage() == true && news.image.isNotBlank()) {
            image.visibility = View.VISIBLE
            ImageLoader.loadUrl(image.context, news.image, image)
        } else {
            image.visibility = View.GONE
        }
        setTextOrHide(title, if (style == null || style.hasTitle()) news.title else null)
        setTextOrHide(description, if (style == null || style.hasDescription()) news.description else null)
        title.setTextColor(textColor)
        description.setTextColor(textColor)
        val header = style?.headerLayout ?: 0
        badge.visibility = if (header == 0) View.GONE else View.VISIBLE
        // Example: header 10001 shows ic_fblist, 10002 shows ic_twlist, and any other non-zero
        // value, such as 5, shows ic_web. A header of 0 hides the badge.
        badge.setImageResource(when (header) { 10001 -> R.drawable.ic_fblist; 10002 -> R.drawable.ic_twlist; else -> R.drawable.ic_web })
        badge.imageTintList = ColorStateList.valueOf(buttonColor)
        // Listeners are reset on every bind, so a recycled view never keeps another item's
        // callback. A null onClick makes taps do nothing.
        badge.setOnClickListener { onClick?.run() }
        card.setOnClickListener { onClick?.run() }
        if (cellType == CellType.CARD) applyCardStyle(card) else applyFlatCardStyle(card)
    }
}
