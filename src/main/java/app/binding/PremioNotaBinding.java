/*
 * Binds a layout whose LinearLayout root holds a next button, text views for a description,
 * errors, an input title and points, and an EditText for the entered value. inflate creates the
 * root without attaching it, optionally adds it to the parent, then calls bind; bind collects six
 * views by id, reusing the root as layout, and throws NullPointerException naming the first id it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;

public final class PremioNotaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAvanti;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView descrPremio;

  @NonNull
  public final TextView errors;

  @NonNull
  public final TextView inputTitle;

  @NonNull
  public final EditText inputValue;

  @NonNull
  public final TextView punti;

  private PremioNotaBinding(@NonNull LinearLayout rootView, @NonNull Button btnAvanti,
      @NonNull LinearLayout layout, @NonNull TextView descrPremio, @NonNull TextView errors,
      @NonNull TextView inputTitle, @NonNull EditText inputValue, @NonNull TextView punti) {
    this.rootView = rootView;
    this.btnAvanti = btnAvanti;
    this.layout = layout;
    this.descrPremio = descrPremio;
    this.errors = errors;
    this.inputTitle = inputTitle;
    this.inputValue = inputValue;
    this.punti = punti;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremioNotaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremioNotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded here; passing it would make inflate return the parent
    // instead of this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.premionota_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremioNotaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      // The button is checked first, so if it is absent no later id is examined.
      id = R.id.premionota_btnAvanti;
      Button btnAvanti = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAvanti == null) {
        break missingId;
      }

      // layout is the root itself, not a child; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.premionota_txtDescrPremio;
      TextView descrPremio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descrPremio == null) {
        break missingId;
      }

      id = R.id.premionota_txtErrors;
      TextView errors = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errors == null) {
        break missingId;
      }

      id = R.id.premionota_txtInputTitle;
      TextView inputTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputTitle == null) {
        break missingId;
      }

      id = R.id.premionota_txtInputValue;
      // The only editable field; the cast assumes the view with this id is an EditText.
      EditText inputValue = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputValue == null) {
        break missingId;
      }

      id = R.id.premionota_txtPunti;
      TextView punti = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (punti == null) {
        break missingId;
      }

      return new PremioNotaBinding((LinearLayout) rootView, btnAvanti, layout, descrPremio, errors,
          inputTitle, inputValue, punti);
    }
    // Runs only after a break; id still holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
