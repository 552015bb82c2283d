/*
 * Binds a category list screen whose ConstraintLayout root holds an included header, a recycler
 * view and a slide menu. inflate always inflates pdv_category detached, adds it to the parent
 * itself when asked, then calls bind. bind binds the header through HeaderBinding, casts the root
 * for container, finds the list and menu by id, and throws naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

public final class PdvCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Nested binding over the view with id header, giving access to its title and buttons.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SlideMenu slideMenu;

  private PdvCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderBinding header, @NonNull ConstraintLayout container,
      @NonNull RecyclerView recyclerView, @NonNull SlideMenu slideMenu) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.recyclerView = recyclerView;
    this.slideMenu = slideMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdvCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the returned root where it wants.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdvCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater; a null parent with
    // attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.pdv_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdvCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // HeaderBinding.bind searches its own eleven ids and throws for the first one missing,
      // before rv and slideMenu_layout are looked up here.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      // Same object as the root; the constructor also receives the root separately as rootView.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.slideMenu_layout;
      SlideMenu slideMenu = ViewBindings.findChildViewById(rootView, id);
      if (slideMenu == null) {
        break missingId;
      }

      return new PdvCategoryBinding((ConstraintLayout) rootView, binding_header, container,
          recyclerView, slideMenu);
    }
    // The id reported is the last one assigned, for example rv when the recycler view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
