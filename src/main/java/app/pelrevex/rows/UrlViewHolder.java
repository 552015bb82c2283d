/*
 * Link row created by FormAdapter for entries whose Param1 is URL (view type 300). It shows the
 * entry title next to an icon, and a tap on the icon opens the entry's value as a URI in whatever
 * app handles ACTION_VIEW. The icon is tinted with the adapter's icon colour and the title with
 * its text colour; unbind clears the icon listener when the view is recycled.
 */
package app.pelrevex.rows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ContactFormProvider;

import it.nbf.piazzabm.R;

import app.ui.BaseActivity;
import app.ui.Logger;
import app.ui.SpUtility;

public class UrlViewHolder extends RecyclerView.ViewHolder  implements FormRowHolder
{
    Activity activity;
    TextView  titleText;
    ImageView iconView;
    public UrlViewHolder(ViewGroup parent)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.pelrevex_url_layout, parent, false));
        titleText  = (TextView) itemView.findViewById(R.id.pelrevex_url_txt);
        iconView   = (ImageView) itemView.findViewById(R.id.pelrevex_url_iv);
    }


    /**
     * The value is parsed as it stands. If starting the activity throws, for example because no
     * installed app can handle the URI, the error is logged and nothing else happens.
     */
    private void openUrl(ContactFormProvider.ContactFormEntry formlistelement, View view)
    {
        try
        {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(formlistelement.getValue()));
            activity.startActivity(browserIntent);
        }
        catch(Exception e)
        {
            Logger.logException("SP_FormUrlViewHolder",e);
        }
    }

    @Override
    public UrlViewHolder setReadOnly(Boolean isReadOnly)
    {
        return this;
    }

    /**
     * SRC_ATOP paints the colour only over the icon's opaque pixels, so the icon keeps its shape
     * while its colour becomes iconColor.
     */
    @Override
    public UrlViewHolder setIconColor(int iconColor)
    {
        try
        {
            iconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        }
        catch(Exception e)
        {
            Logger.logException("SP_FormUrlViewHolder",e);
        }
        return this;
    }

    @Override
    public UrlViewHolder setTextColor(int textColor)
    {
        titleText.setTextColor(textColor);
        return this;
    }

    @Override
    public void bind(ContactFormProvider.ContactFormEntry formlistelement, int position)
    {
        titleText.setText(formlistelement.getTitle()     );
        // Only the icon is clickable. The lambda captures this entry, so the listener is replaced
        // on each bind and cleared in unbind.
        iconView.setOnClickListener(view -> openUrl(formlistelement,view));
    }

    @Override
    public FormRowHolder setViewType(int viewType)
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
        try
        {
            iconView.setOnClickListener(null);
        }
        catch(Exception e)
        {
            Logger.logException("SP_FormUrlViewHolder",e);
        }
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
