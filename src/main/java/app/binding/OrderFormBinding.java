/*
 * Inflates and binds the order form layout: a RelativeLayout root with body and inner
 * LinearLayouts, cancel and confirm buttons, and a RecyclerView for the form. The inflate
 * overloads defer to bind, which finds the five children by id in a fixed order and throws
 * NullPointerException naming the first one it cannot find.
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

public final class OrderFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  private OrderFormBinding(@NonNull RelativeLayout root, @NonNull LinearLayout bodyLayout,
      @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull LinearLayout layout,
      @NonNull RelativeLayout container, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.bodyLayout = bodyLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.layout = layout;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static OrderFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attach, so the caller must add the
    // returned root to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root itself rather than the parent. The
    // attach flag is applied by addView, so true with a null parent throws.
    View root = inflater.inflate(R.layout.orderform_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFormBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bodyLayout, cancel, confirm, layout, then recyclerView. id is set before each
    // one, so a break reports the view that failed.
    missingId: {
      id = R.id.orderform_bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.orderform_btnAnnulla;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.orderform_btnConferma;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.orderform_Layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // container is the root view taken by cast, so it needs no id check even though it sits
      // between the lookups.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.orderform_rvForm;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new OrderFormBinding((RelativeLayout) rootView, bodyLayout, cancelButton,
          confirmButton, layout, container, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
