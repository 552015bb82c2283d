/*
 * Binds premiodettaglio_layout, a LinearLayout root, to an action row (icon, label and row
 * layout), an image slider, a spacer and four text views. inflate creates the tree, and bind
 * checks nine child ids in declaration order. bind returns a holder only when all nine are found;
 * otherwise it throws naming the first absent id. The root itself is stored twice, as rootView and
 * as container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.SPImageSlider;

public final class PremioDettaglioLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAction;

  /**
   * Same object as the root; it is never looked up by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final SPImageSlider slider;

  @NonNull
  public final Space spaceIfNoImage;

  @NonNull
  public final TextView txtAction;

  @NonNull
  public final TextView txtDescrAggPremio;

  @NonNull
  public final TextView txtDescrPremio;

  @NonNull
  public final TextView txtErrors;

  @NonNull
  public final TextView txtPunti;

  private PremioDettaglioLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAction, @NonNull LinearLayout container,
      @NonNull LinearLayout llAction, @NonNull SPImageSlider slider,
      @NonNull Space spaceIfNoImage, @NonNull TextView txtAction,
      @NonNull TextView txtDescrAggPremio, @NonNull TextView txtDescrPremio,
      @NonNull TextView txtErrors, @NonNull TextView txtPunti) {
    this.rootView = rootView;
    this.imgAction = imgAction;
    this.container = container;
    this.llAction = llAction;
    this.slider = slider;
    this.spaceIfNoImage = spaceIfNoImage;
    this.txtAction = txtAction;
    this.txtDescrAggPremio = txtDescrAggPremio;
    this.txtDescrPremio = txtDescrPremio;
    this.txtErrors = txtErrors;
    this.txtPunti = txtPunti;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremioDettaglioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremioDettaglioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent separately because inflate with attach true returns the parent,
    // not the inflated root that bind needs; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.premiodettaglio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremioDettaglioLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The action icon is checked first, so if it is missing the error names it even when later
      // views are missing too.
      id = R.id.premiodettaglio_imgAction;
      ImageView imgAction = ViewBindings.findChildViewById(rootView, id);
      if (imgAction == null) {
        break missingId;
      }

      // Taken from the root by cast, with no missing-id check; a root that is not a LinearLayout
      // fails here with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.premiodettaglio_llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.premiodettaglio_slider;
      // SPImageSlider is the type inferred for the generic lookup, so a view of another class
      // under this id would fail the assignment with ClassCastException.
      SPImageSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.premiodettaglio_spaceIfNoImage;
      // The spacer is required like the text views; dropping it from the layout makes bind throw
      // naming premiodettaglio_spaceIfNoImage.
      Space spaceIfNoImage = ViewBindings.findChildViewById(rootView, id);
      if (spaceIfNoImage == null) {
        break missingId;
      }

      id = R.id.premiodettaglio_txtAction;
      TextView txtAction = ViewBindings.findChildViewById(rootView, id);
      if (txtAction == null) {
        break missingId;
      }

      id = R.id.premiodettaglio_txtDescrAggPremio;
      TextView txtDescrAggPremio = ViewBindings.findChildViewById(rootView, id);
      if (txtDescrAggPremio == null) {
        break missingId;
      }

      id = R.id.premiodettaglio_txtDescrPremio;
      TextView txtDescrPremio = ViewBindings.findChildViewById(rootView, id);
      if (txtDescrPremio == null) {
        break missingId;
      }

      id = R.id.premiodettaglio_txtErrors;
      TextView txtErrors = ViewBindings.findChildViewById(rootView, id);
      if (txtErrors == null) {
        break missingId;
      }

      id = R.id.premiodettaglio_txtPunti;
      TextView txtPunti = ViewBindings.findChildViewById(rootView, id);
      if (txtPunti == null) {
        break missingId;
      }

      return new PremioDettaglioLayoutBinding((LinearLayout) rootView, imgAction, container,
          llAction, slider, spaceIfNoImage, txtAction, txtDescrAggPremio, txtDescrPremio,
          txtErrors, txtPunti);
    }
    // Example: with the icon, action row and slider present but the spacer missing, id still holds
    // premiodettaglio_spaceIfNoImage, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
