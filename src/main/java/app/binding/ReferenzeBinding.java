/*
 * Inflates and binds the referenze layout: a RelativeLayout root holding a LinearLayout, a label,
 * a RecyclerView and a SlideMenu. inflate builds the view unattached and defers to bind, which
 * finds the four children by id and throws NullPointerException naming the first one it cannot
 * find.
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

public final class ReferenzeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView emptyLabel;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SlideMenu slideMenu;

  private ReferenzeBinding(@NonNull RelativeLayout root, @NonNull LinearLayout layout,
      @NonNull TextView emptyLabel, @NonNull RelativeLayout container,
      @NonNull RecyclerView recyclerView, @NonNull SlideMenu slideMenu) {
    this.root = root;
    this.layout = layout;
    this.emptyLabel = emptyLabel;
    this.container = container;
    this.recyclerView = recyclerView;
    this.slideMenu = slideMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReferenzeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferenzeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation, so inflate always returns the
    // RelativeLayout root that bind expects. A null parent with true throws.
    View root = inflater.inflate(R.layout.referenze_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferenzeBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in this order: layout, emptyLabel, recyclerView, slideMenu. id is set before each
    // one, so the error names the view that failed.
    missingId: {
      id = R.id.referenze_Layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.referenze_lblEmpty;
      TextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyLabel == null) {
        break missingId;
      }

      // container comes from casting the root, so it needs no id. A root of another type fails
      // with ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.rv_referenze;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.slideMenu_layout;
      SlideMenu slideMenu = ViewBindings.findChildViewById(rootView, id);
      if (slideMenu == null) {
        break missingId;
      }

      return new ReferenzeBinding((RelativeLayout) rootView, layout, emptyLabel, container,
          recyclerView, slideMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
