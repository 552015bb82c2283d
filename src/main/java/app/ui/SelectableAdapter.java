/*
 * Base adapter that holds the ItemList, two theme colours read by subclass holders, and one
 * selected position. setSelected moves the selection by deactivating the old item and activating
 * the new one, and subclasses supply the click wiring. Setters return this for chaining.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ItemList;

public abstract class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int primaryColor = Color.BLACK;
    private int secondaryColor = Color.BLACK;
    private int accentColor = Color.BLACK;
    /**
     * -1 means nothing is selected yet.
     */
    private int selectedPosition = -1;
    private RecyclerView recyclerView;

    protected ItemList items;

    protected int getPrimaryColor() {
        return primaryColor;
    }

    protected int getSecondaryColor() {
        return secondaryColor;
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SelectableAdapter setPrimaryColor(int color) {
        primaryColor = color;
        return this;
    }

    public SelectableAdapter setSecondaryColor(int color) {
        secondaryColor = color;
        return this;
    }

    public SelectableAdapter setItems(ItemList items) {
        this.items = items;
        return this;
    }

    /**
     * Does nothing for the position already selected. With 2 selected, setSelected(5, true)
     * deactivates and redraws item 2, activates and redraws item 5, and stores 5. With notify
     * false, only the items change and the caller must redraw.
     */
    public void setSelected(int position, boolean notify) {

        if (position != this.selectedPosition) {

            int previousPosition = selectedPosition;
            if (previousPosition != -1) {
                items.get(previousPosition).deactivate();

                if (notify) {
                    // selectedPosition still holds the previous index here, because it is updated
                    // last.
                    notifyItemChanged(selectedPosition);
                }
            }

            items.get(position).activate();
            if (notify) {
                notifyItemChanged(position);

            }

            selectedPosition = position;
        }

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // getRecyclerView returns null until this runs.
        this.recyclerView = recyclerView;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public abstract SelectableAdapter setOnItemClickListener(OnItemClickListener listener);

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemList.Item item, int position);
    }
}
