/*
 * Shows one event passed as a parcelable extra: its title, date, place, category, description and
 * price, an image slider, an optional map with a marker, a header menu and an optional secondary
 * button. onCreate stops early, leaving the screen partly filled, when the event is missing or
 * there is no connection. setupActions builds the header menu entries from the coordinates and the
 * URL. Each entry is later routed through actionRunnable, openAction and runAction by its code.
 * setupMap requests the map asynchronously, and onMapReady places the marker and links camera
 * movement to the enclosing scroll view.
 */
package it.nbf.piazzabm.ui.events;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.ads.CardAddOption;
import app.ads.EventItem;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.MapLayout;
import it.nbf.piazzabm.helpers.SPImageSlider;
import it.nbf.piazzabm.ui.booking.BookingFormActivity;

import app.binding.EventDetailLayoutBinding;

import app.booking.BookingParams;

import params.ListParam;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.Logger;
import app.ui.SpUtility;

import java.util.LinkedList;
import java.util.List;

import app.dialogs.ActionSheet;

public class EventDetailActivity extends BaseActivity {
    /**
     * Set once in onCreate from the intent; the other methods read its fields, so they rely on a
     * non-null value having been stored first.
     */
    private EventItem eventData;

    private EventDetailLayoutBinding binding;
    private MapLayout mapLayout;
    private SupportMapFragment mapFragment;
    /**
     * Header menu entries, each carrying a code that runAction switches on: "04" for the route and
     * "05" for the website; built by setupActions.
     */
    private List<CardAddOption> actionItems;
    private GoogleMap map;
    /**
     * Kept as a field, so the second try in runAction reuses whatever the first try assigned.
     */
    private Intent routeIntent;

    @Override
    public void onBackHeaderButtonClick(View view) {
        super.onBackHeaderButtonClick(view);
        finishAfterTransition();
    }

    @Override
    public void onActionHeaderButtonClick(View view) {
        super.onActionHeaderButtonClick(view);
        if (eventData == null) {
            Logger.error("SP_EventDetailAct", "503");
            return;
        }
        try {
            // Labels and runnables are built from the same list in the same order, so the nth
            // sheet entry runs the nth action.
            if (actionItems.size() > 0) {
                ActionSheet.show(
                        view,
                        actionItems.stream().map(CardAddOption::getLabel).toArray(CharSequence[]::new),
                        actionItems.stream().map(this::actionRunnable).toArray(Runnable[]::new),
                        iconSet
                );
            }
        } catch (Exception e) {
            Logger.logCaughtException("SP_EventDetailAct", "40-", e);
        }
    }

    /**
     * Callback invoked when first created.
     */
    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = EventDetailLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // UI Controls
        RelativeLayout container = binding.container;
        mapLayout = binding.map;
        TextView titleText = binding.titleText;
        TextView dateTimeText = binding.dateTimeText;
        TextView placeText = binding.placeText;
        TextView categoryText = binding.categoryText;
        TextView descriptionText = binding.descriptionText;
        TextView priceText = binding.priceText;
        SPImageSlider slider = binding.slider;

        // Event
        eventData = getIntent().getParcelableExtra(ListParam.EXTRA_EVENT);
        if (eventData == null) {
            Logger.error("SP_EventDetailAct", "501");
            return;
        }

        // Header
        setHeaderTitle(eventData.getTitle());
        applyHeaderBackground(container);
        bindBackToFinish();

        // Text color
        titleText.setTextColor(textColor);
        dateTimeText.setTextColor(textColor);
        placeText.setTextColor(textColor);
        categoryText.setTextColor(textColor);
        descriptionText.setTextColor(textColor);
        priceText.setTextColor(textColor);

        // HTML
        descriptionText.setLinkTextColor(buttonColor);
        priceText.setLinkTextColor(buttonColor);

        // Data
        checkConnection();
        if (!hasConnection) {
            AlertDialogBuilder.showAlert(this);
            return;
        }
        SpUtility.setTextOrHide(titleText, eventData.getTitle());
        SpUtility.setTextOrHide(dateTimeText, eventData.getDateTime());
        SpUtility.setTextOrHide(placeText, eventData.getPlace());
        SpUtility.setTextOrHide(categoryText, eventData.getCategory());
        SpUtility.setTextOrHide(descriptionText, eventData.getDescription());
        SpUtility.setTextOrHide(priceText, eventData.getPrice());

        setupActions();
        setupImageSlider(slider);
        setupMap();

        // Secondary button
        View actionLayout = binding.actionLayout;
        TextView actionText = binding.actionText;
        ImageView actionImage = binding.actionImage;
        // True only when both the action type and the action title are empty, and in that case the
        // secondary button is hidden; otherwise it is tinted with the body and button colors and
        // shows the action title.
        boolean actionIsVisible = eventData.getActionType().equals("") && eventData.getActionTitle().equals("");
        if (actionIsVisible) {
            actionLayout.setVisibility(View.GONE);
        } else {
            actionImage.setColorFilter(bodyColor);
            actionText.setTextColor(bodyColor);
            actionText.setText(eventData.getActionTitle());
            actionLayout.getBackground().setColorFilter(getButtonColor(), PorterDuff.Mode.SRC_ATOP);
            actionLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupImageSlider(SPImageSlider slider) {
        if (eventData.getImages().equals("")) return;
        // The -1 limit keeps trailing empty entries, so "a.jpg|b.jpg|" gives three items, the last
        // one empty; an empty images string leaves the slider untouched.
        slider.setImages(eventData.getImages().split("\\|", -1)).show();
    }

    private void setupMap() {
        // If either coordinate is missing, the map is hidden without being loaded; setupActions
        // applies the same test to decide whether to offer a route.
        if (eventData.getLat().equals("") || eventData.getLon().equals("")) {
            mapLayout.setVisibility(View.INVISIBLE);
            return;
        }
        try {
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.eventodettaglio_map);
            if (mapFragment == null) {
                Logger.error("SP_EventDetailAct", "502");
                return;
            }
            // The map is delivered later to onMapReady, so the marker and camera are set there,
            // not here.
            mapFragment.getMapAsync(this::onMapReady);
        } catch (Exception e) {
            mapLayout.setVisibility(View.INVISIBLE);
            if (mapFragment.getView() != null) {
                mapFragment.getView().setVisibility(View.INVISIBLE);
            }
            Logger.logCaughtException("SP_EventDetailAct", "15-", e);
        }
    }

