/*
 * Entry activity that applies the stored or device language, logs the user in through host
 * requests and routes to the next screen. onStart either honors a LOGOUT intent or calls
 * attemptLogin, which sends a LOGIN or CODESCAN request chosen from the startup login code extra
 * or the stored credentials. Every host reply returns through onDocumentLoaded, keyed by request
 * code. LOGIN and CODESCAN replies show banners and info dialogs, save the menu and, after the
 * Android 13 notification permission step, open the first menu item or the change-password screen.
 * Failures go through showLoginScreen, which sends one STARTUP request first and forwards its
 * result to LoginActivity.
 */
package it.nbf.piazzabm;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessaging;

import app.ads.DeviceParameters;
import app.ads.LoginList;
import app.ads.LoginResponseParser;
import app.ads.MenuItemParam;
import app.ads.PushRegError;
import app.ads.SignUpList;

import app.binding.MainLayoutBinding;

import app.constants.LanguageConstants;

import app.dialog.AlertBuilder;

import app.host.HostXmlTask;
import app.host.RequestParam;

import it.nbf.piazzabm.ui.CambiaPwdActivity;
import it.nbf.piazzabm.ui.login.LoginActivity;
import it.nbf.piazzabm.ui.register.RegistraUtenteActivity;

import menu.ActivityEntry;
import menu.ActivityRegistry;

import org.w3c.dom.Document;

import pub.devrel.easypermissions.EasyPermissions;

import push.FirebaseInitializer;

