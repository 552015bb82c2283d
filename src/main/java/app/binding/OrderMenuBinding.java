/*
 * Inflates and binds the order menu layout: a RelativeLayout root holding a product RecyclerView,
 * several LinearLayouts, text views for total price, quantity, currency, a next label and a row
 * marker, and a SlideMenu. Both inflate overloads pass the new root to bind, which checks twelve
 * ids one after another and throws on the first one it cannot find.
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
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

public final class OrderMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final LinearLayout quantityLayout;

  @NonNull
  public final LinearLayout totalLayout;

  @NonNull
  public final LinearLayout totalBackground;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView totalQuantity;

  @NonNull
  public final TextView totalCurrency;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final TextView rowMarker;

  /**
   * A custom view type. bind assigns the generic lookup to this type, so a view with this id but
   * of another class fails with ClassCastException.
   */
  @NonNull
  public final SlideMenu slideMenu;

  private OrderMenuBinding(@NonNull RelativeLayout root, @NonNull LinearLayout layout,
      @NonNull LinearLayout priceLayout, @NonNull LinearLayout quantityLayout,
      @NonNull LinearLayout totalLayout, @NonNull LinearLayout totalBackground,
      @NonNull RelativeLayout container, @NonNull RecyclerView productList,
      @NonNull TextView totalPrice, @NonNull TextView totalQuantity, @NonNull TextView totalCurrency,
      @NonNull TextView nextText, @NonNull TextView rowMarker, @NonNull SlideMenu slideMenu) {
    this.root = root;
    this.layout = layout;
    this.priceLayout = priceLayout;
    this.quantityLayout = quantityLayout;
    this.totalLayout = totalLayout;
    this.totalBackground = totalBackground;
    this.container = container;
    this.productList = productList;
    this.totalPrice = totalPrice;
    this.totalQuantity = totalQuantity;
    this.totalCurrency = totalCurrency;
    this.nextText = nextText;
    this.rowMarker = rowMarker;
    this.slideMenu = slideMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static OrderMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root, which bind requires to be a
    // RelativeLayout. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.ordermenu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that breaking out leaves the absent view's id. For
    // example, a layout lacking ordermenu_totvaluta stops here after eight successful lookups and
    // reports that name.
    missingId: {
      id = R.id.ordermenu_Layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.ordermenu_llprice;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.ordermenu_llquantity;
      LinearLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.ordermenu_lltotal;
      LinearLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      id = R.id.ordermenu_lltotalBackground;
      LinearLayout totalBackground = ViewBindings.findChildViewById(rootView, id);
      if (totalBackground == null) {
        break missingId;
      }

      // container is the root view reused by cast rather than looked up. The cast fails if the
      // root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.ordermenu_productlist;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.ordermenu_totprice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.ordermenu_totquantity;
      TextView totalQuantity = ViewBindings.findChildViewById(rootView, id);
      if (totalQuantity == null) {
        break missingId;
      }

      id = R.id.ordermenu_totvaluta;
      TextView totalCurrency = ViewBindings.findChildViewById(rootView, id);
      if (totalCurrency == null) {
        break missingId;
      }

      id = R.id.ordermenu_txtAvanti;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.orderrow_x;
      TextView rowMarker = ViewBindings.findChildViewById(rootView, id);
      if (rowMarker == null) {
        break missingId;
      }

      // The same slide menu id is also looked up by ReferenzeBinding and ScratchResultBinding,
      // each under its own root.
      id = R.id.slideMenu_layout;
      SlideMenu slideMenu = ViewBindings.findChildViewById(rootView, id);
      if (slideMenu == null) {
        break missingId;
      }

      return new OrderMenuBinding((RelativeLayout) rootView, layout, priceLayout, quantityLayout,
          totalLayout, totalBackground, container, productList, totalPrice, totalQuantity,
          totalCurrency, nextText, rowMarker, slideMenu);
    }
    // getResourceName gives the package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
