/*
 * Shares one two-decimal Italian formatter, built on first use.
 */
package app.cells

import java.text.DecimalFormat

private val FORMATTER = lazy(ItalianFormatInitializer::create)

fun getItalianFormat(): DecimalFormat = FORMATTER.value
