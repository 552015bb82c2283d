/*
 * Shows a nested list of cells inside one card row. create() uses the separators flag to pick a
 * layout with or without separator lines. CardListViewHolder.bind() then hands the cell's list to
 * a new ItemAdapter on the card's inner RecyclerView and applies the flat and separator styling.
 */
package app.cells;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import app.binding.CardRecyclerBinding;
import app.preferences.PrefKey;

import it.nbf.piazzabm.R;

import java.util.List;

import app.adapters.BaseViewHolder;
import app.adapters.ItemAdapter;

public final class CardListCell implements CellFactory {
    private final List<CellFactory> data;
    private boolean flat;
    private boolean separators;

    public CardListCell(List<CellFactory> data) {
        this.data = data;
    }

    @Override
    public BaseViewHolder create(final LayoutInflater inflater, ViewGroup root) {
        // Both flags are read here and in bind(); they start false, so the plain card_rv layout is
        // used unless separators is true.
        return new CardListViewHolder(inflater, this, inflater.inflate(separators ? R.layout.card_rv_separators : R.layout.card_rv, root, false));
    }

    public static final class CardListViewHolder extends BaseViewHolder {
        private final CardListCell cell;
        private final LayoutInflater inflater;
        private final CardRecyclerBinding binding;

        CardListViewHolder(LayoutInflater inflater, CardListCell cell, View v) {
            super(v);
            this.inflater = inflater;
            this.cell = cell;
            this.binding = CardRecyclerBinding.bind(itemView);
        }

        @Override
        public void bind() {
            // A new adapter is built on every bind, replacing any earlier one on cardRv.
            ItemAdapter adapter = new ItemAdapter(inflater, cell.getData());
            binding.cardRv.setAdapter(adapter);
            // Flat mode removes the card look: no shadow, a transparent background, and zero
            // content and view padding.
            if (cell.flat) {
                CardView card = binding.cardView;
                card.setElevation(0.0f);
                card.setCardBackgroundColor(Color.TRANSPARENT);
                card.setContentPadding(0, 0, 0, 0);
                card.setPadding(0, 0, 0, 0);
            }
            if (cell.separators) {
                BaseViewHolder.Companion companion = BaseViewHolder.Companion.INSTANCE;
                // Colours come from the shared app preferences: the border colour goes to the top
                // and bottom lines, the separator colour to the middle one. These ids are looked
                // up only when separators is true, the same flag that chose card_rv_separators.
                int color = companion.getAppPreferences().getColor(PrefKey.TABLE_CELL_BORDER_COLOR);

                itemView.findViewById(R.id.separator_line_top).setBackgroundColor(color);
                itemView.findViewById(R.id.separator_line_bottom).setBackgroundColor(color);
                itemView.findViewById(R.id.separator).setBackgroundColor(companion.getAppPreferences().getColor(PrefKey.TABLE_SEPARATOR_COLOR));
            }
        }
    }

    public final List<CellFactory> getData() {
        return data;
    }
}
