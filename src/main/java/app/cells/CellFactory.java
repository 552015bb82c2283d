/*
 * Contract for a list cell: it inflates and returns its own view holder.
 */
package app.cells;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.adapters.BaseViewHolder;

public interface CellFactory {
    BaseViewHolder create(LayoutInflater inflater, ViewGroup root);
}
