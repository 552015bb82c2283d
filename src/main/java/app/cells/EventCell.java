/*
 * Turns an event summary into a section header or an event row. Header items become a bold
 * uppercased TextCell, with badgeRes passed in its text-colour slot. Other items inflate a card or
 * base layout by cellType. EventCellViewHolder binds the image, title alias, date/time and place,
 * and routes taps on the whole row to the optional onClick.
 */
package app.cells;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.EventSummary;
import app.preferences.CellType;
import app.ui.GraphicUtils;

import it.nbf.piazzabm.R;

import java.util.Locale;

import app.adapters.BaseViewHolder;
import recycler.CellViewHolder;

public final class EventCell implements CellFactory {
    private final Integer badgeRes;
    private final CellType cellType;
    private final Runnable onClick;
    private final EventSummary item;

    public EventCell(EventSummary item, Runnable onClick, Integer badgeRes, CellType cellType) {
        this.item = item;
        this.onClick = onClick;
        this.badgeRes = badgeRes;
        this.cellType = cellType;
    }

    private CellViewHolder createBase(LayoutInflater inflater, ViewGroup root) {
        return new EventCellViewHolder(this, inflater.inflate(cellType == CellType.CARD ? R.layout.eventoitem_card : R.layout.eventoitem_base, root, false));
    }

    private BaseViewHolder createWithDate(LayoutInflater inflater, ViewGroup root) {
        String upperCase = item.getSectionTitle().toUpperCase(Locale.ROOT);
        // Mask 374 sets bits 0x2, 0x4, 0x10, 0x20, 0x40 and 0x100. The text and textColor (here
        // badgeRes) are kept and bold stays TRUE, while alignEnd becomes FALSE and the rest become
        // null.
        TextCell cell = new TextCell(upperCase, null, null, badgeRes, null, null, null, Boolean.TRUE, null, 374, null);
        cell.setPaddings(20, 10, 0, 10);
        return cell.create(inflater, root);
    }

    @Override
    public BaseViewHolder create(LayoutInflater inflater, ViewGroup root) {
        // isHeader() alone decides the path; a header item never reaches the row layout or its
        // click handling.
        return item.isHeader() ? createWithDate(inflater, root) : createBase(inflater, root);
    }

    public final EventSummary getItem() {
        return item;
    }

    public static final class EventCellViewHolder extends CellViewHolder {
        private final EventCell cell;

        EventCellViewHolder(EventCell cell, View v) {
            super(v);
            this.cell = cell;
        }

        @Override
        public void bind() {
            // Image loading is handed to GraphicUtils, with the target ImageView found by id on
            // each bind.
            GraphicUtils.loadImage(cell.getItem().getImage(), (ImageView) itemView.findViewById(R.id.image));
            // The listener goes on the item view and is always set. onRootClick skips the call
            // when onClick is null.
            itemView.setOnClickListener(v -> onRootClick(cell, v));
            bindText((TextView) itemView.findViewById(R.id.text1), cell.getItem().getTitleAlias());
            bindText((TextView) itemView.findViewById(R.id.text2), cell.getItem().getDateTime());
            bindText((TextView) itemView.findViewById(R.id.text3), cell.getItem().getPlace());
            // Card or base styling from the cell's own type is applied after the texts are set.
            applyCellType(cell.cellType);
        }

        private static void onRootClick(EventCell cell, View v) {
            if ( cell.getOnClick() != null ) {
                cell.getOnClick().run();
            }
        }
    }

    public final Runnable getOnClick() {
        return this.onClick;
    }

    public final CellType getCellType() {
        return this.cellType;
    }
}
