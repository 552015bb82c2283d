/*
 * Section heading row that FormAdapter creates for header entries with a non-empty section title
 * (view type 100). Bind writes that section title into the single text view, and tapping the row
 * only hides the keyboard through the activity given by setActivity.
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

public class TitleViewHolder extends RecyclerView.ViewHolder  implements FormRowHolder
{

    Activity activity;
    TextView   titleText;

    public TitleViewHolder(ViewGroup parent)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.simpletitlerow_layout, parent, false));
        titleText  = (TextView) itemView.findViewById(R.id.simpletitlerow_txt);
    }

    /**
     * The text colour is ignored, so the heading keeps the colour from its layout, unlike the
     * select and link rows, which apply the adapter's text colour.
     */
    @Override
    public FormRowHolder setTextColor(int textColor)
    {
        return this;
    }

    @Override
    public void bind(ContactFormProvider.ContactFormEntry formlistelement, int position)
    {
        titleText.setText(formlistelement.getSectionTitle() );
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

    /**
     * Headings take no input, so read-only mode has nothing to change.
     */
    @Override
    public FormRowHolder setReadOnly(Boolean isReadOnly)
    {
        return this;
    }

    @Override
    public void onFocusChange( View v,  boolean hasFocus)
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
