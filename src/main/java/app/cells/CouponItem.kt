/*
 * Shows one coupon as a list cell with an image, title, first text line, place line and a third
 * line that depends on the coupon type. bindItem first resets the views that a reused holder may
 * carry over: text2 is hidden and the title colour is reset. It then hands the coupon to one of
 * three private binders chosen by type, and finally applies card or flat styling from cellType.
 * Identity comes from the coupon code, and content equality covers the fields the cell shows.
 */
package app.cells

import android.graphics.Paint
import android.view.View
import app.adapters.CellHolder
import app.ads.Coupon2
import app.binding.AbstractCardItemBinding
import app.preferences.CellType
import app.ui.ImageLoader
import app.ui.Logger
import com.google.android.material.color.MaterialColors
import it.nbf.piazzabm.R

class CouponItem(
    private val coupon: Coupon2,
    private val onClick: Runnable?,
    private val priceColor: Int?,
    private val discountColor: Int?,
    private val currencySymbol: String?,
    private val cellType: CellType
) : BaseListItem(R.layout.couponitem) {


    override fun isContentSame(otherItem: BaseListItem): Boolean {
        // Title, type, prices and discount are compared too, so changes to only those fields
        // trigger a rebind.
        return if(otherItem is CouponItem) {
            coupon.image == otherItem.coupon.image &&
                coupon.title == otherItem.coupon.title &&
                coupon.type == otherItem.coupon.type &&
                coupon.fullPrice == otherItem.coupon.fullPrice &&
                coupon.discountedPrice == otherItem.coupon.discountedPrice &&
                coupon.discountPercent == otherItem.coupon.discountPercent &&
                coupon.textLine1 == otherItem.coupon.textLine1 &&
                coupon.textLine2 == otherItem.coupon.textLine2 &&
                coupon.textLine3 == otherItem.coupon.textLine3 &&
                coupon.textLine4 == otherItem.coupon.textLine4 &&
                coupon.paramLine1 == otherItem.coupon.paramLine1 &&
                coupon.paramLine2 == otherItem.coupon.paramLine2 &&
                coupon.paramLine3 == otherItem.coupon.paramLine3 &&
                coupon.paramLine4 == otherItem.coupon.paramLine4 &&
                coupon.province == otherItem.coupon.province &&
                coupon.city == otherItem.coupon.city
        } else {
            false
        }
    }

    /**
     * Two cells are the same entry when their coupon codes match, even if other fields differ; a
     * cell of another type never matches.
     */
    override fun isSameItem(otherItem: BaseListItem): Boolean {
        return if(otherItem is CouponItem) {
            coupon.code == otherItem.coupon.code
        } else {
            false
        }
    }

    override fun bindItem(holder: CellHolder) {
        with(holder.binding as AbstractCardItemBinding) {

            // A null or blank image URL hides the image view; otherwise the loader fills the view
            // from the URL.
            coupon.image.let {
                if(it.isNullOrBlank()) {
                    image.visibility = View.GONE
                }
                else {
                    image.visibility = View.VISIBLE
                    ImageLoader.loadUrl(image.context, it, image)
                }
            }

            // With a null onClick the root still gets a listener, but a tap does nothing.
            root.setOnClickListener { onClick?.run() }

            setTextOrHide(text1, coupon.title)
            setTextOrHide(text4, coupon.textLine1)
            // Builds the place line: city "Roma" with province "RM" gives "Roma (RM)", a blank
            // province gives just "Roma", and a blank city and province give a blank string, which
            // hides the line.
            val provinceSuffix = if(!coupon.province.isBlank()) " (%1s)".format(coupon.province)  else ""
            setTextOrHide(imageNote, "%1s%2s".format(coupon.city, provinceSuffix))

            // A null colour keeps whatever colour the layout or an earlier bind set.
            if(priceColor != null) {
                text2.setTextColor(priceColor)
                text4.setTextColor(priceColor)
                imageNote.setTextColor(priceColor)
            }

            if(discountColor != null) {
                text3.setTextColor(discountColor)
            }
            // Only a price coupon shows the struck-through full price and a price-coloured title.
            text2.visibility = View.GONE
            // The title colour is reset here because a reused view could still hold the price
            // colour from an earlier price coupon.
            text1.setTextColor(MaterialColors.getColor(text1, android.R.attr.textColorPrimary))

            // The coupon type decides what the third text line shows
            when(coupon.type){
                "A" -> bindAvailabilityText(this)
                "P" -> bindPriceText(this)
                "S" -> bindDiscountText(this)
            }

            if(cellType == CellType.CARD) applyCardStyle(card)
            else applyFlatCardStyle(card)
        }
    }

    /**
     * The text reads label, percent, then a percent sign, so "20" gives the lbl_sconto string, a
     * space, "20", a space and "%".
     */
    private fun bindDiscountText(binding: AbstractCardItemBinding) {
        // A blank discount is logged, and the fallback below hides the line.
        if (coupon.discountPercent.isBlank())
            Logger.warn("SP_CouponItem", "CouponItem.percSconto value was empty")

        setTextOrHide(binding.text3,
            if (coupon.discountPercent.isNullOrBlank())
                ""
            else
                "%1\$s %2\$s %3\$s".format(
                    binding.text3.resources.getString(R.string.lbl_sconto),
                    coupon.discountPercent,
                    "%"
                )
        )
    }

    /**
     * Puts the discounted price in text3 and the full price, struck through, in text2.
     */
    private fun bindPriceText(binding: AbstractCardItemBinding) {
        // A blank price is logged, and the fallbacks below hide its line.
        if (coupon.fullPrice.isBlank())
            Logger.warn("SP_CouponItem", "CouponItem.prezzoIntero value was empty")

        if (coupon.discountedPrice.isBlank())
            Logger.warn("SP_CouponItem", "CouponItem.prezzoScontato value was empty")

        priceColor?.let { binding.text1.setTextColor(priceColor) }

        // Prices are given in cents
        val hiddenPrice = if (coupon.discountedPrice.isNullOrBlank())
            ""
        else {
            // A null currencySymbol falls back to the euro sign; "1250" cents becomes 12.5, which
            // the Italian two-decimal pattern writes as "€12,50".
            val symbol = currencySymbol ?: "€"
            "%1s%2s".format(
                symbol,
                getItalianFormat().format(coupon.discountedPrice.toFloat() / 100.0)
            )
        }

        setTextOrHide(binding.text3, hiddenPrice)

        if(coupon.fullPrice.isNullOrBlank())
            binding.text2.visibility = View.GONE
        else {
            val symbol = currencySymbol ?: "€"
            setTextOrHide(binding.text2,
                "%1s%2s".format(symbol, getItalianFormat().format(coupon.fullPrice.toFloat() / 100.0)))
            // The padding is in pixels and sits on the end side, so it follows the layout
            // direction.
            binding.text2.setPaddingRelative(0,0,10,0)
            // The strike flag is added to the existing flags, so any other paint flags stay set.
            binding.text2.paintFlags = binding.text2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

    }

    private fun bindAvailabilityText(binding: AbstractCardItemBinding) {
        // A blank advertising text hides the line.
        setTextOrHide(binding.text3, coupon.advertising)
    }


}
