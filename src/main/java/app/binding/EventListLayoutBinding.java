/*
 * Gives typed access to the views of the event list layout: a list, its scroll view, an
 * empty-state label, a slide menu and three included sections. inflate builds the tree and hands
 * the root to bind. bind looks up each id in turn and, for the filter, header and search includes,
 * wraps the found view in its own binding class, whose bind checks that section's children as
 * well. The first missing id ends the lookup with an exception naming it; otherwise all fields are
 * set once through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

public final class EventListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout eventListLayout;

  @NonNull
  public final LinearLayout eventListBackground;

  @NonNull
  public final RelativeLayout container;

  /**
   * A binding for the included section with id filtri, not the raw view; its children are reached
   * through this object.
   */
  @NonNull
  public final FilterButtonsBinding filterBar;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final TextView emptyLabel;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A binding for the included section with id search, created during bind.
   */
  @NonNull
  public final SearchBarBinding searchBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SlideMenu slideMenu;

  /**
   * The parameter order differs from the field declaration order. bind passes its arguments in
   * this parameter order, so reordering either side without the other would silently swap views of
   * the same type, such as the two LinearLayouts.
   */
  private EventListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout eventListLayout, @NonNull LinearLayout eventListBackground,
      @NonNull RelativeLayout container, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull FilterButtonsBinding filterBar,
      @NonNull HeaderBinding header, @NonNull TextView emptyLabel,
      @NonNull SearchBarBinding searchBar, @NonNull SlideMenu slideMenu) {
    this.rootView = rootView;
    this.eventListLayout = eventListLayout;
    this.eventListBackground = eventListBackground;
    this.container = container;
    this.filterBar = filterBar;
    this.header = header;
    this.emptyLabel = emptyLabel;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.scrollView = scrollView;
    this.slideMenu = slideMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout's own root as the return value; the optional
    // addView then attaches it. Passing true for attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.eventilist_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps to the error path with id still naming the view that was not found, so the
    // exception always names the first missing view in this lookup order.
    missingId: {
      id = R.id.eventilist_Layout;
      LinearLayout eventListLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventListLayout == null) {
        break missingId;
      }

      id = R.id.eventilist_llbackground;
      LinearLayout eventListBackground = ViewBindings.findChildViewById(rootView, id);
      if (eventListBackground == null) {
        break missingId;
      }

      // The container is the root cast to its known type, not a separate child, so it always
      // matches getRoot().
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.eventilist_rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.eventilist_scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.filtri;
      View filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }
      // FilterButtonsBinding.bind runs right after the lookup and may itself throw for a missing
      // child inside the filter section.
      FilterButtonsBinding binding_filterBar = FilterButtonsBinding.bind(filterBar);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.lblEmpty;
      TextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyLabel == null) {
        break missingId;
      }

      id = R.id.search;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      SearchBarBinding binding_searchBar = SearchBarBinding.bind(searchBar);

      id = R.id.slideMenu_layout;
      SlideMenu slideMenu = ViewBindings.findChildViewById(rootView, id);
      if (slideMenu == null) {
        break missingId;
      }

      return new EventListLayoutBinding((RelativeLayout) rootView, eventListLayout,
          eventListBackground, container, recyclerView, scrollView, binding_filterBar,
          binding_header, emptyLabel, binding_searchBar, slideMenu);
    }
    // Runs only after a break; the resource name of the failed id makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
