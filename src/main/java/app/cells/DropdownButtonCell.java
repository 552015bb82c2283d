/*
 * Builds an expandable button row: tapping the button shows or hides one sub-item in a list below
 * it. The cell holds the text, optional icon, colours and dp paddings. DropdownButtonViewHolder
 * owns a PremioListAdapter and an expanded flag; each tap swaps the adapter's items between an
 * empty list and a one-item list and flips the arrow icon. bind() must run before a tap, since it
 * attaches the adapter and the click listener.
 */
package app.cells;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.binding.DropdownBinding;
import app.preferences.CellType;
import app.ui.SpUtility;

import it.nbf.piazzabm.R;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import app.adapters.BaseViewHolder;
import app.list.PremioListAdapter;

@SuppressLint({"UseCompatTextViewDrawableApis"})
public class DropdownButtonCell implements CellFactory {
    private final Integer iconRes;
    private final Integer textColor;
    private final BaseListItem dropdownItem;
    private final Integer tint;
    private final String text;
    // Left, top, right and bottom in dp; null means the layout's own padding is kept.
    private int[] paddings;

    /**
     * Pulsante che espande una lista di sottoelementi.
     */
    public DropdownButtonCell(String btnText, BaseListItem dropdownItem, Integer iconRes, Integer textColor, Integer tint) {
        this.text = btnText;
        this.dropdownItem = dropdownItem;
        this.iconRes = iconRes;
        this.textColor = textColor;
        this.tint = tint;
    }

    /**
     * Aggiunge padding custom solo se abilitati.
     */
    public final DropdownButtonCell withPaddings(boolean enabled, int left, int top, int right, int bottom) {
        // When disabled, an earlier array is left as it is, and this is returned either way so
        // calls can be chained.
        if (enabled) {
            paddings = new int[]{left, top, right, bottom};
        }
        return this;
    }

    /**
     * Restituisce il layout base del bottone espandibile.
     */
    @Override
    public BaseViewHolder create(LayoutInflater inflater, ViewGroup root) {
        return new DropdownButtonViewHolder(inflater, this, inflater.inflate(R.layout.dropdown_button_base, root, false));
    }

    public static final class DropdownButtonViewHolder extends BaseViewHolder {
        private final PremioListAdapter adapter;
        private final DropdownButtonCell cell;
        private final DropdownBinding binding;
        /**
         * Starts false in a new holder and changes only through expand() and collapse().
         */
        private boolean expanded;

        /**
         * Gestisce l'espansione della lista.
         */
        DropdownButtonViewHolder(LayoutInflater inflater, DropdownButtonCell dropdownCell, View v) {
            super(v);
            this.cell = dropdownCell;
            this.binding = DropdownBinding.bind(itemView);
            this.adapter = new PremioListAdapter(inflater);
        }

        private static void onToggle(DropdownButtonViewHolder holder, View it) {
            if (holder.expanded) {
                holder.collapse();
            } else {
                holder.expand();
            }
        }

        private final void collapse() {
            adapter.setItems(CollectionsKt.emptyList());
            // An icon resource of 0 leaves the left slot empty; the right slot shows the down
            // arrow for the collapsed state.
            binding.dropdownButton.setCompoundDrawablesWithIntrinsicBounds(cell.getIconRes() != null ? cell.getIconRes().intValue() : 0, 0, R.drawable.ic_arrow_down, 0);
            expanded = false;
        }

        private final void expand() {
            // While expanded, the list holds exactly the cell's single dropdown item.
            adapter.setItems(CollectionsKt.listOf(cell.getDropdownItem()));
            binding.dropdownButton.setCompoundDrawablesWithIntrinsicBounds(cell.getIconRes() != null ? cell.getIconRes().intValue() : 0, 0, R.drawable.ic_arrow_up, 0);
            expanded = true;
        }

        @Override
        public void bind() {
            // There is one adapter per holder, created in the constructor and attached again on
            // each bind.
            binding.dropdownList.setAdapter(this.adapter);
            TextView btnView = binding.dropdownButton;
            DropdownButtonCell dropdownCell = cell;

            btnView.setText(dropdownCell.getText());
            btnView.setMaxLines(2);
            // The listener reads expanded at tap time, so each tap reverses the current state.
            btnView.setOnClickListener(v -> DropdownButtonViewHolder.onToggle(DropdownButtonViewHolder.this, v));
            btnView.setCompoundDrawablesWithIntrinsicBounds(dropdownCell.getIconRes() == null ? 0 : dropdownCell.getIconRes(), 0, R.drawable.ic_arrow_down, 0);
            Number textColor = dropdownCell.getTextColor();
            if (textColor != null) {
                btnView.setTextColor(textColor.intValue());
            }
            Number tint = dropdownCell.getTint();
            if (tint != null) {
                // A single-colour state list tints both compound drawables, the icon and the arrow
                // alike.
                btnView.setCompoundDrawableTintList(ColorStateList.valueOf(tint.intValue()));
            }
            int[] paddings = dropdownCell.getPaddings();
            if (paddings != null) {
                ArrayList dimens = new ArrayList<>(paddings.length);
                for (int dp : paddings) {
                    // Each dp value is scaled by the display density and truncated to int: at
                    // density 1.5, paddings 16, 8, 16, 8 become 24, 12, 24, 12 pixels.
                    dimens.add((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, itemView.getResources().getDisplayMetrics()));
                }
                btnView.setPadding(((Number) dimens.get(0)).intValue(), ((Number) dimens.get(1)).intValue(), ((Number) dimens.get(2)).intValue(), ((Number) dimens.get(3)).intValue());
            }
            // This runs last, so under the global CARD default it replaces any custom paddings.
            // Only the 10 on the left is converted from dp, while 7, 7 and 3 go in as pixels.
            if (CellTypeDefaultsKt.defaultCellType() == CellType.CARD) {
                btnView.setPadding(SpUtility.dpToPx(btnView.getContext(), 10), 7, 7, 3);
            }
        }
    }

    public final String getText() {
        return text;
    }

    public final BaseListItem getDropdownItem() {
        return dropdownItem;
    }

    public final Integer getTint() {
        return tint;
    }

    public final Integer getIconRes() {
        return iconRes;
    }

    public final int[] getPaddings() {
        return paddings;
    }

    public final Integer getTextColor() {
        return textColor;
    }
}
