/*
 * Gives typed access to the views of the order request result layout: a button, a message text, a
 * description text, an error text, an inner layout and a slide menu. inflate builds the tree and
 * hands the root to bind. bind looks up each required id in turn and throws, naming the first
 * missing one, or else builds the binding with every field set. The container field refers to the
 * root itself.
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

public final class OrderRequestResultLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button newButton;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RelativeLayout container;

  /**
   * Looked up by the id orderrequestesito_txtDescrEsito; three TextViews share this type, so they
   * are kept apart only by the id each is found under.
   */
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView errorsText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final SlideMenu slideMenu;

  /**
   * The parameter order matches the field order here; bind passes the views in this order, and the
   * three TextView parameters would accept one another's views without a compile error.
   */
  private OrderRequestResultLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button newButton, @NonNull LinearLayout layout, @NonNull RelativeLayout container,
      @NonNull TextView descriptionText, @NonNull TextView errorsText,
      @NonNull TextView messageText, @NonNull SlideMenu slideMenu) {
    this.rootView = rootView;
    this.newButton = newButton;
    this.layout = layout;
    this.container = container;
    this.descriptionText = descriptionText;
    this.errorsText = errorsText;
    this.messageText = messageText;
    this.slideMenu = slideMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderRequestResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderRequestResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument makes inflate return the layout's own root instead of the parent;
    // the optional addView that follows then needs a non-null parent.
    View root = inflater.inflate(R.layout.orderrequestesito_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderRequestResultLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out with id still holding the id that was not found, so the
    // exception names exactly that view.
    missingId: {
      id = R.id.orderrequestesito_btnNuovo;
      Button newButton = ViewBindings.findChildViewById(rootView, id);
      if (newButton == null) {
        break missingId;
      }

      id = R.id.orderrequestesito_Layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The root is reused as the container; no child lookup takes place.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.orderrequestesito_txtDescrEsito;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.orderrequestesito_txtErrors;
      TextView errorsText = ViewBindings.findChildViewById(rootView, id);
      if (errorsText == null) {
        break missingId;
      }

      id = R.id.orderrequestesito_txtMessaggio;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The search covers only this root's descendants, so the shared id slideMenu_layout resolves
      // to the menu within this tree.
      id = R.id.slideMenu_layout;
      SlideMenu slideMenu = ViewBindings.findChildViewById(rootView, id);
      if (slideMenu == null) {
        break missingId;
      }

      return new OrderRequestResultLayoutBinding((RelativeLayout) rootView, newButton, layout,
          container, descriptionText, errorsText, messageText, slideMenu);
    }
    // Only a break reaches this point; getResourceName converts the numeric id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
