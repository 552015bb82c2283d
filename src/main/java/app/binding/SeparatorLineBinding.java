/*
 * Wraps a view with no children to look up: bind throws NullPointerException with message rootView
 * on null, and otherwise stores the view that getRoot returns. There is no inflate method.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SeparatorLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SeparatorLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorLineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SeparatorLineBinding(rootView);
  }
}
