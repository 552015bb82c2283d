/*
 * Binds a TextInputLayout root and the TextInputEditText inside it that has id text. bind throws
 * NullPointerException naming that id when the child is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.nbf.piazzabm.R;

public final class TextInputBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout root;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText editText;

  private TextInputBinding(@NonNull TextInputLayout root, @NonNull TextInputLayout inputLayout,
      @NonNull TextInputEditText editText) {
    this.root = root;
    this.inputLayout = inputLayout;
    this.editText = editText;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextInputBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a TextInputLayout throws
    // ClassCastException before the id check. inputLayout and root end up as the same object.
    TextInputLayout inputLayout = (TextInputLayout) rootView;

    int id;
    missingId: {
      // This is the only lookup; id stays set when the break jumps to the error message.
      id = R.id.text;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new TextInputBinding((TextInputLayout) rootView, inputLayout, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
