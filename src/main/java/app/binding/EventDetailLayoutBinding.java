/*
 * Gives typed access to the views of the event detail layout, so callers reach each view through a
 * final field instead of looking it up each time. inflate builds the layout's view tree,
 * optionally adds it to a parent, and passes the root to bind. bind looks up every required child
 * by id in a fixed order and either returns a fully populated binding or throws, naming the first
 * id it could not find. The included header view is wrapped through HeaderBinding.bind, so its own
 * required children are checked in the same pass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.MapLayout;
import it.nbf.piazzabm.helpers.SPImageSlider;

/**
 * Instances come only from bind, reached directly or through inflate, and bind calls the private
 * constructor only after every lookup has succeeded, so no field is ever null.
 */
public final class EventDetailLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied view to RelativeLayout, so any other root type
   * fails with a ClassCastException before any field is set.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final MapLayout map;

  @NonNull
  public final SPImageSlider slider;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView dateTimeText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView placeText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  /**
   * Held as a child binding rather than a raw view, built from the included header view while bind
   * runs.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Stores the views exactly as bind found them, with no checks of its own, because bind has
   * already rejected any missing view.
   */
  private EventDetailLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionImage, @NonNull RelativeLayout container,
      @NonNull LinearLayout actionLayout, @NonNull MapLayout map, @NonNull SPImageSlider slider,
      @NonNull TextView actionText, @NonNull TextView categoryText, @NonNull TextView dateTimeText,
      @NonNull TextView descriptionText, @NonNull TextView placeText, @NonNull TextView priceText,
      @NonNull TextView titleText, @NonNull HeaderBinding header,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.container = container;
    this.actionLayout = actionLayout;
    this.map = map;
    this.slider = slider;
    this.actionText = actionText;
    this.categoryText = categoryText;
    this.dateTimeText = dateTimeText;
    this.descriptionText = descriptionText;
    this.placeText = placeText;
    this.priceText = priceText;
    this.titleText = titleText;
    this.header = header;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is left detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards lets the parent supply layout params
    // while the call still returns the layout's own root, which bind needs, rather than the
    // parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.eventodettaglio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that was not
    // found; reaching the return inside means every view was found.
    missingId: {
      id = R.id.eventodettaglio_imgAction;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      // Not looked up: the root itself serves as the container, so container and getRoot() return
      // the same instance.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.eventodettaglio_llAction;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.eventodettaglio_mapLayout;
      MapLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.eventodettaglio_slider;
      SPImageSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.eventodettaglio_txtAction;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.eventodettaglio_txtCategoria;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.eventodettaglio_txtDataOra;
      TextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.eventodettaglio_txtDescrizione;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.eventodettaglio_txtLuogo;
      TextView placeText = ViewBindings.findChildViewById(rootView, id);
      if (placeText == null) {
        break missingId;
      }

      id = R.id.eventodettaglio_txtPrezzo;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.eventodettaglio_txtTitolo;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // This call can throw in its own right if the header lacks one of its required children.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new EventDetailLayoutBinding((RelativeLayout) rootView, actionImage, container,
          actionLayout, map, slider, actionText, categoryText, dateTimeText, descriptionText,
          placeText, priceText, titleText, binding_header, scrollView);
    }
    // Reached only through a break; getResourceName turns the last id tried into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
