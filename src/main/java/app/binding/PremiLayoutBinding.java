/*
 * Binds premi_layout, a RelativeLayout root, to typed fields: the filter bar and header, each
 * wrapped in its own binding, plus the filter row, list, empty label and side menu. Either inflate
 * overload builds the tree and calls bind. bind checks every required view in sequence and throws
 * at the first absent one, naming its id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

public final class PremiLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FilterButtonsBinding filtri;

  @NonNull
  public final LinearLayout filtriLl;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final LinearLayout premiLayout;

  @NonNull
  public final TextView premiLblEmpty;

  /**
   * Same object as rootView, taken by cast in bind.
   */
  @NonNull
  public final RelativeLayout premiContainer;

  @NonNull
  public final RecyclerView premiRv;

  @NonNull
  public final SlideMenu slideMenu;

  private PremiLayoutBinding(@NonNull RelativeLayout rootView, @NonNull FilterButtonsBinding filtri,
      @NonNull LinearLayout filtriLl, @NonNull HeaderBinding header,
      @NonNull LinearLayout premiLayout, @NonNull TextView premiLblEmpty,
      @NonNull RelativeLayout premiContainer, @NonNull RecyclerView premiRv,
      @NonNull SlideMenu slideMenu) {
    this.rootView = rootView;
    this.filtri = filtri;
    this.filtriLl = filtriLl;
    this.header = header;
    this.premiLayout = premiLayout;
    this.premiLblEmpty = premiLblEmpty;
    this.premiContainer = premiContainer;
    this.premiRv = premiRv;
    this.slideMenu = slideMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards, because attaching inside inflate would
    // make it return the parent; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.premi_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.filtri;
      // The included filter bar is found by id and then bound itself, so a child missing inside it
      // fails in FilterButtonsBinding.
      View filtri = ViewBindings.findChildViewById(rootView, id);
      if (filtri == null) {
        break missingId;
      }
      FilterButtonsBinding binding_filtri = FilterButtonsBinding.bind(filtri);

      // filtri_ll is a plain LinearLayout found separately from the included filtri bar, so each
      // is checked on its own.
      id = R.id.filtri_ll;
      LinearLayout filtriLl = ViewBindings.findChildViewById(rootView, id);
      if (filtriLl == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Bound immediately after it is found, so an error inside the header layout surfaces before
      // the remaining views are looked up.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.premi_Layout;
      LinearLayout premiLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiLayout == null) {
        break missingId;
      }

      id = R.id.premi_lblEmpty;
      TextView premiLblEmpty = ViewBindings.findChildViewById(rootView, id);
      if (premiLblEmpty == null) {
        break missingId;
      }

      // No lookup: the root is the container, and casting it throws ClassCastException rather than
      // the missing-view error if the root has another type.
      RelativeLayout premiContainer = (RelativeLayout) rootView;

      id = R.id.premi_rv;
      RecyclerView premiRv = ViewBindings.findChildViewById(rootView, id);
      if (premiRv == null) {
        break missingId;
      }

      // The same slideMenu_layout id is used by PdvListLayoutBinding and the transfer bindings;
      // each lookup stays within its own root.
      id = R.id.slideMenu_layout;
      SlideMenu slideMenu = ViewBindings.findChildViewById(rootView, id);
      if (slideMenu == null) {
        break missingId;
      }

      return new PremiLayoutBinding((RelativeLayout) rootView, binding_filtri, filtriLl,
          binding_header, premiLayout, premiLblEmpty, premiContainer, premiRv, slideMenu);
    }
    // For instance, if everything up to premi_lblEmpty is found but premi_rv is not, id is
    // premi_rv here and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
