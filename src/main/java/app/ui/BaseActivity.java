/*
 * Shared base for header-driven screens. onCreate reads a set of colors once from AppPreferences
 * and sets up a swipe detector; other colors are read from shared preferences on every call
 * through getPrefColor, with a string-resource default. Each header button is shown either as a
 * text button or as a tinted icon, depending on whether its text preference is set. The slide menu
 * is filled from records parsed out of the internal file read by loadMenuItems. Each entry keeps
 * its index in menuItems, and launchMenuItemWithExtras uses that index to start the bound activity
 * and saves it as the menu id. Camera and gallery requests store a callback that onActivityResult
 * calls later, and an internal file holds offline card data as one serialized record per line.
 */
package app.ui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GestureDetectorCompat;

import app.ads.CardData;
import app.ads.ColorPalette;
import app.ads.MenuItemParam;

import app.binding.HeaderBinding;
import app.binding.SearchBarBinding;

import app.preferences.AppPreferences;
import app.preferences.CellType;
import app.preferences.DialogStyle;
import app.preferences.PrefKey;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenuListener;

import menu.ActivityEntry;
import menu.ActivityRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Base activity for legacy screens: it centralizes header styling, the slide
 * menu, dynamic colors and navigation between menu entries.
 */
public class BaseActivity extends BaseActivity2 implements SlideMenuListener {
    /**
     * Created in onCreate. The HeaderBinding-based button methods read their text and color
     * settings through it, so they can only run after onCreate.
     */
    public AppPreferences prefs;
    /**
     * Built in onCreate from the cached colors and fontSet, so it reflects the preferences as they
     * were when the activity was created.
     */
    protected ColorPalette theme;
    /**
     * buttonColor, textColor, bodyColor, tableColor and tableCellColor are read once in onCreate.
     * Unlike the getters backed by getPrefColor, they don't reflect preference changes until the
     * activity is created again.
     */
    protected int buttonColor;
    protected int textColor;
    protected int bodyColor;
    protected int tableColor;
    protected int tableCellColor;
    /**
     * Created lazily by getHeaderStyler. Code should go through that getter, because the field
     * stays null until the first call.
     */
    protected ImageSettings headerStyler;
    protected CellType fontSet;
    protected DialogStyle iconSet;
    /**
     * Rebuilt by populateSlideMenu and loaded lazily by the launch methods. Slide-menu entry
     * indexes and the saved menu id are positions in this list, so it must not be reordered
     * between building the menu and launching an item.
     */
    protected List<MenuItemParam> menuItems;
    protected SlideMenu slideMenu;
    /**
     * Set to true once the slide menu has been set up; onOptionsItemSelected ignores the home item
     * until then.
     */
    protected Boolean menuReady = Boolean.FALSE;
    /**
     * Checked in onRestart: when true, the activity's own intent is started again.
     */
    protected Boolean restartPending = Boolean.FALSE;
    /**
     * Created in onCreate and fed by onTouchEvent, which dispatchTouchEvent calls for every event.
     */
    private GestureDetectorCompat gestureDetector;
    /**
     * Gallery and camera callbacks stored by pickImage and takePicture and called from
     * onActivityResult when the matching request code comes back.
     */
    private BiConsumer<Bitmap, Uri> activityResultFunctionPhotoGallery;
    private BiConsumer<Bitmap, Uri> activityResultFunctionTakePicture;
    /**
     * Content URI of the file the camera is asked to write into. It is set in takePicture and
     * cleared after the camera result is handled.
     */
    private Uri CurrentFileUri;

    /**
     * Creates an empty JPEG file in the app's pictures directory for the camera to fill. An
     * IOException is passed on to takePicture, which then does not start the camera.
     */
    private File createImageFile() throws IOException {
        // The timestamp only forms the prefix. createTempFile adds its own unique part, so two
        // calls in the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // getExternalFilesDir can return null when shared storage is unavailable, and
        // createTempFile then falls back to the default temporary directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
        // The file is still empty at this point; the scan only registers its path.
        scanMediaFile(image.getAbsolutePath());
        return image;
    }

