/*
 * Runs one host operation off the UI thread: it posts a form-encoded request and parses the XML
 * reply into a Document. It then reports the outcome to the calling activity. The constructors
 * capture the preferences, a non-cancelable progress dialog and the host address. onPreExecute
 * shows that dialog with a message picked by operation. doInBackground builds the fields, adds the
 * push-registration fields and the caller's parameters, sends them and parses the reply.
 * onPostExecute passes success, document, operation and error text to the activity, then may
 * dismiss the dialog. The background and UI steps share state only through the success,
 * errorMessage and document fields.
 */
package app.host;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import it.nbf.piazzabm.R;

import app.ui.BaseActivity2;
import app.ui.Logger;

import app.dialog.AlertBuilder;
import app.dialog.DialogGravity;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;

/**
 * The String arguments given to execute are not read, and every return path of doInBackground
 * yields true, so the real outcome travels in the success field.
 */
public class HostXmlTask extends AsyncTask<String, Void, Boolean> {
    /**
     * Held weakly so the task does not keep the activity alive; each use calls get() again.
     */
    private WeakReference<BaseActivity2> activityRef;
    /**
     * Localized fallback text used as the error message for every send or parse failure.
     */
    String connectionError;
    private String operation;
    private List<RequestParam> params;
    private SharedPreferences prefs;
    /**
     * Written in the background and read in onPostExecute; true only when a document was parsed.
     */
    private Boolean success = false;
    private Dialog dialog;
    /**
     * The empty string means no error; the push-registration path may set its own message, which
     * the not-valid branch keeps.
     */
    private String errorMessage = "";
    private String dialogMessage;
    /**
     * Together with the operation not being PUSHREG, decides whether onPreExecute shows the
     * dialog.
     */
    private Boolean showProgress = true;
    /**
     * When true, the activity gets onDocumentLoaded and the dialog is dismissed here. When false,
     * the open dialog is handed to onDocumentLoadedWithDialog and left for the activity to close.
     */
    private Boolean dismissDialog = true;
    /**
     * When true, the background step waits one second before building the request.
     */
    private Boolean sleepFirst = false;
    private String url;
    /**
     * Stays empty unless a non-null id is passed in; PUSHREG refuses to send when it is empty.
     */
    private String pushId = "";
    private String notificationXml;
    /**
     * Filled from the package info during PUSHREG just before saveRegistrationId stores it; stays
     * null if the lookup fails.
     */
    private String appVersion;
    /**
     * Null after any failure; protected so subclasses can read the parsed reply.
     */
    protected Document document;

    public HostXmlTask(BaseActivity2 activity, String operation) { this.init(activity, operation); }

    /**
     * Used for push registration; params stays null, so only the base fields and the push fields
     * are sent.
     */
    public HostXmlTask(BaseActivity2 activity, String operation, String pushId) { this.initialize(activity, operation, pushId); }

    public HostXmlTask(BaseActivity2 activity, String operation, List<RequestParam> params) {
        this.params = params;
        this.init(activity, operation);
    }

    /**
     * Passing false for dismissDialog has the same effect as calling disableDismiss.
     */
    public HostXmlTask(BaseActivity2 activity, String operation, List<RequestParam> params, Boolean dismissDialog) {
        this.params = params;
        this.init(activity, operation);
        this.dismissDialog = dismissDialog;
    }

    private void init(BaseActivity2 activity, String operation) {
        initialize(activity, operation, null);
    }

    /**
     * The host address is resolved once here, not per request. The dialog is only built and made
     * non-cancelable; it is shown later in onPreExecute.
     */
    private void initialize(BaseActivity2 activity, String operation, String pushId) {
        prefs = activity.getPreferences();
        activityRef = new WeakReference<>(activity);
        connectionError = activity.getResources().getString(R.string.connection_ko);
        dialog = new AlertBuilder(activity, DialogGravity.CENTERED).setLayout(R.layout.activity_dialog).create();
        this.url = hostUrl();
        this.operation = operation;
        this.dialog.setCancelable(false);
        if(pushId!=null)
            this.pushId = pushId;
    }

    /**
     * The expiry is now plus 604800000 ms, which is 7 × 24 × 3600 × 1000, so seven days. apply()
     * writes the values asynchronously.
     */
    private void saveRegistrationId(Context context, String registrationId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", registrationId);
        editor.putString("appVersion", this.appVersion);
        editor.putLong("onServerExpirationTimeMs", System.currentTimeMillis() + 604800000L);
        editor.apply();
    }

    /**
     * Has effect only if called before onPostExecute runs.
     */
    public void disableDismiss() {
        this.dismissDialog = false;
    }


    /**
     * The host address: the piazzabm.host.url setting, else the one written here.
     */
    public static String hostUrl() {
        return System.getProperty("piazzabm.host.url", "https://server.example:443/hostapp.op");
    }

