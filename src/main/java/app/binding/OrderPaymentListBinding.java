/*
 * Inflates and binds the order payment list layout, whose RelativeLayout root holds body and
 * description LinearLayouts, a description text and a RecyclerView. Its shape matches
 * OrderDateListBinding; only the layout and id names differ. inflate creates the view, and bind
 * resolves the five children, throwing NullPointerException with the resource name of the first
 * one absent.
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

public final class OrderPaymentListBinding implements ViewBinding {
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

  private OrderPaymentListBinding(@NonNull RelativeLayout root, @NonNull LinearLayout bodyLayout,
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
  public static OrderPaymentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view with no parent and leaves it detached; the caller attaches getRoot later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderPaymentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, which bind casts to RelativeLayout.
    // addView then attaches it when asked, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.orderpaymentlist_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderPaymentListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as an early exit. Any null lookup breaks out with id still set to
    // that view's id, skipping the constructor.
    missingId: {
      id = R.id.orderpaymentlist_bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.orderpaymentlist_Layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.orderpaymentlist_llDescr1;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      // The root doubles as container, so it is not searched and cannot trigger the missing-view
      // error. A root of another type fails with ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.orderpaymentlist_rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.orderpaymentlist_txtDescr1;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // rootView goes in twice: once as the root returned by getRoot and once as container.
      return new OrderPaymentListBinding((RelativeLayout) rootView, bodyLayout, layout,
          descriptionLayout, container, recyclerView, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
