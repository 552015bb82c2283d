/*
 * Gives typed access to the views of a select control: a clickable button area with its own text,
 * a label text, an arrow image, another image and a padded inner layout, under a LinearLayout
 * root. This class offers bind only, so callers pass in a view tree that has already been
 * inflated. bind looks up six children by id and throws, naming the first one missing; otherwise
 * it builds a binding whose container field is the root itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;

public final class PelreVexSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * A LinearLayout used as the button area, holding buttonText among its children.
   */
  @NonNull
  public final LinearLayout button;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout paddedLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView image;

  /**
   * The field and parameter order differ from bind's lookup order; bind passes its locals in this
   * parameter order, and the two TextView and two ImageView parameters would accept each other's
   * views without a compile error.
   */
  private PelreVexSelectLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrow, @NonNull LinearLayout button, @NonNull TextView buttonText,
      @NonNull LinearLayout container, @NonNull LinearLayout paddedLayout, @NonNull TextView text,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.button = button;
    this.buttonText = buttonText;
    this.container = container;
    this.paddedLayout = paddedLayout;
    this.text = text;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PelreVexSelectLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The generic id image is looked up first, so if several views are missing, the exception
      // names this one.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pelrevex_select_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.pelrevex_select_ll_button;
      LinearLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is reused as the container and must be a LinearLayout for the cast to succeed.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.pelrevex_select_paddedlayout;
      LinearLayout paddedLayout = ViewBindings.findChildViewById(rootView, id);
      if (paddedLayout == null) {
        break missingId;
      }

      id = R.id.pelrevex_select_txt;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.pelrevex_select_txt_button;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      return new PelreVexSelectLayoutBinding((LinearLayout) rootView, arrow, button, buttonText,
          container, paddedLayout, text, image);
    }
    // Only a failed lookup leads here; id still holds that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
