/*
 * Binds a summary layout whose LinearLayout root holds cancel and next buttons, two labels, and
 * text views for the description, address, errors, notes and points. inflate builds the root
 * without attaching, adds it to the parent on request, and calls bind. bind checks nine children
 * by id in a fixed order, takes the root as layout, and returns a binding only when every view was
 * found; otherwise it throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;

public final class PremioRiepilogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView labelAddress;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView labelData;

  @NonNull
  public final TextView descrPremio;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView errors;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView punti;

  private PremioRiepilogoBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button nextButton, @NonNull TextView labelAddress, @NonNull LinearLayout layout,
      @NonNull TextView labelData, @NonNull TextView descrPremio, @NonNull TextView address,
      @NonNull TextView errors, @NonNull TextView note, @NonNull TextView punti) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.nextButton = nextButton;
    this.labelAddress = labelAddress;
    this.layout = layout;
    this.labelData = labelData;
    this.descrPremio = descrPremio;
    this.address = address;
    this.errors = errors;
    this.note = note;
    this.punti = punti;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremioRiepilogoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremioRiepilogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives this layout's root rather than the parent; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.premioriepilogo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremioRiepilogoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      // Checks stop at the first missing view, so with both buttons absent only the cancel button
      // is reported.
      id = R.id.premioriepilogo_btnAnnulla;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.premioriepilogo_btnAvanti;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.premioriepilogo_labelDomicilio;
      TextView labelAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelAddress == null) {
        break missingId;
      }

      // Taken between lookups without a check: the root is the layout, and a root of another type
      // throws ClassCastException here.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.premioriepilogo_lblDati;
      TextView labelData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelData == null) {
        break missingId;
      }

      id = R.id.premioriepilogo_txtDescrPremio;
      TextView descrPremio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descrPremio == null) {
        break missingId;
      }

      // The address label and its value are separate views with separate ids; both must be
      // present.
      id = R.id.premioriepilogo_txtDomicilio;
      TextView address = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.premioriepilogo_txtErrors;
      TextView errors = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errors == null) {
        break missingId;
      }

      id = R.id.premioriepilogo_txtNote;
      TextView note = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.premioriepilogo_txtPunti;
      TextView punti = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (punti == null) {
        break missingId;
      }

      // Every view was found, so each field of the result is non-null; rootView and layout are the
      // same object.
      return new PremioRiepilogoBinding((LinearLayout) rootView, cancelButton, nextButton,
          labelAddress, layout, labelData, descrPremio, address, errors, note, punti);
    }
    // Reached only through a break; id names the view that was not found, and getResourceName
    // expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
