/*
 * Binds the info screen, a RelativeLayout root holding a logo, a description, an email text, an
 * inner LinearLayout and a slide menu. inflate always inflates info_layout detached, attaches it
 * to the parent itself when asked, then calls bind. bind finds each child by id in a fixed order,
 * casts the root for container, and throws naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

public final class InfoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, set by cast in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView email;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final SlideMenu slideMenu;

  /**
   * Parameter order follows the lookup order in bind, not the field order; callers inside this
   * class pass arguments in that sequence.
   */
  private InfoLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logo,
      @NonNull LinearLayout infoLayout, @NonNull TextView description, @NonNull TextView email,
      @NonNull RelativeLayout container, @NonNull SlideMenu slideMenu) {
    this.rootView = rootView;
    this.logo = logo;
    this.infoLayout = infoLayout;
    this.description = description;
    this.email = email;
    this.container = container;
    this.slideMenu = slideMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the inflated view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView call below does it, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run info_imgLogo, info_Layout, info_lblDescr, info_lblEmail, then slideMenu_layout
   * after the root cast; any missing id stops the search.
   */
  @NonNull
  public static InfoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.info_imgLogo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.info_Layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.info_lblDescr;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.info_lblEmail;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // A cast rather than a lookup; a root that is not a RelativeLayout throws ClassCastException
      // before the slide menu is searched.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.slideMenu_layout;
      SlideMenu slideMenu = ViewBindings.findChildViewById(rootView, id);
      if (slideMenu == null) {
        break missingId;
      }

      return new InfoLayoutBinding((RelativeLayout) rootView, logo, infoLayout, description, email,
          container, slideMenu);
    }
    // For example, if info_lblEmail is missing, id still holds it and the message names it; the
    // slide menu lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