import app.ui.BaseActivity;
import app.ui.HostCallUtils;
import app.ui.Logger;
import app.ui.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity {

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; the result goes to onPermissionResult, which decides whether
     * to continue or to explain first.
     */
    private final ActivityResultLauncher<String> pushNotificationListener =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> onPermissionResult(isGranted));

    /**
     * Index of the first section with a non-empty activity code. It is set in onDocumentLoaded and
     * read later by openNextScreen, which may run from the permission callback or a dialog button.
     */
    private int menuIndex;
    private String pushToken;
    /**
     * Error text from the last showLoginScreen call, kept so the STARTUP reply can pass it to
     * LoginActivity as ERRDESCR; empty means no error extra is added.
     */
    private String errorMessage = "";
    /**
     * Ensures at most one STARTUP request per activity instance; later showLoginScreen calls open
     * LoginActivity directly.
     */
    private boolean startupRequested = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainLayoutBinding binding = MainLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //imposta l'identificativo utente per il logging
        Logger.setUserId2(getPreferences().getString("pref_login", ""));

        // A single editor is created here, but it is only applied when a language has to be
        // chosen.
        SharedPreferences.Editor ed = getPreferences().edit();

        // if is empty try to store device language
        if (getPreferences().getString("pref_lang", "").equals("")) {
            // Runs only while pref_lang is unset. Each supported code is tried in turn, first
            // against the default locale's language and then against the first two letters of the
            // system locale, and a later match overwrites an earlier one. For example, a device
            // locale of fr_FR picks FR if FR is in the list; otherwise IT stays.
            String[] availables = LanguageConstants.languages;
            String languageToUse = "IT"; // default
            for (String language : availables) {

                // check Locale language
                if (Locale.getDefault().getLanguage().toUpperCase().equals(language))
                    languageToUse = Locale.getDefault().getLanguage().toUpperCase();

                // check string
                else if (Resources.getSystem().getConfiguration().locale.toString().toUpperCase().substring(0, 2).equals(language))
                    languageToUse = Resources.getSystem().getConfiguration().locale.toString().toUpperCase().substring(0, 2);

            }

            ed.putString("pref_lang", languageToUse);
            ed.apply();
        }

        // Set language
        Locale locale = new Locale(getPreferences().getString("pref_lang", ""));
        // The locale built from the stored code becomes the JVM default and is pushed into the
        // base context's resources, so resources read after this use that language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        new DeviceParameters(this, "", "YOUR_APP_KEY", getString(R.string.s_software_version), "YOUR_APP_ID");

        // Set window background color
        try {
            // A failure to apply the footer color is logged with tag 1- and does not stop the rest
            // of onCreate.
            this.getWindow().getDecorView().setBackgroundColor(getFooterColor());
        } catch (Exception ex) {
            Logger.logCaughtException("SP_MainActivity", "1-", ex);
        }

        // dismiss notifications
        NotificationManager n = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (n != null) {
            // Clears every notification posted by this app each time the activity is created.
            n.cancelAll();
        }

        getHeaderStyler().logoHelper.apply(binding.imgLogo);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Manage logout
        if (getIntent().hasExtra("LOGOUT")) {
            // LOGOUT set to TRUE skips the automatic login and goes to showLoginScreen, carrying
            // ERRDESCR when present.
            if (getIntent().getStringExtra("LOGOUT").equals("TRUE")) {
                showLoginScreen(getIntent().hasExtra("ERRDESCR")
                        ? getIntent().getStringExtra("ERRDESCR")
                        : "");
                Logger.debug("SP_MainActivity", "401");
                return;
            }
        }

        // onStart runs on every return to the foreground, so without a LOGOUT extra the login is
        // attempted again each time.
        attemptLogin();
    }

    /**
     * Attempts to log in with the stored credentials or with the startup login code
     * passed in the intent.
     */
    private void attemptLogin() {

        //Legge user id e password dalle Shared Preferences
        final String username = getPreferences().getString("pref_login", "");
        // The password falls back from pref_password to pref_pwd, then to an empty string.
        final String password = getPreferences().getString("pref_password", getPreferences().getString("pref_pwd", ""));

        try {

            // A null code means a normal launch. Without both stored credentials the login screen
            // is shown with no error; otherwise the flow continues as mode 00.
            String mode = getIntent().getStringExtra("STARTUP_LOGINCODE_INTENT_KEY");
            // No startup login code
            if (mode == null) {
                // Check for a valid login and password.
                if (username.equals("") || password.equals("")) {

                    showLoginWithoutError();
                    return;
                }
                mode = "00";
            }

            // Se sono state trovate le credenziali procede al login tramite chiamata al centro servizi WS
            List<RequestParam> params = new ArrayList<>();
            // Translates the mode into a branch: 00 becomes 3, 07 becomes 2, 02 becomes 0 and 03
            // becomes 1. Any other code keeps -1 and falls into the default branch, which shares
            // the standard login path of case 3.
            int v = -1;
            switch (mode) {
                case "00":  // Standard login
                    v = 3;
                    break;
                case "07": // Codescan
                    v = 2;
                    break;
                case "02":
                    v = 0;
                    break;
                case "03":
                    v = 1;
                    break;

            }

            switch (v) {

                case 0:
                    // Mode 02 sends tipologin 03 with the five intent extras V01 to V05.
                    params.add(new RequestParam("tipologin", "03"));
                    params.add(new RequestParam("v01", getIntent().getStringExtra("V01")));
                    params.add(new RequestParam("v02", getIntent().getStringExtra("V02")));
                    params.add(new RequestParam("v03", getIntent().getStringExtra("V03")));
                    params.add(new RequestParam("v04", getIntent().getStringExtra("V04")));
                    params.add(new RequestParam("v05", getIntent().getStringExtra("V05")));

                    // Prepare and execute ws call
                    new HostXmlTask(this, "LOGIN", params).execute();
                    break;

                case 1:
                    // Mode 03 sends tipologin 04 with only the V01 extra.
                    params.add(new RequestParam("tipologin", "04"));
                    params.add(new RequestParam("v01", getIntent().getStringExtra("V01")));

                    // Prepare and execute ws call
                    new HostXmlTask(this, "LOGIN", params).execute();
                    break;

                case 2: // codescan
                    // Codescan returns here, so the LOGIN log line below is skipped. Its reply
                    // arrives in onDocumentLoaded as CODESCAN and is parsed like a LOGIN reply.
                    HostCallUtils.callHost(this, "CODESCAN", new String[] {getIntent().getStringExtra("V01") }, "SP_MainActivity");
                    return;

                case 3: // standard login
                default:

                    // If not user data stored then show alert and go to settings
                    if (username.equals("") || password.equals("")) {
                        // Credentials are checked again because this branch is also reached with
                        // an explicit or unknown startup code, where the null-mode check above
                        // never ran.
                        Logger.debug("SP_MainActivity", "443");
                        String errorDescription = getString(R.string.msg_alert_completare_login);
                        showLoginScreen(errorDescription);
                        return;
                    }

                    // Ensure that the device has an Internet connection
                    checkConnection();

                    // hasConnection is read right after checkConnection; when it is false, no
                    // LOGIN request is sent and the login screen shows the operation error.
                    if (!hasConnection) {
                        Logger.debug("SP_MainActivity", "452");
                        String errorDescription = getResources().getString(R.string.lbl_erroreope);
                        showLoginScreen(errorDescription);
                        return;
                    }

                    // Prepare and execute ws call
                    new HostXmlTask(this, "LOGIN").execute();
                    break;

            }

            Logger.info("SP_MainActivity", "Chiamata Host LOGIN");

        } catch (Exception ex) {
            // Any exception while building or sending a request falls back to the login screen
            // with the generic operation error.
            Logger.logCaughtException("SP_MainActivity", "20-", ex);
            String errorDescription = getResources().getString(R.string.lbl_erroreope);
            showLoginScreen(errorDescription);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to EasyPermissions so its callbacks on this activity are
        // invoked.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onDocumentLoaded(Boolean result, Document document, String requestCode, String errorDescription) {

        String errorDescr = "";
        int status;
        try {

            // Check ws call result
            if (!result) {
                // A failed PUSHREG call is ignored, so a push registration error never sends the
                // user back to login. Any other failed call shows the login screen with the error
                // text from the call.
                Logger.debug("SP_MainActivity", "422");
                if ("PUSHREG".equals(requestCode)) return;
                errorDescr = errorDescription;
                showLoginScreen(errorDescr);
                return;
            }

            // Maps request codes to statuses: LOGIN 1, CODESCAN 2, STARTUP 3, PUSHREG 0. An
            // unknown code gets -1, matches no branch below and leaves the screen unchanged.
            switch (requestCode) {
                case "LOGIN":
                    status = 1;
                    break;
                case "PUSHREG":
                    status = 0;
                    break;
                case "STARTUP":
                    status = 3;
                    break;
                case "CODESCAN":
                    status = 2;
                    break;
                default:
                    status = -1;
            }

            if (status == 0) {// Check if push registration success
                // The push registration reply is parsed with messages hidden, and handling ends
                // here.
                new PushRegError(this).withDocument(document).setShowMessages(false).parse();
                return;
            }

            // LOGIN and CODESCAN result parsing
            if (status == 1 || status == 2) {

                LoginResponseParser loginParsed = (LoginResponseParser) new LoginResponseParser(this).withDocument(document).setShowMessages(false).parse();

                // Verify login success and errors
                if (!loginParsed.isSuccess()) {
                    // Error text priority: an app status other than 0 wins, then a host status
                    // other than 0, and otherwise the generic operation error. For example, app
                    // status 0 with host status 5 shows the host message.
                    if (!loginParsed.getAppStatus().equals("0")) {
                        errorDescr = loginParsed.getAppMessage();
                        Logger.debug("SP_MainActivity", "410");
                    } else if (!loginParsed.getHostStatus().equals("0")) {
                        errorDescr = loginParsed.getHostMessage();
                        Logger.debug("SP_MainActivity", "411");
                    } else {
                        errorDescr = getResources().getString(R.string.lbl_erroreope);
                        Logger.debug("SP_MainActivity", "412");
                    }

                    showLoginScreen(errorDescr);
                    return;
                }

                // Create SignUpList class if present
                if (loginParsed.isSignupList()) {
                    // A signup list in the reply opens RegistraUtenteActivity instead of the menu
                    // and skips the rest of this branch, including Firebase setup.
                    Logger.info("SP_MainActivity", "create new SignUpListClass in MainActivity");
                    SignUpList s = (SignUpList) new SignUpList(this).withDocument(document).parse();

                    // Launches signup activity
                    Intent signUpIntent = new Intent(this, RegistraUtenteActivity.class);
                    signUpIntent.putExtra("SIGNUPLISTCLASS", s);
                    // V01 carries the service id from the reply; V02 below carries the intent's
                    // V01 only for modes 03 and 07.
                    signUpIntent.putExtra("V01", loginParsed.getIdServ());
                    // The mode can be null here after a standard login with stored credentials.
                    // It is then handled like any other mode without a V01 value.
                    String mode = getIntent().getStringExtra("STARTUP_LOGINCODE_INTENT_KEY");
                    switch (mode != null ? mode : "") {
                        case "03":
                        case "07":// CODESCAN

                            signUpIntent.putExtra("V02", getIntent().getStringExtra("V01"));
                            break;
                        default:
                            signUpIntent.putExtra("V02", "");
                    }
                    startActivity(signUpIntent);
                    return;
                }

                // Inizializzazione Firebase
                initFirebase();

                // The header is refreshed only after a successful login that needs no signup,
                // right after initFirebase starts token retrieval.
                getHeaderStyler().update();

                //Se ci sono più card cicla per stampare i messaggi pubblicitari
                try {
                    // With pref_clientecardnum set, each card gets keys with a two-digit suffix.
                    // For 2 cards, the front images come from pref_urlf00 and pref_urlf01 and are
                    // shown under pref_frontecard00 and pref_frontecard01. The rear keys are built
                    // the same way.
                    if (!getPreferences().getString("pref_clientecardnum", "").equals("")) {
                        int numCards = Integer.parseInt(getPreferences().getString("pref_clientecardnum", ""));
                        for (int i = 0; i < numCards; i++) {
                            String urlImage1 = getPreferences().getString("pref_urlf"+String.format(Locale.ITALY, "%02d", i), "");
                            showTitledDialog(urlImage1, "pref_frontecard" + String.format(Locale.ITALY, "%02d", i), "default_fronte");

                            String urlImage2 = getPreferences().getString("pref_urlr"+String.format(Locale.ITALY, "%02d", i), "");
                            showTitledDialog(urlImage2, "pref_retrocard" + String.format(Locale.ITALY, "%02d", i), "default_retro");
                        }
                    }
                    else {
                        // Without a card count, the unsuffixed keys are used for a single card.
                        String urlImage1 = getPreferences().getString("pref_urlf", "");
                        showTitledDialog(urlImage1, "pref_frontecard", "default_fronte");

                        String urlImage2 = getPreferences().getString("pref_urlr", "");
                        showTitledDialog(urlImage2, "pref_retrocard", "default_retro");
                    }
                } catch (Exception ex) {
                    // Logged with tag 5-; a non-numeric pref_clientecardnum makes parseInt throw
                    // and ends here.
                    Logger.logCaughtException("SP_MainActivity", "5-", ex);
                    //imposta comunque il messaggio delle card se non si è verificato l'errore sul numero di card
                    String urlImage1 = getPreferences().getString("pref_urlf", "");
                    showTitledDialog(urlImage1, "pref_frontecard", "default_fronte");

                    String urlImage2 = getPreferences().getString("pref_urlr", "");
                    showTitledDialog(urlImage2, "pref_retrocard", "default_retro");
                }

                // display digits banners
                String digitUrl = getPreferences().getString("pref_digit0", "");
                // Thirteen digit banners follow: 0 to 9, euro, comma and minus. Each one is read
                // from its own preference and passed with that same key and its digit_ name.
                showTitledDialog(digitUrl, "pref_digit0", "digit_0");

                digitUrl = getPreferences().getString("pref_digit1", "");
                showTitledDialog(digitUrl, "pref_digit1", "digit_1");

                digitUrl = getPreferences().getString("pref_digit2", "");
                showTitledDialog(digitUrl, "pref_digit2", "digit_2");

                digitUrl = getPreferences().getString("pref_digit3", "");
                showTitledDialog(digitUrl, "pref_digit3", "digit_3");

                digitUrl = getPreferences().getString("pref_digit4", "");
                showTitledDialog(digitUrl, "pref_digit4", "digit_4");

                digitUrl = getPreferences().getString("pref_digit5", "");
                showTitledDialog(digitUrl, "pref_digit5", "digit_5");

                digitUrl = getPreferences().getString("pref_digit6", "");
                showTitledDialog(digitUrl, "pref_digit6", "digit_6");

                digitUrl = getPreferences().getString("pref_digit7", "");
                showTitledDialog(digitUrl, "pref_digit7", "digit_7");

                digitUrl = getPreferences().getString("pref_digit8", "");
                showTitledDialog(digitUrl, "pref_digit8", "digit_8");

                digitUrl = getPreferences().getString("pref_digit9", "");
                showTitledDialog(digitUrl, "pref_digit9", "digit_9");

                digitUrl = getPreferences().getString("pref_digiteuro", "");
                showTitledDialog(digitUrl, "pref_digiteuro", "digit_euro");

                digitUrl = getPreferences().getString("pref_digitcomma", "");
                showTitledDialog(digitUrl, "pref_digitcomma", "digit_comma");

                digitUrl = getPreferences().getString("pref_digitminus", "");
                showTitledDialog(digitUrl, "pref_digitminus", "digit_minussign");

                // The personal menu flag must be exactly S. A missing preference defaults to N,
                // which sends the user to the login screen with the generic error before any menu
                // is read.
                if (!getPreferences().getString("pref_menupers", "N").equals("S")) {
                    errorDescr = getResources().getString(R.string.lbl_erroreope);
                    showLoginScreen(errorDescr);
                    Logger.debug("SP_MainActivity", "403");

                    return;
                }

                try {
                    // Browse menu item
                    menuIndex = -1;  // Find first valid menu item
                    // The first section whose activity code is non-null and non-empty becomes the
                    // start item; for example, codes empty, null and then a real code give index
                    // 2.
                    for (int i = 0; i < loginParsed.getSections().size(); i++) {
                        if (((MenuItemParam) loginParsed.getSections().get(i)).getActivityCode() != null
                                && !((MenuItemParam) loginParsed.getSections().get(i)).getActivityCode().equals("")) {
                            menuIndex = i;
                            break;
                        }
                    }

                    if (menuIndex == -1) {
                        // If no valid menu then back to login with error message
                        Logger.error("SP_MainActivity", "NESSUNA VOCE MENU VALIDA");
                        errorDescr = getResources().getString(R.string.lbl_erroreope);
                        showLoginScreen(errorDescr);
                        return;
                    }

                    // Reached only once a valid menu item exists.
                    Utility.setFirstConnection(this, false);

                    // Browse all menu items with info: if the menu item is not valid shows error against login activity, else shows the info
                    for (int i = 0; i < loginParsed.getSections().size(); i++) {

                        // Prepare menu item
                        MenuItemParam dati = (MenuItemParam) loginParsed.getSections().get(i);

                        // Only sections with info text are checked. Their activity code must
                        // resolve in ActivityRegistry or the whole login is rejected, even when
                        // that section is not the first; valid ones show an info dialog with the
                        // entry key.
                        if (!dati.getInfo().equals("")) {
                            ActivityEntry entry = ActivityRegistry.findItem(dati.getActivityCode());
                            if (entry == null) {
                                Logger.error("SP_MainActivity", "Voce Menu " + i + " non valida: " + dati.getActivityCode());

                                errorDescr = getResources().getString(R.string.lbl_erroreope);
                                showLoginScreen(errorDescr);
                                return;
                            }
                            showInfoDialog(dati.getInfo(), entry.getKey());
                        }
                    }

                    // Store menu data to internal storage
                    writeFileLines("menu_data", loginParsed.getSections());

                    // Su Android 13+, check se richiedere il permesso a mostrare notifiche e solo dopo continuare
                    if (Build.VERSION.SDK_INT >= 33)
                        pushNotificationListener.launch(Manifest.permission.POST_NOTIFICATIONS);
                    else
                        openNextScreen();
                } catch (Exception ex) {
                    // Any error while browsing sections, writing menu_data or starting the next
                    // step is logged with tag 10- and falls back to the login screen.
                    Logger.logCaughtException("SP_MainActivity", "10-", ex);
                    errorDescr = getResources().getString(R.string.lbl_erroreope);
                    showLoginScreen(errorDescr);
                }
            } else if (status == 3) { // STARTUP result parsing

                // On success, LoginActivity receives the parsed list and any error saved by
                // showLoginScreen, and this activity finishes.
                LoginList lp = (LoginList) new LoginList(this).withDocument(document).setShowMessages(false).parse();

                if (lp.isSuccess()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    if (!errorMessage.equals(""))
                        intent.putExtra("ERRDESCR", errorMessage);
                    intent.putExtra("STARTUPCLASS", lp);
                    startActivity(intent);

                    finish();
                } else {
                    // A failed STARTUP parse calls showLoginScreen again. startupRequested is
                    // already true, so LoginActivity opens directly and no second STARTUP request
                    // is sent.
                    Logger.debug("SP_MainActivity", "413");
                    errorDescr = getResources().getString(R.string.lbl_erroreope);
                    showLoginScreen(errorDescr);
                }
            }

        } catch (Exception ex) {
            // Any exception while handling a reply ends on the login screen with the generic
            // error; after a STARTUP request has been sent, this goes straight to LoginActivity.
            Logger.logCaughtException("SP_MainActivity", "15-", ex);
            errorDescr = getResources().getString(R.string.lbl_erroreope);
            showLoginScreen(errorDescr);
        }
    }

    private void openNextScreen() {

        // Check if a new password is necessary
        String lastMDPCHGD = getPreferences().getString("pref_utentedatalastacc", "");

        // An empty pref_utentedatalastacc means the password must be changed first: the menu index
        // is saved and CambiaPwdActivity is opened. Otherwise the first valid menu item is
        // launched directly.
        if (lastMDPCHGD.equals("")) {
            saveMenuItemId(menuIndex);
            // Go to change password Activity
            Intent intent = new Intent(this, CambiaPwdActivity.class);
            startActivity(intent);
        }
        else {
            // Launches activity specified by the first valid menu item
            launchMenuItem(menuIndex);
        }
    }

    /**
     * Continues to the next screen when the permission is granted, when the API is below 33, or
     * when the system reports no rationale to show. Only a denial with a rationale available opens
     * the explanation dialog first.
     */
    private void onPermissionResult(boolean isGranted) {
        // se l'utente rifiuta il permesso e si può richiedere nuovamente il permesso, mostra un dialog con la possibilità di aprire le impostazioni oppure ignora.
        // in caso contrario procede con l'attività originale
        if (isGranted || Build.VERSION.SDK_INT < 33 || !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS))
            openNextScreen();
        else
            showNotificationRationale();
    }

    private void showNotificationRationale() {
        // The positive button opens the app's settings page and does not call openNextScreen; the
        // negative button continues right away.
        new AlertBuilder(this)
                .setMessage(R.string.notification_permission_rationale)
                .setPositiveButton(R.string.open_settings, (dialog, which) -> openAppSettings(dialog, which))
                .setNegativeButton(R.string.not_now, (dialog, which) -> onNotNowClicked(dialog, which))
                .create()
                .show();
    }

    private void openAppSettings(DialogInterface dialog, int w) {
        openNotificationSettings();
    }

    /**
     * The package URI targets this app's details page; %1s only sets a minimum width of one, so
     * the package name is inserted unchanged.
     */
    private void openNotificationSettings() {
        // apre il menù delle impostazioni dell'app
        startActivityWithTransition(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse(String.format("package:%1s", getPackageName()))));
    }

    private void onNotNowClicked(DialogInterface dialog, int w) {
        // chiude il dialog e procede con l'attività originale
        openNextScreen();
    }

    // Shows login screen without an error message
    private void showLoginWithoutError() {
        showLoginScreen("");
    }

    /**
     * The first call sends one STARTUP request and saves the error for its reply; every later call
     * opens LoginActivity at once, adding ERRDESCR when the error is non-empty. For example, a
     * failed LOGIN goes through STARTUP first, and a failed STARTUP then opens LoginActivity on
     * the second call.
     */
    private void showLoginScreen(String errorMessage) {
        this.errorMessage = errorMessage;

        // If not requested yet then do device's startup
        if (!startupRequested) {
            // Prepare and execute ws call
            new HostXmlTask(this, "STARTUP").execute();

            Logger.info("SP_MainActivity", "Chiamata Host STARTUP");
            startupRequested = true;
        }
        else {
            // Intent for navigation to login activity
            Intent intent = new Intent(this, LoginActivity.class);
            if (!this.errorMessage.equals(""))
                intent.putExtra("ERRDESCR", errorMessage);
            startActivity(intent);
        }
    }

    private void registerPushToken(String token) {

        //Recupero il token
        Logger.info("SP_MainActivity", "SUCCESS|FCM_CLOUD_MAIN");

        // Kept in a field and sent in a PUSHREG request; onDocumentLoaded parses its reply quietly
        // and ignores a failed call.
        pushToken = token;

        // Prepare and execute ws call
        new HostXmlTask(this, "PUSHREG", pushToken).execute();
    }

    private static void logPushError(Exception e) {
        // A token retrieval failure is only logged with tag 7-, and no PUSHREG request is sent.
        Logger.logCaughtException("SP_MainActivity", "7-", e);
    }

    /**
     * Both listeners are bound to this activity, so the Tasks API removes them when the activity
     * stops, and a token that arrives after that is not registered.
     */
    private void initFirebase() {
        // Inizializzazione Firebase
        FirebaseInitializer.initialize(this);
        Logger.info("SP_MainActivity", "FirebaseApp.initializeApp");

        // Prendo possesso del pushToken
        FirebaseMessaging.getInstance()
                .getToken()
                .addOnSuccessListener(this, token -> registerPushToken(token))
                .addOnFailureListener(this, e -> logPushError(e));
    }
}
