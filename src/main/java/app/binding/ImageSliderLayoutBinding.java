/*
 * Gives typed access to the views of the image slider layout: a ViewPager2 and a
 * CirclePageIndicator2 inside a LinearLayout root. inflate builds the tree from its layout
 * resource and passes the root to bind, which looks up the indicator and the pager and throws,
 * naming the first id that is missing. The layout field is the root itself, so layout and
 * getRoot() return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.CirclePageIndicator2;

public final class ImageSliderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up before the pager, so if both are missing the exception names the indicator's id.
   */
  @NonNull
  public final CirclePageIndicator2 indicator;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ViewPager2 viewPager;

  private ImageSliderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CirclePageIndicator2 indicator, @NonNull LinearLayout layout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.layout = layout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSliderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no single-argument overload here, so callers always pass a parent argument and the
    // attach flag; attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sp_imageslider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSliderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageslider_indicator;
      CirclePageIndicator2 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // A cast of the root, not a lookup; this assumes the layout's root view is a LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.imageslider_viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ImageSliderLayoutBinding((LinearLayout) rootView, indicator, layout, viewPager);
    }
    // Reached only when one of the two lookups breaks out; the name comes from the id of the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
