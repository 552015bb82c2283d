/*
 * Wraps a data-binding object as a RecyclerView holder whose item view is the binding's root, so
 * the holder and the binding always describe the same view.
 */
package app.adapters;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one BaseListItem row: the data binding of the row's layout, bound by the item.
 */
public class CellHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding binding;

    public CellHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
