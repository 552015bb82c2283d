/*
 * Lists the events of one menu entry with a search bar, filter tabs and an empty label, handing
 * loading and selection to EventListViewModel. onCreate resolves the list parameters, passes them
 * to the view model and observes its list, empty flag and state. onResume asks for the selected
 * tab each time the screen returns, and loaded documents reach the view model through
 * onDocumentLoadedWithDialog. Tapping a cell selects its code in the view model, which answers
 * with an EventDetail state that opens the detail screen.
 */
package it.nbf.piazzabm.ui.events;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.nbf.piazzabm.R;

import app.ads.EventItem;
import app.ads.EventList;
import app.ads.EventSummary;
import app.ads.MenuItemParam;

import app.adapters.ItemAdapter;

import app.binding.EventListLayoutBinding;

import app.cells.EventCell;

import params.ListParam;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.FilterTabs;

import java.util.stream.Collectors;

import org.w3c.dom.Document;

/**
 * Lista degli eventi
 */
public class EventListActivity extends BaseActivity {
    private EventListLayoutBinding binding;
    private EventListViewModel viewModel;

    private RecyclerView eventList;

    private int hiddenEditTextColor;
    private FilterTabs filterTabs;
    /**
     * Starts null and is filled in onCreate from the first source that yields a value: the typed
     * extra, then the view model, then a menu item extra wrapped in a new ListParam.
     */
    ListParam menuParam = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = EventListLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewModel = new EventListViewModel(this);

        // UI Controls
        LinearLayout eventListLayout = binding.eventListLayout;
        eventList = binding.recyclerView;

        if (null == menuParam) {
            // From API level 33 the class-typed getParcelableExtra is used; older levels use the
            // untyped form.
            menuParam = Build.VERSION.SDK_INT >= 33
                    ? getIntent().getParcelableExtra(ListParam.EXTRA_PARAM, ListParam.class)
                    : getIntent().getParcelableExtra(ListParam.EXTRA_PARAM);
        }
        if (null == menuParam) {
            menuParam = viewModel.getListener();
        }
        if (null == menuParam) {
            MenuItemParam menuItemParam = Build.VERSION.SDK_INT >= 33
                    ? getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM", MenuItemParam.class)
                    : getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM");
            if (null == menuItemParam) {
                // When none of the three sources gives a value, onCreate throws, since the header
                // title, the search hint and the tab titles all read menuParam.
                throw new IllegalArgumentException("111- menuItemParam null");
            }
            menuParam = new ListParam(menuItemParam, this);
        }
        viewModel.setListener(menuParam);

        // Display
        viewModel.getList().observe(this, this::showEvents);

        // Progress
        viewModel.getEmpty().observe(this, this::setProgressVisible);

        // View Action
        viewModel.getState().observe(this, this::handleViewAction);

        // Colors
        hiddenEditTextColor = getResources().getColor(R.color.col_hiddenEditText, getTheme());
        binding.eventListBackground.setBackgroundColor(tableColor);

        // Header
        setHeaderTitle(menuParam.getTitle());
        applyHeaderBackground(eventListLayout);

        // SlideMenu
        setupSlideMenu();

        // SearchBar
        setupTextInput(binding.searchBar, this::onSearch, menuParam.getHint());

        // FilterTabs
        filterTabs = new FilterTabs(binding.filterBar, prefs) {
            // Selecting a tab reloads through the view model with the tab's position and title.
            @Override
            public void onTabSelected(int pos, String title, String id) {
                viewModel.setup(pos, title);
            }
        }.setTitles(menuParam.getTitles()).setDescriptions(menuParam.getDescriptions());

        // Tabelle
        checkConnection();
        // The check comes after filterTabs is built, so onResume can still use it without a
        // connection; only the list's layout manager and background are skipped.
        if (!hasConnection) {
            AlertDialogBuilder.showAlert(this);
            return;
        }

        // Element List
        eventList.setLayoutManager(new LinearLayoutManager(this));
        eventList.setBackgroundColor(tableColor);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first one after onCreate, so the list
        // follows the currently selected tab.
        viewModel.setup(filterTabs.getSelectedIndex(), filterTabs.getSelectedTitle());
    }

    @Override
    public void onDocumentLoadedWithDialog(Boolean result, Document document, String urlString, String cachePath, Dialog dialog) {
        viewModel.onResponse(result, document, urlString, cachePath, dialog);
    }

    /**
     * Runs the search with the text of the search bar.
     */
    public void onSearch() {
        Editable text = binding.searchBar.input.getText();
        // A null editable counts as an empty filter, and the list is reloaded right after the
        // filter is set.
        viewModel.setFilter(null != text ? text.toString() : "");
        viewModel.loadEvents();
    }

    private void handleViewAction(EventListViewModel.EventListState item) {
        if (item instanceof EventListViewModel.EventListState.EventDetail) {
            openEventDetail(((EventListViewModel.EventListState.EventDetail) item).getEvent());
        }
    }

    private void showEvents(EventList events) {
        // A new adapter is built on every emission, with one cell for each visible summary only.
        eventList.setAdapter(new ItemAdapter(
                getLayoutInflater(),
                events.getItems().stream().filter(EventSummary::isVisible).map(this::createItemHolder).collect(Collectors.toList())
        ));

    }

    private EventCell createItemHolder(EventSummary item) {
        // Each cell calls back onItemChanged with its own summary.
        return new EventCell(item, () -> onItemChanged(item), hiddenEditTextColor, prefs.getCustomizationToken());
    }

    private void onItemChanged(EventSummary item) {
        // The view model looks the event up by this code and reports it through its state, which
        // handleViewAction receives.
        viewModel.selectEvent(item.getCode7());
    }

    private void setProgressVisible(boolean visible) {
        // Shows emptyLabel when the view model's empty flag is true and removes it from the layout
        // otherwise.
        binding.emptyLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Apre l'evento selezionato.
     *
     * @param item Evento selezionato.
     */
    private void openEventDetail(EventItem item) {
        // Events that are not clickable are ignored.
        if (item.isClickable()) {
            startActivityWithTransition(new Intent(this, EventDetailActivity.class).putExtra(ListParam.EXTRA_EVENT, item));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no view consumed, so tapping outside
        // the inputs closes the keyboard.
        hideSoftKeyboard();
        return super.onTouchEvent(event);
    }
}
