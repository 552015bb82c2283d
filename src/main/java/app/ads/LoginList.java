/*
 * LoginList handles the login response in two parts. Its app-data element carries graphic and
 * login-screen settings, which are copied into the host's SharedPreferences before the superclass
 * handles the same element. Its entries become MenuItem2 items: those without a code are skipped,
 * and a section header is inserted on each section change. The list can travel in a Parcel, with
 * the superclass state written first and then the items as a typed list. The Parcel constructor
 * reads them back in that same order.
 */
package app.ads;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.ui.BaseActivity2;
import app.ui.ImageSettings;
import app.ui.Logger;

public class LoginList extends XmlListResponse<MenuItem2> implements Parcelable {
    /**
     * Parcelable requires this creator. It rebuilds a list through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<LoginList> CREATOR = new Parcelable.Creator<LoginList>() {
        @Override
        public LoginList createFromParcel(Parcel in) {
            return new LoginList(in);
        }

        @Override
        public LoginList[] newArray(int size) {
            return new LoginList[size];
        }
    };

    @Override
    protected List<MenuItem2> createItems() {
        return new LinkedList<MenuItem2>();
    }
    @Override
    protected boolean isNewSection() {
        return true;
    }

    /**
     * The superclass state is read before the items, matching the order in writeToParcel. The
     * items are read with MenuItem2.CREATOR, which pairs with writeTypedList on the write side.
     */
    protected LoginList(Parcel in) {
        super(in);
        setItems(in.createTypedArrayList(MenuItem2.CREATOR));
    }

    public LoginList(BaseActivity2 activity) {
        super(activity, "AD_ArrayOf_loginlist");
    }

