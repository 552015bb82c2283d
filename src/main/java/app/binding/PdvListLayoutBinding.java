/*
 * Binds the pdvlist_layout tree, rooted in a RelativeLayout, to typed fields. Three included
 * layouts (filter buttons, header, search bar) are wrapped in their own bindings, alongside the
 * list, its empty label, the scroll view and the side menu. inflate builds the tree and passes it
 * to bind. bind checks each required view in a fixed order and either returns a complete holder or
 * throws naming the first view it could not find. Each call builds a fresh holder, and no state is
 * shared between calls.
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

public final class PdvListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FilterButtonsBinding filtri;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final LinearLayout pdvListLayout;

  @NonNull
  public final TextView pdvListLblEmpty;

  /**
   * Refers to the same view as rootView; bind takes it by casting the root rather than by id.
   */
  @NonNull
  public final RelativeLayout pdvListContainer;

  @NonNull
  public final LinearLayout pdvListPreBody;

  @NonNull
  public final RecyclerView pdvListRv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SearchBarBinding search;

  @NonNull
  public final SlideMenu slideMenu;

  private PdvListLayoutBinding(@NonNull RelativeLayout rootView, @NonNull FilterButtonsBinding filtri,
      @NonNull HeaderBinding header, @NonNull LinearLayout pdvListLayout,
      @NonNull TextView pdvListLblEmpty, @NonNull RelativeLayout pdvListContainer,
      @NonNull LinearLayout pdvListPreBody, @NonNull RecyclerView pdvListRv,
      @NonNull NestedScrollView scrollView, @NonNull SearchBarBinding search,
      @NonNull SlideMenu slideMenu) {
    this.rootView = rootView;
    this.filtri = filtri;
    this.header = header;
    this.pdvListLayout = pdvListLayout;
    this.pdvListLblEmpty = pdvListLblEmpty;
    this.pdvListContainer = pdvListContainer;
    this.pdvListPreBody = pdvListPreBody;
    this.pdvListRv = pdvListRv;
    this.scrollView = scrollView;
    this.search = search;
    this.slideMenu = slideMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdvListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdvListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand after inflating unattached, since inflate with attach true would return the
    // parent rather than the new root; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.pdvlist_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdvListLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.filtri;
      // The included bar is bound through FilterButtonsBinding, so its own children must be present
      // as well.
      View filtri = ViewBindings.findChildViewById(rootView, id);
      if (filtri == null) {
        break missingId;
      }
      FilterButtonsBinding binding_filtri = FilterButtonsBinding.bind(filtri);

      // The header is also an included layout: its own bind runs right after it is found, so a
      // child missing inside it fails there before later views here are checked.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.pdvlist_Layout;
      LinearLayout pdvListLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdvListLayout == null) {
        break missingId;
      }

      id = R.id.pdvlist_lblEmpty;
      TextView pdvListLblEmpty = ViewBindings.findChildViewById(rootView, id);
      if (pdvListLblEmpty == null) {
        break missingId;
      }

      // The root doubles as the container, so no lookup or missing-id check applies; the cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout pdvListContainer = (RelativeLayout) rootView;

      id = R.id.pdvlist_preBody;
      LinearLayout pdvListPreBody = ViewBindings.findChildViewById(rootView, id);
      if (pdvListPreBody == null) {
        break missingId;
      }

      id = R.id.pdvlist_rv;
      RecyclerView pdvListRv = ViewBindings.findChildViewById(rootView, id);
      if (pdvListRv == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // The assigned type comes from the generic return of findChildViewById, so a view of another
      // class under this id fails with ClassCastException, not with the missing-view error.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search;
      View search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }
      SearchBarBinding binding_search = SearchBarBinding.bind(search);

      id = R.id.slideMenu_layout;
      SlideMenu slideMenu = ViewBindings.findChildViewById(rootView, id);
      if (slideMenu == null) {
        break missingId;
      }

      return new PdvListLayoutBinding((RelativeLayout) rootView, binding_filtri, binding_header,
          pdvListLayout, pdvListLblEmpty, pdvListContainer, pdvListPreBody, pdvListRv, scrollView,
          binding_search, slideMenu);
    }
    // Reached only through a break, so id still holds the failing lookup. For example, with filtri
    // and header present but pdvlist_Layout absent, the message ends with the resource name of
    // pdvlist_Layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