    private void onMapReady(GoogleMap googleMap) {
        try {
            map = googleMap;
            if (mapFragment.getView() == null) {
                return;
            }
            // Coordinates may use a decimal comma, so "45,4642" becomes "45.4642" before parsing;
            // an unparsable value throws and is caught and logged below.
            double lon = Double.parseDouble(eventData.getLon().replace(",", "."));
            double lat = Double.parseDouble(eventData.getLat().replace(",", "."));
            LatLng position = new LatLng(lat, lon);
            // While the camera is moving, the scroll view is told not to intercept touches, and
            // the lock is lifted when the camera goes idle, so dragging the map does not scroll
            // the page.
            map.setOnCameraMoveStartedListener(this::disallowParentIntercept);
            map.setOnCameraIdleListener(this::allowParentIntercept);
            mapLayout.setVisibility(View.VISIBLE);
            mapFragment.getView().setVisibility(View.VISIBLE);
            // Hue 0 gives the red default marker, and the camera then jumps without animation to
            // zoom 13.8 centred on it.
            map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.defaultMarker(0.0f)));
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(position, 13.8f);
            map.moveCamera(cameraUpdate);
        } catch (Exception e) {
            Logger.logCaughtException("SP_EventDetailAct", "14-", e);
        }
    }

    /**
     * Matches the camera-move-started listener signature; the reason code does not change what
     * happens.
     */
    private void disallowParentIntercept(int reason) {
        binding.scrollView.requestDisallowInterceptTouchEvent(true);
    }

    private void allowParentIntercept() {
        binding.scrollView.requestDisallowInterceptTouchEvent(false);
    }

    private void setupActions() {
        try {
            actionItems = new LinkedList<>();
            // True when a coordinate is missing; the route entry "04" is added only when both
            // coordinates are present.
            boolean mapIsVisible = eventData.getLat().equals("") || eventData.getLon().equals("");
            if (!mapIsVisible) {
                actionItems.add(new CardAddOption("04", getString(R.string.lbl_mostrapercorso)));
            }
            boolean linkIsVisible = eventData.getUrl().equals("");
            if (!linkIsVisible) {
                actionItems.add(new CardAddOption("05", getString(R.string.lbl_vaialsito)));
            }
            // The header action button appears only when at least one entry exists, and any
            // exception while building the entries also hides it.
            if (actionItems.size() > 0) {
                showActionButton(binding.header);
            } else {
                hideActionButton();
            }
        } catch (Exception e) {
            hideActionButton();
            Logger.logCaughtException("SP_EventDetailAct", "5-", e);
        }
    }

    private Runnable actionRunnable(CardAddOption item) {
        return () -> openAction(item);
    }

    private void openAction(CardAddOption item) {
        runAction(item.getAction());
    }

    private void runAction(String actionType) {
        Uri uri;
        Intent intent;
        switch (actionType) {
            case "04":
                try {
                    // Builds a URI like "geo:45.46,9.19?q=Piazza", with dot decimals and the place
                    // as the query.
                    uri = Uri.parse("geo:" + eventData.getLat().replace(",", ".") + "," + eventData.getLon().replace(",", ".") + "?q=" + eventData.getPlace());
                    routeIntent = new Intent(Intent.ACTION_VIEW, uri);
                } catch (Exception e) {
                    Logger.logCaughtException("SP_EventDetailAct", "30-", e);
                }

                try {
                    // Targets the Google Maps app directly; if the intent cannot be started, the
                    // exception is logged and an error dialog is shown.
                    routeIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(routeIntent);
                } catch (Exception e) {
                    Logger.logCaughtException("SP_EventDetailAct", "31-", e);
                    AlertDialogBuilder.showErrorDialog(this);
                }
                break;
            case "05":
                try {
                    // Opens the event URL in whatever app handles ACTION_VIEW; failures are only
                    // logged.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(eventData.getUrl()));
                    startActivity(intent);
                } catch (Exception e) {
                    Logger.logCaughtException("SP_EventDetailAct", "32-", e);
                }
                break;
        }
    }

    /**
     * Handles the secondary button by action type: "01" and "02" open the action parameter as a
     * URI, "03" opens the booking form with that parameter as code and the event title, and any
     * other type does nothing.
     */
    public void eventodettaglio_onActionBtnClick(View view) {
        Intent intent;
        switch (eventData.getActionType()) {
            case "01":
            case "02":
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(eventData.getActionParam()));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("SP_EventDetailAct", "1-" + e);
                }
                break;
            case "03":
                try {
                    BookingParams params = new BookingParams(this);
                    params.setCode(eventData.getActionParam());
                    params.setTitle(eventData.getTitle());
                    intent = new Intent(this, BookingFormActivity.class).putExtra(BookingParams.EXTRA_PARAMS, params);
                    startActivityWithTransition(intent);
                } catch (Exception e) {
                    Log.e("SP_EventDetailAct", "2-" + e);
                }
                break;
        }
    }
}
