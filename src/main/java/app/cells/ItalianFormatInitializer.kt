package app.cells

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

internal object ItalianFormatInitializer {
    /**
     * The cast relies on the Italian number instance being a DecimalFormat and throws
     * ClassCastException otherwise. Prices show two decimals, as the coupon detail shows them.
     */
    fun create(): DecimalFormat =
        (NumberFormat.getNumberInstance(Locale.ITALY) as DecimalFormat).apply { applyPattern("0.00") }
}
