/*
 * Binds transferform_layout, a RelativeLayout root, to its side menu, confirm button, inner layout
 * and form RecyclerView. inflate builds the tree and hands it to bind. bind returns a holder only
 * after all four lookups succeed and otherwise throws naming the first missing id. The root also
 * fills the container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

public final class TransferFormLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SlideMenu slideMenu;

  @NonNull
  public final Button btnConferma;

  @NonNull
  public final LinearLayout layout;

  /**
   * Same object as rootView, obtained by cast in bind.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView rvForm;

  private TransferFormLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SlideMenu slideMenu, @NonNull Button btnConferma, @NonNull LinearLayout layout,
      @NonNull RelativeLayout container, @NonNull RecyclerView rvForm) {
    this.rootView = rootView;
    this.slideMenu = slideMenu;
    this.btnConferma = btnConferma;
    this.layout = layout;
    this.container = container;
    this.rvForm = rvForm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferFormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferFormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the new root; adding it to parent
    // afterwards requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.transferform_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferFormLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.slideMenu_layout;
      SlideMenu slideMenu = ViewBindings.findChildViewById(rootView, id);
      if (slideMenu == null) {
        break missingId;
      }

      id = R.id.transferform_btnConferma;
      Button btnConferma = ViewBindings.findChildViewById(rootView, id);
      if (btnConferma == null) {
        break missingId;
      }

      id = R.id.transferform_Layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The root serves as container with no lookup, so it can never be reported missing; a root
      // that is not a RelativeLayout throws ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.transferform_rvForm;
      // Checked last: if both this list and the button are absent, the message names the button.
      RecyclerView rvForm = ViewBindings.findChildViewById(rootView, id);
      if (rvForm == null) {
        break missingId;
      }

      return new TransferFormLayoutBinding((RelativeLayout) rootView, slideMenu, btnConferma,
          layout, container, rvForm);
    }
    // id is whatever was assigned just before the break, such as transferform_rvForm when only the
    // form list is missing, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
