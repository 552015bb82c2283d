/*
 * Tracks a fixed set of app images, each a CachedImage tied to a key in the default
 * SharedPreferences and to a bundled fallback drawable. downloadAppImages passes every stored
 * value back to GraphicUtils.cacheImage under its key. display later resolves a URL from the value
 * under the key and from its companion under key plus "_url". It then loads either that URL or the
 * drawable through ImageLoader.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import it.nbf.piazzabm.R;

public class ImageSettings {

    private final Context context;
    private final SharedPreferences prefs;

    /**
     * These are built in field initializers, before the constructor sets context and prefs; this
     * works only because CachedImage reads those outer fields in its methods and not in its
     * constructor.
     */
    public final CachedImage
            menuLogo = new CachedImage("pref_menulogo", R.drawable.logo_menu),
            menuIcon = new CachedImage("pref_menuicon", R.drawable.ic_menu),
            backIcon = new CachedImage("pref_backicon", R.drawable.ic_back),
            actionIcon = new CachedImage("pref_actionicon", R.drawable.ic_action),
            refreshIcon = new CachedImage("pref_refreshicon", R.drawable.ic_refresh),
            companyLogo = new CachedImage("pref_aziendalogo", R.drawable.logo),
            companyLogoSplash = new CachedImage("pref_aziendalogosplash", R.drawable.logo),
            infoLogo = new CachedImage("pref_infologo", R.drawable.logo_informazioni),
            contactsLogo = new CachedImage("pref_contactslogo", R.drawable.logo_informazioni);

    // The names the screens read: the start-screen logo (AD_GRAF_bg04) is the logo MainActivity
    // shows and the background the settings keep; the info logo is InfoActivity's.
    public final CachedImage logo = infoLogo, logoHelper = companyLogoSplash, background = companyLogoSplash;

    public ImageSettings(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Covers all nine entries. The aliases logo, logoHelper and background are the same objects,
     * so a new entry must be added here or it is never re-cached.
     */
    public void downloadAppImages() {
        Logger.info("SP_imgHandlerClass","---downloadAppImages---");

        menuLogo.saveCurrentValue();
        menuIcon.saveCurrentValue();
        backIcon.saveCurrentValue();
        actionIcon.saveCurrentValue();
        refreshIcon.saveCurrentValue();
        companyLogo.saveCurrentValue();
        companyLogoSplash.saveCurrentValue();
        infoLogo.saveCurrentValue();
        contactsLogo.saveCurrentValue();
    }

    public void update() {
        downloadAppImages();
    }

    public class CachedImage {
        private final String prefKey;
        private int defaultResId;
        private boolean enabled;

        private CachedImage(String prefKey, int defaultResId) {
            this.prefKey = prefKey;
            this.defaultResId = defaultResId;
            this.enabled = true;
        }

        /**
         * The name must match one of four fixed names exactly and case-sensitively, and the URL
         * must end with that same name; display then uses the bundled drawable even though a URL
         * is stored.
         */
        private boolean isKnownIcon(String fileName, String u) {
            return (fileName.equals("FidelityApp_menu-25.png") && u.endsWith("FidelityApp_menu-25.png"))||
                    (fileName.equals("FidelityApp_back-25.png") && u.endsWith("FidelityApp_back-25.png"))||
                    (fileName.equals("FidelityApp_upload-25") && u.endsWith("FidelityApp_upload-25"))||
                    (fileName.equals("FidelityApp_reload-25") && u.endsWith("FidelityApp_reload-25")
            );
        }

        public CachedImage saveCurrentValue() {
            return save(getStoredValue());
        }

        public CachedImage save(String value) {
            GraphicUtils.cacheImage(context, value, this.prefKey);
            return this;
        }


        /**
         * A stored URL ending in /img/logo.png yields logo.png; a value that is not a valid URL
         * comes back unchanged.
         */
        public String getFileName() {
            String s = getStoredValue();

            return URLUtil.isValidUrl(s)? s.substring(s.lastIndexOf('/') + 1):s;
        }

        public String getPrefKey() {
            return this.prefKey;
        }

        public String getStoredValue() {

           return prefs.getString(prefKey, "");
        }


        /**
         * Resolves in this order: both strings empty gives "". A stored name equal to the text
         * after the last '/' of the "_url" entry gives that entry, e.g. logo.png against one
         * ending in /logo.png. Failing that, a stored value that is itself a valid URL is
         * returned. Anything else is logged, clears the "_url" entry and gives "".
         */
        public String getUrl() {
            String s_prefe_url = prefs.getString(prefKey + "_url", "");
            String s_filename = getStoredValue();

            if ((s_prefe_url.equals("") && s_filename.equals(""))) {
                return "";
            }

            if (s_filename.equals(s_prefe_url.substring(s_prefe_url.lastIndexOf('/') + 1))) {
                return s_prefe_url;
            }

            if (URLUtil.isValidUrl(s_filename)) {
                return s_filename;
            }
            else {
                Logger.error("SP_imgHandlerClass", context.toString() + "ERRORE getUrl: prefkey|filename|s_url = " + prefKey + "|" + s_filename + "|" + s_prefe_url);
                clearUrl("");
                return "";
            }
        }

        public CachedImage display(ImageView imageTarget) {
            String fileName = getFileName();
            String cachedUrl = getUrl();
            // && binds tighter than ||, so enabled only gates the case with no name and no URL; a
            // disabled entry with nothing stored passes an empty URL to ImageLoader.loadUrl
            // instead.
            if (isKnownIcon(fileName,cachedUrl)||fileName.isBlank()&&cachedUrl.isBlank()&&enabled) {
                Drawable drawable = AppCompatResources.getDrawable(context, defaultResId);

                if (drawable != null) {
                    ImageLoader.loadImage(context, drawable, imageTarget);
                }

            } else {
                ImageLoader.loadUrl(context, cachedUrl, imageTarget);
            }

            return this;
        }

        public CachedImage apply(ImageView imageTarget) {
            return display(imageTarget);
        }

        public CachedImage setEnabled(boolean value) {
            enabled = value;
            return this;
        }

        /**
         * The argument is unused; the "_url" entry is always set to an empty string through
         * apply().
         */
        public CachedImage clearUrl(String value) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString(prefKey + "_url", "");
            editor.apply();
            return this;
        }
    }
}
