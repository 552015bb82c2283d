/*
 * Wraps TextInputBinding for the search bar include, exposing its layout and its edit text under
 * two names each.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The search bar include as the screens and BaseActivity see it: TextInputBinding's two views,
 * also under the names layout and input that the list screens use.
 */
public final class SearchBarBinding implements ViewBinding {
  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout layout;

  @NonNull
  public final TextInputEditText input;

  private SearchBarBinding(@NonNull TextInputBinding binding) {
    // Both names of each pair are assigned the same object, so a listener or text set through
    // either name affects the same view.
    this.inputLayout = this.layout = binding.inputLayout;
    this.editText = this.input = binding.editText;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    // The root reported is the TextInputLayout that TextInputBinding found.
    return inputLayout;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    return new SearchBarBinding(TextInputBinding.bind(rootView));
  }
}
