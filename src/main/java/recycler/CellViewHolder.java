/*
 * Subclasses bind their rows through two helpers. bindText hides a view whose text is null or only
 * spaces. applyCellType colours the card only when the stored type is CARD and the item view
 * really is a CardView.
 */
package recycler;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.adapters.BaseViewHolder;
import app.preferences.CellType;
import app.preferences.PrefKey;

/**
 * Holder of a text row that shows as a card or as a flat row, after the stored cell type.
 */
public abstract class CellViewHolder extends BaseViewHolder {

    public CellViewHolder(View itemView) {
        super(itemView);
    }

    /** A blank text hides its view, so empty lines take no space. */
    protected void bindText(TextView view, String text) {
        view.setText(text);
        // A text of "  " is still set but hidden, since trimming makes it empty.
        view.setVisibility(text == null || text.trim().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** A card row takes the stored cell colour; a flat row keeps its layout's look. */
    protected void applyCellType(CellType cellType) {
        if (cellType == CellType.CARD && itemView instanceof CardView)
            ((CardView) itemView).setCardBackgroundColor(getPalette().getColor(PrefKey.TABLE_CELL_COLOR));
    }
}
