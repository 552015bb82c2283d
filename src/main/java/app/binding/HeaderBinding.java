/*
 * Binds the shared header layout, a LinearLayout root holding a title, a nested header
 * LinearLayout and pairs of image and text buttons for action, back, menu and refresh, plus an add
 * button. bind searches the root's children for eleven ids in a fixed order and throws on the
 * first one not found, naming it. Other bindings call bind on an included header view and keep the
 * result as a nested field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;

/**
 * All fields are final and set once by the private constructor, so a binding always holds the
 * views found when bind ran.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final Button actionTextButton;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button backTextButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final Button menuTextButton;

  @NonNull
  public final ImageButton refreshButton;

  @NonNull
  public final Button refreshTextButton;

  @NonNull
  public final TextView title;

  /**
   * Arguments follow the lookup order in bind and are stored under the field of the same name.
   */
  private HeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageButton actionButton,
      @NonNull Button actionTextButton, @NonNull ImageButton addButton,
      @NonNull ImageButton backButton, @NonNull Button backTextButton,
      @NonNull LinearLayout headerLayout, @NonNull ImageButton menuButton,
      @NonNull Button menuTextButton, @NonNull ImageButton refreshButton,
      @NonNull Button refreshTextButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionTextButton = actionTextButton;
    this.addButton = addButton;
    this.backButton = backButton;
    this.backTextButton = backTextButton;
    this.headerLayout = headerLayout;
    this.menuButton = menuButton;
    this.menuTextButton = menuTextButton;
    this.refreshButton = refreshButton;
    this.refreshTextButton = refreshTextButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires every id to be present: a layout missing any one of them cannot be bound, even if the
   * caller never touches that view.
   */
  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups go actionButton, actionTextButton, addButton, backButton, backTextButton,
      // headerLayout, menuButton, menuTextButton, refreshButton, refreshTextButton, title; the
      // first null ends the search.
      id = R.id.intestazione_actionButton;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.intestazione_actionTextButton;
      Button actionTextButton = ViewBindings.findChildViewById(rootView, id);
      if (actionTextButton == null) {
        break missingId;
      }

      id = R.id.intestazione_addButton;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.intestazione_backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.intestazione_backTextButton;
      Button backTextButton = ViewBindings.findChildViewById(rootView, id);
      if (backTextButton == null) {
        break missingId;
      }

      // headerLayout is found by its own id among the children, so it is a separate view from the
      // LinearLayout root returned by getRoot.
      id = R.id.intestazione_Header;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.intestazione_menuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.intestazione_menuTextButton;
      Button menuTextButton = ViewBindings.findChildViewById(rootView, id);
      if (menuTextButton == null) {
        break missingId;
      }

      id = R.id.intestazione_refreshButton;
      ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.intestazione_refreshTextButton;
      Button refreshTextButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshTextButton == null) {
        break missingId;
      }

      id = R.id.intestazione_txtTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view exception.
      return new HeaderBinding((LinearLayout) rootView, actionButton, actionTextButton, addButton,
          backButton, backTextButton, headerLayout, menuButton, menuTextButton, refreshButton,
          refreshTextButton, title);
    }
    // Converts the stored numeric id into its resource name for the message; for example, a
    // missing title reports the intestazione_txtTitle entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
