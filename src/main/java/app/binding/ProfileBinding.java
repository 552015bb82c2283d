/*
 * Binds the profile layout: a RelativeLayout root with an included header, a body layout, block,
 * logout and edit buttons, an inner linear layout, a form RecyclerView and a SlideMenu. bind finds
 * the header first and binds it through HeaderBinding, then checks the remaining children in
 * order, reusing the root as container, and throws naming the first missing id. inflate builds the
 * tree unattached and hands it to bind.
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

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included header, not a plain view.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final Button blockButton;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final Button editButton;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView formList;

  @NonNull
  public final SlideMenu slideMenu;

  private ProfileBinding(@NonNull RelativeLayout rootView, @NonNull HeaderBinding header,
      @NonNull LinearLayout bodyLayout, @NonNull Button blockButton, @NonNull Button logoutButton,
      @NonNull Button editButton, @NonNull LinearLayout layout, @NonNull RelativeLayout container,
      @NonNull RecyclerView formList, @NonNull SlideMenu slideMenu) {
    this.rootView = rootView;
    this.header = header;
    this.bodyLayout = bodyLayout;
    this.blockButton = blockButton;
    this.logoutButton = logoutButton;
    this.editButton = editButton;
    this.layout = layout;
    this.container = container;
    this.formList = formList;
    this.slideMenu = slideMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind gets this layout's root; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.profile_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      id = R.id.header;
      // Looked up as a plain View because the included header is wrapped by its own binding class
      // below.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any exception from HeaderBinding.bind passes straight out, before any of the other ids are
      // checked.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.profile_bodyLayout;
      LinearLayout bodyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.profile_btnBlocca;
      Button blockButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (blockButton == null) {
        break missingId;
      }

      id = R.id.profile_btnLogout;
      Button logoutButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.profile_btnModifica;
      Button editButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.profile_Layout;
      LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // container is the root itself; a root of another type throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.profile_rvForm;
      RecyclerView formList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (formList == null) {
        break missingId;
      }

      // The shared slideMenu_layout id, also looked up in both contact form layouts.
      id = R.id.slideMenu_layout;
      SlideMenu slideMenu = (SlideMenu) ViewBindings.findChildViewById(rootView, id);
      if (slideMenu == null) {
        break missingId;
      }

      // rootView and container are the same object; header is passed as its binding, not its view.
      return new ProfileBinding((RelativeLayout) rootView, binding_header, bodyLayout, blockButton,
          logoutButton, editButton, layout, container, formList, slideMenu);
    }
    // Only reached after a break, with id naming the first missing view, header included.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
