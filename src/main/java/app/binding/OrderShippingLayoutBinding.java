/*
 * Gives typed access to the views of the order shipping layout: a list, a description text and the
 * linear layouts around them, under a RelativeLayout root. inflate builds the tree and passes the
 * root to bind. bind looks up five children by id and throws, naming the first one missing, before
 * the constructor can run. The container field is the root itself, not a separate child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;

public final class OrderShippingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The parameters put recyclerView before descriptionText, the reverse of the field order. bind
   * follows this parameter order, and the constructor assigns by name, so both sides must change
   * together.
   */
  private OrderShippingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bodyLayout, @NonNull LinearLayout layout,
      @NonNull LinearLayout descriptionLayout, @NonNull RelativeLayout container,
      @NonNull RecyclerView recyclerView, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.layout = layout;
    this.descriptionLayout = descriptionLayout;
    this.container = container;
    this.descriptionText = descriptionText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderShippingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderShippingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attach is false here; attachment is a separate addView
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.ordershipping_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderShippingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Three LinearLayouts are looked up by separate ids; each reaches the right field only through
    // the local variable its lookup fills.
    missingId: {
      id = R.id.ordershipping_bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.ordershipping_Layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.ordershipping_llDescr1;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      // The root is cast and reused as the container, so this assumes the root is a
      // RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.ordershipping_rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ordershipping_txtDescr1;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      return new OrderShippingLayoutBinding((RelativeLayout) rootView, bodyLayout, layout,
          descriptionLayout, container, recyclerView, descriptionText);
    }
    // Reached only through a break; the resource name of the failed id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
