/*
 * Renders one configurable line of text, used on its own and as the section header for BookingCell
 * and EventCell. Options come in through a nine-argument constructor or a mask constructor that
 * blanks chosen arguments, plus paddings and a layout type. create() inflates a card or base text
 * layout. TextCellViewHolder.bind() then applies each option that is non-null or TRUE to a single
 * TextView and skips the rest.
 */
package app.cells;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.binding.TextViewBaseBinding;
import app.preferences.CellType;

import it.nbf.piazzabm.R;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.adapters.BaseViewHolder;
import recycler.CellViewHolder;

@SuppressLint({"UseCompatTextViewDrawableApis"})
public class TextCell implements CellFactory {
    private final Integer backgroundColor;
    private final Boolean bold;
    private final Boolean alignEnd;
    private final Integer drawableTint;
    private final Integer drawableRes;
    private final Runnable onClick;
    private final String text;
    private final Integer textColor;
    private final Integer textRes;
    // Read only in bind(); when non-null it is passed to setTextSize, which treats the value as
    // scaled sp.
    private Float textSize;
    // Start, top, end and bottom in dp, converted to pixels in bind(); null keeps the layout's
    // padding.
    private int[] paddings;
    // CARD picks the card layout; when null, the base layout is inflated and applyCellType is
    // skipped in bind().
    private CellType cellType;

    /**
     * Cell compatta per mostrare testo semplice con eventuale icona e stili.
     */
    public TextCell(String text,
                    Integer textRes,
                    Integer drawableRes,
                    Integer textColor,
                    Integer drawableTint,
                    Integer backgroundColor,
                    Runnable onClick,
                    Boolean bold,
                    Boolean alignEnd) {
        this.text = text;
        this.textRes = textRes;
        this.drawableRes = drawableRes;
        this.textColor = textColor;
        this.drawableTint = drawableTint;
        this.backgroundColor = backgroundColor;
        this.onClick = onClick;
        this.bold = bold;
        this.alignEnd = alignEnd;
    }

    /**
     * Usa i valori predefiniti per gli argomenti segnati nella maschera.
     */
    public TextCell(String text,
                    Integer textRes,
                    Integer drawableRes,
                    Integer textColor,
                    Integer drawableTint,
                    Integer backgroundColor,
                    Runnable onClick,
                    Boolean bold,
                    Boolean alignEnd,
                    int defaults,
                    DefaultConstructorMarker marker) {
        // The bit order follows the parameters, from 0x1 for text to 0x100 for alignEnd. A set bit
        // turns its argument into null, or into FALSE for bold and alignEnd. For example, mask 382
        // keeps only text and bold, whose 0x1 and 0x80 bits are clear, and forces alignEnd to
        // FALSE.
        this((defaults & 1) != 0 ? null : text,
                (defaults & 2) != 0 ? null : textRes,
                (defaults & 4) != 0 ? null : drawableRes,
                (defaults & 8) != 0 ? null : textColor,
                (defaults & 0x10) != 0 ? null : drawableTint,
                (defaults & 0x20) != 0 ? null : backgroundColor,
                (defaults & 0x40) == 0 ? onClick : null,
                (defaults & 0x80) != 0 ? Boolean.FALSE : bold,
                (defaults & 0x100) != 0 ? Boolean.FALSE : alignEnd);
    }

    /**
     * Applica padding personalizzati solo se abilitati.
     */
    public final TextCell withPaddings(boolean enabled, int start, int top, int end, int bottom) {
        // A disabled call keeps any paddings set earlier, including those from setPaddings.
        if (enabled) {
            paddings = new int[]{start, top, end, bottom};
        }
        return this;
    }

    public final Integer getBackgroundColor() {
        return backgroundColor;
    }

    public final Boolean getBold() {
        return bold;
    }

    public final Boolean getAlignEnd() {
        return alignEnd;
    }

    public final Integer getDrawableTint() {
        return drawableTint;
    }

    public final Integer getDrawableRes() {
        return drawableRes;
    }

    public final Runnable getOnClick() {
        return onClick;
    }

    public final String getText() {
        return text;
    }

    public final Integer getTextColor() {
        return textColor;
    }

    public final Integer getTextRes() {
        return textRes;
    }

    public final void setPaddings(int start, int top, int end, int bottom) {
        // Unconditional counterpart of withPaddings, without chaining; a later call replaces the
        // whole array.
        paddings = new int[]{start, top, end, bottom};
    }

