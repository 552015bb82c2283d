/*
 * Maps layout resource ids to their binding classes for the data binding runtime. A static table
 * turns each R.layout id into a local code from 1 to 13. getDataBinder switches on that code,
 * checks the root view's tag against the expected "layout/<name>_0" string and builds the matching
 * binding. Layouts absent from the table yield null, and collectDependencies adds one further
 * mapper from the base adapters library. The multi-view overload only checks the first view's tag
 * and returns null in every case.
 */
package it.nbf.piazzabm;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.CardContentBinding;
import app.binding.CardImageBinding;
import app.binding.CardItemBindingImpl;
import app.binding.CardItemBindingImpl2;
import app.binding.CardItemBindingImpl3;
import app.binding.CardItemBindingImpl4;
import app.binding.CardItemVariantBindingImpl;
import app.binding.CardTextBinding2;
import app.binding.ContentCardBindingImpl;
import app.binding.ContentCardBindingImpl2;
import app.binding.TextPairCardImplBinding;
import app.binding.TextViewBaseBindingImpl;
import app.binding.WebViewBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder treats any value above 0 as a known layout.
   */
  private static final int LAYOUT_COUPONITEM = 1;

  private static final int LAYOUT_LOADMOREDATA = 2;

  private static final int LAYOUT_MOVIMENTOITEM = 3;

  private static final int LAYOUT_NEWSITEMLARGE = 4;

  private static final int LAYOUT_NEWSITEMSMALL = 5;

  private static final int LAYOUT_NODATAITEM = 6;

  private static final int LAYOUT_PDVCATEGORYITEM = 7;

  private static final int LAYOUT_PDVITEM = 8;

  private static final int LAYOUT_PREMIOITEM = 9;

  private static final int LAYOUT_REFERENZAITEM = 10;

  private static final int LAYOUT_TEXTVIEWBASE = 11;

  private static final int LAYOUT_TEXTVIEWCARD = 12;

  private static final int LAYOUT_WEBVIEWBASE = 13;

  /**
   * Capacity 13 matches the thirteen entries put in the static block; keys are R.layout ids,
   * values are the local codes above.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(13);

  static {
    // Filled once at class load, before any lookup. A layout added here also needs its own code
    // and a case in getDataBinder; otherwise its code matches no case, falls out of the switch and
    // the method returns null.
    layoutIds.put(R.layout.couponitem, LAYOUT_COUPONITEM);
    layoutIds.put(R.layout.load_more_data, LAYOUT_LOADMOREDATA);
    layoutIds.put(R.layout.movimentoitem, LAYOUT_MOVIMENTOITEM);
    layoutIds.put(R.layout.newsitem_large, LAYOUT_NEWSITEMLARGE);
    layoutIds.put(R.layout.newsitem_small, LAYOUT_NEWSITEMSMALL);
    layoutIds.put(R.layout.no_data_item, LAYOUT_NODATAITEM);
    layoutIds.put(R.layout.pdv_category_item, LAYOUT_PDVCATEGORYITEM);
    layoutIds.put(R.layout.pdvitem, LAYOUT_PDVITEM);
    layoutIds.put(R.layout.premioitem, LAYOUT_PREMIOITEM);
    layoutIds.put(R.layout.referenzaitem, LAYOUT_REFERENZAITEM);
    layoutIds.put(R.layout.textview_base, LAYOUT_TEXTVIEWBASE);
    layoutIds.put(R.layout.textview_card, LAYOUT_TEXTVIEWCARD);
    layoutIds.put(R.layout.webview_base, LAYOUT_WEBVIEWBASE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A one-element list holding the base adapters mapper, returned as the only dependency of this
    // mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.pdvitem yields 8 and reaches the LAYOUT_PDVITEM case, while an id not
    // in the table yields 0 and skips straight to the final return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout the root view must carry a tag; a missing tag throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string with the _0 suffix; any other tag throws an
      // IllegalArgumentException naming the layout and the tag received, with no fallback to
      // another binding.
      switch(localizedLayoutId) {
        case  LAYOUT_COUPONITEM: {
          if ("layout/couponitem_0".equals(tag)) {
            return new CardItemBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for couponitem is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADMOREDATA: {
          if ("layout/load_more_data_0".equals(tag)) {
            return new ContentCardBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for load_more_data is invalid. Received: " + tag);
        }
        case  LAYOUT_MOVIMENTOITEM: {
          if ("layout/movimentoitem_0".equals(tag)) {
            return new CardTextBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for movimentoitem is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSITEMLARGE: {
          if ("layout/newsitem_large_0".equals(tag)) {
            return new CardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newsitem_large is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSITEMSMALL: {
          if ("layout/newsitem_small_0".equals(tag)) {
            return new CardItemVariantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newsitem_small is invalid. Received: " + tag);
        }
        case  LAYOUT_NODATAITEM: {
          if ("layout/no_data_item_0".equals(tag)) {
            return new CardContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for no_data_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDVCATEGORYITEM: {
          if ("layout/pdv_category_item_0".equals(tag)) {
            return new CardItemBindingImpl3(component, view);
          }
          throw new IllegalArgumentException("The tag for pdv_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDVITEM: {
          if ("layout/pdvitem_0".equals(tag)) {
            return new CardItemBindingImpl4(component, view);
          }
          throw new IllegalArgumentException("The tag for pdvitem is invalid. Received: " + tag);
        }
        case  LAYOUT_PREMIOITEM: {
          if ("layout/premioitem_0".equals(tag)) {
            return new CardImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for premioitem is invalid. Received: " + tag);
        }
        case  LAYOUT_REFERENZAITEM: {
          if ("layout/referenzaitem_0".equals(tag)) {
            return new TextPairCardImplBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for referenzaitem is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTVIEWBASE: {
          if ("layout/textview_base_0".equals(tag)) {
            return new TextViewBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for textview_base is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTVIEWCARD: {
          if ("layout/textview_card_0".equals(tag)) {
            return new ContentCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for textview_card is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEWBASE: {
          if ("layout/webview_base_0".equals(tag)) {
            return new WebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for webview_base is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts not in the table, because every case either returns a binding or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before the table is read, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; when it is present, execution still ends at the
      // return null below.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
