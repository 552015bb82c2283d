package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding is not served
 * here): the interface every generated view binding in app.binding implements.
 */
public interface ViewBinding {
    View getRoot();
}
