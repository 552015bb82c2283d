/*
 * Inflates an invisible layout and otherwise does nothing, so the entry keeps whatever value it
 * already has. Every setter returns this so calls can still be chained, and taps and unbinding
 * have no effect.
 */
package app.pelrevex.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ContactFormProvider;

import it.nbf.piazzabm.R;

import app.ui.BaseActivity;

/**
 * Holder for INVISIBLE rows: nothing is shown, the entry's value is only sent with the form.
 */
public class InvisibleRowHolder extends RecyclerView.ViewHolder implements FormRowHolder
{
    public InvisibleRowHolder(ViewGroup parent)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.pelrevex_invisible_layout, parent, false));
    }

    /**
     * Nothing is read from the entry, so the holder never needs to track which entry it shows.
     */
    @Override public void bind(ContactFormProvider.ContactFormEntry formlistelement, int position) {}
    @Override public FormRowHolder setTextColor(int textColor) { return this; }
    @Override public FormRowHolder setActivity(BaseActivity activity) { return this; }
    @Override public FormRowHolder setIconColor(int iconColor) { return this; }
    @Override public FormRowHolder setViewType(int viewType) { return this; }
    @Override public FormRowHolder setAdapter(FormAdapter adapter) { return this; }
    @Override public FormRowHolder setReadOnly(Boolean isReadOnly) { return this; }
    @Override public void onFocusChange(View v, boolean hasFocus) {}
    @Override public void unbind() {}
}
