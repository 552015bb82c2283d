/*
 * Exercises the card screen and the card flows with Robolectric against a stub host that is
 * started and stopped for each test. cardScreen logs in through the support helper, builds
 * CardActivity from the landing intent the login returned, and settles so loaded data reaches the
 * views. Balances are checked by comparing the shown bitmap with the activity's own
 * renderPriceBitmap for the expected text. Activities the app starts are taken with next and
 * nextIntent, and results between activities built separately are handed over with receiveResult.
 * Host-side effects are read back from lastRequest, operations and records.
 */
package it.nbf.piazzabm.ui;

import static it.nbf.piazzabm.StubHostSupport.next;
import static it.nbf.piazzabm.StubHostSupport.nextIntent;
import static it.nbf.piazzabm.StubHostSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui.GraphicUtils;

import it.nbf.piazzabm.MainActivity;
import it.nbf.piazzabm.R;
import it.nbf.piazzabm.StubHostSupport;
import it.nbf.piazzabm.ui.cardadd.CardAddActivity;
import it.nbf.piazzabm.ui.cardadd.EsitoCardAddActivity;
import it.nbf.piazzabm.ui.login.LoginActivity;

import stubhost.StubHost;

/**
 * The loyalty card against the stub host: the card screen the login opens (balances, barcode, refresh,
 * previous/next), adding a card, and logging in with a code typed in the scan screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CardTest {
    /**
     * The user with a single card at the start; MARIO_CARD is that card's number, used to tell it
     * from a card added later.
     */
    private static final String MARIO = "mario.rossi@example.org";
    private static final String MARIO_CARD = "10012345000000101017";

    private StubHost host;

    @Before
    public void startHost() {
        // No login here, because some tests begin at the login screen instead.
        host = StubHostSupport.start();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private static CardActivity cardScreen(String user, String password) {
        // logIn returns the intent of the screen the app would open after login; building
        // CardActivity from it reproduces that landing.
        Intent landing = StubHostSupport.logIn(user, password);
        CardActivity card = Robolectric.buildActivity(CardActivity.class, landing).setup().get();
        // Lets the views show the balances loaded at startup before the test reads them.
        settle();
        return card;
    }

    /** The balance row's picture is the value drawn with the app's digit images. */
    private static void assertBalance(CardActivity card, int imageId, String value) {
        // Assumes the view holds a BitmapDrawable. sameAs compares size and pixels, so any
        // difference in the drawn digits fails.
        Bitmap shown = ((BitmapDrawable) ((ImageView) card.findViewById(imageId)).getDrawable()).getBitmap();
        // The value is the failure message, so a mismatch names the expected balance.
        assertTrue(value, card.renderPriceBitmap(value).sameAs(shown));
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.intestazione_txtTitle)).getText().toString();
    }

    /**
     * The picture of the view once it has the size asked; Picasso answers from its own threads, so the
     * main looper runs until then (5 s at most).
     */
    private static Bitmap awaitImageOfSize(ImageView view, int width, int height) throws InterruptedException {
        // 100 rounds of 50 ms give the 5 s limit. After that the current picture is returned
        // anyway, and the caller's size assertions then fail.
        for (int i = 0; i < 100; i++) {
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            if (shown.getWidth() == width && shown.getHeight() == height)
                break;
            Thread.sleep(50);
            shadowMainLooper().idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** A request to the stub from elsewhere than this device (a till registering a receipt). */
    private void sendToHost(String form) throws Exception {
        // A separate HTTP connection, apart from the app's own client. setDoOutput with a written
        // body makes it a form POST to the host.
        HttpURLConnection c = (HttpURLConnection) new URL(host.url()).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Status 200 is required, and the body is read so the host has finished handling the
        // receipt before the refresh below.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().readAllBytes();
    }

    @Test
    public void theCardShowsTheLoginBalancesAndBarcodeAndRefreshShowsTheHostsNewBalances() throws Exception {
        CardActivity card = cardScreen(MARIO, "demo123");

        // The points balance is drawn as a bare number, and the credit with a euro sign and comma
        // decimals.
        assertBalance(card, R.id.carddetail_imgSaldo1, "1250");
        assertBalance(card, R.id.carddetail_imgSaldo2, "€ 25,00");
        assertEquals("al 01/09/2025", ((TextView) card.findViewById(R.id.carddetail_lblDescrSaldo1)).getText().toString());

        // A tap turns the card to its back: the card's back image with the card number's barcode on it.
        ViewGroup flip = card.findViewById(R.id.carddetail_easyFlipView);
        // The tap starts the flip; idleFor lets its animation run to the end before the children's
        // visibility is read.
        flip.performClick();
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, flip.getChildAt(0).getVisibility());
        assertEquals(View.GONE, flip.getChildAt(1).getVisibility());
        // Robolectric's default graphics keep no pixels through a rotation: the back is known by the size of
        // the card number's turned barcode laid over it (GraphicUtilsTest reads the number from the barcode).
        Bitmap barcode = GraphicUtils.rotateBitmap(GraphicUtils.createBarcode(card, "CODE128", MARIO_CARD, true), 270);
        // The expected size comes from the same steps the app uses: a CODE128 barcode of the card
        // number, turned by 270 degrees.
        Bitmap shown = awaitImageOfSize(card.findViewById(R.id.cardretro_imgCardRetro), barcode.getWidth(), barcode.getHeight());
        assertEquals(barcode.getWidth(), shown.getWidth());
        assertEquals(barcode.getHeight(), shown.getHeight());

        // A receipt registered at a till adds 100 points; the refresh shows the host's new balance.
        sendToHost("ope=OPEPERSREG&user=" + MARIO + "&pwd=demo123&v01=SCONTRINO-0001");
        // The refresh asks the host again with CARDSALDO; the points go from 1250 by 100 to 1350.
        card.findViewById(R.id.intestazione_refreshButton).performClick();
        settle();
        assertTrue(host.operations().contains("CARDSALDO"));
        assertBalance(card, R.id.carddetail_imgSaldo1, "1350");
        // The receipt changes only the points, so the credit is unchanged.
        assertBalance(card, R.id.carddetail_imgSaldo2, "€ 25,00");
    }

    @Test
    public void previousAndNextMoveBetweenTheTwoCards() throws Exception {
        // A user with two cards; the first card's number is the screen's title.
        CardActivity card = cardScreen("giulia.bianchi@example.org", "giulia1");
        assertEquals("10012345000000102017", title(card));
        // the offline copy keeps a record for each card
        List<String> offline = new String(card.openFileInput("offline_data").readAllBytes(), StandardCharsets.UTF_8).lines()
                .map(line -> line.split("\\|")[0]).collect(Collectors.toList());
        // The first "|"-separated field of each line is a card number, one line per card, in the
        // order the screen pages through them.
        assertEquals(List.of("10012345000000102017", "10012345000000103017"), offline);
        assertBalance(card, R.id.carddetail_imgSaldo1, "300");

        // Checked without settle: the test expects the next card's title and balances to show at
        // once.
        card.findViewById(R.id.carddetail_btnAvanti).performClick();
        assertEquals("10012345000000103017", title(card));
        assertBalance(card, R.id.carddetail_imgSaldo1, "0");
        assertBalance(card, R.id.carddetail_imgSaldo2, "€ 10,00");

        // Going back shows the first card's balance again.
        card.findViewById(R.id.carddetail_btnIndietro).performClick();
        assertEquals("10012345000000102017", title(card));
        assertBalance(card, R.id.carddetail_imgSaldo1, "300");
    }

    /** The "+" of the card screen, then the option at this position (0 virtual card, 1 physical card). */
    private static CardAddActivity addCardScreen(CardActivity card, int option) {
        // The "+" opens a list dialog of card kinds; clickOnItem picks one by position.
        card.findViewById(R.id.intestazione_addButton).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(options).clickOnItem(option);
        // The chosen option starts the add-card screen.
        return next(CardAddActivity.class).get();
    }

    @Test
    public void addingAVirtualCardEndsOnTheOutcomeAndTheNewCardShowsAfterLogin() {
        CardActivity card = cardScreen(MARIO, "demo123");
        CardAddActivity add = addCardScreen(card, 0);
        ((EditText) add.findViewById(R.id.cardadd_txtCodiceCard)).setText("1234567");
        add.findViewById(R.id.cardadd_btnAvanti).performClick();
        // Avanti opens a summary; its own Avanti sends CLIENTECARDADD.
        RiepilogoCardAddActivity summary = next(RiepilogoCardAddActivity.class).get();
        summary.findViewById(R.id.riepilogocardadd_btnAvanti).performClick();
        settle();

        // The virtual option sends "V" in v01.
        assertEquals("V", host.lastRequest("CLIENTECARDADD").get("v01"));
        EsitoCardAddActivity outcome = next(EsitoCardAddActivity.class).get();
        // The outcome shows the app's "operation registered" string resource in its errors view.
        assertEquals(outcome.getString(R.string.lbl_operazioneregistrata),
                ((TextView) outcome.findViewById(R.id.esitocardadd_txtErrors)).getText().toString());

        // Prosegui starts MainActivity again, which leads to a new CardActivity; that intent is
        // taken to build the card screen.
        outcome.findViewById(R.id.esitocardadd_btnProsegui).performClick();
        next(MainActivity.class);
        CardActivity after = Robolectric.buildActivity(CardActivity.class, nextIntent(CardActivity.class.getName())).setup().get();
        // The new card's number is read from the host's records: owned by this user and not the
        // first card.
        String newCard = host.records("card").stream().filter(c -> MARIO.equals(c.get("owner")) && !MARIO_CARD.equals(c.get("id")))
                .findFirst().orElseThrow().get("id");
        // The added card is reached with Avanti and starts with zero points.
        after.findViewById(R.id.carddetail_btnAvanti).performClick();
        assertEquals(newCard, title(after));
        assertBalance(after, R.id.carddetail_imgSaldo1, "0");
    }

    @Test
    public void aShortCodeIsRefusedAfterAGoodCodesPinWasCancelled() {
        // The physical-card option, which asks for a PIN once a code passes the check.
        CardAddActivity add = addCardScreen(cardScreen(MARIO, "demo123"), 1);
        ((EditText) add.findViewById(R.id.cardadd_txtCodiceCard)).setText("1234567");
        // A good code opens the PIN dialog, which is then cancelled with its negative button.
        add.findViewById(R.id.cardadd_btnAvanti).performClick();
        AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
        pin.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        ((EditText) add.findViewById(R.id.cardadd_txtCodiceCard)).setText("77");
        // A two-digit code is refused, with a message in the screen's errors view.
        add.findViewById(R.id.cardadd_btnAvanti).performClick();
        assertEquals("Codice non valido", ((TextView) add.findViewById(R.id.cardadd_txtErrors)).getText().toString());
        // The latest dialog is still the cancelled PIN dialog: the short code never reached the
        // PIN step.
        assertSame(pin, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anInvalidCardCodeIsRefusedBeforeAnyRequest() {
        CardActivity card = cardScreen(MARIO, "demo123");
        CardAddActivity add = addCardScreen(card, 1);
        ((EditText) add.findViewById(R.id.cardadd_txtCodiceCard)).setText("12");
        // Same path as above but with the refused code only, checking that nothing leaves the
        // device.
        add.findViewById(R.id.cardadd_btnAvanti).performClick();
        settle();

        TextView errors = add.findViewById(R.id.cardadd_txtErrors);
        assertEquals(View.VISIBLE, errors.getVisibility());
        assertEquals("Codice non valido", errors.getText().toString());
        // The refusal happens before any request, so the host never sees CLIENTECARDADD.
        assertFalse(host.operations().contains("CLIENTECARDADD"));
        // No activity was started; the add-card screen stays.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Depth-first search that returns the first EditText under the view, or null if there is none.
     * It finds the dialog's input without knowing its id.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * From the login screen's row, through the scan screen where the code is typed (the camera cannot
     * open here), back to the login screen, which hands the code to MainActivity.
     */
    private static void typeCodeFromLoginRow(int rowId, String code) {
        // The permission is granted so the scan screen gets past its permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A fresh MainActivity leads to the login screen, taken with next.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        LoginActivity login = next(LoginActivity.class).get();
        login.findViewById(rowId).performClick();

        // The row's click started the scan screen; it is built from that intent, so the login
        // stays its caller.
        Intent scan = nextIntent(BarcodeScanActivity.class.getName());
        BarcodeScanActivity scanner = Robolectric.buildActivity(BarcodeScanActivity.class, scan).setup().get();
        // btnAction2 opens a dialog for typing the code by hand.
        scanner.findViewById(R.id.btnAction2).performClick();
        AlertDialog typing = ShadowAlertDialog.getLatestAlertDialog();
        editText(typing.getWindow().getDecorView()).setText(code);
        typing.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the typed code finishes the scan screen with a result.
        assertTrue(scanner.isFinishing());

        // The scan screen's result code and intent are handed to the login by hand. The login then
        // starts MainActivity with the code.
        shadowOf(login).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        next(MainActivity.class);
    }

    @Test
    public void aCodeTypedInTheScanScreenReturnsToTheLoginScreenWhichIdentifiesWithIt() {
        // The smart row sends the code as CODESCAN's v01.
        typeCodeFromLoginRow(R.id.loginaccediconqrsmart_mainLayout, MARIO_CARD);

        assertEquals(MARIO_CARD, host.lastRequest("CODESCAN").get("v01"));
        // Taking the next CardActivity intent checks that the card screen is opened after the
        // scan.
        nextIntent(CardActivity.class.getName());
    }

    @Test
    public void loggingInWithACardCodeLandsOnTheMenu() {
        // The other row logs in with a card code instead of credentials.
        typeCodeFromLoginRow(R.id.loginaccediconqr_mainLayout, "10012345000000102017");

        // This row's LOGIN carries tipologin "04" and the code in v01.
        assertEquals("04", host.lastRequest("LOGIN").get("tipologin"));
        assertEquals("10012345000000102017", host.lastRequest("LOGIN").get("v01"));
        // The card screen opened after this login shows the card whose code was typed.
        CardActivity card = Robolectric.buildActivity(CardActivity.class, nextIntent(CardActivity.class.getName())).setup().get();
        assertEquals("10012345000000102017", title(card));
    }
}
