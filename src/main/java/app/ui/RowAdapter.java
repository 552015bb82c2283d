/*
 * Shows an ItemList of AdLine entries in two forms: header rows with a title, and ordinary rows
 * with text, a check mark and a group separator. getItemViewType picks the type per position,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder casts back to it before
 * binding. Clicking an ordinary row first marks it selected through setSelected, then reports it
 * to the listener.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdLine;

import it.nbf.piazzabm.R;

public class RowAdapter extends SelectableAdapter {

    /**
     * Must be set before a clickable row is tapped, since onClick calls it with no null check.
     */
    private OnItemClickListener listener;

    @Override
    public RowAdapter setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is a header and 0 is an ordinary row; onBindViewHolder and onCreateViewHolder
        // depend on these values.
        return ((AdLine) items.get(position)).isHeader() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        // The holder's class follows the view type that onCreateViewHolder created for this position.
        if (viewType == 1) {
            TitleViewHolder rowHolder = (TitleViewHolder) holder;
            rowHolder.bind((AdLine) items.get(position), position);
        } else if (viewType == 0) {
            RowViewHolder rowHolder = (RowViewHolder) holder;
            rowHolder.bind((AdLine) items.get(position), position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new TitleViewHolder(parent);
            case 0:
                return new RowViewHolder(parent);
        }

        return null;
    }


    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public TitleViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.simpletitlerow_layout, parent, false));
            this.titleText = itemView.findViewById(R.id.simpletitlerow_txt);
        }

        public void bind(AdLine item, int position) {
            titleText.setText(item.getTitle());
        }

    }

    /**
     * Keeps the backgrounds the layout had when inflated, so bind can restore them when a reused
     * holder lands on a row inside a group.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {


        TextView labelText;
        LinearLayout rowLayout;
        ImageView checkIcon;
        Drawable rowBackground;
        Drawable paddedBackground;

        public RowViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.simplerowpadded_layout, parent, false));

            labelText = itemView.findViewById(R.id.simplerow_txt);
            rowLayout = itemView.findViewById(R.id.simplerow_mainlayout);
            checkIcon = itemView.findViewById(R.id.simplerow_spunta);
            rowBackground = rowLayout.getBackground();
            paddedBackground = itemView.findViewById(R.id.simplerow_paddedlayout).getBackground();

            // Colours are read only once here, so setPrimaryColor and setSecondaryColor must be
            // called before holders are created; a failure is logged and the row is still built.
            try {
                labelText.setTextColor(getSecondaryColor());
                checkIcon.setColorFilter(getPrimaryColor());
            } catch (Exception e) {
                Logger.logException("SP_DataOraAdapter", e);
            }
        }

        public void bind(final AdLine item, int position) {
            labelText.setText(item.getText());
            // Reset first because holders are reused; otherwise a row could keep the check mark of
            // a previous item.
            checkIcon.setVisibility(View.GONE);

            // A row ends its group when it is the last row or the next item's code differs. The
            // size check comes first, so get(position + 1) is never out of range. With codes A, A,
            // B, row 0 keeps the original backgrounds, while rows 1 and 2 get the bottom border.
            if ((position + 1 == items.size()) || (!items.get(position).getCode().equals(items.get(position + 1).getCode()))) {
                itemView.findViewById(R.id.simplerow_paddedlayout).setBackgroundColor(Color.TRANSPARENT);
                rowLayout.setBackground(itemView.getResources().getDrawable(R.drawable.border_bottom));


            } else {
                itemView.findViewById(R.id.simplerow_paddedlayout).setBackground(paddedBackground);
                rowLayout.setBackground(rowBackground);
            }

            if (item.isChecked()) {
                checkIcon.setVisibility(View.VISIBLE);
            }

            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelected(position, true);
                    listener.onItemClick(item, position);
                }
            });
            // Must follow setOnClickListener, which makes the view clickable; rows whose item has
            // no code end up not clickable.
            rowLayout.setClickable(item.hasCode());

        }

    }
}
