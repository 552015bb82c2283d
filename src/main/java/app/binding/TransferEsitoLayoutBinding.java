/*
 * Binds transferesito_layout, a RelativeLayout root, to its side menu, a button, an inner layout
 * and three text views. inflate builds the tree and passes it to bind. bind checks each id in turn
 * and returns the holder only when all six lookups succeed; otherwise it throws with the name of
 * the first missing id. The root also fills the container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

public final class TransferEsitoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SlideMenu slideMenu;

  @NonNull
  public final Button btnNuovo;

  @NonNull
  public final LinearLayout layout;

  /**
   * The root itself, set by cast in bind.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView txtDescrEsito;

  @NonNull
  public final TextView txtErrors;

  @NonNull
  public final TextView txtMessaggio;

  private TransferEsitoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SlideMenu slideMenu, @NonNull Button btnNuovo, @NonNull LinearLayout layout,
      @NonNull RelativeLayout container, @NonNull TextView txtDescrEsito,
      @NonNull TextView txtErrors, @NonNull TextView txtMessaggio) {
    this.rootView = rootView;
    this.slideMenu = slideMenu;
    this.btnNuovo = btnNuovo;
    this.layout = layout;
    this.container = container;
    this.txtDescrEsito = txtDescrEsito;
    this.txtErrors = txtErrors;
    this.txtMessaggio = txtMessaggio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferEsitoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferEsitoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached during inflation so that the inflated root, not the parent, is returned;
    // when attachToParent is true it is added afterwards to parent, which must be non-null.
    View root = inflater.inflate(R.layout.transferesito_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferEsitoLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The side menu is checked first here, unlike in the list layouts where it comes last, so
      // its absence is reported before any transferesito view.
      id = R.id.slideMenu_layout;
      SlideMenu slideMenu = ViewBindings.findChildViewById(rootView, id);
      if (slideMenu == null) {
        break missingId;
      }

      id = R.id.transferesito_btnNuovo;
      Button btnNuovo = ViewBindings.findChildViewById(rootView, id);
      if (btnNuovo == null) {
        break missingId;
      }

      id = R.id.transferesito_Layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // No lookup: the root is the container, and the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.transferesito_txtDescrEsito;
      TextView txtDescrEsito = ViewBindings.findChildViewById(rootView, id);
      if (txtDescrEsito == null) {
        break missingId;
      }

      id = R.id.transferesito_txtErrors;
      TextView txtErrors = ViewBindings.findChildViewById(rootView, id);
      if (txtErrors == null) {
        break missingId;
      }

      id = R.id.transferesito_txtMessaggio;
      TextView txtMessaggio = ViewBindings.findChildViewById(rootView, id);
      if (txtMessaggio == null) {
        break missingId;
      }

      return new TransferEsitoLayoutBinding((RelativeLayout) rootView, slideMenu, btnNuovo, layout,
          container, txtDescrEsito, txtErrors, txtMessaggio);
    }
    // Example: with slideMenu_layout and transferesito_btnNuovo found but transferesito_Layout
    // missing, id holds transferesito_Layout, and its package-qualified name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
