/*
 * Base type for a data-bound layout that exposes a single WebView, which the subclass sets once
 * while passing the root upward.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractWebViewBinding extends ViewDataBinding {
    public final WebView webView;
    protected AbstractWebViewBinding(Object bindingComponent, View root, int localFieldCount
        , WebView webView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }

}
