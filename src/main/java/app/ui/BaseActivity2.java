/*
 * Base activity holding helpers that screens share: connection checks, scene-transition starts,
 * app-private file storage for menu items, cached default preferences, a double-back exit and
 * logout through MainActivity. Every color setter builds a string from the lbl_prefcolor resource
 * followed by the given value and parses it with Color.parseColor. When parsing throws, the setter
 * uses a fixed resource color instead. The onDocumentLoaded methods are empty hooks for
 * subclasses.
 */
package app.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.ads.MenuItemParam;

import it.nbf.piazzabm.MainActivity;
import it.nbf.piazzabm.R;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.w3c.dom.Document;

public class BaseActivity2 extends FragmentActivity {


    protected boolean hasConnection = false;
    protected AsyncTask task;
    protected SharedPreferences preferences;
    /**
     * Static, so the double-back window is shared by every instance of this class and its
     * subclasses in the process.
     */
    private static long lastBackPressTime = 0;

    public void startActivityWithTransition(Intent intent) {
        super.startActivity(intent, ActivityOptions
                .makeSceneTransitionAnimation(this)
                .toBundle());
    }

    protected void checkConnection() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reset first, so an earlier true does not survive when the manager or the active network
        // is missing.
        hasConnection = false;
        if (connManager != null) {
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                hasConnection = true;
            }
        }
    }


    public void onDocumentLoaded(Boolean result, Document document, String settoreOttico, String docTitle) {
    }

    public void onDocumentLoadedWithDialog(Boolean result, Document document, String idMerceologia, String warningTitle, Dialog dialog) {

    }

    /**
     * Reverses writeFileLines by turning each #|# marker back into a newline. readLine drops the
     * line ends between records, so records come back joined without a separator. A missing file
     * or a read error is logged, and whatever was read so far, possibly an empty string, is
     * returned.
     */
    protected String readFile(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream inputStream = openFileInput(fileName);

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString.replace("#|#","\n"));
                }

                inputStream.close();
            }
        } catch (Exception e) {
            Logger.logCaughtException("SP_SPBaseActivity", "4-", e);
        }

        return stringBuilder.toString();
    }

    public void hideKeyboard(View view) {
        hideSoftKeyboard();
    }

    /**
     * Replaces the file by deleting it and then writing one line per item from toFileLine(), with
     * embedded newlines encoded so each item stays on one line. A write error stops the loop, but
     * the stream is still closed and the items already written remain.
     */
    protected void writeFileLines(String fileName, ArrayList<MenuItemParam> array) {
        try {
            deleteFile(fileName);
        } catch (Exception e) {
            Logger.logCaughtException("SP_SPBaseActivity", "1-", e);
        }

        try {
            FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
            String rn = "\n";
            try {
                for (int i = 0; i < array.size(); i++) {
                    // For example "a\nb" is stored as "a#|#b".
                    String riga = array.get(i).toFileLine().replace("\n","#|#");
                    fos.write((riga + rn).getBytes());
                }
            } catch (IOException e) {
                Logger.logCaughtException("SP_SPBaseActivity", "2-", e);
            }
            try {
                fos.close();
            } catch (IOException e) {
                Logger.logCaughtException("SP_SPBaseActivity", "2-", e);
            }
        } catch (Exception e) {
            Logger.logCaughtException("SP_SPBaseActivity", "3-", e);
        }
    }

    public void showInfoDialog(String msg, String lora) {
        showTitledDialog(msg, lora, "");
    }

    public void showTitledDialog(String msg, String lora, String title) {
        GraphicUtils.cacheImage(this, msg, lora);
    }

    /**
     * Scales by densityDpi / DENSITY_DEFAULT (160) and rounds; 10 dp at 480 dpi gives 10 * 3 = 30
     * pixels.
     */
    public int dpToPixels(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int pixelDensity = displayMetrics.densityDpi;

        return Math.round(((float) dp) * (((float) pixelDensity) / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * A call within 2000 ms of the recorded time finishes all activities in the task and kills the
     * process. Otherwise it shows the exit hint and records the time. Calls at 0 and 1500 ms exit,
     * while calls at 0 and 2500 ms only show the hint twice.
     */
    public void exitOnDoubleBack() {
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            finishAffinity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.msg_alert_exit), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    /**
     * Created on first use and cached, so getPreferences() and getSettings() return the same
     * default SharedPreferences.
     */
    public SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }

        return preferences;
    }

    public SharedPreferences getSettings() {
        return getPreferences();
    }

    public void hideSoftKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // With no focused view getCurrentFocus() is null; the exception that follows is
            // swallowed and nothing happens.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    protected boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public void logout() {
        logoutWithError("");
    }

    /**
     * err must not be null, because equals is called on it. ERRDESCR is added only for a non-empty
     * err, and this activity is not finished here.
     */
    public void logoutWithError(String err) {
        Intent intent = new Intent(this, MainActivity.class);
        if (!err.equals(""))
            intent.putExtra("ERRDESCR", err);
        intent.putExtra("LOGOUT", "TRUE");
        startActivity(intent);
    }

    /**
     * The three colors are parsed separately, so a bad value falls back alone: a bad background
     * uses lbl_c02, and bad text or link colors use lbl_bc02.
     */
    public void setButtonColors(Button btn, String color, String txtColor) {
        try {
            btn.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor) + color));
        } catch (Exception ignore) {
            btn.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor) + getString(R.string.lbl_c02)));
        }
        try {
            btn.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + txtColor));
        } catch (Exception ignore) {
            btn.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + getString(R.string.lbl_bc02)));
        }
        try {
            btn.setLinkTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + txtColor));
        } catch (Exception ignore) {
            btn.setLinkTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + getString(R.string.lbl_bc02)));
        }
    }

    /**
     * Same pattern as setButtonColors, but the link color is left alone and the fallbacks are
     * lbl_c01 and lbl_fc01.
     */
    public void setButtonColorsSimple(Button btn, String color, String txtColor) {
        try {
            btn.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor) + color));
        } catch (Exception ignore) {
            btn.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor) + getString(R.string.lbl_c01)));
        }
        try {
            btn.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + txtColor));
        } catch (Exception ignore) {
            btn.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + getString(R.string.lbl_fc01)));
        }
    }

    public void setLayoutColor(LinearLayout ll, String color) {
        try {
            ll.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor) + color));
        } catch (Exception ignore) {
            ll.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor) + getString(R.string.lbl_c02)));
        }
    }

    public void setLayoutAndTextColors(LinearLayout ll, TextView tv, String color, String fontcolor) {
        // A single try covers all three colors, so one unparsable value logs and resets all three
        // views to the lbl_c01/lbl_fc01 fallbacks, including those already set.
        try {
            ll.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor) + color));
            tv.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor) + color));
            tv.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + fontcolor));
        } catch (Exception ignore) {
            Logger.logCaughtException("SP_SPBaseActivity", "6-", ignore);
            ll.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor) + getString(R.string.lbl_c01)));
            tv.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor) + getString(R.string.lbl_c01)));
            tv.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + getString(R.string.lbl_fc01)));
        }
    }

    public Drawable tintDrawable(Drawable drawable, String color) {
        try {
            // SRC_ATOP recolors the drawable's visible pixels and keeps its transparency; the
            // passed drawable itself is changed and returned.
            drawable.setColorFilter(Color.parseColor(getString(R.string.lbl_prefcolor) + color), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception ignore) {
            drawable.setColorFilter(Color.parseColor(getString(R.string.lbl_prefcolor) + getString(R.string.lbl_bc02)), PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }

    public void setLinkColor(TextView txt, String color) {
        try {
            txt.setLinkTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + color));
        } catch (Exception ignore) {
            Logger.logCaughtException("SP_SPBaseActivity", "10-", ignore);
            txt.setLinkTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + getString(R.string.lbl_fc02)));
        }
    }

    public void setTextColor(TextView txt, String color) {
        try {
            txt.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + color));
        } catch (Exception ignore) {
            txt.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + getString(R.string.lbl_fc02)));
        }
    }


    /**
     * Like startActivityWithTransition, but the result comes back to onActivityResult with the
     * given request code.
     */
    public void startActivityForResultWithTransition(Intent intent, int code) {
        super.startActivityForResult(intent, code, ActivityOptions
                .makeSceneTransitionAnimation(this)
                .toBundle());
    }

}
