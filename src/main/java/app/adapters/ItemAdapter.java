/*
 * Adapts a fixed list of CellFactory items. Each position is its own view type, so
 * onCreateViewHolder asks that position's factory for a holder, and onBindViewHolder only tells
 * the holder to redraw itself.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.cells.CellFactory;

import java.util.List;

/**
 * Shows a fixed list of cells; each cell builds its own holder, so the view type is the position.
 */
public class ItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final LayoutInflater inflater;
    private final List<? extends CellFactory> items;

    public ItemAdapter(LayoutInflater inflater, List<? extends CellFactory> items) {
        this.inflater = inflater;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView reuses holders only within one view type, so a holder built for position 3
        // is only ever reused for position 3.
        return position;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return items.get(viewType).create(inflater, parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
