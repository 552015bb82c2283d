/*
 * Drives the coupon screens against the stub host after a login, opening the list through the
 * COUPONLIST menu entry. Tab buttons send the list request with their tab value, rows come from
 * the host's reply, and a row's click starts CouponDetailActivity, whose actions start the info,
 * barcode and QR code screens. The host records each request and its user data, so tests check
 * what was sent and how the host's state changed. List updates are diffed off the main thread and
 * codes are drawn on a worker thread, so helpers poll with sleeps and main-looper idles before
 * reading views.
 */
package it.nbf.piazzabm.ui.coupon;

import static it.nbf.piazzabm.StubHostSupport.logIn;
import static it.nbf.piazzabm.StubHostSupport.next;
import static it.nbf.piazzabm.StubHostSupport.nextIntent;
import static it.nbf.piazzabm.StubHostSupport.openMenuEntry;
import static it.nbf.piazzabm.StubHostSupport.settle;
import static it.nbf.piazzabm.StubHostSupport.texts;
import static it.nbf.piazzabm.StubHostSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import cache.AppPreferences;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.StubHostSupport;
import it.nbf.piazzabm.ui.InfoActivity;

import stubhost.StubHost;

/**
 * Coupons against the stub host, from the COUPONLIST menu entry (tabs "I miei coupon" = 01, sent
 * as v01=U, and "Disponibili" = 02, sent as v01=R): the list by tab, the detail, requesting a
 * coupon, and the barcode and QR code of an active coupon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h3000dp")
public class CouponTest {
    /**
     * Restarted per test; tests needing edited data stop it and start another on a changed seed.
     */
    private StubHost host;

    @Before
    public void startHost() {
        host = StubHostSupport.start();
        // the coupon cache lives as long as the process; each test starts from an empty one
        AppPreferences.INSTANCE.getCouponLists().clear();
        AppPreferences.INSTANCE.getStaleFlags().clear();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /**
     * Logs in, then opens the list as the slide menu does; openMenuEntry settles the first list
     * request.
     */
    private static CouponListActivity couponList() {
        logIn("mario.rossi@example.org", "demo123");
        return openMenuEntry("COUPONLIST", CouponListActivity.class).get();
    }

    /**
     * Every text in the coupon list, in row order.
     */
    private static List<String> rows(CouponListActivity list) {
        return texts(list.findViewById(R.id.rv_coupon));
    }

    /** The rows once one titled title shows (a list update is diffed off the main thread). */
    private static List<String> rowsWith(CouponListActivity list, String title) throws InterruptedException {
        // Up to 500 waits of 10 ms (about 5 s). The rows are returned even if the title never
        // shows, so the caller's assertion reports the failure.
        for (int i = 0; i < 500 && !rows(list).contains(title); i++) {
            Thread.sleep(10);
            shadowMainLooper().idle();
        }
        return rows(list);
    }

    /**
     * Clicks each row holding title; next then takes the first detail screen started.
     */
    private static CouponDetailActivity open(CouponListActivity list, String title) {
        RecyclerView rows = list.findViewById(R.id.rv_coupon);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (texts(rows.getChildAt(i)).contains(title))
                rows.getChildAt(i).performClick();
        return next(CouponDetailActivity.class).get();
    }

    @Test
    public void listShowsTheCouponsOfEachTab() throws InterruptedException {
        CouponListActivity list = couponList();
        // The first request asks for block 1 of the user's tab.
        assertEquals("1", host.lastRequest("COUPONLIST").get("nbloc"));
        assertEquals("U", host.lastRequest("COUPONLIST").get("v01"));
        assertTrue(rows(list).containsAll(List.of("-20% sul caffè", "Pizza a 9,90 €")));
        assertFalse(rows(list).contains("Ingresso omaggio alla mostra"));
        // only the two tabs show, the first one checked
        assertTrue(((MaterialButton) list.findViewById(R.id.btn1)).isChecked());
        assertTrue(list.findViewById(R.id.btn2).isShown());
        assertFalse(list.findViewById(R.id.btn3).isShown());

        // The second tab sends v01=R.
        list.findViewById(R.id.btn2).performClick();
        settle();
        assertEquals("R", host.lastRequest("COUPONLIST").get("v01"));
        List<String> offered = rowsWith(list, "Ingresso omaggio alla mostra");
        assertTrue(offered.contains("-10% abbigliamento"));
        assertFalse(offered.contains("-20% sul caffè"));
        // prices in cents with two decimals, the discount with its sign
        assertTrue(offered.toString(), offered.containsAll(List.of("€2,50", "€1,50", "Sconto 10 %")));

        // more coupons than one block: the load-more row asks the next block below the first
        assertFalse(offered.contains("Lavaggio auto scontato"));
        // The text view has no click listener, so the walk goes up to the row view that has one.
        View more = withText(list.findViewById(R.id.rv_coupon), list.getString(R.string.load_more_data));
        while (!more.hasOnClickListeners())
            more = (View) more.getParent();
        more.performClick();
        settle();
        // The load-more row asks for block 2 of the same tab.
        assertEquals("2", host.lastRequest("COUPONLIST").get("nbloc"));
        offered = rowsWith(list, "Lavaggio auto scontato");
        // The second block's coupon shows together with the first block's rows.
        assertTrue(offered.containsAll(List.of("Ingresso omaggio alla mostra", "Lavaggio auto scontato")));
    }

    @Test
    public void aTabPickedWhileTheFirstTabLoadsShowsItsOwnCoupons() throws InterruptedException {
        logIn("mario.rossi@example.org", "demo123");
        // Built without settle(), so the first tab's request is still queued when the second tab
        // is clicked. settle() then runs both, and the list must end with only the second tab's
        // coupons.
        Robolectric.buildActivity(InfoActivity.class).setup().get().launchActivity("COUPONLIST");
        CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class,
                nextIntent(CouponListActivity.class.getName())).setup().get();
        list.findViewById(R.id.btn2).performClick();
        settle();
        List<String> offered = rowsWith(list, "Ingresso omaggio alla mostra");
        assertTrue(offered.toString(), offered.contains("Ingresso omaggio alla mostra") && !offered.contains("-20% sul caffè"));
    }

    @Test
    public void couponsWithAnEmptyDiscountOrFullPriceShowWithoutThatLine() throws IOException {
        host.stop();
        // Both values become empty in the seed, so the discount line and the full price (1500
        // cents, shown as €15,00) should disappear.
        host = StubHostSupport.startWithSeed(seed -> seed
                .replace("percsconto = 20\n", "percsconto =\n").replace("prezzointero = 1500\n", "prezzointero =\n"));
        List<String> shown = rows(couponList());
        assertTrue(shown.toString(), shown.containsAll(List.of("-20% sul caffè", "Pizza a 9,90 €", "€9,90")));
        assertFalse(shown.toString(), shown.stream().anyMatch(text -> text.startsWith("Sconto") || text.equals("€15,00")));
    }

    @Test
    public void openingACouponShowsItsDetail() {
        CouponDetailActivity detail = open(couponList(), "-20% sul caffè");
        List<String> shown = texts(detail.findViewById(R.id.scroll_view));
        assertTrue(shown.toString(), shown.containsAll(List.of("-20% sul caffè", "Bar della Piazza")));
        // The discount line is built from two string resources around the value 20.
        assertTrue(shown.toString(), shown.contains(detail.getString(R.string.lbl_sconto) + " 20 " + detail.getString(R.string.lbl_perc)));
        assertTrue(detail.findViewById(R.id.coupondettaglio_imgBarcode).isShown());
        assertTrue(detail.findViewById(R.id.coupondettaglio_imgQRCode).isShown());

        // the header's action menu (barcode, QR code, more information) opens the information the
        // app asks the host for
        detail.findViewById(R.id.intestazione_actionButton).performClick();
        // Item 2 of the header's popup menu opens CouponInfoActivity, as next() confirms.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(2, 0);
        CouponInfoActivity info = next(CouponInfoActivity.class).get();
        // The information is fetched with COUPONGET for the opened coupon's code.
        assertEquals("CP001", host.lastRequest("COUPONGET").get("v01"));
        assertTrue(texts(info.findViewById(R.id.couponinfo_Layout)).contains("Sconto del 20% su caffè e cappuccino."));
    }

    @Test
    public void requestingACouponMovesItToTheUsersCoupons() throws InterruptedException {
        CouponListActivity list = couponList();
        list.findViewById(R.id.btn2).performClick();
        settle();
        rowsWith(list, "Ingresso omaggio alla mostra");
        CouponDetailActivity detail = open(list, "Ingresso omaggio alla mostra");
        // Asks for the coupon; a confirmation dialog opens.
        detail.findViewById(R.id.coupondettaglio_llRichiediCoupon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("CP003", host.lastRequest("COUPONIMMEDIATE").get("v01"));
        // The host's user record now lists the requested code after the two it held.
        assertEquals("CP001,CP002,CP003", host.records("user").get(0).get("coupons"));

        // After the request the list is started again on the offered tab, now without the
        // requested coupon; the user's tab then shows it.
        CouponListActivity refreshed = next(CouponListActivity.class).get();
        assertEquals("R", host.lastRequest("COUPONLIST").get("v01"));
        assertTrue(rows(refreshed).contains("-10% abbigliamento"));
        assertFalse(rows(refreshed).contains("Ingresso omaggio alla mostra"));
        refreshed.findViewById(R.id.btn1).performClick();
        settle();
        assertTrue(rowsWith(refreshed, "Ingresso omaggio alla mostra").contains("Ingresso omaggio alla mostra"));
    }

    @Test
    public void anActiveCouponShowsItsCodeAsBarcodeAndQrCode() throws Exception {
        CouponDetailActivity detail = open(couponList(), "-20% sul caffè");

        detail.findViewById(R.id.coupondettaglio_imgBarcode).performClick();
        CouponBarcodeActivity barcodeScreen = next(CouponBarcodeActivity.class).get();
        Bitmap barcode = shownBitmap(barcodeScreen, R.id.barcodecoupon_imgBarcode);
        // The text shows the code in groups of four; both decoded images hold the same digits
        // without spaces.
        assertEquals("2000 0000 0000 0000 0011", ((TextView) barcodeScreen.findViewById(R.id.barcodecoupon_txtBarcode)).getText().toString());
        // the screen shows the barcode turned upright; the legacy graphics of the tests draw no
        // turned pixels, so the barcode is read from the bitmap it was turned from
        Result code128 = decode(shadowOf(barcode).getCreatedFromBitmap());
        assertEquals(BarcodeFormat.CODE_128, code128.getBarcodeFormat());
        assertEquals("20000000000000000011", code128.getText());

        detail.findViewById(R.id.coupondettaglio_imgQRCode).performClick();
        // The QR bitmap is decoded as shown, with no rotation to undo.
        Result qr = decode(shownBitmap(next(CouponQRCodeActivity.class).get(), R.id.qrcodecoupon_imgQRCode));
        assertEquals(BarcodeFormat.QR_CODE, qr.getBarcodeFormat());
        assertEquals("20000000000000000011", qr.getText());
    }

    /** The bitmap the screen's worker thread draws and posts to the image view. */
    private static Bitmap shownBitmap(Activity screen, int imageId) throws InterruptedException {
        // Up to 1000 waits of 10 ms (about 10 s) for the worker thread's posted image; idling the
        // looper runs that post.
        ImageView image = screen.findViewById(imageId);
        for (int i = 0; i < 1000 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowMainLooper().idle();
        }
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /**
     * Copies the bitmap's ARGB pixels into a luminance source, binarizes it and lets
     * MultiFormatReader try its formats; it throws if no code is found.
     */
    private static Result decode(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
    }
}
