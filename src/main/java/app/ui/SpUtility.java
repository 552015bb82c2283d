/*
 * Static helpers shared by the app's activities. They store and read card and client data in
 * SharedPreferences and check 20-digit card codes through a chain of checksums. They also format
 * cent amounts, drive view text, hints, visibility and colours from stored values, switch the
 * locale, show or hide the keyboard and rotate bitmaps, and the file adds a Parcelable label-value
 * pair. Card data written by saveCardsFromXml under keys ending in a two-digit slot such as 00 is
 * what formatSaldoP and formatSaldoR later read back. The only fields are two constant strings, so
 * no call order is required between methods.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import it.nbf.piazzabm.MainActivity;
import it.nbf.piazzabm.R;
import it.nbf.piazzabm.ui.PreferenceActivity;

import app.host.XmlParser;
import app.constants.LanguageConstants;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.w3c.dom.Element;

public class SpUtility {

    /**
     * The two type strings that isNbfCard accepts; comparison is exact and case-sensitive.
     */
    private static final String NBF_CARDNBF1 = "CARDNBF1";
    private static final String NBF_CARD_NBF1 = "CARD_NBF1";

    //PREFERENCES UTILITY

    @SuppressLint("DefaultLocale")
    public static void saveCardsFromXml(Activity activity, XmlParser xmlParser, Element elem){
        // Every pref_cliente* key below goes into one editor, so nothing becomes visible until the
        // single apply at the end.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor edit = sp.edit();

        // The number of cards comes from AD_CRD_num; a missing or non-numeric value falls back to
        // 1, which selects the single-card branch.
        int cards;
        try {
            cards = Integer.parseInt(xmlParser.getElementText(elem, "AD_CRD_num"));
        } catch (Exception e) {
            Logger.logCaughtException("SP_Utility","5-",e);
        	cards=1;
        }

        // Only a count above 1 uses suffixed keys; 1, 0 or a negative count all store one card in
        // slot 00. For example, cards=3 writes pref_clienteidcard00..02 from AD_CRD_idcard00..02,
        // and likewise for the other seven fields.
        if(cards>1){
        	for(int i = 0; i<cards; i++){
        		try{
        			// The suffix is the index padded to two digits with Locale.ITALY, so index 4
        			// gives "04" and the preference key and the XML element name share the same
        			// suffix.
        			edit.putString("pref_clienteidcard".concat(
        					String.format(Locale.ITALY, "%02d", i)),
        					xmlParser.getElementText(elem, "AD_CRD_idcard".concat(
        							String.format(Locale.ITALY, "%02d", i))));
        			edit.putString("pref_clientecardpwd".concat(
        					String.format(Locale.ITALY, "%02d", i)),
        					xmlParser.getElementText(elem, "AD_CRD_pwd".concat(
        							String.format(Locale.ITALY, "%02d", i))));
        			edit.putString("pref_clienteblacklist".concat(
        					String.format(Locale.ITALY, "%02d", i)),
        					xmlParser.getElementText(elem, "AD_CRD_blacklist".concat(
        							String.format(Locale.ITALY, "%02d", i))));
        			edit.putString("pref_clientesaldor".concat(
        					String.format(Locale.ITALY, "%02d", i)),
        					xmlParser.getElementText(elem, "AD_CRD_saldor".concat(
        							String.format(Locale.ITALY, "%02d", i))));
        			edit.putString("pref_clientesaldop".concat(
        					String.format(Locale.ITALY, "%02d", i)),
        					xmlParser.getElementText(elem, "AD_CRD_saldop".concat(
        							String.format(Locale.ITALY, "%02d", i))));
        			edit.putString("pref_clientedatalastr".concat(
        					String.format(Locale.ITALY, "%02d", i)),
        					xmlParser.getElementText(elem, "AD_CRD_datalastr".concat(
        							String.format(Locale.ITALY, "%02d", i))));
        			edit.putString("pref_clientedatalastp".concat(
        					String.format(Locale.ITALY, "%02d", i)),
        					xmlParser.getElementText(elem, "AD_CRD_datalastp".concat(
        							String.format(Locale.ITALY, "%02d", i))));
        			edit.putString("pref_clientestato".concat(
        					String.format(Locale.ITALY, "%02d", i)),
        					xmlParser.getElementText(elem, "AD_CRD_statocard".concat(
        							String.format(Locale.ITALY, "%02d", i))));
        		}catch(Exception e){
        			// When any read in an iteration throws, slot 00 is rewritten from the
        			// 00-suffixed elements, any puts already made for that index stay in the
        			// editor, and the loop moves on to the next index. An exception thrown here
        			// leaves the method before apply runs.
        			edit.putString("pref_clienteidcard00",xmlParser.getElementText(elem, "AD_CRD_idcard00"));
        			edit.putString("pref_clientecardpwd00",xmlParser.getElementText(elem, "AD_CRD_pwd00"));
        			edit.putString("pref_clienteblacklist00",xmlParser.getElementText(elem, "AD_CRD_blacklist00"));
        			edit.putString("pref_clientesaldor00",xmlParser.getElementText(elem, "AD_CRD_saldor00"));
        			edit.putString("pref_clientesaldop00",xmlParser.getElementText(elem, "AD_CRD_saldop00"));
        			edit.putString("pref_clientedatalastr00",xmlParser.getElementText(elem, "AD_CRD_datalastr00"));
        			edit.putString("pref_clientedatalastp00",xmlParser.getElementText(elem, "AD_CRD_datalastp00"));
        			edit.putString("pref_clientestato00",xmlParser.getElementText(elem, "AD_CRD_statocard00"));
        		}			
        	}
        }else{
        	//Imposta le credenziali della card pre-caricata leggendo
        	//le opzioni AD_CRD_* senza suffisso
        	edit.putString("pref_clienteidcard00",xmlParser.getElementText(elem, "AD_CRD_idcard"));
        	edit.putString("pref_clientecardpwd00",xmlParser.getElementText(elem, "AD_CRD_pwd"));
        	edit.putString("pref_clienteblacklist00",xmlParser.getElementText(elem, "AD_CRD_blacklist"));
        	edit.putString("pref_clientesaldor00",xmlParser.getElementText(elem, "AD_CRD_saldor"));
        	edit.putString("pref_clientesaldop00",xmlParser.getElementText(elem, "AD_CRD_saldop"));
        	edit.putString("pref_clientedatalastr00",xmlParser.getElementText(elem, "AD_CRD_datalastr"));
        	edit.putString("pref_clientedatalastp00",xmlParser.getElementText(elem, "AD_CRD_datalastp"));
        	edit.putString("pref_clientestato00",xmlParser.getElementText(elem, "AD_CRD_statocard"));	        	
        }
        // apply writes in the background and does not report failure; readers in the same process
        // see the new values at once.
        edit.apply();
    }

    /**
     * Wipes the activity's preferences but keeps the device id under s_dispid and forces pref_lang
     * back to "IT".
     */
    public static void clearPreferencesKeepId(BaseActivity2 activity) {
        SharedPreferences sp = activity.getPreferences();
        // The id must be read before the clear; when it is missing, an empty string is written
        // back.
        String dispId = sp.getString("s_dispid", "");
        SharedPreferences.Editor spe = sp.edit();
        spe.clear();
        spe.apply();
        // A second editor, applied after the clear, puts the kept values back, so the clear cannot
        // remove them.
        spe = activity.getPreferences().edit();
        spe.putString("s_dispid", dispId);
        spe.putString("pref_lang", "IT".toUpperCase());
        spe.apply();
    }

    /**
     * Deletes every entry in the parent of the cache directory, which is the app's data directory,
     * except "lib". A failure on one entry is logged and the remaining entries are still deleted.
     */
    public static void deleteAppData(BaseActivity2 activity) {
        try {
            File tmpCacheDir = activity.getCacheDir();
            File deleted;

            File appDir = new File(tmpCacheDir.getParent());
            if (appDir.exists()) {
                // list() can return null, and the loop then throws a NullPointerException that the
                // outer catch logs.
                String[] children = appDir.list();
                for (String s : children) {
                    if (!s.equals("lib")) {
                        try {
                            deleted = new File(appDir, s);
                            PreferenceActivity.deleteRecursive(deleted);
                        } catch (Exception e) {
                            Logger.logCaughtException("SP_Utility","10-",e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logCaughtException("SP_Utility","15-",e);
        }
    }

    //CALCULATIONS AND CONVERSIONS

    public static boolean isValidCardNumber(String n0) {
        // The code is split as m = first char, pd = chars 1-2, id = chars 3-16, ch = chars 17-18
        // and lu = the last char. Any length other than 20 returns false without running a check.
        boolean res = false;
        if(n0.length() == 20) {
            String m = n0.substring(0, 1);
            String id = n0.substring(3, 17);
            String pd = n0.substring(1, 3);
            String ch = n0.substring(17, 19);
            String lu = n0.substring(19);

            // The checks run left to right and stop at the first failure, so the MD5 check runs
            // before the digit-sum and Luhn checks.
            if(
                    // ALL OUR CARDS BEGIN WITH N.1
                    m.equals("1")
                // DOUBLE MD5 CHECKSUM OF THE BASE DIGITS MUST MATCH THE 18-19 DIGITS
                && verifyMd5Checksum(m+id,ch)
                // SUM OF THE COMPLEMENTS TO 9 OF THE BASE AND CHECKSUM
                // DIGITS MUST MATCH THE 2-3 DIGITS
                && verifyDigitSum(m + id + ch,pd)
                // ALL 20 DIGITS MUST MATCH LUHN ALGO
                && isValidLuhn(m + pd + id + ch + lu)) {
                res = true;
            }
        }
        return res;
    }
    /**
     * True only for a 20-character code whose first char is "2"; no checksum is checked. A null
     * argument throws.
     */
    public static boolean isTypeTwoCard(String n0) {
        boolean res = false;
        if(!(n0.equals("")) && n0.length() == 20) {
            String m = n0.substring(0, 1);
            if (m.equals("2")) {
                res = true;
            }
        }
        return res;
    }

	/**
	 * Same test as isTypeTwoCard, but the first char must be "3".
	 */
	public static boolean isTypeThreeCard(String n0) {
        boolean res = false;
        if(!(n0.equals("")) && n0.length() == 20) {
            String m = n0.substring(0, 1);
            if (m.equals("3")) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Exact match against either of the two type constants.
     */
    public static boolean isNbfCard(String n0) {
        boolean res = false;
        if(n0.equals(SpUtility.NBF_CARDNBF1) || n0.equals(SpUtility.NBF_CARD_NBF1)) {
            res = true;
        }
        return res;
    }


    // The code checks the card-add screen calls by code type.
    public static boolean isCardFormat(String type) { return isNbfCard(type); }

    /**
     * A card code gets the full checksum validation, while coupon and giocata codes below are
     * checked only by their length and first digit.
     */
    public static boolean isValidCardCode(String code) { return isValidCardNumber(code); }

    public static boolean isValidCouponCode(String code) { return isTypeTwoCard(code); }

    public static boolean isValidGiocataCode(String code) { return isTypeThreeCard(code); }

    /**
     * Adds up the nine's complement of each digit and compares the last two decimal digits of that
     * sum with dg. For example, "123" gives 8+7+6 = 21, which matches "21".
     */
    public static boolean verifyDigitSum(String op, String dg) {
        boolean res;
        char[] digits = op.toLowerCase().toCharArray();
        int digitsum = 0;
        for (char c : digits) {
            digitsum = digitsum + (9-Integer.parseInt(String.valueOf(c)));
         }
        // A sum under 10 has only one digit, so the substring start is negative and this throws
        // StringIndexOutOfBoundsException.
        res = Integer.toString(digitsum).substring(Integer.toString(digitsum).length()-2).equals(dg);
        return res;
    }

    /**
     * Hashes s with MD5, hashes the resulting hex text again, then adds up the 32 hex digits by
     * value (a=10 through f=15). The last two decimal digits of that sum, which can range from 0
     * to 480, must equal c.
     */
    public static boolean verifyMd5Checksum(String s,String c) {
        boolean res;
        String md5 = md5Hex(s);
        // md5Hex returns null only when MD5 is unavailable, and this method then returns false.
        if(md5==null){
            res = false;
        }else{
            md5 = md5Hex(md5);
            if(md5==null){
                res = false;
            }else{
                char[] stringToTest = md5.toLowerCase().toCharArray();
                int digitsum = 0;
                for (char c1 : stringToTest) {
                    if(c1=='a'){
                        digitsum = digitsum + 10;
                    }else if(c1=='b'){
                        digitsum = digitsum + 11;
                    }else if(c1=='c'){
                        digitsum = digitsum + 12;
                    }else if(c1=='d'){
                        digitsum = digitsum + 13;
                    }else if(c1=='e'){
                        digitsum = digitsum + 14;
                    }else if(c1=='f'){
                        digitsum = digitsum + 15;
                    }else{
                        digitsum = digitsum + Integer.parseInt(String.valueOf(c1));
                    }
                 }
                 // As in verifyDigitSum, a sum under 10 makes this substring throw.
                 res = Integer.toString(digitsum).substring(Integer.toString(digitsum).length()-2).equals(c);
            }
        }
        return res;
    }

    /**
     * Returns the MD5 of input as 32 lowercase hex chars. getBytes uses the platform default
     * charset, so non-ASCII input depends on that charset.
     */
    public static String md5Hex(final String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] messageDigest = digest.digest(input.getBytes());
            // Signum 1 keeps the number positive, so toString(16) gives no minus sign. Leading
            // zero bytes are dropped, though, which is why the loop pads back to 32 chars.
            BigInteger number = new BigInteger(1, messageDigest);
            StringBuilder md5 = new StringBuilder(number.toString(16));
            while (md5.length() < 32) {
                md5.insert(0,"0");
            }
            return md5.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Luhn check: starting from the rightmost digit, every second digit is doubled, 9 is
     * subtracted from doubled values above 9, and the total must be a multiple of 10. For example,
     * "18" gives 8 + 1*2 = 10, which is valid. An empty string sums to 0 and also passes.
     */
    public static boolean isValidLuhn(String op) {
        boolean res;
        int lenString = op.length();
        int[] input = new int[lenString];
        char[] stringToTest = op.toLowerCase().toCharArray();
        int count = 0;
        for (char c : stringToTest) {
    		input[count] = Integer.parseInt(String.valueOf(c));
    		count++;
    	}
    	int sum = 0;

        for (int i=0; i<lenString; i++) {
            int digit = input[lenString-i-1];
            if (i%2 == 1) {
                digit = digit*2;        
            }		
            // Only doubled digits can exceed 9, so this subtraction never touches undoubled ones.
            if (digit > 9) {
                digit = digit - 9;
            }
            
            sum = sum+digit;
        }

        res = (sum%10==0);
        return res;
    }

    /**
     * names and codes are parallel arrays, and the match ignores case. With duplicate names the
     * last match wins, and no match throws instead of returning null.
     */
    public static String languageToCode(CharSequence language) {
        String lang_code = null;
        for (int i = 0; i < LanguageConstants.names.length; i++) {
            if (LanguageConstants.names[i].equalsIgnoreCase(language.toString())) {
                lang_code = LanguageConstants.codes[i];
            }
        }
        if (lang_code == null) {
            throw new IllegalArgumentException("Selected locale not found in a_lang constants");
        }
        return lang_code;
    }

    public static String[] splitToFixedLength(String s, String delimiter, int length) {
        // se vuoi proprio la lista vuota quando arriva una stringa vuota:
        if (s.equals("") && length == 0) return new String[0];
        String[] included;
        try {
            // The delimiter is a regex, and limit -1 keeps trailing empty fields, so "a;;" split
            // on ";" gives three fields. An invalid regex falls back to a single empty field.
            included = s.split(delimiter, -1);
        } catch (Exception ex) {
            included = new String[]{""}; //Fall back
        }
        // The array is padded with empty strings up to length but never truncated. For example,
        // "a;b" with length 4 gives ["a","b","",""], while five fields with length 2 stay five.
        String[] filled = new String[Math.max(included.length, length)];
        System.arraycopy(included, 0, filled, 0, included.length);
        for (int i = included.length; i < length; i++) {
            filled[i]="";
        }
        return filled;
    }

    /**
     * Turns the slot-00 balance, stored in cents, into units with two decimals using an Italian
     * comma, prefixed by the stored currency label or lbl_euro. For example, "1234" gives "€
     * 12,34" when the label is "€". A missing key reads as "", and new BigDecimal then throws
     * NumberFormatException.
     */
    public static String formatSaldoP(Activity activity) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        String saldoPStr = sp.getString("pref_clientesaldop00", "");
		// Dividing by 100 always terminates, so BigDecimal.divide without a scale cannot throw
		// here.
		BigDecimal saldop_us = (new BigDecimal(saldoPStr)).divide(new BigDecimal("100"));
		DecimalFormat nf = (DecimalFormat)NumberFormat.getNumberInstance(Locale.ITALY);
		nf.applyPattern("0.00");

		return sp.getString("pref_servimportovaluta", activity.getString(R.string.lbl_euro)) + " " + nf.format(saldop_us);
	}

	public static String removeSuffix(String s, String suffix)
	{
	    // A null s is returned unchanged; a s that lacks the suffix is also returned unchanged.
	    if (s != null && s.endsWith(suffix))
	        return s.substring(0, s.length() - suffix.length());
	    return s;
	}

	/**
	 * DecimalFormat built from a pattern uses the default locale's separators, so 1234 becomes
	 * "12,34" after setItalianLocale and "12.34" under an English default.
	 */
	public static String formatBigIntegerCents(BigInteger amount) {
	    BigDecimal bd = (new BigDecimal(amount)).divide(new BigDecimal("100"));
	    DecimalFormat df = new DecimalFormat("#0.00");	    
	    return df.format(bd);
	}

	/**
	 * Same conversion as formatBigIntegerCents for a decimal string; a non-numeric string throws
	 * NumberFormatException.
	 */
	public static String formatCentsToEuro(String amount) {
	    BigDecimal bd = (new BigDecimal(amount)).divide(new BigDecimal("100"));
	    DecimalFormat df = new DecimalFormat("#0.00");	    
	    return df.format(bd);
	}

    public static String formatTwoDigits(int value) {
        // Zero-pads to at least two digits: 7 gives "07", 123 gives "123" and -1 gives "-1".
        return String.format(Locale.ITALY, "%02d", value);
    }

    public static String getServiceType(final BaseActivity activity) {
        // Uppercased so that callers can compare against uppercase constants; a missing key gives
        // "".
        return activity.getPreferences().getString("pref_servtipo", "").toUpperCase();
    }

    /**
     * Formats the slot-00 value as a whole number with Italian grouping, so "1234567" gives
     * "1.234.567". A missing key reads as "0", while a non-integer value throws.
     */
    @SuppressLint("DefaultLocale")
    public static String formatSaldoR(Activity activity) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        String saldoRStr = sp.getString("pref_clientesaldor00", "0");
		int saldoR = Integer.parseInt(saldoRStr);
		final NumberFormat nf = NumberFormat.getNumberInstance(Locale.ITALY);
		return nf.format(saldoR);
	}

    //LAYOUT UTILITY

    public static boolean setTextFromPref(BaseActivity2 activity, TextView tv, String pref) {
        boolean has_pref = false;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        if (sp.contains(pref)) {
            tv.setText(sp.getString(pref, ""));
            has_pref = true;
        }
        return has_pref;
    }

    public static String getClientDescription(BaseActivity2 activity) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        return sp.getString("pref_clientedescr", "");
    }

    public static String getClientEmail(BaseActivity2 activity) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        return sp.getString("pref_clientemail", "");
    }

    public static String getClientCap(BaseActivity2 activity) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        return sp.getString("pref_clientecap", "");
    }

    public static String getClientCity(BaseActivity2 activity) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        return sp.getString("pref_clientecitta", "");
    }

    public static String getClientProvince(BaseActivity2 activity) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        return sp.getString("pref_clienteprov", "");
    }

    public static String getClientNation(BaseActivity2 activity) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        return sp.getString("pref_clientenazione", "");
    }

    public static String getClientAddress(BaseActivity2 activity) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        return sp.getString("pref_clienteindirizzo", "");
    }

    public static String getClientPhone(BaseActivity2 activity) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        return sp.getString("pref_clientetel", "");
    }

    /**
     * Prefixes the stored hex value with "#" for colour parsing, and returns "" when the key is
     * missing or empty. The catch also covers a key that holds a non-string value, since getString
     * then throws ClassCastException.
     */
    public static String getColorFromPref(BaseActivity2 activity, String pref) {
        String hexcolor = "";
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        try {
            if (sp.contains(pref) && !sp.getString(pref, "").equals("")) {
                hexcolor = "#" + sp.getString(pref, "");
            }
        } catch (Exception ex) {
            Logger.debug("SP_Utility", "getColorFromPref-" + ex.getMessage());
        }
        return hexcolor;
    }

	/**
	 * Same contract as setTextFromPref, but it sets the hint.
	 */
	public static boolean setHintFromPref(BaseActivity2 activity, TextView tv, String pref) {
        boolean has_pref = false;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        if (sp.contains(pref)) {
            tv.setHint(sp.getString(pref, ""));
            has_pref = true;
        }
        return has_pref;
    }

    public static boolean setVisibilityFromPref(BaseActivity2 activity, View v, String pref) {
        boolean visible = false; //true only when the visibility was changed
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        if (sp.contains(pref)) {
            String value = sp.getString(pref, "");
            // The match ignores case: "S" shows the view and "N" sets it to GONE, and any other
            // value leaves the view untouched.
            switch (value.toUpperCase()) {
                case "S": {
                    if(v.getVisibility()!=View.VISIBLE) {
                        v.setVisibility(View.VISIBLE);
                        visible = true;
                    }
                    break;
                }
                case "N": {
                    if(v.getVisibility()==View.VISIBLE) {
                        v.setVisibility(View.GONE);
                        visible = true;
                    }
                    break;
                }
            }
        }
        return visible;
    }

	/**
	 * Walks the view tree depth-first and colours every TextView, Button and EditText included,
	 * since they are TextView subclasses. Only containers are descended into.
	 */
	public static void setTextColorRecursive(ViewGroup viewGroup, int color) {
	    int count = viewGroup.getChildCount();
	    View v;
	    for (int i = 0; i < count; i++) {
	        v = viewGroup.getChildAt(i);
	    	if (v instanceof TextView) {
                ((TextView) v).setTextColor(color);
            } else if (v instanceof ViewGroup) {
                setTextColorRecursive((ViewGroup) v, color);
            }
	    }
	}

    /**
     * Sets both the JVM default locale and the base context's resource configuration to Italian.
     * The JVM default also changes the separators used by formatBigIntegerCents and
     * formatCentsToEuro.
     */
    public static void setItalianLocale(BaseActivity2 activity) {
        final String locale_code = "IT";
        //set the application locale to Italian
        Locale appLocale = new Locale(locale_code.toUpperCase());
        Locale.setDefault(appLocale);
        Configuration appConfiguration = new Configuration();
        appConfiguration.setLocale(appLocale);
        activity.getBaseContext().getResources().updateConfiguration(appConfiguration, activity.getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * @param context The Context
     * @param id The id
     * @param match The language code of the locale to use
     * @return The required String
     */
    public static String getStringInLocale(Context context, int id, String match) {
        // Copying the current configuration means only the locale differs. The lookup uses a
        // throwaway context and leaves the caller's resources unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(match));
        return context.createConfigurationContext(configuration).getResources().getString(id);
    }

	/**
	 * Converts the display name to a code; an unknown name throws IllegalArgumentException. Only
	 * when the code differs from the stored pref_lang does it save the code and start MainActivity
	 * with the login code extra "00". The current activity is not finished here.
	 */
	public static boolean changeLanguage(CharSequence language, BaseActivity2 activity) {
        boolean languageChanged = false;
        String lang_code = SpUtility.languageToCode(language);

        if (!lang_code.equalsIgnoreCase(activity.getPreferences().getString("pref_lang", ""))) {
            SharedPreferences.Editor editor2 = activity.getPreferences().edit();
            editor2.putString("pref_lang", lang_code.toUpperCase());
            editor2.apply();
            languageChanged = true;
            Intent i = new Intent(activity, MainActivity.class);
            i.putExtra("STARTUP_LOGINCODE_INTENT_KEY", "00");
            activity.startActivity(i);
            return languageChanged;
        }
        return languageChanged;
    }

    public static void hideKeyboard(Activity activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		    // A window token comes from the focused view, so with nothing focused there is nothing
		    // to hide.
		    if (null != imm && null != activity.getCurrentFocus()) {
		    	imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		    }			
		} catch (Exception e) {
            Logger.logCaughtException("SP_Utility","1-",e);
		}		
	}

    public static void openKeyboard(Activity a, View v) {
        try {
            // toggleSoftInputFromWindow flips the current state, so hiding first makes the toggle
            // end with the keyboard shown.
            hideKeyboard(a);
            InputMethodManager imm = (InputMethodManager) a.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {
            Logger.debug("SP_Utility","openKeyboard: " + e.toString());
        }
    }

	/**
	 * Sets the text colour and tints the compound drawables in two independent passes, one for
	 * absolute sides and one for start/end sides. A failure in the first pass does not stop the
	 * second.
	 */
	public static void tintButtonDrawables(Button b, int color) {
        //Tints the absolute compound drawables
        try {
            b.setTextColor(color);
            Drawable[] compoundDrawables = new Drawable[4];
            boolean hasIcon =false;
            for (int i = 0;i < compoundDrawables.length; i++) {
                Drawable draw = b.getCompoundDrawables()[i];
                if (draw != null) {
                    // The drawable is wrapped before tinting so that DrawableCompat tinting also
                    // works on older platforms. The drawables are set back only when at least one
                    // icon exists.
                    compoundDrawables[i] = DrawableCompat.wrap(draw);
                    DrawableCompat.setTint(compoundDrawables[i],color);
                    hasIcon=true;
                }
            }
            if(hasIcon) {
                b.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
            }
        } catch (Exception e) {
            Logger.logCaughtException("SP_Utility","2-",e);
        }

        //Tints the relative (start/end) compound drawables
        try {
            b.setTextColor(color);
            Drawable[] compoundDrawablesRelative = new Drawable[4];
            boolean hasIcon =false;
            for (int i = 0;i < compoundDrawablesRelative.length; i++) {
                Drawable draw = b.getCompoundDrawablesRelative()[i];
                if (draw != null) {
                    compoundDrawablesRelative[i] = DrawableCompat.wrap(draw);
                    DrawableCompat.setTint(compoundDrawablesRelative[i],color);
                    hasIcon=true;
                }
            }
            if(hasIcon) {
                // The relative slots are start, top, end and bottom, matching
                // getCompoundDrawablesRelative.
                b.setCompoundDrawablesRelative(compoundDrawablesRelative[0], compoundDrawablesRelative[1], compoundDrawablesRelative[2], compoundDrawablesRelative[3]);

            }
        } catch (Exception e) {
            Logger.logCaughtException("SP_Utility","3-",e);
        }
    }

	public static void setTextOrHide(TextView txt, CharSequence message) {
		// A null or empty message hides the view with GONE, so it takes no space; otherwise the
		// text is set and the view is made visible.
		if(message!=null && !message.equals("")) {
			txt.setText(message);
			txt.setVisibility(View.VISIBLE);
		} else {
			txt.setVisibility(View.GONE);
		}
	}

    //APP UTILITY

    public static boolean isSinglePdv(BaseActivity activity) {
        // True only when pref_servnumpdv is exactly "1"; a missing key counts as false.
        return activity.getPreferences().getString("pref_servnumpdv", "").equals("1");
    }

    public static float dpToPxFloat(Context ctx, int dp) {
        Resources r = ctx.getResources();
        // Scales by the display density, so 16dp at density 2.0 gives 32.0px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    public static int dpToPx(Context ctx, int dp) {
        // Rounds to the nearest pixel, so 1dp at density 1.5 gives 2.
        return Math.round(dpToPxFloat(ctx, dp));
    }

    /**
     * A label-value pair that can be passed in a Parcel.
     */
    public static class ChoiceItem implements Parcelable {
        public String value = "";
        public String label = "";

        /**
         * Reads the fields in the same order writeToParcel writes them, value then label; changing
         * one order without the other swaps the fields.
         */
        protected ChoiceItem(Parcel in) {
            value = in.readString();
            label = in.readString();
        }

        public static final Creator<ChoiceItem> CREATOR = new Creator<ChoiceItem>() {
            @Override
            public ChoiceItem createFromParcel(Parcel in) {
                return new ChoiceItem(in);
            }

            @Override
            public ChoiceItem[] newArray(int size) {
                return new ChoiceItem[size];
            }
        };

        /**
         * key is stored as value and choice as label.
         */
        public ChoiceItem(String key, String choice) {
            this.value = key;
            this.label = choice;
        }

        @Override
        public int describeContents() {
            // 0 because the object carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(value);
            dest.writeString(label);
        }
    }

    public static String barcodeFormatsFromCode(String autocode) {
        // Codes 1 to 15 combine flags: 1 is QR, 2 is Code 128, 4 is Code 39 and 8 is EAN 13. For
        // example, 11 = 1+2+8 gives "QRCode,Code128Code,EAN13Code". "0" means every format, any
        // other string gives "", and a null argument throws.
        switch (autocode) {
            case "1":
                // QR
                autocode = "QRCode";
                break;
            case "2":
                // Code 128
                autocode = "Code128Code";
                break;
            case "3":
                // QR + Code 128
                autocode = "QRCode" + "," + "Code128Code";
                break;
            case "4":
                // Code 39
                autocode = "Code39Code";
                break;
            case "5":
                // QR + Code 39
                autocode = "QRCode" + "," + "Code39Code";
                break;
            case "6":
                // Code 128 + Code 39
                autocode = "Code128Code" + "," + "Code39Code";
                break;
            case "7":
                // QR + Code 128 + Code 39
                autocode = "QRCode" + "," + "Code128Code"
                        + "," + "Code39Code";
                break;
            case "8":
                // EAN 13 Code
                autocode = "EAN13Code";
                break;
            case "9":
                // QR + EAN 13 Code
                autocode = "QRCode" + "," + "EAN13Code";
                break;
            case "10":
                // Code 128 + EAN 13 Code
                autocode = "Code128Code" + "," + "EAN13Code";
                break;
            case "11":
                // QR + Code 128 + EAN 13 Code
                autocode = "QRCode" + "," + "Code128Code"
                        + "," + "EAN13Code";
                break;
            case "12":
                // Code 39 + EAN 13 Code
                autocode = "Code39Code" + "," + "EAN13Code";
                break;
            case "13":
                // QR + Code 39 + EAN 13 Code
                autocode = "QRCode" + "," + "Code39Code"
                        + "," + "EAN13Code";
                break;
            case "14":
                // Code 128 + Code 39 + EAN 13 Code
                autocode = "Code128Code" + "," + "Code39Code"
                        + "," + "EAN13Code";
                break;
            case "15":
                // QR + Code 128 + Code 39 + EAN 13 Code
                autocode = "QRCode" + "," + "Code128Code"
                        + "," + "Code39Code" + "," + "EAN13Code";
                break;
            case "0":
                autocode = "ALL_FORMATS";
                break;
            default:
                autocode = "";
        }
        return autocode;
    }

    public static Bitmap loadBitmapFromUri(Activity activity, Uri uri) {
        try {
            // Returns null on any failure, such as a missing or unreadable URI, so callers must
            // check for null.
            return MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
        } catch (Exception ex) {
            Logger.logCaughtException("SP_Utility", "Error loading bitmap from image URI", ex);
            return null;
        }
    }

    //FILE UTILITY

    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        // Rotates by angle degrees around the origin; createBitmap shifts the result so that it
        // stays in view, and the filter flag smooths the edges.
        Matrix matrix = new Matrix();
        matrix.preRotate(angle);
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // The source is recycled, so callers must use only the returned bitmap afterwards.
        source.recycle();
        return result;
    }

    public static Bitmap rotateBitmapByExif(Context context, Bitmap source, Uri uri) throws IOException {
        ExifInterface ei = new ExifInterface(context.getContentResolver().openInputStream(uri));
        // A missing orientation tag reads as NORMAL.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        // Only the three pure rotations are corrected. Every other orientation, including the
        // mirrored ones, returns source unchanged and not recycled.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(source, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(source, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(source, 270);

        }
        return source;
    }

    public static boolean isValidEmail(String target) {
	    // The local part allows letters, digits and common symbols. The domain is either a
	    // bracketed dotted group of four 1-3 digit numbers, or dot-separated labels ending in a
	    // run of at least two letters.
	    String EMAIL_PATTERN = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
	    java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(EMAIL_PATTERN);
	    java.util.regex.Matcher matcher = pattern.matcher(target);
        // The length limit of 100 chars is checked after the pattern; a null target throws inside
        // matcher.
        return matcher.matches() && target.length() <= 100;
	}

    /**
     * Returns true for any argument, including null.
     */
    public static boolean isAnyValue(String s) {
	return true;
    }
}
