/*
 * Contract that every form row holder fulfils, so FormAdapter can configure it through chained
 * setters after creation, fill it with bind, pass row taps to onFocusChange and release listeners
 * with unbind when the view is recycled.
 */
package app.pelrevex.rows;

import android.view.View;

import app.ads.ContactFormProvider;

import app.ui.BaseActivity;

/**
 * Interface che definisce il layout di ogni riga del form
 */

public interface FormRowHolder
{


    public void bind(ContactFormProvider.ContactFormEntry  listelement, int position);
    public FormRowHolder setTextColor(int textColor);
    public FormRowHolder setActivity( BaseActivity activity);
    public FormRowHolder setIconColor(int iconColor);
    public FormRowHolder setViewType(int viewType);
    public FormRowHolder setAdapter(FormAdapter adapter);
    public FormRowHolder setReadOnly(Boolean isReadOnly);
    public void onFocusChange( View v,  boolean hasFocus);
    public void unbind();

}
