/*
 * Binds the home screen layout, whose RelativeLayout root holds a filter button row, a slider, a
 * scroll view, a recycler view, a slide menu and several containers. inflate always inflates
 * home_layout detached, adds the view to the parent itself when asked, and then hands the root to
 * bind. bind finds each child by id in a fixed order, binds the filter row through
 * FilterButtonsBinding, and throws naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.SPImageSlider;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

public final class HomeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding built from the view with id filtri, so its buttons are reached as
   * filters.filterButton1 and so on.
   */
  @NonNull
  public final FilterButtonsBinding filters;

  @NonNull
  public final LinearLayout filtersMainLayout;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final RecyclerView homeRecyclerView;

  @NonNull
  public final SPImageSlider imageSlider;

  /**
   * Set to the root itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout mainSlideLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SlideMenu slideMenu;

  private HomeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull FilterButtonsBinding filters,
      @NonNull LinearLayout homeLayout, @NonNull LinearLayout filtersMainLayout,
      @NonNull RelativeLayout mainLayout, @NonNull LinearLayout mainSlideLayout,
      @NonNull RecyclerView homeRecyclerView, @NonNull SPImageSlider imageSlider,
      @NonNull NestedScrollView scrollView, @NonNull SlideMenu slideMenu) {
    this.rootView = rootView;
    this.filters = filters;
    this.homeLayout = homeLayout;
    this.filtersMainLayout = filtersMainLayout;
    this.mainLayout = mainLayout;
    this.mainSlideLayout = mainSlideLayout;
    this.homeRecyclerView = homeRecyclerView;
    this.imageSlider = imageSlider;
    this.scrollView = scrollView;
    this.slideMenu = slideMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching is left to the
    // addView call below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.filtri;
      // The filtri view is passed to FilterButtonsBinding.bind at once; if any of its five buttons
      // is missing, that call throws its own exception and none of the later ids here are
      // searched.
      View filtri = ViewBindings.findChildViewById(rootView, id);
      if (filtri == null) {
        break missingId;
      }
      FilterButtonsBinding binding_filters = FilterButtonsBinding.bind(filtri);

      id = R.id.home_Layout;
      LinearLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.home_lytFiltriMain;
      LinearLayout filtersMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersMainLayout == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, so it needs no id and cannot trigger the missing-view
      // path.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.home_mainSlideMain;
      LinearLayout mainSlideLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainSlideLayout == null) {
        break missingId;
      }

      id = R.id.home_rv;
      RecyclerView homeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecyclerView == null) {
        break missingId;
      }

      id = R.id.home_slider;
      SPImageSlider imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.slideMenu_layout;
      SlideMenu slideMenu = ViewBindings.findChildViewById(rootView, id);
      if (slideMenu == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field; mainLayout and rootView end
      // up as the same object.
      return new HomeLayoutBinding((RelativeLayout) rootView, binding_filters, homeLayout,
          filtersMainLayout, mainLayout, mainSlideLayout, homeRecyclerView, imageSlider,
          scrollView, slideMenu);
    }
    // id holds the last id assigned before the break. For example, if home_rv is absent, the
    // message names home_rv and home_slider, scroll_view and slideMenu_layout are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
