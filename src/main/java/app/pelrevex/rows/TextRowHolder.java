/*
 * Shows an entry's title and value as plain text, and hides either view when its text is empty so
 * the row takes no space for it. Nothing is written back to the entry. The only state it needs is
 * the activity, used to close the keyboard when the row is tapped; the other setters are no-ops
 * that return this.
 */
package app.pelrevex.rows;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ContactFormProvider;

import it.nbf.piazzabm.R;

import app.ui.BaseActivity;
import app.ui.SpUtility;

/**
 * Holder for PARAGRAPH and plain text rows: the title and, under it, the value when there is one.
 */
public class TextRowHolder extends RecyclerView.ViewHolder implements FormRowHolder
{
    Activity activity;
    TextView titleText;
    TextView valueText;

    public TextRowHolder(ViewGroup parent)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.pelrevex_text_layout, parent, false));
        titleText = itemView.findViewById(R.id.pelrevex_text_title);
        valueText = itemView.findViewById(R.id.pelrevex_text_value);
    }

    @Override
    public void bind(ContactFormProvider.ContactFormEntry formlistelement, int position)
    {
        titleText.setText(formlistelement.getTitle());
        // Compared with "" exactly, so a title made of spaces still shows.
        titleText.setVisibility(formlistelement.getTitle().equals("") ? View.GONE : View.VISIBLE);
        valueText.setText(formlistelement.getValue());
        valueText.setVisibility(formlistelement.getValue().equals("") ? View.GONE : View.VISIBLE);
    }

    @Override
    public FormRowHolder setTextColor(int textColor)
    {
        titleText.setTextColor(textColor);
        valueText.setTextColor(textColor);
        return this;
    }

    @Override
    public FormRowHolder setActivity(BaseActivity activity)
    {
        this.activity = activity;
        return this;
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
    public FormRowHolder setAdapter(FormAdapter adapter)
    {
        return this;
    }

    @Override
    public FormRowHolder setReadOnly(Boolean isReadOnly)
    {
        return this;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // The row has no field to type into, so a tap closes any keyboard left open by another
        // row; setActivity must have run first, or a null activity is passed.
        SpUtility.hideKeyboard(activity);
    }

    @Override
    public void unbind()
    {
    }
}
