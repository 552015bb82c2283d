/*
 * Shows the stored login, password and language as a read-only settings screen: the save button is
 * hidden and the fields are disabled. The exit button sends a PUSHUNREG request through
 * HostXmlTask, and onDocumentLoaded handles the parsed reply. In unregister mode it wipes the
 * preferences, keeping only the device id and the selected language, deletes app data beside the
 * cache directory and logs out. In register mode it also keeps the header background values,
 * stores the credentials and opens MainActivity. The isUnregister and selectedLang fields carry
 * the user's choice from the click to the asynchronous reply.
 */
package it.nbf.piazzabm.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads.CardAddOption;
import app.ads.PushRegError;

import app.host.HostXmlTask;

import it.nbf.piazzabm.MainActivity;
import it.nbf.piazzabm.R;

import app.ui.SpUtility;
import app.ui.Logger;
import app.ui.BaseActivity;
import app.ui.AlertDialogBuilder;

import app.constants.LanguageConstants;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;

public class PreferenceActivity extends BaseActivity {
    /**
     * Language choices offered in the picker, rebuilt on each open. A list position here matches
     * the same position in langAdapter.
     */
    private final List<CardAddOption> langItems = new LinkedList<>();
    private ArrayAdapter<String> langAdapter;
    private EditText langEdit;
    private EditText loginEdit;
    private EditText passwordEdit;
    private TextView errorText;
    /**
     * Set by the button handler before the request starts, then read in onDocumentLoaded to pick
     * which branch runs.
     */
    private Boolean isUnregister = false;
    /**
     * Holds a language code, not a display name. It starts empty and is upper-cased before being
     * stored as pref_lang.
     */
    private String selectedLang = "";

    /**
     * Pairs each code with the name at the same index in LanguageConstants, leaving out the entry
     * whose name equals the one passed in.
     */
    private void populateLanguages(String excluding) {
        langItems.clear();
        for (int i = 0; i < LanguageConstants.names.length; i++) {
            if (!excluding.equals(LanguageConstants.names[i]))
                langItems.add(new CardAddOption(LanguageConstants.codes[i], LanguageConstants.names[i]));
        }
    }

    /**
     * Deletes children depth-first before the directory itself. If the directory "a" holds x and
     * y, it deletes x, then y, then a. If deleting x fails, it returns false at once, leaving y
     * and a in place.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null) {
            if (fileOrDirectory.isDirectory()) {
                for (String s : fileOrDirectory.list()) {
                    if (!deleteRecursive(new File(fileOrDirectory, s))) {
                        return false;
                    }
                }
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * Marks the pending reply as an unregister before sending, so onDocumentLoaded takes the
     * clearing branch.
     */
    private void unregister(View v) {
        isUnregister = true;
        task = new HostXmlTask(this, "PUSHUNREG").execute();
    }

    /**
     * Both fields must be non-empty, or a message is shown and no request is sent.
     */
    private void register(View v) {
        if (loginEdit.getText().toString().equals("") || passwordEdit.getText().toString().equals(""))
            AlertDialogBuilder.showMessage(this, getString(R.string.lbl_completaloginpwd));
        else {
            isUnregister = false;
            task = new HostXmlTask(this, "PUSHUNREG").execute();
        }
    }

