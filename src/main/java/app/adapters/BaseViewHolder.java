/*
 * Base for list rows that hold their own data: ItemAdapter never passes a position, so bind() must
 * draw the row from state the subclass set when its CellFactory built it. getPalette reaches the
 * shared preferences through a static singleton.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.preferences.AppPreferences;
import app.ui.SharedInstanceKt;

/**
 * Holder of one row built by a CellFactory; ItemAdapter calls bind() each time the row is shown.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind();

    /** The stored list colours (cell border, separator), shared by every holder. */
    public final AppPreferences getPalette() {
        // Looked up again on every call, not cached in the holder.
        return Companion.INSTANCE.getAppPreferences();
    }

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        public AppPreferences getAppPreferences() {
            return SharedInstanceKt.getInstance();
        }
    }
}
