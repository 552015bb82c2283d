/*
 * Binds a form entry to a title and an EditText, and one TextWatcher added at construction writes
 * every change back into the entry field. The entry field is cleared on unbind, so a recycled
 * holder stops writing. bind reads the adapter, the view type and the read-only flag, so
 * setAdapter, setViewType and setReadOnly must come first; a missing adapter makes bind throw.
 * TextAreaRowHolder reuses all of this with another layout.
 */
package app.pelrevex.rows;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ContactFormProvider;

import it.nbf.piazzabm.R;

import app.ui.BaseActivity;

/**
 * Holder for INPUT rows (text, date, e-mail, phone, number, password, hidden): the title and an
 * edit field whose text is written back into the entry as it changes. HIDDEN rows show their value
 * without letting it be edited.
 */
public class InputRowHolder extends RecyclerView.ViewHolder implements FormRowHolder
{
    Activity activity;
    FormAdapter adapter;
    int viewType;
    boolean readOnly;
    TextView titleText;
    EditText valueEdit;
    /** The entry being edited; null while the holder is being bound or is recycled. */
    ContactFormProvider.ContactFormEntry entry;

    public InputRowHolder(ViewGroup parent)
    {
        this(parent, R.layout.pelrevex_input_layout);
    }

    /**
     * The layout must contain views with the ids pelrevex_input_txt and pelrevex_input_edit, as
     * both are looked up here.
     */
    protected InputRowHolder(ViewGroup parent, int layout)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        titleText = itemView.findViewById(R.id.pelrevex_input_txt);
        valueEdit = itemView.findViewById(R.id.pelrevex_input_edit);
        valueEdit.addTextChangedListener(new TextWatcher()
        {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s)
            {
                if (entry != null) entry.setValue(s.toString());
            }
        });
    }

    /** Input type of the edit field for each view type of FormAdapter. */
    protected int inputType()
    {
        switch (viewType)
        {
            // For example, INPUTMAIL gives a text field with the e-mail variation; types not
            // listed fall back to plain text.
            case FormAdapter.ROWTYPE_FORM_INPUTDATE:     return InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE;
            case FormAdapter.ROWTYPE_FORM_INPUTMAIL:     return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case FormAdapter.ROWTYPE_FORM_INPUTPHONE:    return InputType.TYPE_CLASS_PHONE;
            case FormAdapter.ROWTYPE_FORM_INPUTNUMBER:   return InputType.TYPE_CLASS_NUMBER;
            case FormAdapter.ROWTYPE_FORM_INPUTPASSWORD: return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            case FormAdapter.ROWTYPE_FORM_INPUTTEXTAREA: return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            default:                                     return InputType.TYPE_CLASS_TEXT;
        }
    }

    @Override
    public void bind(ContactFormProvider.ContactFormEntry formlistelement, int position)
    {
        // Cleared first so that the setText below, which fires the watcher, does not write this
        // entry's text into the previously bound entry; entry is set again only once the text is
        // in place.
        entry = null;
        titleText.setText(formlistelement.getTitle());
        // Skipped when the title weight is -1. Otherwise, when the edit field already has a
        // positive LinearLayout weight, the two views share 100; for example a title weight of 30
        // gives 30 to the title and 70 to the field.
        if (adapter.getTitleWeight() != -1 && valueEdit.getLayoutParams() instanceof LinearLayout.LayoutParams
                && ((LinearLayout.LayoutParams) valueEdit.getLayoutParams()).weight > 0)
        {
            ((LinearLayout.LayoutParams) titleText.getLayoutParams()).weight = adapter.getTitleWeight();
            ((LinearLayout.LayoutParams) valueEdit.getLayoutParams()).weight = 100 - adapter.getTitleWeight();
        }
        // The value from getLabelPadding is passed to setGravity as it stands; -1 leaves the
        // gravity alone.
        if (adapter.getLabelPadding() != -1) titleText.setGravity(adapter.getLabelPadding());
        // Read-only and HIDDEN rows get TYPE_NULL and a disabled field, so they show the value but
        // take no input.
        boolean editable = !readOnly && viewType != FormAdapter.ROWTYPE_FORM_INPUTHIDDEN;
        valueEdit.setInputType(editable ? inputType() : InputType.TYPE_NULL);
        valueEdit.setEnabled(editable);
        valueEdit.setText(formlistelement.getValue());
        entry = formlistelement;
    }

    @Override
    public FormRowHolder setTextColor(int textColor)
    {
        titleText.setTextColor(textColor);
        valueEdit.setTextColor(textColor);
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
        this.viewType = viewType;
        return this;
    }

    @Override
    public FormRowHolder setAdapter(FormAdapter adapter)
    {
        this.adapter = adapter;
        return this;
    }

    @Override
    public FormRowHolder setReadOnly(Boolean isReadOnly)
    {
        // Only stored here; it takes effect at the next bind.
        readOnly = isReadOnly;
        return this;
    }

    /**
     * A tap on the row moves the focus into its edit field, when it can be edited.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (valueEdit.isEnabled()) valueEdit.requestFocus();
    }

    @Override
    public void unbind()
    {
        entry = null;
    }
}
