/*
 * Binds the variant_optionvaluerow_layout row, a ConstraintLayout root, to the spunta image and
 * two text views. Only the three-argument inflate exists, so callers pass the parent explicitly.
 * It builds the row and calls bind, which returns a holder once all three children are found or
 * throws naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;

public final class VariantOptionValueRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView spunta;

  @NonNull
  public final TextView txt;

  @NonNull
  public final TextView txtPrice;

  private VariantOptionValueRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView spunta, @NonNull TextView txt,
      @NonNull TextView txtPrice) {
    this.rootView = rootView;
    this.container = container;
    this.spunta = spunta;
    this.txt = txt;
    this.txtPrice = txtPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VariantOptionValueRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so the returned view is the row itself; with attachToParent
    // true it is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.variant_optionvaluerow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VariantOptionValueRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The container is the root, cast before any id is assigned; a root of another type throws
      // ClassCastException, never the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.optionvaluerow_spunta;
      ImageView spunta = ViewBindings.findChildViewById(rootView, id);
      if (spunta == null) {
        break missingId;
      }

      id = R.id.optionvaluerow_txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.optionvaluerow_txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      return new VariantOptionValueRowBinding((ConstraintLayout) rootView, container, spunta, txt,
          txtPrice);
    }
    // Example: with spunta and txt found but optionvaluerow_txtPrice absent, id holds
    // optionvaluerow_txtPrice, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
