/*
 * Turns one section item into either a header row or a booking row for a list. create() checks
 * isTextOnly(): an item with a blank title, date/time and status becomes a bold uppercased
 * TextCell header. Any other item inflates a booking layout chosen by cellType and is bound
 * through BookingViewHolder. The holder keeps a reference to its cell and reads the item's three
 * text fields at bind time.
 */
package app.cells;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.SectionItem;
import app.preferences.CellType;

import kotlin.text.StringsKt;

import it.nbf.piazzabm.R;

import java.util.Locale;

import app.adapters.BaseViewHolder;
import recycler.CellViewHolder;

public final class BookingCell implements CellFactory {
    private final SectionItem item;
    private final CellType cellType;

    public BookingCell(SectionItem item, CellType cellType) {
        this.item = item;
        this.cellType = cellType;
    }

    private BaseViewHolder createCard(LayoutInflater inflater, ViewGroup root) {
        String upperCase = item.getSectionTitle().toUpperCase(Locale.ROOT);
        // Mask 382 sets bits 0x2 to 0x40 and 0x100. Every argument becomes null except the text,
        // which is kept, and bold, which stays TRUE, while alignEnd is forced to FALSE.
        TextCell cell = new TextCell(upperCase, null, null, null, null, null, null, Boolean.TRUE, null, 382, null);
        cell.setPaddings(20, 10, 0, 10);
        BaseViewHolder createCard = cell.create(inflater, root);
        ((TextView) createCard.itemView.findViewById(R.id.content)).setTextColor(createCard.itemView.getResources().getColor(R.color.col_hiddenEditText));
        return createCard;
    }

    private CellViewHolder createBase(LayoutInflater inflater, ViewGroup root) {
        // CARD picks the card layout; any other value, null included, picks the base layout.
        return new BookingViewHolder(this, inflater.inflate(cellType == CellType.CARD ? R.layout.bookingitem_card : R.layout.bookingitem_base, root, false));
    }

    /**
     * True for a section entry, whose text, date/time and state are all blank: it shows as the
     * section header; any filled one makes create() use the row layout.
     */
    private boolean isTextOnly() {
        return StringsKt.isBlank(item.getTitle()) && StringsKt.isBlank(item.getDateTime()) && StringsKt.isBlank(item.getStatus());
    }

    @Override
    public BaseViewHolder create(LayoutInflater inflater, ViewGroup root) {
        return isTextOnly() ? createCard(inflater, root) : createBase(inflater, root);
    }

    public final SectionItem getItem() {
        return item;
    }

    public static final class BookingViewHolder extends CellViewHolder {
        private final BookingCell cell;

        BookingViewHolder(BookingCell cell, View v) {
            super(v);
            this.cell = cell;
        }

        @Override
        public void bind() {
            View findViewById = itemView.findViewById(R.id.text1);

            bindText((TextView) findViewById, cell.getItem().getTitle());
            bindText((TextView) itemView.findViewById(R.id.text2), cell.getItem().getDateTime());
            bindText((TextView) itemView.findViewById(R.id.text3), cell.getItem().getStatus());
            applyCellType(cell.cellType);
        }
    }
}