    /**
     * Asks the media scanner to index the given file.
     */
    private void scanMediaFile(String path) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(path)));
        sendBroadcast(scanIntent);
    }

    /**
     * Sets the root background to the cached body color, not to the header color preference; any
     * exception is logged rather than thrown.
     */
    public void applyHeaderBackground(ViewGroup root) {
        try {
            root.setBackgroundColor(getBodyColor());
        } catch (Exception e) {
            Logger.logCaughtException("SP_FidelityAppBaseAct", "31-", e);
        }
    }

    /**
     * Persists the current menu item id in shared preferences.
     */
    public void saveMenuItemId(int idMenu) {
        // apply() writes asynchronously. getSavedMenuId reads the same key and returns 1 when
        // nothing was ever stored.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("pref_idmenu", idMenu);
        editor.apply();
    }

    /**
     * Same logic as the deprecated setHeaderTitleOrDefault, but it works on the views of a
     * HeaderBinding instead of looking them up by id.
     */
    protected void setTitleAndColors(HeaderBinding header, String newTitle, String defaultTitle) {
        try {
            TextView txtTitle = header.title;
            // Only null or exactly empty falls back to defaultTitle. A title of a single space is
            // shown as given.
            txtTitle.setText((newTitle == null || newTitle.equals("")) ? defaultTitle : newTitle);
            txtTitle.setTextColor(getFontColor());
            header.headerLayout.setBackgroundColor(getHeaderColor());
        } catch (Exception e) {
            Logger.logCaughtException("SP_FidelityAppBaseAct", "11-", e);
        }
    }

    @Deprecated
    protected void setHeaderTitle(String title) {
        try {
            // Looks views up by id in the current layout; if they are absent, the
            // NullPointerException is caught and logged and the title stays unchanged.
            TextView txtTitle = (TextView) findViewById(R.id.intestazione_txtTitle);
            txtTitle.setText(title);
            txtTitle.setTextColor(getFontColor());
            View header = findViewById(R.id.intestazione_Header);
            header.setBackgroundColor(getHeaderColor());
        } catch (Exception e) {
            Logger.logCaughtException("SP_FidelityAppBaseAct", "12-", e);
        }
    }

    @Deprecated
    public void setHeaderTitleOrDefault(String newTitle, String defaultTitle) {
        try {
            TextView txtTitle = (TextView) findViewById(R.id.intestazione_txtTitle);
            // Null or empty newTitle shows defaultTitle; both views get their colors from
            // getFontColor and getHeaderColor, which read the preferences on every call.
            txtTitle.setText((newTitle == null || newTitle.equals("")) ? defaultTitle : newTitle);
            txtTitle.setTextColor(getFontColor());
            View header = findViewById(R.id.intestazione_Header);
            header.setBackgroundColor(getHeaderColor());
        } catch (Exception e) {
            Logger.logCaughtException("SP_FidelityAppBaseAct", "11-", e);
        }
    }

    /**
     * Adds one serialized record to the offline file without touching earlier ones;
     * loadOfflineData gives them back in write order.
     */
    protected void appendOfflineData(CardData aData) {
        try {
            // MODE_APPEND adds this record after the ones already in the file.
            FileOutputStream fos = openFileOutput("offline_data", MODE_APPEND);
            try {
                // Each record ends with a newline, so loadOfflineData can split records by line.
                // Both sides use the platform default charset.
                fos.write((aData.serialize() + "\n").getBytes());
            } catch (IOException e) {
                Logger.logException("SP_FidelityAppBaseAct", e);
            }
            try {
                // Closing sits in its own try, so the stream is still closed after a failed write.
                fos.close();
            } catch (IOException e) {
                Logger.logException("SP_FidelityAppBaseAct", e);
            }
        } catch (Exception e) {
            Logger.logException("SP_FidelityAppBaseAct", e);
        }
    }

    /**
     * Shows the menu button from the first-button text preference: a non-empty text shows the text
     * button, an empty one the icon button. The other button keeps the visibility set in its
     * layout.
     */
    protected void applyFirstButtonStyle(HeaderBinding header) {
        String txt = prefs.getPrefOr("pref_tb06", "");
        View btn;
        if (!txt.equals("")) {
            Button txtButton = header.menuTextButton;
            btn = txtButton;
            btn.setVisibility(View.VISIBLE);
            // The color comes from the stored value; an empty or malformed value falls back to
            // the default first button color.
            txtButton.setTextColor(getFirstButtonColor());
            txtButton.setText(txt);
        } else {
            ImageButton imgButton = header.menuButton;
            btn = imgButton;
            ImageSettings imgsetup = getHeaderStyler();
            // The icon comes from the shared header styler and is tinted with SRC_ATOP, so the
            // icon's shape keeps and its colors are replaced.
            imgsetup.menuIcon.display(imgButton);
            imgButton.setColorFilter(getFirstButtonColor(), PorterDuff.Mode.SRC_ATOP);
            imgButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the offline file back into a new CardData, one addLine call per stored line. On any
     * failure it returns whatever was read so far, or an empty CardData.
     */
    protected CardData loadOfflineData() {
        CardData result = new CardData();
        try {
            // openFileInput throws FileNotFoundException when the file was never written, and the
            // outer catch turns that into an empty result.
            InputStream inputStream = openFileInput("offline_data");
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String dataLine;
                while ((dataLine = bufferedReader.readLine()) != null) {
                    // A record whose serialized form contains a newline reaches addLine as several
                    // separate lines.
                    result.addLine(dataLine);
                }
                // The stream is closed only on the normal path; an exception while reading skips
                // this close.
                inputStream.close();
            }
        } catch (Exception e) {
            Logger.logException("SP_FidelityAppBaseAct", e);
        }

        return result;
    }

    /**
     * Older form of applyFirstButtonStyle plus initSlideMenu. It finds the header buttons by id
     * and reads the text preference straight from shared preferences.
     */
    @Deprecated
    public void setupSlideMenu() {
        String txt = getPreferences().getString("pref_tb06", "");
        View btn;

        if (!txt.equals("")) {
            Button txtButton = (Button) findViewById(R.id.intestazione_menuTextButton);
            btn = txtButton;
            btn.setVisibility(View.VISIBLE);
            txtButton.setTextColor(getFirstButtonColor());
            txtButton.setText(txt);
        } else {
            ImageButton imgButton = (ImageButton) findViewById(R.id.intestazione_menuButton);
            btn = imgButton;
            ImageSettings imgsetup = getHeaderStyler();
            imgsetup.menuIcon.display(imgButton);
            imgButton.setColorFilter(getFirstButtonColor(), PorterDuff.Mode.SRC_ATOP);
            imgButton.setVisibility(View.VISIBLE);
        }

        try {
            slideMenu = (SlideMenu) this.findViewById(R.id.slideMenu_layout);
            int duration;
            try {
                // The preference holds seconds as a decimal string: "0.3" gives 300 ms and "2"
                // gives 2000. The int cast truncates, so "0.0004" gives 0. An empty or non-numeric
                // value falls to the catch below.
                duration = (int) (1000 * Double.parseDouble(getPreferences().getString("pref_tad03", "")));
            } catch (Exception e) {
                Logger.logCaughtException("SP_FidelityAppBaseAct", "15-", e);
                duration = Defaults.defaultDuration * 1000;
            }
            slideMenu.setup(this, R.menu.activity_menu, this, duration);
            populateSlideMenu(slideMenu);
            // menuReady only becomes true if setup and populateSlideMenu returned without
            // throwing; an error in the lookup or setup leaves it false.
            menuReady = Boolean.TRUE;
        } catch (Exception e) {
            Logger.logCaughtException("SP_FidelityAppBaseAct", "16-", e);
        }

    }

    /**
     * Replaces the offline file with a single record, unlike appendOfflineData, which adds to it.
     */
    protected void saveOfflineData(CardData aData) {
        try {
            // The file is deleted first. A failed delete is only logged, and the MODE_PRIVATE
            // write below still overwrites the contents.
            this.deleteFile("offline_data");
        } catch (Exception e) {
            Logger.logException("SP_FidelityAppBaseAct", e);
        }

        try {
            FileOutputStream fos = openFileOutput("offline_data", MODE_PRIVATE);
            try {
                fos.write((aData.serialize() + "\n").getBytes());
            } catch (IOException e) {
                Logger.logException("SP_FidelityAppBaseAct", e);
            }
            try {
                fos.close();
            } catch (IOException e) {
                Logger.logException("SP_FidelityAppBaseAct", e);
            }
        } catch (Exception e) {
            Logger.logException("SP_FidelityAppBaseAct", e);
        }
    }

    /**
     * Shows the refresh button as text or icon, following the same rule as the first button, but
     * its color comes straight from the stored pref_cb09 value.
     */
    protected void applyRefreshButtonStyle() {
        String txt = getPreferences().getString("pref_tb09", "");
        String clr = getPreferences().getString("pref_cb09", "");
        View btn;
        if (!txt.equals("")) {
            Button txtButton = (Button) findViewById(R.id.intestazione_refreshTextButton);
            btn = txtButton;
            btn.setVisibility(View.VISIBLE);
            // Unlike getPrefColor, there is no default here. An empty or unparsable color makes
            // Color.parseColor throw IllegalArgumentException out of this method.
            txtButton.setTextColor(Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + clr));
            txtButton.setText(txt);
        } else {
            ImageButton imgButton = (ImageButton) findViewById(R.id.intestazione_refreshButton);
            btn = imgButton;
            ImageSettings imgsetup = getHeaderStyler();
            imgsetup.refreshIcon.display(imgButton);
            imgButton.setColorFilter(Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + clr), PorterDuff.Mode.SRC_ATOP);
            imgButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires slideMenu to be set up by initSlideMenu or setupSlideMenu; otherwise this throws a
     * NullPointerException.
     */
    public void openMenu() {
        slideMenu.open();
    }

    /**
     * Flags the activity to be relaunched when it is restarted.
     */
    public void setRestartPending(Boolean value) {
        restartPending = value;
    }

    /**
     * Attaches an already inflated slide menu, gives it the animation duration from preferences,
     * fills it and then sets menuReady.
     */
    protected void initSlideMenu(SlideMenu aMenu) {
        try {
            slideMenu = aMenu;
            int duration;
            try {
                // Seconds as text become milliseconds, for example "1.5" gives 1500. Unparsable
                // text uses Defaults.defaultDuration seconds instead.
                duration = (int) (1000 * Double.parseDouble(getPreferences().getString("pref_tad03", "")));
            } catch (Exception e) {
                Logger.logCaughtException("SP_FidelityAppBaseAct", "15-", e);
                duration = Defaults.defaultDuration * 1000;
            }
            slideMenu.setup(this, R.menu.activity_menu, this, duration);
            populateSlideMenu(slideMenu);
            menuReady = Boolean.TRUE;
        } catch (Exception e) {
            Logger.logCaughtException("SP_FidelityAppBaseAct", "16-", e);
        }
    }

    /**
     * Rebuilds the slide menu: it applies the preference colors, clears the old entries, reloads
     * menuItems and adds an entry for each item that passes the connection and activity-code
     * filters.
     */
    protected void populateSlideMenu(SlideMenu menu) {
        try {


            // The cell icon color uses the same cell foreground color as the text.
            menu.setFontColor(this.getMenuFontColor()).setCardColor(this.getCardColor()).setAccentColor(this.getAccentColor())
                    .setCellForegroundColor(this.getCellForegroundColor()).setCellIconColor(this.getCellForegroundColor()).setCellBackgroundColor(this.getCellBackgroundColor())
                    .setSeparatorColor(this.getSeparatorColor());


            // Clearing first lets this method be called again, for instance after the connection
            // changes, without duplicating entries.
            menu.clearItems();

            // menuItems is replaced here, so the indexes stored in the entries always refer to
            // this new list.
            menuItems = loadMenuItems();


            // Called right before the loop that reads super.hasConnection.
            checkConnection();

            for (int z = 0; z < menuItems.size(); z++) {
                // Without a connection, only items whose offline flag is exactly "S" are kept;
                // with a connection every item passes this test.
                if (super.hasConnection || menuItems.get(z).getOfflineFlag().equals("S")) {

                    // Kept when the upper-cased activity code is a menu key in ActivityRegistry,
                    // or when the code is empty.
                    if (ActivityRegistry.isMenuKey(menuItems.get(z).getActivityCode().toUpperCase()) || menuItems.get(z).getActivityCode().equals("")) {

                        SlideMenu.MenuEntry entry = new SlideMenu.MenuEntry();
                        try {

                            Drawable menuDrawable = null;

                            try {
                                // An icon file name refers to a file in internal storage. A
                                // missing or unreadable file is logged and leaves menuDrawable
                                // null so the registry icon is used instead.
                                if (!menuItems.get(z).getIconFile().equals("")) {
                                    Bitmap bImage = BitmapFactory.decodeStream(this.openFileInput(menuItems.get(z).getIconFile()));
                                    menuDrawable = new BitmapDrawable(getResources(), bImage);
                                }
                            } catch (Exception e) {
                                Logger.logCaughtException("SP_FidelityAppBaseAct", "2-", e);
                            }


                            // Fallback: the registry's icon for the upper-cased activity code. An
                            // empty code, or a code with no registry entry, leaves the entry
                            // without an icon.
                            if (menuDrawable == null) {
                                String idc = menuItems.get(z).getActivityCode().toUpperCase();
                                if (!idc.equals("")) {
                                    ActivityEntry  menuEntry = ActivityRegistry.findItem(idc);
                                    if (menuEntry != null){
                                        menuDrawable = getResources().getDrawable(menuEntry.getIcon());
                                    } else {
                                        Logger.debug("SP_FidelityAppBaseAct", "menuItem null: " + idc);
                                    }
                                }
                            }

                            // index is z, the position in menuItems, not the position among added
                            // entries. Items filtered out leave gaps, and onSlideMenuItemClick
                            // passes this index to launchMenuItem.
                            entry.index = z;
                            entry.icon = menuDrawable;
                            entry.iconLabel = menuItems.get(z).getLabel();
                            entry.activityCode = menuItems.get(z).getActivityCode();
                            entry.info = menuItems.get(z).getInfo();
                            entry.note = menuItems.get(z).getNote();
                            entry.label = menuItems.get(z).getLabel();
                            entry.title = menuItems.get(z).getTitle();
                            entry.param01 = menuItems.get(z).getParam01();
                            entry.param02 = menuItems.get(z).getParam02();
                            entry.param03 = menuItems.get(z).getParam03();
                            entry.param04 = menuItems.get(z).getParam04();
                            entry.param05 = menuItems.get(z).getParam05();
                            entry.param06 = menuItems.get(z).getParam06();
                            entry.tag = menuItems.get(z).getTag();
                            entry.extra = menuItems.get(z).getExtra();

                            // Errors are caught for each item, so one bad item drops only its own
                            // entry.
                            menu.addItem(entry);
                        } catch (Exception e) {
                            Logger.logCaughtException("SP_FidelityAppBaseAct", "3-", e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logCaughtException("SP_FidelityAppBaseAct", "4-", e);
        }
    }

    /**
     * Opens the system chooser for any image type. onActivityResult matches request code 3939 and
     * passes the result to fun.
     */
    public void pickImage(BiConsumer<Bitmap, Uri> fun) {
        activityResultFunctionPhotoGallery = fun;
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(i, "Select Picture"), 3939);
    }

    /**
     * Builds an image of the price text by placing one glyph bitmap per known character side by
     * side. Each glyph comes from the internal file named in its preference, or else from the
     * bundled drawable. Any failure returns null.
     */
    public Bitmap renderPriceBitmap(String TestoPrezzo) {
        // Refreshes the inherited preferences field with the default shared preferences, which
        // hold the glyph file names read below.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Bitmap localBitmap;
        try {
            int numcifre = 0;

            // PREPARAZIONE DELLE IMMAGINI
            Bitmap Valuta = BitmapFactory.decodeResource(getResources(), R.drawable.digit_euro);//caricato di default, poi lo sostituisco
            Bitmap digitNomeFile = BitmapFactory.decodeResource(getResources(), R.drawable.digit_euro);//caricato di default
            // The canvas width is the euro glyph width times the count of non-space characters,
            // and its height is the euro glyph height. For "12,50 €", 6 characters give 6 glyph
            // widths.
            Bitmap immagineDigit = Bitmap.createBitmap(Valuta.getWidth() * TestoPrezzo.replace(" ", "").length(), digitNomeFile.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvasDigit = new Canvas(immagineDigit);
            // The loop goes over the original text, spaces included; spaces and any other unknown
            // characters fall to the default case.
            for (int z = 0; z < TestoPrezzo.length(); z++) {
                String CifraLetta = TestoPrezzo.substring(z, z + 1);
                boolean drawDigit = true;
                switch (CifraLetta) {
                    case "1":
                        try {
                            // The same pattern repeats for each glyph: first the internal file
                            // named by the preference, whose default is the drawable's name; if
                            // that file can't be opened, the bundled drawable.
                            Valuta = BitmapFactory.decodeStream(openFileInput(preferences.getString("pref_digit1", "digit_1")));
                        } catch (Exception e) {
                            Valuta = BitmapFactory.decodeResource(getResources(), R.drawable.digit_1);
                        }
                        break;
                    case "2":
                        try {
                            Valuta = BitmapFactory.decodeStream(openFileInput(preferences.getString("pref_digit2", "digit_2")));
                        } catch (Exception e) {
                            Valuta = BitmapFactory.decodeResource(getResources(), R.drawable.digit_2);
                        }
                        break;
                    case "3":
                        try {
                            Valuta = BitmapFactory.decodeStream(openFileInput(preferences.getString("pref_digit3", "digit_3")));
                        } catch (Exception e) {
                            Valuta = BitmapFactory.decodeResource(getResources(), R.drawable.digit_3);
                        }
                        break;
                    case "4":
                        try {
                            Valuta = BitmapFactory.decodeStream(openFileInput(preferences.getString("pref_digit4", "digit_4")));
                        } catch (Exception e) {
                            Valuta = BitmapFactory.decodeResource(getResources(), R.drawable.digit_4);
                        }
                        break;
                    case "5":
                        try {
                            Valuta = BitmapFactory.decodeStream(openFileInput(preferences.getString("pref_digit5", "digit_5")));
                        } catch (Exception e) {
                            Valuta = BitmapFactory.decodeResource(getResources(), R.drawable.digit_5);
                        }
                        break;
                    case "6":
                        try {
                            Valuta = BitmapFactory.decodeStream(openFileInput(preferences.getString("pref_digit6", "digit_6")));
                        } catch (Exception e) {
                            Valuta = BitmapFactory.decodeResource(getResources(), R.drawable.digit_6);
                        }
                        break;
                    case "7":
                        try {
                            Valuta = BitmapFactory.decodeStream(openFileInput(preferences.getString("pref_digit7", "digit_7")));
                        } catch (Exception e) {
                            Valuta = BitmapFactory.decodeResource(getResources(), R.drawable.digit_7);
                        }
                        break;
                    case "8":
                        try {
                            Valuta = BitmapFactory.decodeStream(openFileInput(preferences.getString("pref_digit8", "digit_8")));
                        } catch (Exception e) {
                            Valuta = BitmapFactory.decodeResource(getResources(), R.drawable.digit_8);
                        }
                        break;
                    case "9":
                        try {
                            Valuta = BitmapFactory.decodeStream(openFileInput(preferences.getString("pref_digit9", "digit_9")));
                        } catch (Exception e) {
                            Valuta = BitmapFactory.decodeResource(getResources(), R.drawable.digit_9);
                        }
                        break;
                    case "0":
                        try {
                            Valuta = BitmapFactory.decodeStream(openFileInput(preferences.getString("pref_digit0", "digit_0")));
                        } catch (Exception e) {
                            Valuta = BitmapFactory.decodeResource(getResources(), R.drawable.digit_0);
                        }
                        break;
                    case ",":
                        try {
                            Valuta = BitmapFactory.decodeStream(openFileInput(preferences.getString("pref_digitcomma", "digit_comma")));
                        } catch (Exception e) {
                            Valuta = BitmapFactory.decodeResource(getResources(), R.drawable.digit_comma);
                        }
                        break;
                    case ".":
                        try {
                            Valuta = BitmapFactory.decodeStream(openFileInput(preferences.getString("pref_digitpoint", "digit_point")));
                        } catch (Exception e) {
                            Valuta = BitmapFactory.decodeResource(getResources(), R.drawable.digit_point);
                        }
                        break;
                    case "-":
                        try {
                            Valuta = BitmapFactory.decodeStream(openFileInput(preferences.getString("pref_digitminus", "digit_minussign")));
                        } catch (Exception e) {
                            Valuta = BitmapFactory.decodeResource(getResources(), R.drawable.digit_minussign);
                        }
                        break;
                    case "+":
                        try {
                            Valuta = BitmapFactory.decodeStream(openFileInput(preferences.getString("pref_digitplus", "digit_plussign")));
                        } catch (Exception e) {
                            Valuta = BitmapFactory.decodeResource(getResources(), R.drawable.digit_plussign);
                        }
                        break;
                    case "€":
                        try {
                            Valuta = BitmapFactory.decodeStream(openFileInput(preferences.getString("pref_digiteuro", "digit_euro")));
                        } catch (Exception e) {
                            Valuta = BitmapFactory.decodeResource(getResources(), R.drawable.digit_euro);
                        }
                        break;
                    default:
                        // Unknown characters are skipped: the blank bitmap is never drawn and the
                        // x position does not move.
                        Valuta = Bitmap.createBitmap(digitNomeFile.getWidth(), digitNomeFile.getHeight(), Bitmap.Config.ARGB_8888);
                        drawDigit = false;
                        break;
                }
                if (drawDigit) {
                    // Glyphs are drawn at y 0, one after another. numcifre is the running x
                    // offset, increased by each glyph's own width, so glyphs of different widths
                    // sit edge to edge.
                    canvasDigit.drawBitmap(Valuta, numcifre, 0, null);
                    numcifre = numcifre + Valuta.getWidth();
                }
            }
            localBitmap = immagineDigit;
        } catch (Exception e) {
            // Any exception, such as empty text making a zero-width bitmap, returns null, so
            // callers must handle a null result.
            localBitmap = null;
        }
        return localBitmap;
    }

    /**
     * Starts the camera with output written to a new file in app storage, then gives fun the
     * bitmap and content URI through onActivityResult. Without the camera permission it asks for
     * it first, and onRequestPermissionsResult calls this method again.
     */
    public void takePicture(BiConsumer<Bitmap, Uri> fun) {
        // The callback is stored before asking for permission, so the retry after a grant reuses
        // it.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

            activityResultFunctionTakePicture = fun;
            Intent tpicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Logger.logException("IntentTakePicture", ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The content URI comes from FileProvider for the declared authority. It is kept
                // in CurrentFileUri because onActivityResult reads the photo back from it.
                CurrentFileUri = FileProvider.getUriForFile(this, "com.example.android.fileprovider", photoFile);
                tpicIntent.putExtra(MediaStore.EXTRA_OUTPUT, CurrentFileUri);
                startActivityForResult(tpicIntent, 3938);
            }
        } else {
            activityResultFunctionTakePicture = fun;
            // Request code 3800 is what onRequestPermissionsResult checks before retrying.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    3800);
        }


    }

    /**
     * Same as setupTextInput, but the search field keeps the hint from its layout.
     */
    protected void setupTextInputAction(SearchBarBinding input, Runnable action) {
        setupTextInput(input, action, null);
    }

    /**
     * Styles a search field with the cached button and body colors and runs action both from the
     * end icon and from the keyboard's search action. The cached colors are only set after
     * onCreate.
     */
    protected void setupTextInput(SearchBarBinding input, Runnable action, CharSequence aHint) {
        // ColorStateList takes the first matching state set: a focused field tints the end icon
        // with buttonColor, any other state with colorPrimary.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_focused},
                new int[]{-android.R.attr.state_focused}
        };
        int[] colors = new int[]{
                buttonColor,
                getColor(R.color.colorPrimary)
        };
        input.inputLayout.setEndIconTintList(new ColorStateList(states, colors));
        input.inputLayout.setEndIconOnClickListener(v -> {
            action.run();
        });
        input.inputLayout.setBoxBackgroundColor(bodyColor);
        input.inputLayout.setBoxStrokeColor(buttonColor);
        input.inputLayout.setHintTextColor(ColorStateList.valueOf(buttonColor));

        // A null or empty hint leaves the layout's existing hint in place.
        if (aHint != null && aHint.length() != 0){
            input.inputLayout.setHint(aHint);
        }

        // Only the search action runs action and consumes the event; other editor actions return
        // false, so the default handling still runs.
        input.editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                action.run();
                return true;
            }
            return false;
        });
    }

    /**
     * This getter and the other getPrefColor getters read shared preferences on every call, so
     * they reflect changes without recreating the activity.
     */
    public int getButtonBackgroundColor() {
        return getPrefColor("pref_bc01", getString(R.string.lbl_bc01));
    }

    public int getCellBackgroundColor() {
        return getPrefColor("pref_cbc03", getString(R.string.lbl_cbc03));
    }

    public int getCellForegroundColor() {
        return getPrefColor("pref_cfc03", getString(R.string.lbl_cfc03));
    }

    /**
     * Returns the value cached in onCreate, not the current preference.
     */
    public int getButtonColor() {
        return buttonColor;
    }

    public int getFirstButtonColor() {
        return getPrefColor("pref_cb06", getString(R.string.lbl_cb06));
    }

    public int getSeparatorColor() {
        return getPrefColor("pref_scc03", getString(R.string.lbl_scc03));
    }

    /**
     * Cached in onCreate like buttonColor, so it is 0 if called before onCreate.
     */
    public int getBodyColor() {
        return bodyColor;
    }

    public int getHeaderColor() {
        return getPrefColor("pref_c01", getString(R.string.lbl_c01));
    }

    public int getCardColor() {
        return getPrefColor("pref_cc03", getString(R.string.lbl_cc03));
    }

    public int getFooterColor() {
        return getPrefColor("pref_c04", getString(R.string.lbl_c04));
    }

    public int getAccentColor() {
        return getPrefColor("pref_c03", getString(R.string.lbl_c03));
    }

    public int getTextColor() {
        return textColor;
    }

    public int getFontColor() {
        return getPrefColor("pref_fc01", getString(R.string.lbl_fc01));
    }

    public int getMenuFontColor() {
        return getPrefColor("pref_fc03", getString(R.string.lbl_fc03));
    }

    /**
     * Resolves a color preference by putting the prefix resource in front of the stored value.
     * Missing or empty values use DefaultColor. An unparsable value falls back to DefaultColor
     * through the catch.
     */
    private int getPrefColor(String aPref, String DefaultColor) {
        int result;
        try {
            String clr;
            String data = getPreferences().getString(aPref, DefaultColor);
            if (data.equals("")) {
                clr = DefaultColor;
            } else {
                clr = data;
            }
            result = Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + clr);
        } catch (Exception e) {
            // If DefaultColor itself does not parse, this second parseColor throws out of the
            // method.
            result = Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + DefaultColor);
        }

        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        this.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    public int getSavedMenuId() {
        // -123 marks a missing key: the first run returns 1, and any stored id, even 0, is
        // returned as it is.
        int result = this.getPreferences().getInt("pref_idmenu", -123);
        if (result == -123) {
            Logger.debug("SP_FidelityAppBaseAct", "pref_idmenu vuoto");
            result = 1;
        }
        return result;
    }

    /**
     * Reads the header title view by id; the current layout must contain it.
     */
    protected String getTitleText(){
        TextView text = findViewById(R.id.intestazione_txtTitle);
        return text.getText().toString();
    }

    /**
     * Creates the styler on first use and reuses it afterwards.
     */
    public ImageSettings getHeaderStyler() {
        if (headerStyler == null) {
            headerStyler = new ImageSettings(this);
        }
        return headerStyler;
    }

    /**
     * Parses the menu file into items. Records are separated by ";_;" and fields by ";-;". Records
     * with fewer than 15 fields are logged and skipped, and an empty or unreadable file gives an
     * empty list.
     */
    protected List<MenuItemParam> loadMenuItems() {
        List<MenuItemParam> result = new LinkedList<MenuItemParam>();
        try {
            String a_menu_data = this.readFile("menu_data");

            // The file is split before the emptiness check, but for an empty file the loop below
            // is skipped anyway.
            String[] a_menudata_a = a_menu_data.split(";_;");

            if (a_menu_data.length() > 0) {
                for (String menudata : a_menudata_a) {

                    // The -1 limit keeps trailing empty fields: "a;-;;-;" gives 3 fields, not 1,
                    // so records ending in empty values still reach 15.
                    String[] a_menudata_data = menudata.split(";-;", -1);

                    // The first 15 fields go to the constructor in file order, and any extra
                    // fields are ignored.
                    if (a_menudata_data.length > 14) {
                        MenuItemParam tmp = new MenuItemParam(a_menudata_data[0], a_menudata_data[1], a_menudata_data[2], a_menudata_data[3], a_menudata_data[4], a_menudata_data[5], a_menudata_data[6], a_menudata_data[7], a_menudata_data[8], a_menudata_data[9], a_menudata_data[10], a_menudata_data[11], a_menudata_data[12], a_menudata_data[13], a_menudata_data[14]);
                        result.add(tmp);
                    } else {
                        Logger.debug("SP_FidelityAppBaseAct", "a_menudata.length:" + a_menudata_data.length);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logCaughtException("SP_FidelityAppBaseAct", "1-", e);
        }
        return result;
    }

    /**
     * Starts the item whose index was last saved, or index 1 when none was saved.
     */
    public void launchSavedMenuItem() {
        launchMenuItem(getSavedMenuId());
    }

    public void launchMenuItem(int anIntMenuId) {
        launchMenuItemWithExtras(anIntMenuId, null);
    }

    /**
     * Launches menuItems[anIntMenuId], loading the list first if needed. The id must be a valid
     * index, because get throws for any other value. URL items open in a browser, and other items
     * start their registry activity in a new task.
     */
    public void launchMenuItemWithExtras(int anIntMenuId, Map<String, String> extras) {
        if (menuItems == null) {
            menuItems = loadMenuItems();
        }
        // For URL items the title holds the address. This branch does not save the menu id.
        if (ActivityRegistry.isUrlKey(menuItems.get(anIntMenuId).getActivityCode() )) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(menuItems.get(anIntMenuId).getTitle()));
            startActivity(browserIntent);
        } else {
            // SALVA ID MENÙ UTILIZZATO
            saveMenuItemId(anIntMenuId);

            // ATTIVITÀ
            ActivityEntry menuEntry = ActivityRegistry.findItem(menuItems.get(anIntMenuId).getActivityCode());
            // The code is looked up exactly as stored, without the upper-casing used when building
            // the menu. An unknown code is logged and nothing starts, though the id has already
            // been saved.
            if (menuEntry == null) {
                Logger.debug("SP_FidelityAppBaseAct", "Codice activity non esiste: " + menuItems.get(anIntMenuId).getActivityCode());
            } else {
                // The target gets the whole parcelable item plus its title and six params under
                // fixed keys, so it can work from either form.
                Intent intent = new Intent(this, menuEntry.getActivityClass());
                intent.putExtra("PARCELLED_EXTRAPARAM_MENUITEM", menuItems.get(anIntMenuId));
                intent.putExtra("TITOLO", menuItems.get(anIntMenuId).getTitle());

                intent.putExtra("PARAM01", menuItems.get(anIntMenuId).getParam01());
                intent.putExtra("PARAM02", menuItems.get(anIntMenuId).getParam02());
                intent.putExtra("PARAM03", menuItems.get(anIntMenuId).getParam03());
                intent.putExtra("PARAM04", menuItems.get(anIntMenuId).getParam04());
                intent.putExtra("PARAM05", menuItems.get(anIntMenuId).getParam05());
                intent.putExtra("PARAM06", menuItems.get(anIntMenuId).getParam06());

                if (extras != null){
                    // Caller extras are added last, so a key such as "TITOLO" replaces the value
                    // set above.
                    extras.forEach((k, v) -> intent.putExtra(k, v));
                }

                // Together these flags start the activity in a fresh task and clear the existing
                // one, so back does not return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    public void launchActivity(String anActivityName) {
        launchActivityWithExtras(anActivityName, null);
    }

    /**
     * Launches the first menu item whose activity code equals anActivityName exactly. It does
     * nothing except log when the name is unknown to the registry or absent from the menu.
     */
    public void launchActivityWithExtras(String anActivityName, Map<String, String> extras) {
        hideSoftKeyboard();
        // The registry check comes first, so an unknown name never loads the menu list.
        if (ActivityRegistry.findItem(anActivityName) == null) {
            Logger.debug("SP_FidelityAppBaseAct", "Codice activity non esiste: " + anActivityName);
        } else {
            if (menuItems == null) {
                menuItems = loadMenuItems();
                Logger.warn("SP_FidelityAppBaseAct", "creo menu list perchè nulla");
            }
            for (int i = 0; i < menuItems.size(); i++) {
                // Only the first match is used when several items share an activity code.
                if (menuItems.get(i).getActivityCode().equals(anActivityName)) {
                    launchMenuItemWithExtras(i, extras);
                    return;
                }
            }
            Logger.debug("SP_FidelityAppBaseAct", "Codice activity non è nel menu: " + anActivityName);
        }
    }

    protected void hideActionButton() {
        hideActionButtons();
    }

    /**
     * Hides both the icon and the text variant, whichever of them was shown.
     */
    protected void hideActionButtons() {
        findViewById(R.id.intestazione_actionButton).setVisibility(View.GONE);
        findViewById(R.id.intestazione_actionTextButton).setVisibility(View.GONE);
    }

    protected void hideBackButtons() {
        findViewById(R.id.intestazione_backTextButton).setVisibility(View.GONE);
        findViewById(R.id.intestazione_backButton).setVisibility(View.GONE);
    }

    /**
     * Does nothing here; subclasses can override it, and applyActionButtons binds it as the action
     * button's click listener.
     */
    public void onActionHeaderButtonClick(View view) {

    }

    /**
     * Handles results returned by the camera and gallery callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches are chosen by request code only: 3938 for the camera and 3939 for the
        // gallery.
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch needs both the stored callback and the pending file URI; otherwise the
        // result is ignored.
        if (requestCode == 3938 && activityResultFunctionTakePicture != null && CurrentFileUri != null) {
            try {
                // notifyChange tells observers of the URI that the camera has written it before
                // the bitmap is read back.
                this.getContentResolver().notifyChange(CurrentFileUri, null);
                Bitmap foto = MediaStore.Images.Media.getBitmap(this.getContentResolver(), CurrentFileUri);
                this.activityResultFunctionTakePicture.accept(foto, CurrentFileUri);
            } catch (IOException e) {
                Logger.logException("takePictureGetBitmapFromUriMediaStore", e);
            }
            // Cleared even after a read failure, so a later camera result can't reuse an old URI.
            CurrentFileUri = null;
        } else if (requestCode == 3939) {
            // Without a stored gallery callback the result is dropped.
            if (this.activityResultFunctionPhotoGallery != null) {
                if (data != null) {
                    // The selected content URI is passed with its bitmap, so the callback can keep
                    // the URI as well as the image.
                    this.activityResultFunctionPhotoGallery.accept(SpUtility.loadBitmapFromUri(this, data.getData()), data.getData());
                } else {
                    // No returned data, as when the picker closes without a choice, gives the
                    // callback two nulls.
                    this.activityResultFunctionPhotoGallery.accept(null, null);
                }
            }
        }
    }

    public void onAddHeaderButtonClick(View view) {

    }

    public void onBackHeaderButtonClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // Back is handled by exitOnDoubleBack instead of the default finish.
        this.exitOnDoubleBack();
    }

    /**
     * Creates the base screen state (preferences, theme, gestures) shared by all legacy screens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: prefs must exist before the colors are read, and the colors before
        // theme is built.
        super.onCreate(savedInstanceState);

        prefs = new AppPreferences(this);

        buttonColor = prefs.getColor(PrefKey.BUTTON_COLOR);
        textColor = prefs.getColor(PrefKey.TEXT_COLOR);
        bodyColor = prefs.getColor(PrefKey.BODY_COLOR);
        tableColor = prefs.getColor(PrefKey.TABLE_COLOR);
        tableCellColor = prefs.getColor(PrefKey.TABLE_CELL_COLOR);
        fontSet = prefs.getCellType();
        iconSet = prefs.getDialogStyle();
        // The palette gets copies of the int colors just read, so later preference changes do not
        // reach it.
        theme = new ColorPalette(this.textColor, this.buttonColor, this.tableColor, this.tableCellColor, this.bodyColor, this.fontSet);
        // The detector must exist before the first touch, because dispatchTouchEvent passes every
        // event to it.
        gestureDetector = new GestureDetectorCompat(this, new SwipeListener(this));

        // The log tag includes the local class name, so each subclass logs under its own tag.
        Logger.setTag("SP_" + this.getLocalClassName());
        Logger.info("SP_" + this.getLocalClassName(), "onCreate");
    }

    /**
     * The view is not used, so the swipe listener can call this with null; without a slide menu it
     * only hides the keyboard.
     */
    public void onMenuHeaderButtonClick(View view) {
        hideSoftKeyboard();
        if (slideMenu != null) {
            slideMenu.toggle();
        }
    }

    /**
     * Maps the options menu home item to the legacy hamburger button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before the slide menu is ready, the home item falls straight through to the superclass.
        if (menuReady) {
            try {
                int id = item.getItemId();
                if (id == android.R.id.home) {
                    View v = findViewById(R.id.intestazione_menuButton);
                    // callOnClick runs whatever listener the menu image button has; any exception,
                    // such as the view missing from the layout, is logged.
                    v.callOnClick();
                }
            } catch (Exception e) {
                Logger.logCaughtException("SP_FidelityAppBaseAct", "30-", e);
            }
        }
        return super.onOptionsItemSelected(item);
    }


    public void onRefreshHeaderButtonClick(View view) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera permission request is handled here. A denial, or an empty result from a
        // cancelled request, does nothing.
        if (requestCode == 3800) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After permission is granted, the request is retried with the callback kept from
                // the first call.
                takePicture(activityResultFunctionTakePicture);
            }
        }
    }

    @Override
    protected void onRestart() {
        // The keyboard is hidden before the superclass restart runs.
        hideSoftKeyboard();
        super.onRestart();
        if (restartPending) {
            // Starts a new instance with the same intent; this activity stays unless the intent's
            // flags or launch mode say otherwise.
            startActivity(getIntent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connection state is refreshed on each resume; updateConnectionState and setupContent
        // call the same check.
        checkConnection();
    }

    protected void updateConnectionState() {
        checkConnection();
    }

    protected void setupContent() {
        checkConnection();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored, and the superclass decides the return value.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    protected void hideRefreshButtons() {
        findViewById(R.id.intestazione_refreshTextButton).setVisibility(View.GONE);
        findViewById(R.id.intestazione_refreshButton).setVisibility(View.GONE);
    }

    /**
     * Opens the activity bound to the selected slide-menu entry.
     */
    @Override
    public void onSlideMenuItemClick(SlideMenu.MenuEntry clickedItemEntry) {
        hideSoftKeyboard();
        launchMenuItem(clickedItemEntry.index);
    }

    // Classe interna per gestire lo swipe personalizzato
    class SwipeListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Detects horizontal flings and turns them into slide-menu actions on the given activity.
         */
        private final BaseActivity activity;

        SwipeListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down is what lets the detector go on to report the fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // The differences are start minus end, so a leftward swipe gives a positive diffX.
                float diffY = e1.getY() - e2.getY();
                float diffX = e1.getX() - e2.getX();
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // Both the distance and the speed must pass 100 px and 100 px/s. For example,
                    // a start at x 400 and an end at x 250 with little vertical motion gives diffX
                    // 150 and counts as a swipe.
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        // Leftward swipes open the menu, and rightward swipes toggle it through
                        // the header handler.
                        if (diffX > 0) {
                            activity.openMenu();
                        } else {
                            activity.onMenuHeaderButtonClick(null);
                        }
                    }
                }
            } catch (Exception Ignored) {
                // Any exception, including openMenu before the slide menu is set up, is printed,
                // and the fling still counts as handled.
                Ignored.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Alias that binds the action button to onActionHeaderButtonClick.
     */
    protected void showActionButton(HeaderBinding header) {
        applyActionButtons(header);
    }

    protected void applyActionButtons(HeaderBinding header) {
        // The method reference means a subclass's override of onActionHeaderButtonClick gets the
        // clicks.
        bindActionButton(header, this::onActionHeaderButtonClick);
    }

    /**
     * Shows the action button as text when pref_tb08 is non-empty and as the styled icon
     * otherwise. It then makes the chosen button visible and gives it aBindingMethod.
     */
    protected void bindActionButton(HeaderBinding header, View.OnClickListener aBindingMethod) {
        String txt = prefs.getPrefOr("pref_tb08", "");
        String clr = prefs.getPrefOr("pref_cb08", "");
        View btn;
        if (!txt.equals("")) {
            Button txtButton = header.actionTextButton;
            btn = txtButton;
            // The color comes straight from pref_cb08 with no default, so an empty or malformed
            // value throws.
            txtButton.setTextColor(Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + clr));
            txtButton.setText(txt);
        } else {
            ImageButton imgButton = header.actionButton;
            btn = imgButton;
            ImageSettings imgsetup = getHeaderStyler();
            imgsetup.actionIcon.display(imgButton);
            imgButton.setColorFilter(Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + clr), PorterDuff.Mode.SRC_ATOP);
        }
        // Only the chosen variant is shown and bound; the other keeps its previous state.
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(aBindingMethod);
    }

    /**
     * Shows the add button and tints its current drawable with the first-button color, SRC_ATOP
     * keeping the icon's shape.
     */
    protected void applyAddButtonTint() {
        ImageButton btn = (ImageButton) findViewById(R.id.intestazione_addButton);
        btn.setVisibility(View.VISIBLE);
        Drawable drawable1 = btn.getDrawable();
        drawable1.setColorFilter(getFirstButtonColor(), PorterDuff.Mode.SRC_ATOP);
        btn.setImageDrawable(drawable1);
    }

    @Deprecated
    protected void bindBackToFinish() {
        // The back button finishes the activity, running any exit transition.
        bindBackButton(this::finishAfterTransition);
    }

    /**
     * Like bindActionButton but for the back slot. isBlank means whitespace-only text such as "  "
     * counts as empty and shows the icon.
     */
    protected void bindSecondaryButton(HeaderBinding header, View.OnClickListener aBindingMethod) {
        String txt = prefs.getPrefOr("pref_tb07", "");
        String clr = prefs.getPrefOr("pref_cb07", "");
        View btn;
        if (!txt.isBlank()) {
            Button txtButton = header.backTextButton;
            btn = txtButton;
            txtButton.setTextColor(Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + clr));
            txtButton.setText(txt);
        } else {
            ImageButton imgButton = header.backButton;
            btn = imgButton;
            ImageSettings imgsetup = getHeaderStyler();
            imgsetup.backIcon.display(imgButton);
            imgButton.setColorFilter(Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + clr), PorterDuff.Mode.SRC_ATOP);
        }
        btn.setOnClickListener(aBindingMethod);
        btn.setVisibility(View.VISIBLE);
    }

    /**
     * Old form of bindSecondaryButton that finds the buttons by id. A null aBindingMethod shows
     * the button but leaves its existing click listener.
     */
    @Deprecated
    protected void bindBackButton(Runnable aBindingMethod) {
        String txt = this.getPreferences().getString("pref_tb07", "");
        String clr = this.getPreferences().getString("pref_cb07", "");
        View btn;
        if (!txt.isBlank()) {
            Button txtButton = (Button) this.findViewById(R.id.intestazione_backTextButton);
            btn = txtButton;
            txtButton.setTextColor(Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + clr));
            txtButton.setText(txt);
            // Wrapping the Runnable in a listener runs it on each click without passing it the
            // clicked view.
            if (aBindingMethod != null) {
                txtButton.setOnClickListener(v -> {
                    aBindingMethod.run();
                });
            }
            btn.setVisibility(View.VISIBLE);
        } else {
            ImageButton imgButton = (ImageButton) this.findViewById(R.id.intestazione_backButton);
            btn = imgButton;
            ImageSettings imgsetup = this.getHeaderStyler();
            imgsetup.backIcon.display(imgButton);
            imgButton.setColorFilter(Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + clr), PorterDuff.Mode.SRC_ATOP);
            if (aBindingMethod != null) {
                imgButton.setOnClickListener(v -> {
                    aBindingMethod.run();
                });
            }
            btn.setVisibility(View.VISIBLE);
        }

    }
}
