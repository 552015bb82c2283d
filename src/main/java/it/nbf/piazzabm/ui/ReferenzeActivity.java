package it.nbf.piazzabm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ReferenzaList;
import app.ads.ReferenzaItem;

import app.host.HostXmlTask;
import app.host.RequestParam;

import app.binding.ReferenzeBinding;

import app.ui.Logger;
import app.ui.BaseActivity;
import app.ui.AlertDialogBuilder;

import app.list.PremioListAdapter;

import app.cells.ReferenceItem;
import app.cells.BaseListItem;
import app.cells.LoadMoreItem;

import it.nbf.piazzabm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.w3c.dom.Document;

/**
 * Lists references for a card, a block at a time; rows with children open a new instance of this
 * screen for that card.
 */
public class ReferenzeActivity extends BaseActivity {
    private RecyclerView recycler;
    private TextView emptyText;
    private PremioListAdapter adapter;
    private ReferenzaList referenzeReader;
    private ReferenzeBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = ReferenzeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        recycler = binding.recyclerView;
        emptyText = binding.emptyLabel;
        LinearLayout layout = binding.layout;

        emptyText.setTextColor(getTextColor());

        String overrideTitle = getIntent().getStringExtra("TITOLO");
        setHeaderTitleOrDefault(overrideTitle, getResources().getString(R.string.title_referenze));
        applyHeaderBackground(layout);

        // Opened from a reference row, the header back button finishes this screen instead of
        // showing the slide menu.
        if (getIntent().getStringExtra("BCLIENTE") != null && getIntent().getStringExtra("BCLIENTE").equals("S")) {
            bindBackToFinish();
        } else {
            setupSlideMenu();
        }

        adapter = new PremioListAdapter(getLayoutInflater());
        recycler.setAdapter(adapter);
        recycler.setBackgroundColor(listBackgroundColor);

        referenzeReader = new ReferenzaList(this);

        checkConnection();
        if (hasConnection) {
            List<RequestParam> params = new ArrayList<>();
            // The first request always asks for block 1.
            params.add(new RequestParam("nbloc", Integer.toString(1)));
            try {
                // A non-empty card id passed in wins; otherwise the stored client card id is used,
                // also when reading the extra throws.
                if (getIntent().hasExtra("IDCARD") && !getIntent().getStringExtra("IDCARD").equals(""))
                    params.add(new RequestParam("v01", getIntent().getStringExtra("IDCARD")));
                else
                    params.add(new RequestParam("v01", getPreferences().getString("pref_clienteidcard00", "")));
            } catch (Exception e) {
                params.add(new RequestParam("v01", getPreferences().getString("pref_clienteidcard00", "")));
                Logger.logCaughtException("SP_ReferenzeActivity","1-",e);
            }
            params.add(new RequestParam("v02", "A"));
            new HostXmlTask(this, "REFERENZELIST", params).execute();
        } else {
            AlertDialogBuilder.showAlert(this);
        }
    }

    @Override
    public void onBackHeaderButtonClick(View v) {
        super.onBackHeaderButtonClick(v);
        finishAfterTransition();
    }

    /**
     * Entries not marked real become a load-more row that requests the next block.
     */
    private BaseListItem createRow(ReferenzaItem r) {
    	BaseListItem item;
    	if (r.isReal()) {
    		item = new ReferenceItem(r, () -> onRowClick(r), theme.getCellStyle());
    	} else {
    		item = new LoadMoreItem(() -> loadReferenze(), accentColor);
    	}
    	return item;
    }
    
    private void onRowClick(ReferenzaItem item) {
        openReferenza(item);
    }

    //region *** HOST CALLS ***

    private void loadReferenze() {
        List<RequestParam> params = new ArrayList<>();
        // The block number comes from the reader, so it must have parsed a reply first.
        params.add(new RequestParam("nbloc", referenzeReader.getNextBlock().toString()));
        try {
            // Without the extra this throws, and the catch sends the stored card id instead.
            if (!getIntent().getStringExtra("IDCARD").isBlank())
                params.add(new RequestParam("v01", getIntent().getStringExtra("IDCARD")));
            else
                params.add(new RequestParam("v01", getPreferences().getString("pref_clienteidcard00", "")));
        } catch (Exception e) {
            params.add(new RequestParam("v01", getPreferences().getString("pref_clienteidcard00", "")));
            Logger.logCaughtException("SP_ReferenzeActivity","3-",e);
        }
        new HostXmlTask(this, "REFERENZELIST", params).execute();
    }

    /*********** APERTURA DETTAGLIO 'referenza' ***********/
    private void openReferenza(ReferenzaItem partecipaz) {
        // Only entries with leaf value "0" open; others do nothing on tap.
        if (partecipaz.getLeaf().equals("0")) {
            Intent intent = new Intent(this, ReferenzeActivity.class);
            intent.putExtra("IDCARD", partecipaz.getIdCard());
            intent.putExtra("TITOLO", partecipaz.getClientDescription());
            intent.putExtra("BCLIENTE", "S");
            startActivity(intent);
        }
    }

    @Override
    public void onDocumentLoaded(Boolean success, Document xmlResult, String tag, String error) {
        try {
            if (success) {
            	/*************** REFERENZE LIST ****************/
                if (tag.equals("REFERENZELIST")) {
                    referenzeReader.load(xmlResult);
                    referenzeReader.parse();
                    if (referenzeReader.isOk()) {
                        // The whole adapter list is replaced with the rows from the latest reply.
                        adapter.setItems(referenzeReader.getItems().stream().map(r -> createRow(r)).collect(Collectors.toList()));
                        emptyText.setVisibility(referenzeReader.getItems().isEmpty() ? View.GONE : View.VISIBLE);
                    }
                }
            } else {
                AlertDialogBuilder.showMessage(this, error);
            }
        } catch (Exception e) {
            AlertDialogBuilder.showErrorDialog(this);
            Logger.logCaughtException("SP_ReferenzeActivity","4-",e);
        }
    }
    //endregion
}