    /**
     * Opens the POST to the host with the headers every operation sends.
     */
    public static HttpURLConnection openConnection(SharedPreferences prefs, String address) throws IOException {
        URL url = new URL(address);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        connection.setDoInput(true);
        connection.setInstanceFollowRedirects(false);
        connection.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded; charset=utf-8");
        connection.setRequestProperty("charset", "utf-8");
        connection.setRequestProperty("User-Agent", prefs.getString("s_useragent", ""));
        connection.setRequestProperty("API-Key", prefs.getString("s_apikey", ""));
        connection.setUseCaches(false);
        return connection;
    }

    /**
     * The fields every operation starts with: "ope", the credentials, the device fields and the
     * language.
     */
    public static String requestFields(SharedPreferences prefs, String operation) throws IOException {
        // Only the login and password are URL-encoded; the operation and device fields are
        // inserted raw. The password comes from pref_password, else pref_pwd, else the empty
        // string.
        String urlParameters = "ope=" + operation + "" +
                "&user=" + URLEncoder.encode(prefs.getString("pref_login", ""), "utf-8") +
                "&pwd=" + URLEncoder.encode(prefs.getString("pref_password", prefs.getString("pref_pwd","")), "utf-8") +
                "&dispid=" + prefs.getString("s_dispid", "") +
                "&appid=" + prefs.getString("s_appid", "") +
                "&appvers=" + prefs.getString("s_appvers", "") +
                "&os=" + prefs.getString("s_os", "") +
                "&osnome=" + prefs.getString("s_osnome", "") +
                "&osvers=" + prefs.getString("s_osvers", "") +
                "&dispmarca=" + prefs.getString("s_dispmarca", "") +
                "&dispcpu=" + prefs.getString("s_dispcpu", "") +
                "&dispserial=" + prefs.getString("s_dispserial", "") +
                "&dispfprint=" + prefs.getString("s_dispfprint", "") +
                "&dispmodello=" + prefs.getString("s_dispmodello", "") +
                "&dispnome=" + prefs.getString("s_dispnome", "") +
                "&displingua=" + prefs.getString("s_displingua", "") +
                "&dispscreen=" + prefs.getString("s_screen", "") +
                "&dispres=" + prefs.getString("s_screenres", "") +
                "&denv=" + prefs.getString("s_enviro", "") +
                "&lat=" + prefs.getString("s_lat", "") +
                "&lon=" + prefs.getString("s_lon", "");

        try {
            // Upper-cases the stored language, or the locale language when none is stored, so "it"
            // becomes "IT". If reading the preference throws, for example because a non-string was
            // stored under that key, the catch falls back to "IT".
            urlParameters += "&lingua=" + prefs.getString("pref_lang", Locale.getDefault().getLanguage()).toUpperCase();
        } catch (Exception e) {
            Logger.e("SP_XmlTask", "21-",e);
            urlParameters += "&lingua=IT";
        }
        return urlParameters;
    }

