/*
 * Wraps a dropdown layout whose root is a LinearLayout holding a button text view and a
 * RecyclerView list. bind looks up both children by id and fails on the first one it does not
 * find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;

public final class DropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView dropdownButton;

  @NonNull
  public final RecyclerView dropdownList;

  @NonNull
  public final LinearLayout container;

  private DropdownBinding(@NonNull LinearLayout root, @NonNull TextView dropdownButton,
      @NonNull RecyclerView dropdownList, @NonNull LinearLayout container) {
    this.root = root;
    this.dropdownButton = dropdownButton;
    this.dropdownList = dropdownList;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DropdownBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of the labelled block
    // leaves the id of the absent view for the error message.
    missingId: {
      id = R.id.dropdown_button;
      TextView dropdownButton = ViewBindings.findChildViewById(rootView, id);
      if (dropdownButton == null) {
        break missingId;
      }

      id = R.id.dropdown_rv;
      RecyclerView dropdownList = ViewBindings.findChildViewById(rootView, id);
      if (dropdownList == null) {
        break missingId;
      }

      // container is the root view itself, cast rather than looked up, so a root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      return new DropdownBinding((LinearLayout) rootView, dropdownButton, dropdownList, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
