/*
 * Displays BaseListItem rows in a RecyclerView and lets each item choose its own layout and fill
 * its own holder. The layout resource id doubles as the view type, so onCreateViewHolder can
 * inflate straight from it. onBindViewHolder hands the holder back to the item. New lists go
 * through ListAdapter, which compares them with the shown one on a background thread using DIFF.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import app.adapters.CellHolder;
import app.cells.BaseListItem;

import java.util.List;

/**
 * Shows BaseListItem rows: the view type is the item's layout, inflated through its data binding,
 * and a new list is diffed against the shown one with the items' own checks.
 */
public class PremioListAdapter extends ListAdapter<BaseListItem, CellHolder> {
    private static final DiffUtil.ItemCallback<BaseListItem> DIFF = new DiffUtil.ItemCallback<BaseListItem>() {
        @Override
        public boolean areItemsTheSame(BaseListItem oldItem, BaseListItem newItem) {
            return oldItem.isSameItem(newItem);
        }

        @Override
        public boolean areContentsTheSame(BaseListItem oldItem, BaseListItem newItem) {
            return oldItem.isContentSame(newItem);
        }
    };

    private final LayoutInflater inflater;

    public PremioListAdapter(LayoutInflater inflater) {
        super(DIFF);
        this.inflater = inflater;
    }

    /**
     * Does the same as setData. ListAdapter ignores a list that is the same instance as the one
     * already shown, so pass a new list to see changes.
     */
    public void setItems(List<BaseListItem> items) {
        submitList(items);
    }

    public void setData(List<BaseListItem> items) {
        submitList(items);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getLayoutRes();
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellHolder(DataBindingUtil.inflate(inflater, viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        getItem(position).bindItem(holder);
    }
}
