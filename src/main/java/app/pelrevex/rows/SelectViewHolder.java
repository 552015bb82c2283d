/*
 * Shows a select row: a title and a tappable button holding the current value, which opens
 * FormSelectActivity so the user can pick a new value. FormAdapter creates this holder for view
 * types 600 and 601. It sets viewType, activity, adapter, colours and read-only mode through the
 * chained setters, then calls bind for each position. The chosen value returns as an activity
 * result with request code 1600, and FormAdapter.onSelectionResult writes it into the entry at
 * ELEMENT_LIST_POSITION before redrawing that row.
 */
package app.pelrevex.rows;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ContactFormProvider;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.pelrevex.FormSelectActivity;

import app.ui.BaseActivity;
import app.ui.Logger;
import app.ui.SpUtility;

public class SelectViewHolder  extends RecyclerView.ViewHolder implements  FormRowHolder
{
    Activity activity;
    FormAdapter adapter;
    int viewType;
    TextView  titleText;
    LinearLayout buttonLayout;
    TextView buttonText;
    ImageView arrowView;
    LinearLayout paddedLayout;

    public SelectViewHolder(ViewGroup parent)
    {

        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.pelrevex_select_layout, parent, false));

        titleText  = (TextView) itemView.findViewById(R.id.pelrevex_select_txt);
        buttonLayout = itemView.findViewById(R.id.pelrevex_select_ll_button);
        buttonText = (TextView) itemView.findViewById(R.id.pelrevex_select_txt_button);
        arrowView=itemView.findViewById(R.id.pelrevex_select_arrow);
        paddedLayout = itemView.findViewById(R.id.pelrevex_select_paddedlayout);
    }


    /**
     * Records this row as the adapter's selected position and launches the chooser for a result.
     * The extras carry the entry itself, its title from Param10, the value shown at bind time and
     * the row position, which the result must echo back so the adapter knows which entry to
     * update.
     */
    private void  openFormSelect(int position, ContactFormProvider.ContactFormEntry formlistelement, String el_sel, View view)
    {
        SpUtility.hideKeyboard(activity);
        adapter.setSelectedPosition(position);
        final Intent intent = new Intent(activity, FormSelectActivity.class);
        intent.putExtra("TITOLO", formlistelement.getParam10());
        intent.putExtra("CALLER_ACTIVITY", activity.getLocalClassName());
        intent.putExtra("FORMLISTELEMENT", formlistelement);
        intent.putExtra( "ELEMENT_LIST_SELECTED", el_sel);
        intent.putExtra( "ELEMENT_LIST_POSITION", position);
        activity.startActivityForResult(intent, 1600 );
    }

    /**
     * Only a true flag changes the views: the button stops taking clicks, its text turns to the
     * hidden-text colour and the arrow is removed. Passing false leaves the current state as it
     * is.
     */
    @Override
    public SelectViewHolder setReadOnly(Boolean isReadOnly)
    {
        if(isReadOnly)
        {
            buttonLayout.setClickable(false);
            buttonLayout.setEnabled(false);
            buttonText.setFocusable(false);

            buttonText.setTextColor(itemView.getResources().getColor(R.color.col_hiddenEditText));
            buttonLayout.setGravity(Gravity.START);

            arrowView.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public SelectViewHolder setIconColor(int iconColor)
    {
        return this;
    }

    @Override
    public SelectViewHolder setTextColor(int textColor)
    {
        titleText.setTextColor(textColor);
        return this;
    }

    @Override
    public void bind(ContactFormProvider.ContactFormEntry formlistelement, int position)
    {

        // The last row of a section, or of the whole form, drops the padded layout's background
        // and draws a bottom border under the main layout.
        if(adapter.isGroupEnd (position))
        {
            itemView.findViewById(R.id.pelrevex_select_paddedlayout).setBackgroundColor(0);itemView.findViewById(R.id.pelrevex_select_mainlayout).setBackground(itemView.getResources().getDrawable(R.drawable.border_bottom));
        }
        if(adapter.getTitleWeight()!=-1)
        {
            // set custon title weight
            int tw=adapter.getTitleWeight();
            // Title and button split a 100-unit weight with zero width, so a title weight of 30
            // gives the button 70, that is 30% and 70% of the row.
            int ew=100-tw;
            try
            {
                titleText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, tw));
                buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, ew));
            }
            catch(Exception e)
            {
                Logger.logException("SP_FormSelectViewHld", e);
            }
        }
        titleText.setText(formlistelement.getTitle());
        buttonText.setText(formlistelement.getValue());
        if(viewType== FormAdapter.ROWTYPE_SELECTLIST && formlistelement.getParam3().split("\\|",-1).length <= 0) setReadOnly(true);
        final String el_sel =buttonText.getText().toString();
        buttonLayout.setOnClickListener(view -> openFormSelect( position, formlistelement,   el_sel, view));
    }

    @Override
    public FormRowHolder setViewType(int viewType)
    {
        this.viewType=viewType;
        return this;
    }

    /**
     * FormAdapter calls this when the row is tapped. Whatever hasFocus says, an enabled button is
     * clicked as if touched, so tapping anywhere on the row opens the chooser.
     */
    @Override
    public void onFocusChange( View v,  boolean hasFocus)
    {
        if (buttonLayout.isEnabled())
            buttonLayout.callOnClick();
    }

    /**
     * Runs when RecyclerView recycles the holder, dropping the listener that captured the old
     * entry and position.
     */
    @Override
    public void unbind()
    {
        try
        {
            buttonLayout.setOnClickListener(null);
        }
        catch(Exception e)
        {
            Logger.logException("SP_FormSelectViewHld",e);
        }
    }

    @Override
    public FormRowHolder setActivity( BaseActivity activity)
    {
        this.activity=activity;
        return this;
    }

    @Override
    public FormRowHolder setAdapter( FormAdapter adapter)
    {
        this.adapter=adapter;
        return this;
    }

}
