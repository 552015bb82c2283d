/*
 * Turns the application-data element of a login XML response into stored SharedPreferences entries
 * and an ordered list of menu entries. parseAppData reads element texts through the XmlParser and
 * stages them on one SharedPreferences.Editor held in a field, then applies the whole batch once
 * at the end. putStringOrEmpty writes through that same editor, so it only works after
 * parseAppData has created it. A SIGNUPLIST response short-circuits: it records a flag and a
 * service id and writes no preferences. The menu part walks the menu list children in document
 * order, storing settings for known codes and appending section headers and items that callers
 * read through getSections.
 */
package app.ads;

import android.content.SharedPreferences;

import com.squareup.picasso.Picasso;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;
import app.ui.ImageSettings;
import app.ui.Logger;
import app.ui.SpUtility;

/**
 * Holds what one parse produced: the signup flag, the service id and the menu entries, read
 * through the getters after parseAppData has run. Nothing in this class clears these fields, so
 * reusing an instance for a second response appends to the same list, and once the signup flag is
 * set it stays true.
 */
public class LoginResponseParser extends XmlResponse {
    /**
     * Headers and items in the order the menu list gives them; a header entry always comes right
     * before the first item of each new section code.
     */
    private final java.util.ArrayList<MenuItemParam> sections = new java.util.ArrayList<MenuItemParam>();
    /**
     * Created at the start of a full (non-SIGNUPLIST) parse and shared with putStringOrEmpty.
     * Until then it is null, and putStringOrEmpty catches and logs the resulting exception without
     * writing anything.
     */
    private SharedPreferences.Editor editor;
    /**
     * Section code of the last item added. It starts empty, so a first menu item whose section
     * code is also empty gets no header entry before it.
     */
    private String lastSectionCode = "";
    /**
     * Set to true only by a SIGNUPLIST operation, and never set back to false here.
     */
    private boolean signupList = false;
    /**
     * Filled only on the SIGNUPLIST path; stays empty after a full login parse.
     */
    private String idServ = "";

    /**
     * The host activity is passed to the base class; parseAppData reaches it again through getHost
     * for preferences and resources.
     */
    public LoginResponseParser(BaseActivity2 host) {
        super(host);
    }

