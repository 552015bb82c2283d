package app.cells

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

internal object ItalianFormatInitializer {
    /**
     * The cast relies on the Italian number instance being a DecimalFormat and throws
     * ClassCastException otherwise.
     */
    fun create(): DecimalFormat =
        NumberFormat.getNumberInstance(Locale.ITALY) as DecimalFormat
}
