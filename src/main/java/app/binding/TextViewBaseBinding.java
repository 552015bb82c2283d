/*
 * Abstract data-binding base for the textview_base layout, holding a text view and optional top
 * and bottom separator bindings. Its static bind methods go through ViewDataBinding.bind with that
 * layout id and cast the result to this type.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.nbf.piazzabm.R;

public abstract class TextViewBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  /**
   * Nullable, unlike text: the implementation sets it to null when the separator view is not
   * found.
   */
  @Nullable
  public final SeparatorLineBinding separatorBottom;

  @Nullable
  public final SeparatorLineBinding separatorTop;

  protected TextViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text, SeparatorLineBinding separatorBottom, SeparatorLineBinding separatorTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
    this.separatorBottom = separatorBottom;
    this.separatorTop = separatorTop;
  }

  @NonNull
  public static TextViewBaseBinding bind(@NonNull View view) {
    // Uses the default DataBindingComponent set through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TextViewBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for R.layout.textview_base is a subclass of this type.
    return (TextViewBaseBinding)ViewDataBinding.bind(component, view, R.layout.textview_base);
  }
}
