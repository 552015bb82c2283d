/*
 * Binds the point-of-sale detail screen, a RelativeLayout root with an included header, an image
 * slider, a map area with its fragment container, two card lists, a scroll view and a slide menu.
 * inflate always inflates pdvdettaglio_layout detached, adds it to the parent itself when asked,
 * then calls bind. bind binds the header through HeaderBinding, casts the root for container,
 * finds every other view by id in a fixed order, and throws naming the first id not found.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.MapLayout;
import it.nbf.piazzabm.helpers.SPImageSlider;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

public final class PdvDettaglioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, reached by cast in bind, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Nested binding over the included view with id header.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final LinearLayout mapBackground;

  /**
   * Found by the id pdvdettaglio_map; this binding holds only the container view, not any fragment
   * inside it.
   */
  @NonNull
  public final FragmentContainerView mapFragment;

  @NonNull
  public final MapLayout mapLayout;

  /**
   * Bound to rv_cards_fulltext, while mainCards is bound to rv_cards_main; swapping the ids would
   * put each list's adapter on the other view.
   */
  @NonNull
  public final RecyclerView fullTextCards;

  @NonNull
  public final RecyclerView mainCards;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SlideMenu slideMenu;

  @NonNull
  public final SPImageSlider slider;

  /**
   * Arguments follow the lookup order in bind, which differs from the field order; each is stored
   * under the field of the same name.
   */
  private PdvDettaglioBinding(@NonNull RelativeLayout rootView, @NonNull HeaderBinding header,
      @NonNull LinearLayout mapBackground, @NonNull RelativeLayout container,
      @NonNull FragmentContainerView mapFragment, @NonNull MapLayout mapLayout,
      @NonNull SPImageSlider slider, @NonNull RecyclerView fullTextCards,
      @NonNull RecyclerView mainCards, @NonNull NestedScrollView scrollView,
      @NonNull SlideMenu slideMenu) {
    this.rootView = rootView;
    this.header = header;
    this.mapBackground = mapBackground;
    this.container = container;
    this.mapFragment = mapFragment;
    this.mapLayout = mapLayout;
    this.slider = slider;
    this.fullTextCards = fullTextCards;
    this.mainCards = mainCards;
    this.scrollView = scrollView;
    this.slideMenu = slideMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdvDettaglioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdvDettaglioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pdvdettaglio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdvDettaglioBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run header, mapBg, then the root cast, then pdvdettaglio_map,
    // pdvdettaglio_mapLayout, pdvdettaglio_slider, rv_cards_fulltext, rv_cards_main, scroll_view
    // and slideMenu_layout.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // HeaderBinding.bind throws its own missing-view exception if the header lacks any of its
      // ids, so no later lookup here runs.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.mapBg;
      LinearLayout mapBackground = ViewBindings.findChildViewById(rootView, id);
      if (mapBackground == null) {
        break missingId;
      }

      // A cast, not a lookup: a root that is not a RelativeLayout throws ClassCastException before
      // the map views are searched.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.pdvdettaglio_map;
      FragmentContainerView mapFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.pdvdettaglio_mapLayout;
      MapLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.pdvdettaglio_slider;
      SPImageSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // The two card lists are separate RecyclerViews, each needing its own id; if
      // rv_cards_fulltext is missing, rv_cards_main is never searched.
      id = R.id.rv_cards_fulltext;
      RecyclerView fullTextCards = ViewBindings.findChildViewById(rootView, id);
      if (fullTextCards == null) {
        break missingId;
      }

      id = R.id.rv_cards_main;
      RecyclerView mainCards = ViewBindings.findChildViewById(rootView, id);
      if (mainCards == null) {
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

      return new PdvDettaglioBinding((RelativeLayout) rootView, binding_header, mapBackground,
          container, mapFragment, mapLayout, slider, fullTextCards, mainCards, scrollView,
          slideMenu);
    }
    // id still holds the failed lookup; for example, a missing scroll_view makes the message name
    // scroll_view and skips the slide menu search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
