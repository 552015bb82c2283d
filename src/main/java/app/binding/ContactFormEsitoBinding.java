/*
 * Binds the contact form result layout: a RelativeLayout root with a new-form button, a linear
 * layout, three text views for the outcome description, errors and message, and a SlideMenu.
 * inflate creates the tree unattached and hands it to bind, which checks six views by id in order
 * and throws on the first one absent.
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

public final class ContactFormEsitoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button newButton;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView descrEsito;

  @NonNull
  public final TextView errors;

  @NonNull
  public final TextView message;

  @NonNull
  public final SlideMenu slideMenu;

  private ContactFormEsitoBinding(@NonNull RelativeLayout rootView, @NonNull Button newButton,
      @NonNull LinearLayout layout, @NonNull RelativeLayout container,
      @NonNull TextView descrEsito, @NonNull TextView errors, @NonNull TextView message,
      @NonNull SlideMenu slideMenu) {
    this.rootView = rootView;
    this.newButton = newButton;
    this.layout = layout;
    this.container = container;
    this.descrEsito = descrEsito;
    this.errors = errors;
    this.message = message;
    this.slideMenu = slideMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactFormEsitoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactFormEsitoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contactformesito_layout, parent, false);
    // Attaching happens here rather than in the inflate call, so bind always receives the layout's
    // own root; a null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFormEsitoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      // Six ids are checked in this order; a layout missing several reports only the first, here
      // the button.
      id = R.id.contactformesito_btnNuovo;
      Button newButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (newButton == null) {
        break missingId;
      }

      id = R.id.contactformesito_Layout;
      LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The root doubles as container, taken without a lookup; if it is not a RelativeLayout this
      // cast throws ClassCastException instead of the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.contactformesito_txtDescrEsito;
      TextView descrEsito = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descrEsito == null) {
        break missingId;
      }

      id = R.id.contactformesito_txtErrors;
      TextView errors = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errors == null) {
        break missingId;
      }

      id = R.id.contactformesito_txtMessaggio;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The same slideMenu_layout id is looked up in the contact form and profile layouts.
      id = R.id.slideMenu_layout;
      SlideMenu slideMenu = (SlideMenu) ViewBindings.findChildViewById(rootView, id);
      if (slideMenu == null) {
        break missingId;
      }

      // Only reached when every lookup found its view, so all fields of the result are non-null.
      return new ContactFormEsitoBinding((RelativeLayout) rootView, newButton, layout, container,
          descrEsito, errors, message, slideMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
