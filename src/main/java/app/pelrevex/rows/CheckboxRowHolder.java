/*
 * Binds a form entry to a checkbox and its title, and writes "S" or an empty value into the entry
 * whenever the box changes. The listener is replaced on each bind and removed on unbind, so a
 * recycled holder writes only into the entry it currently shows. Read-only rows disable the box,
 * which also stops a row tap from toggling it. Setters the row does not need just return this for
 * chaining.
 */
package app.pelrevex.rows;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ContactFormProvider;

import it.nbf.piazzabm.R;

import app.ui.BaseActivity;

/**
 * Holder for CHECKBOX rows: the value is "S" while the box is ticked and empty otherwise, so a
 * required box left unticked fails the form's required check.
 */
public class CheckboxRowHolder extends RecyclerView.ViewHolder implements FormRowHolder
{
    CheckBox checkBox;
    TextView titleText;

    public CheckboxRowHolder(ViewGroup parent)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.pelrevex_check_layout, parent, false));
        checkBox = itemView.findViewById(R.id.pelrevex_check_cb);
        titleText = itemView.findViewById(R.id.pelrevex_check_txt);
    }

    @Override
    public void bind(ContactFormProvider.ContactFormEntry formlistelement, int position)
    {
        // Without this, setChecked below would fire the listener from the last bind and write the
        // new state into the previous entry.
        checkBox.setOnCheckedChangeListener(null);
        titleText.setText(formlistelement.getTitle());
        // Only the exact value "S" shows as ticked; any other value, including "s", shows
        // unticked.
        checkBox.setChecked(formlistelement.getValue().equals("S"));
        checkBox.setOnCheckedChangeListener((button, checked) -> formlistelement.setValue(checked ? "S" : ""));
    }

    @Override
    public FormRowHolder setTextColor(int textColor)
    {
        titleText.setTextColor(textColor);
        return this;
    }

    @Override
    public FormRowHolder setActivity(BaseActivity activity)
    {
        return this;
    }

    @Override
    public FormRowHolder setIconColor(int iconColor)
    {
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(iconColor));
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
        checkBox.setEnabled(!isReadOnly);
        return this;
    }

    /**
     * A tap on the row ticks or unticks the box, when it can be changed.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // toggle fires the listener, so the entry's value changes too.
        if (checkBox.isEnabled()) checkBox.toggle();
    }

    @Override
    public void unbind()
    {
        checkBox.setOnCheckedChangeListener(null);
    }
}
