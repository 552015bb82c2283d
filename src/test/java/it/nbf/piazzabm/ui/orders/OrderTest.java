/*
 * Drives the ordering screens through Robolectric against a stub host that is started before each
 * test and stopped after it. orderWaterAndPizza builds the shared starting state: it logs in, adds
 * one water and one Margherita with two variants, and checks the running totals. The first test is
 * only that helper. The second continues from it through shipping, date, payment and the form,
 * then stands in for the payment page by fetching the paid page itself and passing its JSON to the
 * page's JavaScript bridge. Every screen a click opens is picked up with next before it is used.
 */
package it.nbf.piazzabm.ui.orders;

import static it.nbf.piazzabm.StubHostSupport.logIn;
import static it.nbf.piazzabm.StubHostSupport.next;
import static it.nbf.piazzabm.StubHostSupport.openMenuEntry;
import static it.nbf.piazzabm.StubHostSupport.settle;
import static it.nbf.piazzabm.StubHostSupport.texts;
import static it.nbf.piazzabm.StubHostSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.StubHostSupport;
import it.nbf.piazzabm.ui.webview.WebActivity;

import stubhost.StubHost;

/**
 * Ordering from the ORDER menu entry against the stub host: products and variants with their
 * total, shipping, date, payment, the summary, the web payment and the outcome. The screen is tall
 * enough for every row of the lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h2000dp")
public class OrderTest {
    /**
     * Fresh for each test, so lastRequest and records only see requests and data from the test
     * that is running.
     */
    private StubHost host;

    @Before
    public void startHost() {
        host = StubHostSupport.start();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** The row of a list that shows this text. */
    private static View row(View list, String text) {
        // Only direct children of the list are tried, in order, so the first row showing the text
        // wins. A child counts when withText finds the text anywhere inside it.
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++)
            if (withText(group.getChildAt(i), text) != null)
                return group.getChildAt(i);
        // The message lists every text the list showed, so a failure shows what was there instead.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The ORDER screen with one water and one large Margherita with buffalo mozzarella. */
    private OrderMenuActivity orderWaterAndPizza() {
        logIn("mario.rossi@example.org", "demo123");
        OrderMenuActivity menu = openMenuEntry("ORDER", OrderMenuActivity.class).get();
        View list = menu.findViewById(R.id.ordermenu_productlist);
        assertTrue(texts(list).containsAll(List.of("Pizze", "Margherita", "Diavola", "Bevande", "Acqua")));

        // Acqua opens no variant screen, so its plus button adds it at once: quantity 1 and a
        // total of 1,00, written with a decimal comma.
        row(list, "Acqua").findViewById(R.id.orderrow_btnplus).performClick();
        settle();
        assertEquals("1", text(menu, R.id.ordermenu_totquantity));
        assertEquals("1,00", text(menu, R.id.ordermenu_totprice));

        // Margherita's plus button opens the variant picker instead of adding the pizza directly.
        row(list, "Margherita").findViewById(R.id.orderrow_btnplus).performClick();
        VariantSelectActivity variants = next(VariantSelectActivity.class).get();
        View options = variants.findViewById(R.id.variantselect_rv);
        // Each option tap is settled before the next one, so the picker has handled the first
        // choice when the second arrives.
        row(options, "Grande").performClick();
        settle();
        row(options, "Mozzarella di bufala").performClick();
        settle();
        variants.findViewById(R.id.variantselect_btnConferma).performClick();
        // Robolectric does not pass a finished screen's result back by itself. The result the
        // picker set is handed to the menu by hand, with the picker's own intent as the request it
        // answers.
        shadowOf(menu).receiveResult(variants.getIntent(), shadowOf(variants).getResultCode(), shadowOf(variants).getResultIntent());
        settle();
        // One water at 1,00 plus the pizza row at 10,00 gives 2 items and 11,00. The variant row
        // shows its own 10,00.
        assertEquals("2", text(menu, R.id.ordermenu_totquantity));
        assertEquals("11,00", text(menu, R.id.ordermenu_totprice));
        assertTrue(texts(row(list, "Grande, Mozzarella di bufala")).contains("10,00"));
        return menu;
    }

    @Test
    public void productListShowsProductsAndAVariantChangesTheTotal() {
        orderWaterAndPizza();
    }

    @Test
    public void orderGoesThroughShippingDateAndWebPaymentToTheOutcome() throws Exception {
        // With products in the basket, Avanti moves on to the shipping choice, unlike the empty
        // case in the last test.
        orderWaterAndPizza().findViewById(R.id.ordermenu_txtAvanti).performClick();
        OrderShippingActivity shipping = next(OrderShippingActivity.class).get();
        // The tap goes to the row's inner layout. row() only finds the enclosing row that shows
        // the text.
        row(shipping.findViewById(R.id.ordershipping_rv), "Consegna a domicilio").findViewById(R.id.rowtitledescriptioncheck_mainlayout).performClick();
        OrderDateListActivity dates = next(OrderDateListActivity.class).get();
        row(dates.findViewById(R.id.orderdatelist_rv), "Ore 20:00 (solo domicilio)").findViewById(R.id.simplerow_mainlayout).performClick();
        OrderPaymentListActivity payments = next(OrderPaymentListActivity.class).get();
        row(payments.findViewById(R.id.orderpaymentlist_rv), "Carta di pagamento online").findViewById(R.id.rowtitledescriptioncheck_mainlayout).performClick();
        OrderFormActivity form = next(OrderFormActivity.class).get();
        // The form's total of 14,00 € is above the menu's 11,00, so the choices made after the
        // menu add to the price.
        assertTrue(texts(form.findViewById(R.id.orderform_rvForm)).contains("14,00 €"));

        // Confirming opens a dialog, and only its positive button sends the order. Both steps are
        // settled before the host is read.
        form.findViewById(R.id.orderform_btnConferma).performClick();
        settle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Map<String, String> request = host.lastRequest("ORDERREQUEST");
        // The lines follow the list order, pizza before water, not the order they were tapped. v01
        // joins the product codes with |, and v02 gives one quantity per line in the same order.
        assertEquals("PZ1|BV1", request.get("v01"));
        assertEquals("1|1", request.get("v02"));
        // The variant codes of a line are joined with *, and lines are separated with |. Water has
        // no variants, so its part is empty and the value ends in |.
        assertEquals("PZ1-G*PZ1-B|", request.get("v03"));

        // The page's pay button loads the paid page, whose script hands its result to JSBridge.
        WebActivity web = next(WebActivity.class).get();
        // Robolectric's WebView only records what it was asked to load. The test reads the last
        // URL and fetches the paid page from the host itself.
        WebView page = web.findViewById(R.id.web_wv);
        String html;
        // The URL already carries a query string, so &esito=ok is appended to ask the host for the
        // page of a successful payment.
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl() + "&esito=ok").openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The substring starts 15 characters after the start of "JSON.stringify(", which is the
        // length of that marker, and ends before "));};". It is the object the script would
        // stringify, and it is passed straight to JSBridge, since no script runs here.
        String json = html.substring(html.indexOf("JSON.stringify(") + 15, html.indexOf("));};"));
        ((WebActivity.JsBridge) shadowOf(page).getJavascriptInterface("JSBridge")).showMessageInNative(json);
        // The bridge alone ends the web screen with RESULT_OK. That result is then delivered to
        // the form by hand, as for the variant picker.
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        shadowOf(form).receiveResult(web.getIntent(), Activity.RESULT_OK, shadowOf(web).getResultIntent());

        OrderRequestEsitoActivity outcome = next(OrderRequestEsitoActivity.class).get();
        Map<String, String> order = host.records("order").get(0);
        // The host's first order record lists the lines pizza first, with the variants in brackets
        // and lines separated by "; ".
        assertEquals("1 x Margherita (Grande, Mozzarella di bufala); 1 x Acqua", order.get("righe"));
        assertEquals("Pagato", order.get("stato"));
        // The outcome screen shows the order's code as its description and its date as its
        // message.
        assertEquals(order.get("codice"), text(outcome, R.id.orderrequestesito_txtDescrEsito));
        assertEquals(order.get("data"), text(outcome, R.id.orderrequestesito_txtMessaggio));
    }

    @Test
    public void orderWithoutProductsIsRefused() {
        logIn("mario.rossi@example.org", "demo123");
        OrderMenuActivity menu = openMenuEntry("ORDER", OrderMenuActivity.class).get();
        menu.findViewById(R.id.ordermenu_txtAvanti).performClick();
        settle();
        // Avanti with an empty basket must start no screen at all, so Robolectric has no started
        // activity left to return.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