    @Override
    protected Boolean doInBackground(String... args) {
        try {

            if(sleepFirst) {
                try {
                    Thread.sleep(1000L);}
                catch(Exception e) {
                    e.getLocalizedMessage();
                    Logger.e("SP_XmlTask", "20-",e);
                }
            }

            // Reset so that no earlier value survives a failure path.
            success = false;
            Context context = activityRef.get().getApplicationContext();
            dialogMessage = activityRef.get().getResources().getString(R.string.alert_caricamentodati);

            try {
                // A bad address raises MalformedURLException here, which is handled by the first
                // catch below.
                HttpURLConnection connection = openConnection(prefs, this.url);
                String urlParameters = requestFields(prefs, operation);

                // When this turns false, nothing is sent and the failure branch below runs
                // instead.
                boolean validate = true;

                // The id is stored in preferences before the request goes out, so it is saved even
                // if the send fails. It is appended as v01=GCM and v02=id without URL encoding.
                if(operation.equals("PUSHREG")) {
                    notificationXml = prefs.getString("s_xml_notification","");
                    try {
                        appVersion = activityRef.get().getPackageManager().getPackageInfo(activityRef.get().getPackageName(),0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        Logger.e("SP_XmlTask", "25-",e);
                    }
                    //Se abbiamo il push ID lo inviamo, altrimenti errore
                    try {
                        if(!pushId.equals("")) {
                            saveRegistrationId(context, pushId);
                            urlParameters += "&v01=GCM" + "&v02=" + pushId;
                        }
                        else {
                            validate = false;
                            errorMessage = activityRef.get().getResources().getString(R.string.lbl_erroreopepushreg);
                        }
                    }
                    catch (Exception e) {
                        Logger.e("SP_XmlTask", "30-", e);
                        errorMessage = activityRef.get().getResources().getString(R.string.lbl_erroreopepushreg);
                        validate = false;
                    }
                }

                // Collects only the operation and the extra parameters, so the logged line leaves
                // out the credential and device fields.
                String xmlLog = operation;
                try {


                    if(params != null && params.size() > 0) {
                        for(RequestParam p : params) {
                            // Names are appended raw and values URL-encoded, so name q with value
                            // "a b" adds "&q=a+b". A null value makes encode throw; the catch logs
                            // it, the remaining parameters are skipped, and the request is still
                            // sent.
                            urlParameters += "&" + p.getName() + "=" + URLEncoder.encode(p.getValue(),"utf-8");

                            xmlLog += "&" + p.getName() + "=" + URLEncoder.encode(p.getValue(),"utf-8");
                        }
                    }
                    Logger.info("SP_XmlTask", "ChiamataHost:" + xmlLog);
                }
                catch(Exception e) {
                    Logger.e("SP_XmlTask", "35-",e);
                }

                if(validate) {
                    // Any failure while sending or parsing leaves no document and is reported as a connection error
                    try {
                        // writeBytes writes one byte per char; the encoded parts are plain ASCII.
                        DataOutputStream wr = new DataOutputStream(connection.getOutputStream());

                        wr.writeBytes(urlParameters);

                        wr.flush();
                        wr.close();
                        // An HTTP error status makes getInputStream throw, which ends in a null
                        // document.
                        InputStream is = connection.getInputStream();
                        XmlParser xml = new XmlParser();

                        document = xml.parse(is);
                    }
                    catch (Exception e) {
                        document = null;
                    }

                    // Success depends only on a document being parsed, not on its content.
                    if(document != null) {
                        success = true;
                        errorMessage = "";
                    }
                    else {
                        success = false;
                        errorMessage = connectionError;
                    }
                    connection.disconnect();
                }
                else {
                    // Keeps a specific push-registration message if one was set; otherwise uses
                    // the connection text.
                    success = false;
                    if(errorMessage.equals(""))
                        errorMessage = connectionError;
                }
            }
            catch (MalformedURLException e1) {
                success = false;
                errorMessage = connectionError;
                Logger.e("SP_XmlTask", "40-",e1);
                return Boolean.valueOf(true);
            }
            catch (IOException e) {
                success = false;
                errorMessage = connectionError;
                Logger.warn("SP_XmlTask", "41-"+e.toString());
                return Boolean.valueOf(true);
            }
            catch (Exception e) {
                success = Boolean.valueOf(false);
                errorMessage = connectionError;
                Logger.e("SP_XmlTask", "45-", e);
                return Boolean.valueOf(true);
            }
        }
        catch(Exception e) {
            Logger.e("SP_XmlTask", "50-", e);
        }
        return Boolean.valueOf(true);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        try {
            if (dismissDialog)
                activityRef.get().onDocumentLoaded(this.success, this.document, this.operation, this.errorMessage);
            else
                activityRef.get().onDocumentLoadedWithDialog(this.success, this.document, this.operation, this.errorMessage, dialog);

            // A dialog never shown, as for PUSHREG, is skipped. With dismissDialog false the
            // activity owns the dialog.
            if(dialog.isShowing() && dismissDialog) {
                try{
                    this.dialog.dismiss();
                }
                catch(Exception e1){
                    Logger.e("SP_XmlTask", "10-", e1);
                }
            }
        }
        catch(Exception e2) {
            Logger.e("SP_XmlTask", "11-", e2);
        }
    }

    @Override
    protected void onPreExecute() {
        try {
            if (showProgress && !operation.equals("PUSHREG")) {
                switch (operation) {
                    case "RICHIEDIPREMIO":
                        this.dialogMessage = activityRef.get().getResources().getString(R.string.str_richiesta);
                        break;
                    case "SIGNUPREG":
                        this.dialogMessage = activityRef.get().getResources().getString(R.string.str_registrazione);
                        break;
                    case "CONCORSOGIOCA":
                        this.dialogMessage = activityRef.get().getResources().getString(R.string.str_dialog_giocata);
                        break;
                    default:
                        this.dialogMessage = activityRef.get().getResources().getString(R.string.str_dialog_caricamento);
                        break;
                }
                this.dialog.setCancelable(false);
                try {
                    this.dialog.show();
                } catch (Exception e) {
                    Logger.e("SP_XmlTask", "2-", e);
                }

                // The dialog width is the screen width times the dialogWidthRatio dimension. For
                // example, 1080 px at ratio 0.8 gives 864 px. It is set after show().
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activityRef.get().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());

                TypedValue widthRatio = new TypedValue();
                activityRef.get().getResources().getValue(R.dimen.dialogWidthRatio, widthRatio, true);

                layoutParams.width = (int) (displayMetrics.widthPixels * widthRatio.getFloat());
                dialog.getWindow().setAttributes(layoutParams);

                ((TextView) dialog.findViewById(R.id.dialog_txtDescr)).setText(this.dialogMessage);

                // The preference holds a hex color without "#", for example "FF0000" becomes
                // "#FF0000". A malformed value makes parseColor throw, and that is logged by the
                // catch below.
                int pref_bc01 = Color.parseColor("#" + prefs.getString("pref_bc02", "C0C0C0"));
                (((ProgressBar) dialog.findViewById(R.id.progress_bar))).setIndeterminateTintList(ColorStateList.valueOf(pref_bc01));
            }
        }
        catch(Exception e2) {
            // Any failure while showing or styling the dialog is logged only; the task still runs.
            Logger.e("SP_XmlTask", "3-", e2);
        }
    }
}
