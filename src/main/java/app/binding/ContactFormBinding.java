/*
 * Binds the contact form layout, a RelativeLayout root holding a confirm button, a linear layout,
 * a form RecyclerView and a SlideMenu. inflate builds the view tree and passes it to bind, which
 * looks up each required view in turn and either returns a binding holding all of them or throws
 * naming the first one missing.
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

public final class ContactFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView formList;

  @NonNull
  public final SlideMenu slideMenu;

  private ContactFormBinding(@NonNull RelativeLayout rootView, @NonNull Button confirmButton,
      @NonNull LinearLayout layout, @NonNull RelativeLayout container,
      @NonNull RecyclerView formList, @NonNull SlideMenu slideMenu) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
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
  public static ContactFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the parent only supplies layout params; attaching is done
    // below by addView. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.contactform_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFormBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      // Lookups run in field order; the first null breaks out and the later views are never
      // checked.
      id = R.id.contactform_btnConferma;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.contactform_Layout;
      LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // container is the root itself, so it needs no lookup and is the same object getRoot()
      // returns.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.contactform_rvForm;
      RecyclerView formList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (formList == null) {
        break missingId;
      }

      id = R.id.slideMenu_layout;
      SlideMenu slideMenu = (SlideMenu) ViewBindings.findChildViewById(rootView, id);
      if (slideMenu == null) {
        break missingId;
      }

      return new ContactFormBinding((RelativeLayout) rootView, confirmButton, layout, container,
          formList, slideMenu);
    }
    // Reached only after a break; getResourceName turns the failing id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