    public final int[] getPaddings() {
        return paddings;
    }

    public final Float getTextSize() {
        return textSize;
    }

    @Override
    public BaseViewHolder create(LayoutInflater inflater, ViewGroup root) {
        return new TextCellViewHolder(this, inflater.inflate(cellType == CellType.CARD ? R.layout.textview_card : R.layout.textview_base, root, false));
    }

    public static final class TextCellViewHolder extends CellViewHolder {
        private final TextCell cell;
        private final TextViewBaseBinding binding;

        /**
         * Renderizza la TextCell sul layout base o card.
         */
        TextCellViewHolder(TextCell cell, View v) {
            super(v);
            this.cell = cell;
            this.binding = TextViewBaseBinding.bind(itemView);
        }

        @Override
        public void bind() {
            // Imposta contenuto testuale.
            TextView textView = binding.text;
            Number textRes = cell.getTextRes();
            // textRes wins over text: with both set, the resource string is shown; with neither,
            // the view gets an empty string.
            textView.setText(textRes != null ? itemView.getResources().getString(textRes.intValue()) : (cell.getText() == null ? "" : cell.getText()));
            // Personalizza colori se configurati.
            Number textColor = cell.getTextColor();
            if (textColor != null) {
                textColor.intValue();
                binding.text.setTextColor(cell.getTextColor());
                // Links inside the text take the same colour as the plain text.
                binding.text.setLinkTextColor(cell.getTextColor());
            }
            // Gestisce eventuale icona laterale.
            Number drawableRes = cell.getDrawableRes();
            if (drawableRes != null) {
                drawableRes.intValue();
                // The icon goes in the left slot only. Its tint is applied only when an icon is
                // set, so a tint without drawableRes has no effect.
                binding.text.setCompoundDrawablesWithIntrinsicBounds(cell.getDrawableRes(), 0, 0, 0);
                Integer drawableTint = cell.getDrawableTint();
                if (drawableTint != null) {
                    drawableTint.intValue();
                    binding.text.setCompoundDrawableTintList(ColorStateList.valueOf(cell.getDrawableTint()));
                }
            }
            // Colora lo sfondo se richiesto.
            Number backgroundColor = cell.getBackgroundColor();
            if (backgroundColor != null) {
                backgroundColor.intValue();
                binding.text.setBackgroundColor(cell.getBackgroundColor());
            }
            // Collega il click opzionale.
            if (cell.getOnClick() != null) {
                // The listener is attached only for a non-null onClick, so dispatchClick can call
                // run() without checking.
                binding.text.setOnClickListener(view -> dispatchClick(cell, view));
            }
            // Applica grassetto quando richiesto.
            if (Objects.equals(cell.getBold(), Boolean.TRUE)) {
                // Style 1 is Typeface.BOLD; a null typeface keeps the default family.
                binding.text.setTypeface(null, 1);
            }
            // Centra il testo se indicato.
            if (Objects.equals(cell.getAlignEnd(), Boolean.TRUE)) {
                binding.text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            // Calcola eventuali padding personalizzati.
            int[] paddings = cell.getPaddings();
            if (paddings != null) {
                ArrayList dimens = new ArrayList<>(paddings.length);
                for (int dp : paddings) {
                    // Each dp value is multiplied by the screen density and truncated. For
                    // example, the header paddings 20, 10, 0, 10 at density 2.0 give 40, 20, 0, 20
                    // pixels, applied as left, top, right, bottom.
                    dimens.add((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, itemView.getResources().getDisplayMetrics()));
                }
                binding.text.setPadding(((Number) dimens.get(0)).intValue(), ((Number) dimens.get(1)).intValue(), ((Number) dimens.get(2)).intValue(), ((Number) dimens.get(3)).intValue());
            }
            // Aggiorna la dimensione del testo se definita.
            Number textSize = cell.getTextSize();
            if (textSize != null) {
                textSize.floatValue();
                binding.text.setTextSize(cell.getTextSize());
            }
            if (cell.cellType != null) {
                applyCellType(cell.cellType);
            }
        }

        private static void dispatchClick(TextCell cell, View v) {
            // onClick is final and was checked when the listener was set, so it cannot be null
            // here.
            cell.getOnClick().run();
        }
    }

    public final CellType getCellType() {
        return this.cellType;
    }
}
