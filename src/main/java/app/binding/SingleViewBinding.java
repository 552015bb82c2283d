/*
 * Wraps any single view as a binding, with getRoot and view both returning the view given to bind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleViewBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final View view;

  private SingleViewBinding(@NonNull View root, @NonNull View view) {
    this.root = root;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SingleViewBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail at once, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SingleViewBinding(rootView, rootView);
  }
}