    /**
     * Copies every recognised field of the application data into preferences in one batch. Most
     * values are stored as given. Numeric counts drive loops that write numbered keys, and pipe-
     * or hash-separated strings are split into separate keys. Each risky step has its own
     * try/catch that logs with a step code, so one malformed field does not stop the rest of the
     * batch from being applied.
     */
    @Override
    protected void parseAppData(XmlParser parser, Element appData) {
        // The operation code picks the path: SIGNUPLIST keeps only the service id and returns
        // before the editor is created, so no preference changes at all for that response.
        if (parser.getElementText(appData, "AD_ope").equals("SIGNUPLIST")) {
            signupList = true;
            idServ = parser.getElementText(appData, "AD_idserv");
            return;
        }
        // Supplies the preference keys for logos and icons through getPrefKey, so those entries
        // are stored under the keys ImageSettings defines rather than literal strings.
        final ImageSettings imageSettings = new ImageSettings(getHost());
        // All writes below are only staged on this editor; nothing is visible to readers of the
        // preferences until apply runs at the end.
        editor = getHost().getPreferences().edit();
        editor.putString("pref_servtipo", parser.getElementText(appData, "AD_SERV_tiposerv"));
        // Stays 0 when the store count is missing or not a number. Later, a PDV menu entry only
        // writes its title when this value is exactly 1.
        int servernumpdv = 0;
        try {
            servernumpdv = Integer.parseInt(parser.getElementText(appData, "AD_SERV_numpdv"));
        } catch (Exception e) {
            // The parse failure is only logged; the raw text is still stored on the next write, so
            // the preference can hold a non-numeric string.
            Logger.logCaughtException("SP_LoginClass", "1a-", e);
        }

        editor.putString("pref_servnumpdv", parser.getElementText(appData, "AD_SERV_numpdv"));
        // An empty currency text falls back to the app string resource named lbl_euro, looked up
        // by name through getIdentifier in the app's own package.
        editor.putString("pref_servimportovaluta", parser.getElementText(appData, "AD_SERV_importovaluta").equals("") ? getHost().getString(getHost().getApplicationContext().getResources().getIdentifier("lbl_euro", "string", getHost().getApplicationContext().getPackageName())) : parser.getElementText(appData, "AD_SERV_importovaluta"));
        editor.putString("pref_servformatpdvdescr", parser.getElementText(appData, "AD_SERV_formatpdvdescr"));

        //credenziali
        try {
            // Login and password are stored only when a non-empty login arrives, so a response
            // without one keeps whatever credentials were saved before.
            if (parser.getElementText(appData, "AD_UTE_login") != null && !parser.getElementText(appData, "AD_UTE_login").equals("")) {
                editor.putString("pref_login", parser.getElementText(appData, "AD_UTE_login"));
                editor.putString("pref_password", parser.getElementText(appData, "AD_UTE_pwd"));
            }
        } catch (Exception e) {
            Logger.logCaughtException("SP_LoginClass", "1-", e);
        }
        // Written unconditionally, unlike the credentials above, so an empty value overwrites the
        // stored one.
        editor.putString("pref_utentedatalastacc", parser.getElementText(appData, "AD_UTE_datalastacc"));

        //cliente
        editor.putString("pref_clientemostra", parser.getElementText(appData, "AD_CLI_mostra"));
        // Client profile fields are copied as they arrive, including empty strings, which replace
        // earlier values.
        editor.putString("pref_clientedescr", parser.getElementText(appData, "AD_CLI_clientedescr"));
        editor.putString("pref_clienteindirizzo", parser.getElementText(appData, "AD_CLI_indirizzo"));
        editor.putString("pref_clientecap", parser.getElementText(appData, "AD_CLI_cap"));
        editor.putString("pref_clientecitta", parser.getElementText(appData, "AD_CLI_citta"));
        editor.putString("pref_clienteprov", parser.getElementText(appData, "AD_CLI_prov"));
        editor.putString("pref_clientenazione", parser.getElementText(appData, "AD_CLI_nazione"));
        editor.putString("pref_clientemail", parser.getElementText(appData, "AD_CLI_email"));
        editor.putString("pref_clientetel", parser.getElementText(appData, "AD_CLI_tel"));
        editor.putString("pref_clientefax", parser.getElementText(appData, "AD_CLI_fax"));
        editor.putString("pref_clientecell", parser.getElementText(appData, "AD_CLI_cell"));
        editor.putString("pref_clientenazione", parser.getElementText(appData, "AD_CLI_nazione"));
        editor.putString("pref_clientemodificaprofilo", parser.getElementText(appData, "AD_CLI_update"));

        // CARD
        if (!parser.getElementText(appData, "AD_CRD_num").equals("")) {
            try {
                // The raw count is stored before it is parsed, so it is kept even when parsing
                // fails and the catch below handles the card fields.
                editor.putString("pref_clientecardnum", parser.getElementText(appData, "AD_CRD_num"));
                // A count of 0 or 1 fills slot 00 from the unsuffixed card tags. Larger counts
                // read numbered tags: with AD_CRD_num "3", the loop writes pref_clienteidcard00,
                // 01 and 02 from AD_CRD_idcard00, 01 and 02.
                if (Integer.parseInt(parser.getElementText(appData, "AD_CRD_num")) <= 1) {
                    editor.putString("pref_clienteidcard00", parser.getElementText(appData, "AD_CRD_idcard"));
                    editor.putString("pref_clientecardpwd00", parser.getElementText(appData, "AD_CRD_pwd"));
                    editor.putString("pref_clienteblacklist00", parser.getElementText(appData, "AD_CRD_blacklist"));
                    editor.putString("pref_clientesaldor00", parser.getElementText(appData, "AD_CRD_saldor"));
                    editor.putString("pref_clientesaldop00", parser.getElementText(appData, "AD_CRD_saldop"));
                    editor.putString("pref_clientedatalastr00", parser.getElementText(appData, "AD_CRD_datalastr"));
                    editor.putString("pref_clientedatalastp00", parser.getElementText(appData, "AD_CRD_datalastp"));
                    editor.putString("pref_clientestato00", parser.getElementText(appData, "AD_CRD_statocard"));
                } else {
                    // The count is parsed again on every pass of the loop; each pass formats i as
                    // two digits, so i = 0 gives "00" and i = 11 gives "11".
                    for (int i = 0; i < Integer.parseInt(parser.getElementText(appData, "AD_CRD_num")); i++) {
                        try {
                            editor.putString("pref_clienteidcard" + String.format(java.util.Locale.ITALY, "%02d", i), parser.getElementText(appData, "AD_CRD_idcard" + String.format(java.util.Locale.ITALY, "%02d", i)));
                            editor.putString("pref_clientecardpwd" + String.format(java.util.Locale.ITALY, "%02d", i), parser.getElementText(appData, "AD_CRD_pwd" + String.format(java.util.Locale.ITALY, "%02d", i)));
                            editor.putString("pref_clienteblacklist" + String.format(java.util.Locale.ITALY, "%02d", i), parser.getElementText(appData, "AD_CRD_blacklist" + String.format(java.util.Locale.ITALY, "%02d", i)));
                            editor.putString("pref_clientesaldor" + String.format(java.util.Locale.ITALY, "%02d", i), parser.getElementText(appData, "AD_CRD_saldor" + String.format(java.util.Locale.ITALY, "%02d", i)));
                            editor.putString("pref_clientesaldop" + String.format(java.util.Locale.ITALY, "%02d", i), parser.getElementText(appData, "AD_CRD_saldop" + String.format(java.util.Locale.ITALY, "%02d", i)));
                            editor.putString("pref_clientedatalastr" + String.format(java.util.Locale.ITALY, "%02d", i), parser.getElementText(appData, "AD_CRD_datalastr" + String.format(java.util.Locale.ITALY, "%02d", i)));
                            editor.putString("pref_clientedatalastp" + String.format(java.util.Locale.ITALY, "%02d", i), parser.getElementText(appData, "AD_CRD_datalastp" + String.format(java.util.Locale.ITALY, "%02d", i)));
                            editor.putString("pref_clientestato" + String.format(java.util.Locale.ITALY, "%02d", i), parser.getElementText(appData, "AD_CRD_statocard" + String.format(java.util.Locale.ITALY, "%02d", i)));
                        } catch (Exception e) {
                            // If any write in one pass throws, slot 00 is rewritten from the
                            // 00-suffixed tags. The loop then goes on to the next index.
                            Logger.logCaughtException("SP_LoginClass", "2-", e);
                            editor.putString("pref_clienteidcard00", parser.getElementText(appData, "AD_CRD_idcard00"));
                            editor.putString("pref_clientecardpwd00", parser.getElementText(appData, "AD_CRD_pwd00"));
                            editor.putString("pref_clienteblacklist00", parser.getElementText(appData, "AD_CRD_blacklist00"));
                            editor.putString("pref_clientesaldor00", parser.getElementText(appData, "AD_CRD_saldor00"));
                            editor.putString("pref_clientesaldop00", parser.getElementText(appData, "AD_CRD_saldop00"));
                            editor.putString("pref_clientedatalastr00", parser.getElementText(appData, "AD_CRD_datalastr00"));
                            editor.putString("pref_clientedatalastp00", parser.getElementText(appData, "AD_CRD_datalastp00"));
                            editor.putString("pref_clientestato00", parser.getElementText(appData, "AD_CRD_statocard00"));
                        }
                    }
                }
            } catch (Exception e) {
                // Reached when the count is not a number. The card fields are then stored under
                // the unsuffixed keys, as in the no-count branch.
                Logger.logCaughtException("SP_LoginClass", "3-", e);
                editor.putString("pref_clienteidcard", parser.getElementText(appData, "AD_CRD_idcard"));
                editor.putString("pref_clientecardpwd", parser.getElementText(appData, "AD_CRD_pwd"));
                editor.putString("pref_clienteblacklist", parser.getElementText(appData, "AD_CRD_blacklist"));
                editor.putString("pref_clientesaldor", parser.getElementText(appData, "AD_CRD_saldor"));
                editor.putString("pref_clientesaldop", parser.getElementText(appData, "AD_CRD_saldop"));
                editor.putString("pref_clientedatalastr", parser.getElementText(appData, "AD_CRD_datalastr"));
                editor.putString("pref_clientedatalastp", parser.getElementText(appData, "AD_CRD_datalastp"));
                editor.putString("pref_clientestato", parser.getElementText(appData, "AD_CRD_statocard"));
            }

            // These card-adding settings are written only when a card count is present; the raw
            // parameter string is kept as well as its split parts below.
            editor.putString("pref_clientecardadd", parser.getElementText(appData, "AD_CRD_add"));
            editor.putString("pref_clientecardvirtadd", parser.getElementText(appData, "AD_CRD_add_virt"));
            editor.putString("pref_clientecardvirtaddmessaggio01", parser.getElementText(appData, "AD_CRD_add_virt_messaggio01"));
            editor.putString("pref_clientecardvirtaddmessaggio02", parser.getElementText(appData, "AD_CRD_add_virt_messaggio02"));
            editor.putString("pref_clientecardphysadd", parser.getElementText(appData, "AD_CRD_add_phys"));
            editor.putString("pref_clientecardphysaddmessaggio01", parser.getElementText(appData, "AD_CRD_add_phys_messaggio01"));
            editor.putString("pref_clientecardphysaddmessaggio02", parser.getElementText(appData, "AD_CRD_add_phys_messaggio02"));
            editor.putString("pref_clientecardphysaddparam", parser.getElementText(appData, "AD_CRD_add_phys_param"));
            if (!parser.getElementText(appData, "AD_CRD_add_phys_param").equals("")) {
                try {
                    // The -1 limit keeps trailing empty fields, so "A|B||" yields four parts and
                    // the fourth key gets an empty string.
                    String[] paramarray = parser.getElementText(appData, "AD_CRD_add_phys_param").split("\\|", -1);
                    if (paramarray.length > 0) {
                        // Part positions map to fixed keys: 0 support, 1 operation type, 2 format
                        // type, 3 format, 4 minimum length, 5 maximum length, 6 and 7 messages, 8
                        // help text. For "A|B|C" only the first three keys are written, and the
                        // others keep their earlier values. Parts past index 8 are ignored.
                        for (int i = 0; i < paramarray.length; i++) {
                            if (i == 0) {
                                editor.putString("pref_supportocardadd", paramarray[i]);
                            } else if (i == 1) {
                                editor.putString("pref_tipoopecardadd", paramarray[i]);
                            } else if (i == 2) {
                                editor.putString("pref_tipoformatocardadd", paramarray[i]);
                            } else if (i == 3) {
                                editor.putString("pref_formatocardadd", paramarray[i]);
                            } else if (i == 4) {
                                editor.putString("pref_minlencardadd", paramarray[i]);
                            } else if (i == 5) {
                                editor.putString("pref_maxlencardadd", paramarray[i]);
                            } else if (i == 6) {
                                editor.putString("pref_messaggio01cardadd", paramarray[i]);
                            } else if (i == 7) {
                                editor.putString("pref_messaggio02cardadd", paramarray[i]);
                            } else if (i == 8) {
                                editor.putString("pref_messaggiohelpcardadd", paramarray[i]);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logCaughtException("SP_LoginClass", "4-", e);
                }
            }
            // The PIN parameter string is stored as received, with no splitting.
            editor.putString("pref_clientecardphysaddpinparam", parser.getElementText(appData, "AD_CRD_add_phys_pin_param"));
        } else {
            // With no card count, a single card is stored under unsuffixed keys. The card password
            // is written twice, as the card password and as the PIN.
            editor.putString("pref_clienteidcard", parser.getElementText(appData, "AD_CRD_idcard"));
            editor.putString("pref_clientecardpwd", parser.getElementText(appData, "AD_CRD_pwd"));
            editor.putString("pref_clientestato", parser.getElementText(appData, "AD_CRD_statocard"));
            editor.putString("pref_clienteblacklist", parser.getElementText(appData, "AD_CRD_blacklist"));
            editor.putString("pref_clientesaldor", parser.getElementText(appData, "AD_CRD_saldor"));
            editor.putString("pref_clientesaldop", parser.getElementText(appData, "AD_CRD_saldop"));
            // Whichever way the test goes, the stored value is the date text as received.
            editor.putString("pref_clientedatalastr", parser.getElementText(appData, "AD_CRD_datalastr").equals("") ? parser.getElementText(appData, "AD_CRD_datalastr") : parser.getElementText(appData, "AD_CRD_datalastr"));
            editor.putString("pref_clientedatalastp", parser.getElementText(appData, "AD_CRD_datalastp").equals("") ? parser.getElementText(appData, "AD_CRD_datalastp") : parser.getElementText(appData, "AD_CRD_datalastp"));
            editor.putString("pref_clientevirtuale", parser.getElementText(appData, "AD_CRD_virtuale"));
            editor.putString("pref_clientepin", parser.getElementText(appData, "AD_CRD_pwd"));
        }

        //azienda
        editor.putString("pref_aziendamostra", parser.getElementText(appData, "AD_AZI_anag"));
        editor.putString("pref_aziendaragsoc", parser.getElementText(appData, "AD_AZI_ragsoc"));
        editor.putString("pref_aziendaindirizzo", parser.getElementText(appData, "AD_AZI_indirizzo"));
        editor.putString("pref_aziendacap", parser.getElementText(appData, "AD_AZI_cap"));
        editor.putString("pref_aziendacitta", parser.getElementText(appData, "AD_AZI_citta"));
        editor.putString("pref_aziendaprov", parser.getElementText(appData, "AD_AZI_prov"));
        editor.putString("pref_aziendanazione", parser.getElementText(appData, "AD_AZI_nazione"));
        editor.putString("pref_aziendaemail", parser.getElementText(appData, "AD_AZI_email"));
        // Slashes in phone and fax become dashes, so "02/1234" is stored as "02-1234".
        editor.putString("pref_aziendatel", parser.getElementText(appData, "AD_AZI_tel").replace("/", "-"));
        editor.putString("pref_aziendafax", parser.getElementText(appData, "AD_AZI_fax").replace("/", "-"));
        editor.putString("pref_aziendadescr1", parser.getElementText(appData, "AD_AZI_descr1"));
        editor.putString("pref_aziendadescr2", parser.getElementText(appData, "AD_AZI_descr2"));

        //grafica
        editor.putString(imageSettings.companyLogoSplash.getPrefKey(), parser.getElementText(appData, "AD_GRAF_bg04")); //logo - schermata di avvio
        // Always set to "S" on a full login parse, regardless of the response content.
        editor.putString("pref_frommain", "S");
        // Each digit image key gets the text from its matching tag, or an empty string when the
        // text is null or empty.
        putStringOrEmpty("pref_digit0", parser.getElementText(appData, "AD_GRAF_digit_0"));
        putStringOrEmpty("pref_digit1", parser.getElementText(appData, "AD_GRAF_digit_1"));
        putStringOrEmpty("pref_digit2", parser.getElementText(appData, "AD_GRAF_digit_2"));
        putStringOrEmpty("pref_digit3", parser.getElementText(appData, "AD_GRAF_digit_3"));
        putStringOrEmpty("pref_digit4", parser.getElementText(appData, "AD_GRAF_digit_4"));
        putStringOrEmpty("pref_digit5", parser.getElementText(appData, "AD_GRAF_digit_5"));
        putStringOrEmpty("pref_digit6", parser.getElementText(appData, "AD_GRAF_digit_6"));
        putStringOrEmpty("pref_digit7", parser.getElementText(appData, "AD_GRAF_digit_7"));
        putStringOrEmpty("pref_digit8", parser.getElementText(appData, "AD_GRAF_digit_8"));
        putStringOrEmpty("pref_digit9", parser.getElementText(appData, "AD_GRAF_digit_9"));
        putStringOrEmpty("pref_digitcomma", parser.getElementText(appData, "AD_GRAF_digit_comma"));
        putStringOrEmpty("pref_digiteuro", parser.getElementText(appData, "AD_GRAF_digit_euro"));
        putStringOrEmpty("pref_digitminus", parser.getElementText(appData, "AD_GRAF_digit_minussign"));
        putStringOrEmpty("pref_digitpoint", parser.getElementText(appData, "AD_GRAF_digit_point"));

        // Action bar icons are stored under ImageSettings keys, so changing those keys there also
        // changes where these values land.
        putStringOrEmpty(imageSettings.menuIcon.getPrefKey(), parser.getElementText(appData, "AD_GRAF_bgb06")); //icona menu
        putStringOrEmpty(imageSettings.backIcon.getPrefKey(), parser.getElementText(appData, "AD_GRAF_bgb07")); //icona back
        putStringOrEmpty(imageSettings.actionIcon.getPrefKey(), parser.getElementText(appData, "AD_GRAF_bgb08")); //icona action bar
        putStringOrEmpty(imageSettings.refreshIcon.getPrefKey(), parser.getElementText(appData, "AD_GRAF_bgb09")); //icona refresh

        putStringOrEmpty(imageSettings.menuLogo.getPrefKey(), parser.getElementText(appData, "AD_GRAF_hbg03")); //logo - menu

        // Colour and style settings are copied one tag to one key; a missing tag becomes an empty
        // string.
        putStringOrEmpty("pref_c01", parser.getElementText(appData, "AD_GRAF_c01"));
        putStringOrEmpty("pref_fc01", parser.getElementText(appData, "AD_GRAF_fc01"));
        putStringOrEmpty("pref_bc01", parser.getElementText(appData, "AD_GRAF_bc01"));

        putStringOrEmpty("pref_c02", parser.getElementText(appData, "AD_GRAF_c02"));
        putStringOrEmpty("pref_fc02", parser.getElementText(appData, "AD_GRAF_fc02"));
        putStringOrEmpty("pref_bc02", parser.getElementText(appData, "AD_GRAF_bc02"));

        putStringOrEmpty("pref_c03", parser.getElementText(appData, "AD_GRAF_c03"));
        putStringOrEmpty("pref_fc03", parser.getElementText(appData, "AD_GRAF_fc03"));
        putStringOrEmpty("pref_cc03", parser.getElementText(appData, "AD_GRAF_cc03"));
        putStringOrEmpty("pref_cfc03", parser.getElementText(appData, "AD_GRAF_cfc03"));
        putStringOrEmpty("pref_cbc03", parser.getElementText(appData, "AD_GRAF_cbc03"));
        putStringOrEmpty("pref_sc03", parser.getElementText(appData, "AD_GRAF_sc03"));

        putStringOrEmpty("pref_tb06", parser.getElementText(appData, "AD_GRAF_tb06"));
        putStringOrEmpty("pref_cb06", parser.getElementText(appData, "AD_GRAF_cb06"));

        putStringOrEmpty("pref_tb07", parser.getElementText(appData, "AD_GRAF_tb07"));
        putStringOrEmpty("pref_cb07", parser.getElementText(appData, "AD_GRAF_cb07"));

        putStringOrEmpty("pref_tb08", parser.getElementText(appData, "AD_GRAF_tb08"));
        putStringOrEmpty("pref_cb08", parser.getElementText(appData, "AD_GRAF_cb08"));

        putStringOrEmpty("pref_cb09", parser.getElementText(appData, "AD_GRAF_cb09"));
        putStringOrEmpty("pref_tb09", parser.getElementText(appData, "AD_GRAF_tb09"));

        putStringOrEmpty("pref_aic10", parser.getElementText(appData, "AD_GRAF_aic10"));
        putStringOrEmpty("pref_ais10", parser.getElementText(appData, "AD_GRAF_ais10"));

        putStringOrEmpty("pref_c04", parser.getElementText(appData, "AD_GRAF_c04"));

        putStringOrEmpty("pref_c11", parser.getElementText(appData, "AD_GRAF_c11"));
        putStringOrEmpty("pref_fc11", parser.getElementText(appData, "AD_GRAF_fc11"));

        putStringOrEmpty("pref_ca03", parser.getElementText(appData, "AD_GRAF_ca03"));
        putStringOrEmpty("pref_lv03", parser.getElementText(appData, "AD_GRAF_lv03"));
        putStringOrEmpty("pref_lvc03", parser.getElementText(appData, "AD_GRAF_lvc03"));
        putStringOrEmpty("pref_lva03", parser.getElementText(appData, "AD_GRAF_lva03"));
        putStringOrEmpty("pref_tad03", parser.getElementText(appData, "AD_GRAF_tad03"));
        putStringOrEmpty("pref_scc03", parser.getElementText(appData, "AD_GRAF_scc03"));

        //grafica tabelle
        putStringOrEmpty("tableColor", parser.getElementText(appData, "AD_GRAF_tc02"));
        putStringOrEmpty("tableSeparatorColor", parser.getElementText(appData, "AD_GRAF_tsc02"));
        putStringOrEmpty("tableCellType", parser.getElementText(appData, "AD_GRAF_tct02"));
        putStringOrEmpty("tableCellBorderColor", parser.getElementText(appData, "AD_GRAF_tcbc02"));
        putStringOrEmpty("tableCellColor", parser.getElementText(appData, "AD_GRAF_tcc02"));

        // parametri extra (numerati da 01)
        try {
            // Extra parameters are numbered from 01, not 00: with AD_PARAM_num "2" the loop writes
            // pref_extraparam01 and 02 from AD_PARAM_extra01 and 02. A non-numeric count is caught
            // by the outer handler after the raw count has already been stored.
            editor.putString("pref_extranumparam", parser.getElementText(appData, "AD_PARAM_num"));
            for (int i = 0; i < Integer.parseInt(parser.getElementText(appData, "AD_PARAM_num")); i++) {
                try {
                    editor.putString("pref_extraparam" + String.format(java.util.Locale.ITALY, "%02d", i + 1), parser.getElementText(appData, "AD_PARAM_extra" + String.format(java.util.Locale.ITALY, "%02d", i + 1)));
                } catch (Exception e) {
                    Logger.logCaughtException("SP_LoginClass", "5-", e);
                }
            }
        } catch (Exception e) {
            Logger.logCaughtException("SP_LoginClass", "6-", e);
        }

        // menu
        try {
            // Only the first matching list element is read; getElementsByTagName searches all
            // descendants of the application data. When no such element exists, item(0) is null
            // and the exception is caught at the end of this block. In that case pref_menupers is
            // not written, and the list gets no entries.
            NodeList children = appData.getElementsByTagName("AD_ArrayOf_menulist");
            if (children != null) {
                if (children.item(0).hasChildNodes()) {
                    Node menuNode = children.item(0).getFirstChild();
                    // The loop walks sibling nodes until it runs out; only reaching the end sets
                    // pref_menupers to "S". An exception inside the loop skips that write and
                    // drops the remaining items.
                    while (true) {
                        if (menuNode == null) {
                            editor.putString("pref_menupers", "S");
                            break;
                        }

                        // Non-element siblings, such as whitespace text between tags, are skipped
                        // without affecting the section tracking.
                        if (menuNode.getNodeType() == Node.ELEMENT_NODE) {
                            Element element = (Element) menuNode;
                            String currentMenuCode = parser.getElementText(element, "AD_codice");
                            // Entries with an empty code are skipped completely: no settings, no
                            // header and no list item.
                            if (currentMenuCode != null && !currentMenuCode.equals("")) {
                                if (currentMenuCode.equals("CARD")) {
                                    // An empty count or exactly "1" uses the single-card layout. A
                                    // count of "0" goes to the multi-card branch, where cardnum 0
                                    // makes both loops write nothing.
                                    if (parser.getElementText(appData, "AD_CRD_num").equals("") || parser.getElementText(appData, "AD_CRD_num").equals("1")) {
                                        // una sola card
                                        editor.putString("pref_urlf00", parser.getElementText(element, "AD_param01"));
                                        editor.putString("pref_urlr00", parser.getElementText(element, "AD_param02"));
                                        editor.putString("pref_urlf", parser.getElementText(element, "AD_param01"));
                                        editor.putString("pref_urlr", parser.getElementText(element, "AD_param02"));

                                        try {
                                            if (!parser.getElementText(element, "AD_param01").equals("")) {
                                                // Picasso fetch downloads the image into its cache
                                                // without showing it. It is skipped for empty URLs,
                                                // and failures are only logged.
                                                Picasso.get().load(parser.getElementText(element, "AD_param01")).fetch();
                                            }
                                            if (!parser.getElementText(element, "AD_param02").equals("")) {
                                                Picasso.get().load(parser.getElementText(element, "AD_param02")).fetch();
                                            }
                                        } catch (Exception e) {
                                            Logger.logCaughtException("SP_LoginClass", "16-", e);
                                        }

                                        // No param03 means default card flags: back side and
                                        // virtual both "S", and the ID-display and code-type keys
                                        // are left untouched.
                                        if (parser.getElementText(element, "AD_param03").equals("")) {
                                            editor.putString("pref_cardretro00", "S");
                                            editor.putString("pref_clientevirtuale00", "S");
                                            editor.putString("pref_cardretro", "S");
                                            editor.putString("pref_clientevirtuale", "S");
                                        } else {
                                            // Param03 is pipe-separated: "N|S|QR|X" stores back
                                            // side and virtual "N", show ID "S", code type "QR"
                                            // and code values "X". An empty first field counts as
                                            // "S".
                                            String[] param03Arr = parser.getElementText(element, "AD_param03").split("\\|", -1);
                                            try {
                                                editor.putString("pref_cardretro00", param03Arr[0].equals("S") || param03Arr[0].equals("") ? "S" : "N");
                                                editor.putString("pref_clientevirtuale00", param03Arr[0].equals("S") || param03Arr[0].equals("") ? "S" : "N");
                                                editor.putString("pref_cardretro", param03Arr[0].equals("S") || param03Arr[0].equals("") ? "S" : "N");
                                                editor.putString("pref_clientevirtuale", param03Arr[0].equals("S") || param03Arr[0].equals("") ? "S" : "N");
                                            } catch (Exception e) {
                                                Logger.logCaughtException("SP_LoginClass", "17-", e);
                                                editor.putString("pref_cardretro00", "S");
                                                editor.putString("pref_clientevirtuale00", "S");
                                                editor.putString("pref_cardretro", "S");
                                                editor.putString("pref_clientevirtuale", "S");
                                            }
                                            // mostrare l'ID della carta
                                            try {
                                                // A param03 with only one field makes this index go
                                                // out of range. The catch then stores "N", so the ID
                                                // is hidden by default.
                                                editor.putString("pref_cardmostraid00", param03Arr[1].equals("S") ? "S" : "N");
                                                editor.putString("pref_cardmostraid", param03Arr[1].equals("S") ? "S" : "N");
                                            } catch (Exception e) {
                                                Logger.logCaughtException("SP_LoginClass", "18-", e);
                                                editor.putString("pref_cardmostraid00", "N");
                                                editor.putString("pref_cardmostraid", "N");
                                            }

                                            // tipologia codice utilizzabile
                                            try {
                                                // With fewer than four fields the catch stores empty
                                                // code type and code values. It rewrites both even
                                                // if the type itself was present.
                                                editor.putString("pref_cardtipocod00", param03Arr[2]);
                                                editor.putString("pref_cardvaloricod00", param03Arr[3]);
                                                editor.putString("pref_cardtipocod", param03Arr[2]);
                                                editor.putString("pref_cardvaloricod", param03Arr[3]);
                                            } catch (Exception e) {
                                                Logger.logCaughtException("SP_LoginClass", "19-", e);
                                                editor.putString("pref_cardtipocod00", "");
                                                editor.putString("pref_cardvaloricod00", "");
                                                editor.putString("pref_cardtipocod", "");
                                                editor.putString("pref_cardvaloricod", "");
                                            }
                                        }
                                    } else {
                                        // più card: i valori delle singole card sono separati da #
                                        try {
                                            // In the multi-card layout each parameter holds one
                                            // value per card, separated by #.
                                            String currentMenuParam01 = parser.getElementText(element, "AD_param01");
                                            String currentMenuParam02 = parser.getElementText(element, "AD_param02");
                                            String currentMenuParam03 = parser.getElementText(element, "AD_param03");

                                            int cardnum;
                                            try {
                                                cardnum = Integer.parseInt(parser.getElementText(appData, "AD_CRD_num"));
                                            } catch (Exception e) {
                                                Logger.logCaughtException("SP_LoginClass", "7-", e);
                                                // Reached only when the count is non-empty, not "1"
                                                // and not a number; a single card slot is then
                                                // assumed.
                                                cardnum = 1;
                                            }

                                            // Both arrays are read at indexes 0 to cardnum - 1
                                            // below. Any out-of-range read is caught per key, so
                                            // one missing value does not stop the other slots.
                                            String[] param01FixedLengthArr = SpUtility.splitToFixedLength(currentMenuParam01, "\\#", cardnum);
                                            String[] param02FixedLengthArr = SpUtility.splitToFixedLength(currentMenuParam02, "\\#", cardnum);

                                            for (int i = 0; i < cardnum; i++) {
                                                try {
                                                    // With "a.png#b.png" and cardnum 2, pref_urlf00 gets
                                                    // "a.png" and pref_urlf01 gets "b.png".
                                                    editor.putString("pref_urlf" + String.format(java.util.Locale.ITALY, "%02d", i), param01FixedLengthArr[i]);
                                                } catch (Exception e) {
                                                    Logger.logCaughtException("SP_LoginClass", "8-", e);
                                                }
                                                try {
                                                    editor.putString("pref_urlr" + String.format(java.util.Locale.ITALY, "%02d", i), param02FixedLengthArr[i]);
                                                } catch (Exception e) {
                                                    Logger.logCaughtException("SP_LoginClass", "9-", e);
                                                }
                                                try {
                                                    if (!param01FixedLengthArr[i].equals("")) {
                                                        Picasso.get().load(param01FixedLengthArr[i]).fetch();
                                                    }
                                                    if (!param02FixedLengthArr[i].equals("")) {
                                                        Picasso.get().load(param02FixedLengthArr[i]).fetch();
                                                    }
                                                } catch (Exception e) {
                                                    Logger.logCaughtException("SP_LoginClass", "10-", e);
                                                }
                                            }

                                            for (int i = 0; i < cardnum; i++) {
                                                try {
                                                    // The same split runs again on every pass. An index
                                                    // past the number of #-separated parts throws, and
                                                    // the outer per-card catch skips that card's flags.
                                                    String[] param03Array = currentMenuParam03.split("#", -1);

                                                    // Each card's slice uses the same pipe format as the
                                                    // single-card case, written under the card's
                                                    // two-digit suffix.
                                                    if (!param03Array[i].equals("")) {
                                                        String[] param03Arr2 = param03Array[i].split("\\|", -1);
                                                        try {
                                                            editor.putString("pref_cardretro" + String.format(java.util.Locale.ITALY, "%02d", i), param03Arr2[0].equals("S") || param03Arr2[0].equals("") ? "S" : "N");
                                                            editor.putString("pref_clientevirtuale" + String.format(java.util.Locale.ITALY, "%02d", i), param03Arr2[0].equals("S") || param03Arr2[0].equals("") ? "S" : "N");
                                                        } catch (Exception e) {
                                                            Logger.logCaughtException("SP_LoginClass", "11-", e);
                                                            editor.putString("pref_cardretro" + String.format(java.util.Locale.ITALY, "%02d", i), "S");
                                                            editor.putString("pref_clientevirtuale" + String.format(java.util.Locale.ITALY, "%02d", i), "S");
                                                        }
                                                        // mostrare l'ID della carta
                                                        try {
                                                            editor.putString("pref_cardmostraid" + String.format(java.util.Locale.ITALY, "%02d", i), param03Arr2[1].equals("S") ? "S" : "N");
                                                        } catch (Exception e) {
                                                            Logger.logCaughtException("SP_LoginClass", "12-", e);
                                                            editor.putString("pref_cardmostraid" + String.format(java.util.Locale.ITALY, "%02d", i), "N");
                                                        }

                                                        // tipologia codice utilizzabile
                                                        try {
                                                            editor.putString("pref_cardtipocod" + String.format(java.util.Locale.ITALY, "%02d", i), param03Arr2[2]);
                                                            editor.putString("pref_cardvaloricod" + String.format(java.util.Locale.ITALY, "%02d", i), param03Arr2[3]);
                                                        } catch (Exception e) {
                                                            Logger.logCaughtException("SP_LoginClass", "13-", e);
                                                            editor.putString("pref_cardtipocod" + String.format(java.util.Locale.ITALY, "%02d", i), "");
                                                            editor.putString("pref_cardvaloricod" + String.format(java.util.Locale.ITALY, "%02d", i), "");
                                                        }
                                                    } else {
                                                        // An empty slice gets only the default "S" flags;
                                                        // its show-ID and code-type keys keep earlier
                                                        // values.
                                                        editor.putString("pref_cardretro" + String.format(java.util.Locale.ITALY, "%02d", i), "S");
                                                        editor.putString("pref_clientevirtuale" + String.format(java.util.Locale.ITALY, "%02d", i), "S");
                                                    }
                                                } catch (Exception e) {
                                                    Logger.logCaughtException("SP_LoginClass", "14-", e);
                                                }
                                            }
                                        } catch (Exception e) {
                                            Logger.logCaughtException("SP_LoginClass", "15-", e);
                                        }
                                    }
                                } else if (currentMenuCode.equals("CONTACTS")) {
                                    editor.putString(imageSettings.contactsLogo.getPrefKey(), parser.getElementText(element, "AD_param01"));
                                    try {
                                        if (!parser.getElementText(element, "AD_param01").equals("")) {
                                            Picasso.get().load(parser.getElementText(element, "AD_param01")).fetch();
                                        }
                                    } catch (Exception e) {
                                        Logger.logCaughtException("SP_LoginClass", "20-", e);
                                    }

                                    editor.putString("pref_contactsdescr1", parser.getElementText(element, "AD_param02"));
                                    editor.putString("pref_contactsdescr2", parser.getElementText(element, "AD_param03"));
                                    editor.putString("pref_contactsdescr3", parser.getElementText(element, "AD_param04"));
                                    editor.putString("pref_contactsdescr4", parser.getElementText(element, "AD_param05"));
                                } else if (currentMenuCode.equals("CREDITS")) {
                                    // Credits store a logo URL and three description lines; unlike
                                    // contacts, the logo is not prefetched.
                                    editor.putString(imageSettings.infoLogo.getPrefKey(), parser.getElementText(element, "AD_param01"));
                                    editor.putString("pref_infodescr1", parser.getElementText(element, "AD_param02"));
                                    editor.putString("pref_infodescr2", parser.getElementText(element, "AD_param03"));
                                    editor.putString("pref_infodescr3", parser.getElementText(element, "AD_param04"));
                                } else if (currentMenuCode.equals("PDV") && servernumpdv == 1) {
                                    editor.putString("pref_pdvtitledett", parser.getElementText(element, "AD_titolo2"));
                                } else if (currentMenuCode.equals("PDVLIST")) {
                                    editor.putString("pref_pdvtitledett", parser.getElementText(element, "AD_param01"));
                                    editor.putString("pref_pdvlistparam04", parser.getElementText(element, "AD_param04"));
                                    editor.putString("pref_pdvlistparam05", parser.getElementText(element, "AD_param05"));
                                } else if (currentMenuCode.equals("PDVLIST01")) {
                                    editor.putString("pref_pdvtitledett01", parser.getElementText(element, "AD_param01"));
                                } else if (currentMenuCode.equals("PDVLIST02")) {
                                    editor.putString("pref_pdvtitledett02", parser.getElementText(element, "AD_param01"));
                                } else if (currentMenuCode.equals("HOME")) {
                                    String durationSlide;
                                    try {
                                        // The slide duration is the third pipe field: "a|b|5"
                                        // stores "5", and a param01 with fewer than three fields
                                        // stores an empty string.
                                        String[] param01Arr = parser.getElementText(element, "AD_param01").split("\\|", -1);
                                        if (param01Arr.length > 2) {
                                            durationSlide = !param01Arr[2].equals("") ? param01Arr[2] : "";
                                        } else {
                                            durationSlide = "";
                                        }
                                    } catch (Exception e) {
                                        Logger.logCaughtException("SP_LoginClass", "21-", e);
                                        durationSlide = "";
                                    }

                                    editor.putString("pref_durationslide", durationSlide);
                                }

                                // intestazione di sezione quando cambia il codice sezione
                                if (!lastSectionCode.equals(parser.getElementText(element, "AD_sezcodice"))) {
                                    MenuItemParam section = new MenuItemParam(parser.getElementText(element, "AD_sezcodice"), parser.getElementText(element, "AD_seztitolo"), "", "", "", "", "",
                                            parser.getElementText(element, "AD_offline"), "", "", "", "",
                                            "", "", "S");
                                    sections.add(section);
                                }

                                // The item entry (last argument "N") also carries the icon's file
                                // name: the text after the last '/', or the whole string when
                                // there is no slash. So "img/menu/home.png" gives "home.png".
                                MenuItemParam item = new MenuItemParam(parser.getElementText(element, "AD_sezcodice"), parser.getElementText(element, "AD_seztitolo"), parser.getElementText(element, "AD_codice"), parser.getElementText(element, "AD_titolo1"), parser.getElementText(element, "AD_titolo2"),
                                        parser.getElementText(element, "AD_icona"), parser.getElementText(element, "AD_icona").substring(parser.getElementText(element, "AD_icona").lastIndexOf('/') + 1), parser.getElementText(element, "AD_offline"), parser.getElementText(element, "AD_param01"), parser.getElementText(element, "AD_param02"), parser.getElementText(element, "AD_param03"),
                                        parser.getElementText(element, "AD_param04"), parser.getElementText(element, "AD_param05"), parser.getElementText(element, "AD_param06"), "N");
                                sections.add(item);
                                // Updated after every item, so headers are placed by comparing
                                // each item only with the one just before it.
                                lastSectionCode = parser.getElementText(element, "AD_sezcodice");
                            }
                        }
                        menuNode = menuNode.getNextSibling();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logCaughtException("SP_LoginClass", "22-", e);
        }

        // Applies every staged change in one batch; apply updates the in-memory preferences at
        // once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Set only by a SIGNUPLIST response; empty otherwise.
     */
    public String getIdServ() {
        return idServ;
    }

    /**
     * Returns the field itself, so changes made by the caller show up in this parser's list, and
     * later parses append to what the caller holds.
     */
    public java.util.ArrayList<MenuItemParam> getSections() {
        return sections;
    }

    /**
     * True once any SIGNUPLIST response has been parsed by this instance.
     */
    public boolean isSignupList() {
        return signupList;
    }

    /**
     * Stores the value, or an empty string when it is null or empty, so the key is always written
     * and never removed. It needs the editor created by parseAppData; without it the exception is
     * logged and nothing is stored.
     */
    public void putStringOrEmpty(String key, String value) {
        try {
            if (value != null && !value.equals(""))
                editor.putString(key, value);
            else editor.putString(key, "");
        } catch (Exception e) {
            Logger.logCaughtException("SP_LoginClass", "23-", e);
        }
    }
}
