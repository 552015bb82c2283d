package it.nbf.piazzabm.pelrevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ContactFormProvider;
import app.ads.DateTimeList;

import it.nbf.piazzabm.R;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.HostCallUtils;
import app.ui.Logger;

import org.w3c.dom.Document;

import app.adapters.ValueListAdapter;

/**
 * Screen for choosing one value of a form field; the choice goes back to the caller as the
 * activity result, along with the caller's ELEMENT_LIST_POSITION.
 */
public class FormSelectActivity extends BaseActivity {
    SelectionAdapter adapter;
    private String selectedElement;


    private void showBookingDates(DateTimeList dateTimeList )
    {
        ((DateTimeAdapter) adapter).setItems( dateTimeList.getItems()).selectValue( selectedElement ).setListener( new SelectionAdapter.OnSelectListener() {
            @Override
            public void onSelect( int position ) {
                // Tapping the row that was already selected clears the selection, so the screen
                // closes only when a row ends up selected.
                if( adapter.getSelectedPosition() != -1 )
                    finishSelection( FormSelectActivity.this );
            }
        } ).notifyDataSetChanged();
    }

    private void showStringList( String [] stringList )
    {
        ((ValueListAdapter) adapter).setItems( stringList ).selectValue( selectedElement ).setListener( new SelectionAdapter.OnSelectListener() {
            @Override
            public void onSelect( int position ) {
                if( adapter.getSelectedPosition() != -1 )
                    finishSelection( FormSelectActivity.this );
            }
        } ).notifyDataSetChanged();
    }

    private void returnSelection()
    {
        try{
            Intent resultIntent = new Intent ();
            resultIntent.putExtra( "SELECTED_POSITION", adapter.getSelectedPosition());
            resultIntent.putExtra( "SELECTED_VALUE", adapter.getSelectedValue());
            // This passes the caller's list position back unchanged, so the caller can tell which
            // field the answer is for; -1 means it did not send one.
            resultIntent.putExtra( "ELEMENT_LIST_POSITION", getIntent().getIntExtra( "ELEMENT_LIST_POSITION",-1 ));
            setResult (Activity.RESULT_OK, resultIntent);
        }
        catch (Exception ex)
        {
            Logger.logException( "SP_SelectAct", ex );
        }
        // The screen always finishes, even if building the result threw; in that case the caller
        // gets no RESULT_OK.
        finish();
    }

    // Only the booking form requests a list from the host
    private String getListKey()
    {
        // getCallingActivity() is null unless the screen was started for a result, so opening it
        // any other way throws here.
        // TEMPORARY: the class by name (BookingFormActivity does not compile yet), as in ActivityRegistry.
        if( getCallingActivity().getClassName().equals( "it.nbf.piazzabm.ui.booking.BookingFormActivity" ))
            return "BOOKINGDATELIST";
        return "";
    }

    @Override
    public void onDocumentLoaded( Boolean success, org.w3c.dom.Document xmlDOC, String key, String message )
    {
        try {
            if( success ) {
                // Only the reply whose key matches the one used in onCreate gets parsed; replies
                // with other keys are ignored.
                if (key.equals(getListKey())) {
                    DateTimeList dateTimeList = (DateTimeList) new DateTimeList(this, "AD_ArrayOf_bookingdatelist")
                                                        .withDocument(xmlDOC).parse();
                    if (dateTimeList.isSuccess())
                        showBookingDates( dateTimeList );
                }
            } else
                AlertDialogBuilder.showMessage(this, message);
        }catch (Exception ex) {
            AlertDialogBuilder.showMessage(this, getString( R.string.lbl_erroreope) );
        }
    }

    @Override
    public void onBackHeaderButtonClick ( View v )
    {
        super.onBackHeaderButtonClick ( v );
        // The current selection, or -1 and an empty value, is returned whenever the header back
        // button is used.
        returnSelection();
    }

    @Override
    public void onCreate ( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.select_layout );
        LinearLayout mainLayout = findViewById( R.id.select_Layout );
        RecyclerView listRV = findViewById(R.id.select_rv);
        ContactFormProvider.ContactFormEntry contactFormEntry;

        setHeaderTitle( getIntent().getStringExtra( "TITOLO" ) );
        applyHeaderBackground( mainLayout );
        bindBackToFinish();
        listRV.setHasFixedSize(false);
        listRV.setLayoutManager ( new LinearLayoutManager( this) );
        contactFormEntry = getIntent().getParcelableExtra( "FORMLISTELEMENT" );
        selectedElement = getIntent().getStringExtra( "ELEMENT_LIST_SELECTED" );
        // The date-time field gets its items from the host, and the list stays empty until
        // onDocumentLoaded fills it. Every other field gets its options from param3.
        if( contactFormEntry.getCode().equals( "TBPRENOTAZIONE.DATAORA" )){
            listRV.setAdapter ( adapter = new DateTimeAdapter()
                    .setCheckColor(getButtonColor())
                    .setTextColor(getTextColor()) );
            HostCallUtils.callHost( this, getListKey(), null, "SP_SelectAct" );
        } else {
            listRV.setAdapter ( adapter = new ValueListAdapter()
                    .setCheckColor(getButtonColor())
                    .setTextColor(getTextColor()) );
            // The -1 limit keeps trailing empty entries, so "a|b|" gives three options: "a", "b"
            // and "".
            showStringList( contactFormEntry.getParam3().split("\\|",-1) );
        }
    }
    static void finishSelection( FormSelectActivity selectionActivity )
    {
        selectionActivity.returnSelection();
    }
}
