/*
 * Binds a row of five filter buttons whose root view is a Material toggle group. bind looks up
 * btn1 to btn5 among the root's children in order, stops at the first one not found and throws
 * with that id's resource name; otherwise it casts the root and builds the binding. The
 * constructor is private, so bind is the only way to get an instance.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import it.nbf.piazzabm.R;

/**
 * The root view is itself the MaterialButtonToggleGroup, which is why filterLayout and getRoot()
 * are the same object.
 */
public final class FilterButtonsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the same view for filterLayout.
   */
  @NonNull
  private final MaterialButtonToggleGroup rootView;

  @NonNull
  public final MaterialButton filterButton5;

  @NonNull
  public final MaterialButton filterButton1;

  @NonNull
  public final MaterialButton filterButton4;

  @NonNull
  public final MaterialButton filterButton2;

  @NonNull
  public final MaterialButton filterButton3;

  @NonNull
  public final MaterialButtonToggleGroup filterLayout;

  /**
   * Buttons are assigned by position: the first argument becomes filterButton1 and the fifth
   * becomes filterButton5, whatever order the fields are declared in.
   */
  private FilterButtonsBinding(@NonNull MaterialButtonToggleGroup rootView,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull MaterialButton thirdButton, @NonNull MaterialButton fourthButton,
      @NonNull MaterialButton fifthButton, @NonNull MaterialButtonToggleGroup toggleGroup) {
    this.rootView = rootView;
    this.filterButton1 = firstButton;
    this.filterButton2 = secondButton;
    this.filterButton3 = thirdButton;
    this.filterButton4 = fourthButton;
    this.filterButton5 = fifthButton;
    this.filterLayout = toggleGroup;
  }

  @Override
  @NonNull
  public MaterialButtonToggleGroup getRoot() {
    return rootView;
  }

  /**
   * Lookups run btn1, btn2, btn3, btn4, btn5. For example, if btn3 is absent, id still holds
   * R.id.btn3 when the block is left, btn4 and btn5 are never searched, and the exception message
   * names btn3.
   */
  @NonNull
  public static FilterButtonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn1;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.btn2;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.btn3;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.btn4;
      MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.btn5;
      MaterialButton fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialButtonToggleGroup; it only
      // runs after all five buttons are found.
      MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup) rootView;

      return new FilterButtonsBinding((MaterialButtonToggleGroup) rootView, firstButton,
          secondButton, thirdButton, fourthButton, fifthButton, toggleGroup);
    }
    // id always holds the lookup that failed, because each step assigns id before searching and
    // breaks right after a null result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
