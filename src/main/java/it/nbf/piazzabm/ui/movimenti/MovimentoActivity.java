/*
 * Shows a paged list of movements loaded from the host, filtered by tabs. onCreate builds the
 * binding, the MovementListParser model, the adapter and the FilterTabs. loadMovements sends a
 * MOVLIST request with the next block number and the selected tab's filter flag.
 * onDocumentLoadedWithDialog parses the reply into the model and replaces the adapter's rows.
 * Non-movement entries become load-more rows that call loadMovements again. Choosing a tab resets
 * the model to block 1 first. A successful MOVSHARE reply restarts the activity with its own
 * intent.
 */
package it.nbf.piazzabm.ui.movimenti;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ads.CardBalanceParser;
import app.ads.MenuItemParam;
import app.ads.MovementListParser;
import app.ads.MovimentoData;

import app.list.PremioListAdapter;

import app.binding.MovimentoLayoutBinding;

import app.cells.BaseListItem;
import app.cells.LoadMoreItem;
import app.cells.MovimentoItem;

import app.host.HostXmlTask;
import app.host.RequestParam;

import it.nbf.piazzabm.R;

import menu.MenuItemHelper;

import app.preferences.PrefKey;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.FilterTabs;
import app.ui.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.w3c.dom.Document;

public class MovimentoActivity extends BaseActivity {
	
	/**
	 * Holds the parsed items and the next block number. It is shared by tab selection,
	 * loadMovements and the reply handler.
	 */
	private MovementListParser model;
	private PremioListAdapter adapter;
	private FilterTabs selector;
	private HostXmlTask requestTask;
	MovimentoLayoutBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        binding = MovimentoLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        MenuItemParam menuItemParam = getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM");
        // Returning here leaves the screen with the inflated layout but no model, adapter or
        // selector.
        if (menuItemParam == null) {
            Logger.debug("SP_MovimentoActivity", "111- menuItemParam null");
            return;
        }

        MenuItemHelper item = new MenuItemHelper(menuItemParam, this);
        setHeaderTitle(item.getTitle());
        applyHeaderBackground(binding.movimentoLayout);
        setupSlideMenu();
        
        setTextColor(binding.movimentoLblEmpty, getSettings().getString("pref_fc02", getResources().getString(R.string.lbl_fc02)));
        
        model = new MovementListParser(this);
        adapter = new PremioListAdapter(getLayoutInflater());
        binding.rvMovimento.setAdapter(adapter);
        
        binding.rvMovimento.setBackgroundColor(prefs.getColor(PrefKey.TABLE_COLOR));
        binding.scrollView.setBackgroundColor(prefs.getColor(PrefKey.TABLE_COLOR));
        
        String[] descrizioni = item.getDescriptions();
        String[] titoli = item.getTitles();
        selector = new FilterTabs(binding.filtri, prefs) {
        	@Override
        	public void onTabSelected(int position, String title, String description) {
        		binding.movimentoLblEmpty.setVisibility(View.GONE);
        		hideSoftKeyboard();
        		// Resetting and then setting block 1 makes the next request fetch the first page
        		// of the new filter. A failure here is logged, and the load still runs.
        		model.reset();
        		try {
        			model.setNextBlock(1);
        		} catch (Exception e) {
        			Logger.logCaughtException("SP_MovimentoActivity", "6-", e);
        		}
        		loadMovements();
			}

		}.setTitles(titoli)
		 .setDescriptions(descrizioni);
        // With a single tab the selector is hidden, but its selected code still drives the request
        // filter.
        if (titoli.length == 1) {
        	selector.hide();
        }
        
        // checkConnection refreshes hasConnection, which loadMovements checks before sending
        // anything.
        checkConnection();
        loadMovements();
    }
    
    private BaseListItem createRowItem(MovimentoData data) {
        BaseListItem row = null;
        if (data.isMovement()) {
        	row = new MovimentoItem(data, prefs.getCellType());
		}
		else {
			// Clicking a load-more row calls loadMovements, which asks for whatever block the
			// model now reports as next.
			row = new LoadMoreItem(() -> loadMovements(), theme);
		}
		return row;
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);        
	}
    
    private void loadMovements() {
        
    	try {
    		// Set data source
    		
    		if (!hasConnection) {
				// With no connection an alert is shown and the connection is rechecked, so a later
				// call can succeed. No request is sent this time.
				AlertDialogBuilder.showAlert(this);
				checkConnection();
				return;
			}

    		List<RequestParam> hostParams = new ArrayList<>();
			String nextBlock = "1";
			try {
				// Falls back to block "1" when there is no model or its next block cannot be read.
				nextBlock = model == null ? "1" : model.getNextBlock().toString();
			} catch (Exception e) {
				nextBlock = "1";
				Logger.logCaughtException("SP_MovimentoActivity", "26-", e);
			}
			hostParams.add(new RequestParam("nbloc", nextBlock));

			String selectedCode = selector.getSelectedCode();
    		// Maps the tab code to one extra parameter: "01" and "02" set v01 to R or P, and "03"
    		// to "07" set v02 to v06 to S. Any other code adds only nbloc. Example: tab "04" at
    		// block 3 sends nbloc=3 and v03=S.
    		switch (selectedCode) {
				case "01":
					hostParams.add(new RequestParam("v01", "R"));
					break;
				case "02":
					hostParams.add(new RequestParam("v01", "P"));
					break;
				case "03":
					hostParams.add(new RequestParam("v02", "S"));
					break;
				case "04":
					hostParams.add(new RequestParam("v03", "S"));
					break;
				case "05":
					hostParams.add(new RequestParam("v04", "S"));
					break;
				case "06":
					hostParams.add(new RequestParam("v05", "S"));
					break;
				case "07":
					hostParams.add(new RequestParam("v06", "S"));
					break;
				default:
					break;
            }
    		
    		requestTask = new HostXmlTask(this, "MOVLIST", hostParams, false);
    		// The reply arrives in onDocumentLoadedWithDialog under the MOVLIST operation name.
    		task = requestTask.execute();
    	}
        catch (Exception e) {
        	Logger.logCaughtException("SP_MovimentoActivity", "27-", e);
        }
    }
    
    @Override
    public void onDocumentLoadedWithDialog(Boolean success, Document document, String operation, String message, Dialog dialog) {
    	
    	// The progress dialog is dismissed first, whatever the outcome.
    	dialog.dismiss();
    	
    	if (success) {
    		if (operation.equals("MOVLIST")) {
    			model.withDocument(document).parse();
				if (model.isSuccess()) {
				    // The adapter's rows are replaced wholesale with rows built from every item
				    // the model now holds.
				    List<BaseListItem> list = model.getItems().stream().map(this::createRowItem).collect(Collectors.toList());
				    adapter.setItems(list);
				    // The empty label shows only when the parsed model has no items.
				    binding.movimentoLblEmpty.setVisibility(model.getItems().isEmpty() ? View.VISIBLE : View.GONE);
				}
			}
    		else {
    			if (operation.equals("MOVSHARE")) {
	    			CardBalanceParser parser = (CardBalanceParser) new CardBalanceParser(this).withDocument(document).parse();
	    			if (parser.isSuccess()) {
	    				// Reload this screen
	    				startActivity(this.getIntent());
	    			}
    			}
    		}
			
		}
		else {
			// On a failed call, the message passed in with the reply is shown.
			AlertDialogBuilder.showMessage(this, message);
		}
    }
}
