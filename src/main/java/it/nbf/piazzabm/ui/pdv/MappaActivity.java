/*
 * onCreate picks the request, asks for the map asynchronously and requests the first store block;
 * onDocumentLoaded keeps requesting blocks into the same PdvList until the last item is loaded,
 * then fills two parallel lists of stores and marker options. The map callback and the end of
 * loading both call showMarkers, which draws only once both are there. A marker's tag links it
 * back to its store for openDetail.
 */
package it.nbf.piazzabm.ui.pdv;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import app.ads.MenuItemParam;
import app.ads.PdvList;
import app.ads.PointOfSale;

import app.host.HostXmlTask;
import app.host.RequestParam;

import app.pdv.AppSession;
import app.pdv.Lists;
import app.pdv.PdvRequest;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.SpUtility;

import it.nbf.piazzabm.R;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

/**
 * The stores on a Google map (menu MAP, and the way back from a store's detail): every block of
 * PDVLIST is read, each store with a position becomes a marker, and a marker's title opens the
 * store's detail, whose back button returns here. The markers are built from the list; the map,
 * once it is ready, shows them and fits the camera to them.
 */
public class MappaActivity extends BaseActivity implements OnMapReadyCallback {
    private PdvRequest request;
    private PdvList pdvList;
    private GoogleMap googleMap;
    /**
     * stores and markers are parallel: index i of each is the same store, and showMarkers tags
     * marker i with stores.get(i), so they must be filled together.
     */
    final List<PointOfSale> stores = new ArrayList<>();
    final List<MarkerOptions> markers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mappa_layout);
        // On API 33 and later the typed overload is used; older versions have only the untyped
        // one.
        MenuItemParam mp = Build.VERSION.SDK_INT >= 33
                ? getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM", MenuItemParam.class)
                : getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM");
        // From a store's detail there is no menu entry: the stores' request of the session is used.
        request = mp != null ? new PdvRequest(mp, this) : AppSession.INSTANCE.getMenuItem();
        applyHeaderBackground(findViewById(R.id.mappa_container));
        // The menu entry's title is used only when the map is opened from the menu; from a detail
        // the default title shows.
        setHeaderTitleOrDefault(mp != null ? request.getTitle() : null, getString(R.string.title_mappa));
        setupSlideMenu();
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mappa_map)).getMapAsync(this);

        checkConnection();
        if (hasConnection) {
            // One PdvList is reused for every block; requestBlock sends its getNbloc value as
            // nbloc.
            pdvList = new PdvList(this);
            requestBlock();
        } else AlertDialogBuilder.showAlert(this);
    }

    private void requestBlock() {
        List<RequestParam> params = Lists.listOf(new RequestParam("nbloc", pdvList.getNbloc().toString()));
        new HostXmlTask(this, "PDVLIST", params).execute();
    }

    @Override
    public void onDocumentLoaded(Boolean success, Document doc, String operation, String error) {
        // A failed call shows the error and stops; no further block is requested.
        if (!success) {
            AlertDialogBuilder.showMessage(this, error);
            return;
        }
        pdvList.withDocument(doc).parse();
        // A reply that is not a success ends loading without touching the markers.
        if (!pdvList.isSuccess()) return;
        List<PointOfSale> items = pdvList.getItems();
        // A list shorter than the host's ends with a not-loaded store: the next block follows.
        if (!items.isEmpty() && items.get(items.size() - 1).isNotLoaded()) {
            requestBlock();
            return;
        }
        // Cleared first, so a rebuild replaces the previous markers instead of adding to them.
        stores.clear();
        markers.clear();
        for (PointOfSale pos : items) {
            LatLng position = positionOf(pos);
            // A skipped store is left out of both lists, which keeps them aligned.
            if (position == null) continue;
            stores.add(pos);
            markers.add(new MarkerOptions().position(position).title(pos.getCompanyName()).snippet(pos.getFormattedAddress()));
        }
        showMarkers();
    }

    /**
     * The store's position; none when it has no coordinates or sits at exactly 0,0, which counts
     * as missing as in the detail. The host may send a comma as the decimal separator.
     */
    private static LatLng positionOf(PointOfSale pos) {
        try {
            // For example "45,07" becomes 45.07; text that is not a number is caught and gives no
            // position.
            double lat = Double.parseDouble(pos.getLatitude().replace(",", "."));
            double lng = Double.parseDouble(pos.getLongitude().replace(",", "."));
            // Only both coordinates being zero is dropped: 0 and 9.2 still make a marker.
            return lat == 0.0 && lng == 0.0 ? null : new LatLng(lat, lng);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        googleMap = map;
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // The tag set in showMarkers is the PointOfSale, so tapping the info window opens that
        // store.
        googleMap.setOnInfoWindowClickListener(marker -> openDetail((PointOfSale) marker.getTag()));
        showMarkers();
    }

    /**
     * Runs when the map is ready and when the markers are built, whichever comes last shows them.
     */
    private void showMarkers() {
        // The empty check matters too: LatLngBounds.Builder.build throws when no point was
        // included, so with no positioned store the map stays without markers.
        if (googleMap == null || markers.isEmpty()) return;
        googleMap.clear();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (int i = 0; i < markers.size(); i++) {
            googleMap.addMarker(markers.get(i)).setTag(stores.get(i));
            bounds.include(markers.get(i).getPosition());
        }
        // The camera can be fitted once the map has its size, that is when it has loaded.
        LatLngBounds area = bounds.build();
        googleMap.setOnMapLoadedCallback(() -> googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(area, SpUtility.dpToPx(this, 48))));
    }

    /**
     * The detail reads the store from the session and, with the session flag set, binds its back
     * button to this map.
     */
    private void openDetail(PointOfSale pos) {
        // Both session values are set before the detail starts, since the detail reads them there.
        AppSession.INSTANCE.setSelectedPdv(pos);
        AppSession.INSTANCE.setNavigating(true);
        startActivityWithTransition(new Intent(this, PdvDetailActivity.class)
                .putExtra(PdvRequest.PDV_REQUEST, request)
                .putExtra(PdvRequest.PDV, pos));
    }
}