    /**
     * Only a successful PUSHUNREG reply that PushRegError reports as OK changes any state. A
     * failed load shows the error dialog. Any exception raised while handling the reply logs the
     * user out with a generic error.
     */
    @Override
    public void onDocumentLoaded(Boolean success, Document xmlResult, String tag, String error) {
        SharedPreferences.Editor editor;
        try {
            if (success) {
                if (tag.equals("PUSHUNREG")) {
                    PushRegError unreader = new PushRegError(this);
                    unreader.load(xmlResult);
                    unreader.parse();
                    if (unreader.isOk()) {
                        if (isUnregister) {
                            // The device id is read before the clear so that it can be written
                            // back into the emptied preferences.
                            String dispId = getPreferences().getString("s_dispid","");
                            editor = getPreferences().edit();
                            editor.clear();
                            editor.apply();

                            editor = getPreferences().edit();
                            editor.putString("s_dispid",dispId);
                            editor.putString("pref_lang", selectedLang.toUpperCase());
                            editor.apply();

                            // The locale is built from the upper-cased code and set both as the
                            // JVM default and on the base context's resources.
                            Locale my =new Locale(selectedLang.toUpperCase());
                            Locale.setDefault(my);
                            Configuration configura = new Configuration();
                            configura.setLocale(my);
                            getBaseContext().getResources().updateConfiguration(configura, getBaseContext().getResources().getDisplayMetrics());

                            // Every entry beside the cache directory is deleted except the ones
                            // named "lib" and "shared_prefs"; each entry's failure is logged alone
                            // so the rest are still tried.
                            try{
                                // appDir is the directory that contains the cache directory.
                                File cacheDir = getCacheDir();
                                File appDir = new File(cacheDir.getParent());
                                if (appDir.exists()) {
                                    String[] children = appDir.list();
                                    for (String s : children) {
                                        if (!s.equals("lib") && !s.equals("shared_prefs")) {
                                            try{
                                                deleteRecursive(new File(appDir, s));
                                            }catch (Exception ex) { Logger.logCaughtException("SP_PreferenceActivity","10-",ex); }
                                        }
                                    }
                                }
                            }catch (Exception ex) { Logger.logCaughtException("SP_PreferenceActivity","15-",ex); }

                            // Runs after the deletion loop whatever the outcome, because each
                            // failure inside it is caught and logged.
                            logout();
                        } else {
                            /* Registrazione con credenziali */
                            if (!loginEdit.getText().toString().equals("") && !passwordEdit.getText().toString().equals("")) {
                                hideSoftKeyboard();

                                editor = getPreferences().edit();

                                try{
                                    if (!loginEdit.getText().toString().equals(getPreferences().getString("pref_login", ""))) {
                                        editor.putString("", "");
                                    } else if (!passwordEdit.getText().toString().equals(getPreferences().getString("pref_password", getPreferences().getString("pref_pwd", "")))) {
                                        editor.putString("", "");
                                    }
                                }catch (Exception ex) { editor.putString("", ""); Logger.logCaughtException("SP_PreferenceActivity","20-",ex); }

                                // These three values are captured before clear() so that they can
                                // be restored. As a result the header background survives the
                                // wipe.
                                String dispId = getPreferences().getString("s_dispid","");
                                String bkg04 = getPreferences().getString(getHeaderStyler().background.getPrefKey(), "");
                                String urlbkg04 = getPreferences().getString("pref_bg04_url", "");
                                // clear() plus apply() empties every preference. A new editor then
                                // writes back the saved device id, language and background values.
                                editor.clear();
                                editor.apply();

                                editor = getPreferences().edit();

                                editor.putString("s_dispid",dispId);
                                editor.putString("pref_lang", selectedLang.toUpperCase());
                                editor.putString(getHeaderStyler().background.getPrefKey(),bkg04);
                                editor.putString("pref_bg04_url", urlbkg04);
                                editor.apply();

                                Locale my = new Locale(selectedLang.toUpperCase());
                                Locale.setDefault(my);
                                Configuration configura = new Configuration();
                                configura.locale = my;
                                Resources resources = getBaseContext().getResources();
                                DisplayMetrics dm = resources.getDisplayMetrics();
                                resources.updateConfiguration(configura, dm);

                                // Unlike the unregister cleanup, this keeps only "lib" and clears
                                // shared_prefs too. It deletes only the direct children of each
                                // entry, sparing any file named like the saved background value. A
                                // subdirectory that still holds files cannot be deleted and logs
                                // 501.
                                try{
                                    File cacheDir = getCacheDir();
                                    File appDir = new File(cacheDir.getParent());
                                    if (appDir.exists()) {
                                        String[] children = appDir.list();
                                        for (String s : children) {
                                            if (!s.equals("lib")) {
                                                try{
                                                    File[] filesToDelete = new File(appDir, s).listFiles();
                                                    for (File file : filesToDelete) {
                                                        if (!file.getName().equals(bkg04)) {
                                                            if (!file.delete()) {
                                                                Logger.error("SP_PreferenceActivity","501");
                                                            }
                                                        }
                                                    }
                                                }catch (Exception ex) { Logger.logCaughtException("SP_PreferenceActivity","21-",ex); }
                                            }
                                        }
                                    }
                                }catch (Exception ex) { Logger.logCaughtException("SP_PreferenceActivity","22-",ex); }

                                // Reuses the editor that was already applied, adding the
                                // credentials and setting onServerExpirationTimeMs to -1 in a
                                // second apply.
                                editor.putString("pref_login", loginEdit.getText().toString());
                                editor.putString("pref_password", passwordEdit.getText().toString());
                                editor.putLong("onServerExpirationTimeMs", -1);
                                editor.apply();

                                // MainActivity is started on top of this activity; nothing here
                                // finishes this one.
                                Intent intent = new Intent(PreferenceActivity.this, MainActivity.class);
                                startActivity(intent);
                            } else {
                                errorText.setText(getResources().getString(R.string.msg_alert_parametri_non_validi));
                            }
                        }

                        // Runs after either branch whenever the reply is OK, so
                        // pref_pushregerrdescr is emptied even after logout().
                        editor = getPreferences().edit();
                        editor.putString("pref_pushregerrdescr", "");
                        editor.apply();
                    }
                }
            } else {
                AlertDialogBuilder.showErrorDialog(this);
            }
        } catch (Exception e) {
            // logoutWithError runs before the exception is logged with code 25-.
            logoutWithError(getResources().getString(R.string.lbl_erroreope));
            Logger.logCaughtException("SP_PreferenceActivity","25-",e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pref_layout);

        checkConnection();

        Button btnEsci = findViewById(R.id.pref_btnEsci);
        Button btnSave = findViewById(R.id.pref_btnSave);
        TextView langLabel = findViewById(R.id.pref_lblLang);
        TextView loginLabel = findViewById(R.id.pref_lblLogin);
        TextView pwdLabel = findViewById(R.id.pref_lblPwd);
        errorText = findViewById(R.id.pref_txtErrors);
        langEdit = findViewById(R.id.pref_txtLang);
        loginEdit = findViewById(R.id.pref_txtLogin);
        passwordEdit = findViewById(R.id.pref_txtPwd);
        LinearLayout layout = findViewById(R.id.pref_Layout);

        passwordEdit.setTypeface(Typeface.DEFAULT);

        // Maps the stored code back to its display name. If several codes match, the last one
        // wins. With no match the field stays empty and selectedLang stays "".
        if (!getPreferences().getString("pref_lang", "").equals("")) {
            for (int i = 0; i < LanguageConstants.codes.length; i++) {
                if (getPreferences().getString("pref_lang", "").equals(LanguageConstants.codes[i])) {
                    langEdit.setText(LanguageConstants.names[i]);
                    selectedLang = LanguageConstants.codes[i];
                }
            }
        }

        String overridePreferenceTitle = getIntent().getStringExtra("TITOLO");
        setHeaderTitleOrDefault(overridePreferenceTitle, getResources().getString(R.string.title_preference));
        applyHeaderBackground(layout);
        setupSlideMenu();

        langLabel.setTextColor(getTextColor());
        loginLabel.setTextColor(getTextColor());
        pwdLabel.setTextColor(getTextColor());
        loginEdit.setTextColor(getTextColor());
        passwordEdit.setTextColor(getTextColor());
        langEdit.setTextColor(getTextColor());
        errorText.setTextColor(getTextColor());
        SpUtility.tintButtonDrawables(btnSave, getButtonColor());
        SpUtility.tintButtonDrawables(btnEsci, getButtonColor());

        loginEdit.setText(getPreferences().getString("pref_login", ""));
        // The password falls back to the pref_pwd key when pref_password is absent.
        passwordEdit.setText(getPreferences().getString("pref_password", getPreferences().getString("pref_pwd", "")));

        // Moves each cursor to the end of the restored text; any failure is only logged.
        try {
            loginEdit.setSelection(loginEdit.getText().toString().length());
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
        } catch (Exception ex) {
            Logger.logCaughtException("SP_PreferenceActivity","3-",ex);
        }

        // Styles each picker row with centered 18sp black text on white, in the
        // customDialog_txtDescr view of customdialog_layout.
        langAdapter = new ArrayAdapter<String>(this, R.layout.customdialog_layout) {
            
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(R.id.customDialog_txtDescr);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(18f);
                textView.setBackgroundColor(Color.WHITE);
                textView.setTextColor(Color.BLACK);
                return view;
            }
        };

        // With exactly one language, and codes and names of equal length, the language row is
        // hidden because there is nothing to choose.
        if (LanguageConstants.codes.length == LanguageConstants.names.length && LanguageConstants.codes.length == 1) {
            langLabel.setVisibility(View.GONE);
            langEdit.setVisibility(View.GONE);
        }

        btnEsci.setOnClickListener(v -> unregister(v));

        btnSave.setOnClickListener(v -> register(v));

        // Leaves the screen view-only: only the exit button stays active, and it always runs
        // unregister.
        btnSave.setVisibility(View.GONE);
        loginEdit.setEnabled(false);
        passwordEdit.setEnabled(false);
        langEdit.setEnabled(false);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        hideSoftKeyboard();
        return super.onTouchEvent( ev );
    }

    /**
     * The name currently shown is excluded, so the picker offers only the other languages. For
     * example, with three languages, two are listed.
     */
    public void pref_onllChangeLangClick(View v) {
        langAdapter.clear();
        populateLanguages(langEdit.getText().toString());

        for (int i = 0; i < langItems.size(); i++)
            langAdapter.add(langItems.get(i).getName());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(langAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, final int witch) {
                    // The adapter holds display names, so the chosen name is mapped back to the
                    // code at the same index in LanguageConstants.
                    selectedLang = langAdapter.getItem(witch);
                    for (int j = 0; j < LanguageConstants.codes.length; j++) {
                        if (selectedLang.equals(LanguageConstants.names[j])) {
                            selectedLang = LanguageConstants.codes[j];
                        }
                    }
                    // The same position indexes langItems because both lists were filled in the
                    // same order.
                    langEdit.setText(langItems.get(witch).getName());
                }
            });
        builder.setNegativeButton(Html.fromHtml("<b>" + getString(R.string.btn_annulla) + "</b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
