/*
 * Lists option strings with a check mark on the chosen one, tracking the choice as
 * selectedPosition. The owner chains setItems, selectValue and setListener. Each row's click
 * handler updates selectedPosition, refreshes the rows whose check changes and reports the tapped
 * position to the listener.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.pelrevex.SelectionAdapter;

/**
 * Selection list over plain option strings (a SELECT row's param3); the twin of DateTimeAdapter
 * for options that need no host call. The selected value is the option text itself.
 */
public class ValueListAdapter extends SelectionAdapter {
    private String[] items;
    /**
     * -1 means nothing is chosen, and getSelectedValue then returns "".
     */
    private int selectedPosition = -1;
    OnSelectListener listener;

    @Override
    public String getSelectedValue() {
        if (selectedPosition >= 0 && selectedPosition < items.length)
            return items[selectedPosition];
        return "";
    }

    @Override
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Preselects the option equal to value, as DateTimeAdapter.selectValue does: nothing for an
     * empty value, a choice already made is kept, and a value found twice leaves nothing selected.
     */
    public ValueListAdapter selectValue(String value) {
        if (value.equals("") || selectedPosition != -1)
            return this;
        // Example: with items {A, B, A} and value A, i = 0 selects 0, then i = 2 finds a second
        // match, resets to -1 and stops. Value B selects 1.
        for (int i = 0; i < items.length; i++)
            if (items[i].equals(value)) {
                if (selectedPosition != -1) {
                    selectedPosition = -1;
                    break;
                }
                selectedPosition = i;
            }
        return this;
    }

    public ValueListAdapter setItems(String[] items) {
        // selectedPosition is not reset here, so a choice made on the old array carries over by
        // index; getSelectedValue checks it against the new length.
        this.items = items;
        return this;
    }

    public ValueListAdapter setListener(OnSelectListener selectListener) {
        listener = selectListener;
        return this;
    }

    @Override
    public int getItemCount() {
        // Before setItems is called, the list simply shows no rows.
        return items == null ? 0 : items.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RowViewHolder) holder).bind(items[position], position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        TextView rowText;
        LinearLayout rowLayout;
        ImageView checkIcon;

        public RowViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.simplerowpadded_layout, parent, false));
            rowText = itemView.findViewById(R.id.simplerow_txt);
            rowLayout = itemView.findViewById(R.id.simplerow_mainlayout);
            checkIcon = itemView.findViewById(R.id.simplerow_spunta);
            // Colours are applied once per inflated row, not on each bind, since they do not
            // depend on the option.
            rowText.setTextColor(getTextColor());
            checkIcon.setColorFilter(getCheckColor());
        }

        public void bind(String item, int position) {
            rowText.setText(item);
            checkIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
            // A tap on the selected row clears the choice; a tap on another row moves it there.
            rowLayout.setOnClickListener(v -> {
                int oldPosition = selectedPosition;
                // Example: with row 2 chosen, tapping row 2 sets -1 and refreshes row 2. Tapping
                // row 4 sets 4 and refreshes rows 2 and 4.
                selectedPosition = position == selectedPosition ? -1 : position;
                if (oldPosition != -1) notifyItemChanged(oldPosition);
                notifyItemChanged(position);
                // The tapped position is reported even when the tap cleared the choice, so the
                // listener must read getSelectedPosition to tell the two cases apart.
                listener.onSelect(position);
            });
        }
    }
}
