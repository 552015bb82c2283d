/*
 * Blank spacer row that FormAdapter uses for section headers whose section title is empty (view
 * type 1). It inflates a fixed layout and shows no entry data, so bind, unbind and the other
 * setters do nothing and only return the holder for chaining.
 */
package app.pelrevex.rows;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ContactFormProvider;

import it.nbf.piazzabm.R;

import app.ui.BaseActivity;
import app.ui.SpUtility;

public class SpacerViewHolder  extends RecyclerView.ViewHolder implements FormRowHolder
{
    Activity activity;

    public SpacerViewHolder(ViewGroup parent)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.pelrevex_spacerow_layout, parent, false));
    }

    @Override
    public FormRowHolder setTextColor(int textColor)
    {
        return this;
    }

    @Override
    public void bind(ContactFormProvider.ContactFormEntry formlistelement, int position)
    {

    }

    @Override
    public FormRowHolder setIconColor(int iconColor)
    {
        return this;
    }

    @Override
    public FormRowHolder setViewType(int viewType)
    {
        return this;
    }

    @Override
    public FormRowHolder setReadOnly(Boolean isReadOnly)
    {
        return this;
    }

    /**
     * A tap on the spacer only closes the soft keyboard, using the activity that FormAdapter
     * passes in through setActivity when it creates the holder.
     */
    @Override
    public void onFocusChange(View v,  boolean hasFocus)
    {
        SpUtility.hideKeyboard(activity);
    }

    @Override
    public void unbind()
    {
    }

    @Override
    public FormRowHolder setActivity( BaseActivity activity)
    {
        this.activity=activity;
        return this;
    }

    @Override
    public FormRowHolder setAdapter(FormAdapter adapter)
    {
        return this;
    }
}