    @Override
    protected void parseAppData(XmlParser parser, Element data) {
        // ImageSettings is used only for the preference key of the company splash logo, so that
        // key comes from ImageSettings rather than from a literal here.
        ImageSettings images = new ImageSettings(getHost());
        // All values are staged on one editor and written together by the single apply() call
        // below.
        SharedPreferences.Editor editor = getHost().getPreferences().edit();

        // Each AD_GRAF_ element's text is stored under "pref_" plus the rest of the tag name. For
        // example, AD_GRAF_c01 goes to pref_c01 and AD_GRAF_sd05 goes to pref_sd05.
        editor.putString("pref_c01", parser.getElementText(data, "AD_GRAF_c01"));
        editor.putString("pref_fc01", parser.getElementText(data, "AD_GRAF_fc01"));
        editor.putString("pref_bc01", parser.getElementText(data, "AD_GRAF_bc01"));
        editor.putString("pref_sd01", parser.getElementText(data, "AD_GRAF_sd01"));
        editor.putString("pref_c02", parser.getElementText(data, "AD_GRAF_c02"));
        editor.putString("pref_fc02", parser.getElementText(data, "AD_GRAF_fc02"));
        editor.putString("pref_bc02", parser.getElementText(data, "AD_GRAF_bc02"));
        editor.putString("pref_c03", parser.getElementText(data, "AD_GRAF_c03"));
        editor.putString("pref_fc03", parser.getElementText(data, "AD_GRAF_fc03"));
        editor.putString("pref_cc03", parser.getElementText(data, "AD_GRAF_cc03"));
        editor.putString("pref_cfc03", parser.getElementText(data, "AD_GRAF_cfc03"));
        editor.putString("pref_cbc03", parser.getElementText(data, "AD_GRAF_cbc03"));
        editor.putString("pref_scc03", parser.getElementText(data, "AD_GRAF_scc03"));
        editor.putString("pref_sca03", parser.getElementText(data, "AD_GRAF_sca03"));
        editor.putString("pref_ca03", parser.getElementText(data, "AD_GRAF_ca03"));
        editor.putString("pref_hbg03", parser.getElementText(data, "AD_GRAF_hbg03"));
        editor.putString("pref_lv03", parser.getElementText(data, "AD_GRAF_lv03"));
        editor.putString("pref_lvc03", parser.getElementText(data, "AD_GRAF_lvc03"));
        editor.putString("pref_lva03", parser.getElementText(data, "AD_GRAF_lva03"));
        editor.putString("pref_ta03", parser.getElementText(data, "AD_GRAF_ta03"));
        editor.putString("pref_tad03", parser.getElementText(data, "AD_GRAF_tad03"));
        editor.putString("pref_c04", parser.getElementText(data, "AD_GRAF_c04"));
        editor.putString("pref_fc04", parser.getElementText(data, "AD_GRAF_fc04"));
        // This is the one graphic value whose key does not follow the pref_ pattern. The bg04 text
        // is stored under the key that ImageSettings gives for the splash logo.
        editor.putString(images.companyLogoSplash.getPrefKey(), parser.getElementText(data, "AD_GRAF_bg04"));
        editor.putString("pref_sd04", parser.getElementText(data, "AD_GRAF_sd04"));
        editor.putString("pref_c05", parser.getElementText(data, "AD_GRAF_c05"));
        editor.putString("pref_fc05", parser.getElementText(data, "AD_GRAF_fc05"));
        editor.putString("pref_bc05", parser.getElementText(data, "AD_GRAF_bc05"));
        editor.putString("pref_cc05", parser.getElementText(data, "AD_GRAF_cc05"));
        editor.putString("pref_cfc05", parser.getElementText(data, "AD_GRAF_cfc05"));
        editor.putString("pref_cbc05", parser.getElementText(data, "AD_GRAF_cbc05"));
        editor.putString("pref_sd05", parser.getElementText(data, "AD_GRAF_sd05"));

        editor.putString("pref_bgb06", parser.getElementText(data, "AD_GRAF_bgb06"));
        editor.putString("pref_tb06", parser.getElementText(data, "AD_GRAF_tb06"));
        editor.putString("pref_cb06", parser.getElementText(data, "AD_GRAF_cb06"));
        editor.putString("pref_bgb07", parser.getElementText(data, "AD_GRAF_bgb07"));
        editor.putString("pref_tb07", parser.getElementText(data, "AD_GRAF_tb07"));
        editor.putString("pref_cb07", parser.getElementText(data, "AD_GRAF_cb07"));
        editor.putString("pref_bgb08", parser.getElementText(data, "AD_GRAF_bgb08"));
        editor.putString("pref_tb08", parser.getElementText(data, "AD_GRAF_tb08"));
        editor.putString("pref_cb08", parser.getElementText(data, "AD_GRAF_cb08"));
        editor.putString("pref_bgb09", parser.getElementText(data, "AD_GRAF_bgb09"));
        editor.putString("pref_tb09", parser.getElementText(data, "AD_GRAF_tb09"));
        editor.putString("pref_cb09", parser.getElementText(data, "AD_GRAF_cb09"));

        editor.putString("pref_aic10", parser.getElementText(data, "AD_GRAF_aic10"));
        editor.putString("pref_ais10", parser.getElementText(data, "AD_GRAF_ais10"));

        editor.putString("pref_c11", parser.getElementText(data, "AD_GRAF_c11"));
        editor.putString("pref_fc11", parser.getElementText(data, "AD_GRAF_fc11"));

        // Login-screen settings follow their own pattern: AD_LOG_x is stored under pref_LOG_x, for
        // example AD_LOG_login_tipo under pref_LOG_login_tipo.
        editor.putString("pref_LOG_login_tipo", parser.getElementText(data, "AD_LOG_login_tipo"));
        editor.putString("pref_LOG_login_placeholder", parser.getElementText(data, "AD_LOG_login_placeholder"));
        editor.putString("pref_LOG_password_tipo", parser.getElementText(data, "AD_LOG_password_tipo"));
        editor.putString("pref_LOG_password_placeholder", parser.getElementText(data, "AD_LOG_password_placeholder"));
        editor.putString("pref_LOG_accedi_titolo", parser.getElementText(data, "AD_LOG_accedi_titolo"));

        editor.putString("pref_LOG_forgotpwd_attivo", parser.getElementText(data, "AD_LOG_forgotpwd_attivo"));
        editor.putString("pref_LOG_forgotpwd_titolo", parser.getElementText(data, "AD_LOG_forgotpwd_titolo"));
        editor.putString("pref_LOG_forgotpwd_tipo", parser.getElementText(data, "AD_LOG_forgotpwd_tipo"));
        editor.putString("pref_LOG_forgotpwd_messaggio01", parser.getElementText(data, "AD_LOG_forgotpwd_messaggio01"));
        editor.putString("pref_LOG_forgotpwd_messaggio02", parser.getElementText(data, "AD_LOG_forgotpwd_messaggio02"));
        editor.putString("pref_LOG_forgotpwd_placeholder", parser.getElementText(data, "AD_LOG_forgotpwd_placeholder"));

        // These five table settings use descriptive keys instead of the tag pattern. For example,
        // AD_GRAF_tc02 is stored as tableColor and AD_GRAF_tsc02 as tableSeparatorColor.
        editor.putString("tableColor", parser.getElementText(data, "AD_GRAF_tc02"));
        editor.putString("tableSeparatorColor", parser.getElementText(data, "AD_GRAF_tsc02"));
        editor.putString("tableCellType", parser.getElementText(data, "AD_GRAF_tct02"));
        editor.putString("tableCellBorderColor", parser.getElementText(data, "AD_GRAF_tcbc02"));
        editor.putString("tableCellColor", parser.getElementText(data, "AD_GRAF_tcc02"));

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads in the same process see the new values.
        editor.apply();

        // The superclass hook runs after the preferences are stored, so its own handling of the
        // app-data element still happens.
        super.parseAppData(parser, data);
    }

    @Override
    protected void onItemsIncomplete() {
        // The placeholder is appended last so that resetItems can find it at the end and remove
        // it.
        getItems().add(MenuItem2.createPlaceholder(getHost()));
    }

    @Override
    protected void parseItem(XmlParser parser, Element element) {
        MenuItem2 menuItem = new MenuItem2(getHost(), parser, element);

        // Entries whose code is empty are skipped and never become menu items.
        if(menuItem.hasCode()) {
            getItems().add(menuItem);
        }
    }

    @Override
    protected void onSectionChanged(XmlParser parser, Element element) {
        getItems().add(MenuItem2.createSectionHeader(parser, element));
    }

    @Override
    protected void resetItems() {
        // Only the last item is examined. It is removed if isEmpty() reports true; otherwise an
        // error is logged and nothing is removed. On an empty list, index is -1 and get throws.
        int index = getItems().size() - 1;

        if(getItems().get(index).isEmpty()) {
            getItems().remove(index);
        } else {
            Logger.error("SP_StartupResponseClass", "100");
        }
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state goes first and the items second. The Parcel constructor reads them
        // in exactly this order, so the two must change together.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(getItems());
    }
}
