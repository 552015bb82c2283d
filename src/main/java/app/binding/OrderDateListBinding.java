/*
 * Inflates and binds the order date list layout: a RelativeLayout root holding body and
 * description LinearLayouts, a description text and a RecyclerView. Both inflate overloads end in
 * bind, which looks up the five children by id in order and throws on the first one absent.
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

public final class OrderDateListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView descriptionText;

  private OrderDateListBinding(@NonNull RelativeLayout root, @NonNull LinearLayout bodyLayout,
      @NonNull LinearLayout layout, @NonNull LinearLayout descriptionLayout,
      @NonNull RelativeLayout container, @NonNull RecyclerView recyclerView,
      @NonNull TextView descriptionText) {
    this.root = root;
    this.bodyLayout = bodyLayout;
    this.layout = layout;
    this.descriptionLayout = descriptionLayout;
    this.container = container;
    this.recyclerView = recyclerView;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static OrderDateListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout params. Attaching happens
    // through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.orderdatelist_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDateListBinding bind(@NonNull View rootView) {
    int id;
    // id holds the resource being looked up when a break leaves the block. For example, if
    // orderdatelist_rv is absent, the message names that id and no later lookup runs.
    missingId: {
      id = R.id.orderdatelist_bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.orderdatelist_Layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.orderdatelist_llDescr1;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      // container is the root cast to RelativeLayout, not a lookup, so it cannot be reported
      // missing. A root of another type throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.orderdatelist_rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.orderdatelist_txtDescr1;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      return new OrderDateListBinding((RelativeLayout) rootView, bodyLayout, layout,
          descriptionLayout, container, recyclerView, descriptionText);
    }
    // getResourceName turns the int id into its readable resource name for the exception text.
    // This line is reached only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
