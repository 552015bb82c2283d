/*
 * Data flows from the view model's LiveData into the adapter: each parsed block becomes rows, and
 * each row's tap action chooses between a direct request and the request screens. The PremioParams
 * held by the view model is the shared session. The chosen prize is stored in it before either
 * path, and its request parameters feed RICHIEDIPREMIO. All host replies arrive in
 * onDocumentLoadedWithDialog. The RICHIEDIPREMIO reply is handled here, and every other reply goes
 * to the view model. Loading happens in onResume, so the list is fetched again each time the
 * screen comes back into view.
 */
package it.nbf.piazzabm.ui.premi;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.ads.MenuItemParam;
import app.ads.ParamMessageSection;
import app.ads.Prize;
import app.ads.PrizeListParser;

import app.binding.PremiLayoutBinding;

import app.cells.BaseListItem;
import app.cells.LoadMoreItem;
import app.cells.PremioItem;

import app.host.HostXmlTask;

import app.list.PremioListAdapter;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.FilterTabs;
import app.ui.Logger;

import it.nbf.piazzabm.R;

import java.util.stream.Collectors;

import listsession.PremioParams;

import org.w3c.dom.Document;

/**
 * The prize catalogue of the menu entry, one tab per code, a block at a time. A prize that
 * PremioParams lets be sent at once (no address, no note) is requested from its row after a
 * confirmation (RICHIEDIPREMIO); the outcome is shown and the list reloaded. A prize that needs an
 * address or an e-mail opens the request screens (PremioDettaglioActivity and the steps after it).
 */
public class PremioListActivity extends BaseActivity {
    private PremiLayoutBinding binding;
    /**
     * Holds the session and the list data. It is created in onCreate, and every callback below
     * assumes onCreate has already run.
     */
    private PremioListViewModel viewModel;
    private PremioListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PremiLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The menu entry from the launching intent supplies both the header title and, through
        // PremioParams, the tab codes and labels.
        MenuItemParam menuItemParam = getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM");
        viewModel = new PremioListViewModel(this);
        viewModel.setSession(new PremioParams(menuItemParam, this));

        setHeaderTitle(menuItemParam.getTitle());
        applyHeaderBackground(binding.premiLayout);
        setupSlideMenu();

        binding.premiLblEmpty.setTextColor(getTextColor());
        adapter = new PremioListAdapter(getLayoutInflater());
        binding.premiRv.setAdapter(adapter);
        binding.premiRv.setBackgroundColor(tableColor);

        // The tabs open on the first code, so the session counter starts there too.
        FilterTabs tabs = new FilterTabs(binding.filtri, prefs) {
            @Override
            public void onTabSelected(int index, String title, String description) {
                viewModel.selectIndex(index);
            }
        }.setTitles(viewModel.getSession().getCodes()).setDescriptions(viewModel.getSession().getCodeLabels());
        // Aligns the view model with whichever tab FilterTabs opened on, before the first load in
        // onResume.
        viewModel.setIndex(tabs.getSelectedIndex());

        // Each new value rebuilds all rows from the whole parsed list.
        viewModel.getPremio().observe(this, this::showPrizes);
        viewModel.getEmptyState().observe(this, empty -> binding.premiLblEmpty.setVisibility(empty ? View.VISIBLE : View.GONE));

        checkConnection();
    }

    @Override
    public void onResume() {
        super.onResume();
        // hasConnection is read again on every resume. Without a connection nothing is loaded and
        // an alert is shown instead.
        if (hasConnection)
            viewModel.load(false);
        else
            AlertDialogBuilder.showAlert(this);
    }

    private void showPrizes(PrizeListParser prizes) {
        // A null value leaves the rows already shown in place.
        if (prizes != null)
            adapter.setItems(prizes.getItems().stream().map(this::createRow).collect(Collectors.toList()));
    }

    /**
     * The trailing placeholder loads the next block into the cached list; a prize row is tappable
     * only when its request can be sent from here.
     */
    private BaseListItem createRow(Prize prize) {
        // An empty prize marks the end of a block. It becomes the row that calls load(true) for
        // the next block, unlike the load(false) calls, which reload the list.
        if (prize.isEmpty())
            return new LoadMoreItem(() -> viewModel.load(true), theme);
        PremioParams session = viewModel.getSession();
        // Direct submit is tested first, so a prize that matches both checks takes the
        // confirmation path. A prize that matches neither gets a null action, so tapping its row
        // does nothing.
        return new PremioItem(prize, session.isDirectSubmit(prize) ? () -> confirmRequest(prize)
                : session.isAddressRequired(prize) ? () -> openRequest(prize) : null, prefs.getCellType());
    }

    /** A prize sent to an address or an e-mail goes through the request screens, from its detail on. */
    private void openRequest(Prize prize) {
        // The prize goes into the shared session before the session is passed on, so the detail
        // screen reads this prize.
        viewModel.getSession().setPremio(prize);
        PremioDettaglioActivity.next(this, PremioDettaglioActivity.class, viewModel.getSession());
    }

    private void confirmRequest(Prize prize) {
        // The prize is stored before the dialog opens because requestPrize, run from the dialog's
        // listener, builds its parameters from the session rather than from this argument.
        viewModel.getSession().setPremio(prize);
        new AlertDialogBuilder(this)
                .setTitle(prize.getTitle())
                .setMessage(getString(R.string.premio_richiedi_message, prize.getPoints()))
                .setPositiveText(getString(R.string.lbl_richiedi))
                .setNegativeVisible(true)
                .setListener(this::requestPrize)
                .show();
    }

    private void requestPrize() {
        try {
            // The reply comes back to onDocumentLoadedWithDialog with operation RICHIEDIPREMIO. An
            // exception while starting the task is only logged, and the user sees no message.
            new HostXmlTask(this, "RICHIEDIPREMIO", viewModel.getSession().getRequestParams(), false).execute();
        } catch (Exception e) {
            Logger.logCaughtException("SP_PremioListActivity", "1-", e);
        }
    }

    @Override
    public void onDocumentLoadedWithDialog(Boolean success, Document document, String operation, String message, Dialog dialog) {
        // Every other reply goes to the view model together with the dialog; only the request
        // reply is handled in this class.
        if (!"RICHIEDIPREMIO".equals(operation)) {
            viewModel.onResponse(success, document, operation, message, dialog);
            return;
        }
        // The dialog is closed before any branch, so it does not stay open whatever the reply.
        dialog.dismiss();
        if (!success) {
            AlertDialogBuilder.showMessage(this, message);
            return;
        }
        ParamMessageSection outcome = (ParamMessageSection) new ParamMessageSection(this).withDocument(document).parse();
        // A reply that parses but is not a success shows nothing from this code, and the list is
        // not reloaded.
        if (outcome.isSuccess()) {
            new AlertDialogBuilder(this)
                    .setTitle(viewModel.getSession().esitoHeading(this))
                    .setMessage(outcome.getMessage01() + "\n" + outcome.getMessage02())
                    .show();
            // The points have moved, so the prizes that can be requested have changed.
            viewModel.load(false);
        }
    }
}
