/*
 * Copies the card balance fields of a server response into the host's shared preferences, where
 * other code can read them later. The two last-update texts get a localized label prefix unless
 * they are empty, and all five values go through one editor that is applied once at the end.
 */
package app.ads;

import android.content.SharedPreferences;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;

import it.nbf.piazzabm.R;

import org.w3c.dom.Element;

public class CardBalanceParser extends XmlResponse {

    public CardBalanceParser(BaseActivity2 host) {
        super(host);
    }

    @Override
    protected void parseAppData(XmlParser p, Element e) {
        SharedPreferences.Editor editor = getHost().getPreferences().edit();

        editor.putString("pref_clientesaldor", p.getElementText(e, "AD_CRD_saldor"));
        editor.putString("pref_clientesaldop", p.getElementText(e, "AD_CRD_saldop"));
        // Empty date text is stored as it is; any other text gets the lbl_al string and a space in
        // front, so a text X becomes "<lbl_al> X". The same rule is used for the other date on the
        // next line.
        editor.putString("pref_clientedatalastr", p.getElementText(e, "AD_CRD_datalastr").equals("") || p.getElementText(e, "AD_CRD_datalastr") == null ? p.getElementText(e, "AD_CRD_datalastr") : getHost().getString(R.string.lbl_al) + " " + p.getElementText(e, "AD_CRD_datalastr"));
        editor.putString("pref_clientedatalastp", p.getElementText(e, "AD_CRD_datalastp").equals("") || p.getElementText(e, "AD_CRD_datalastp") == null ? p.getElementText(e, "AD_CRD_datalastp") : getHost().getString(R.string.lbl_al) + " " + p.getElementText(e, "AD_CRD_datalastp"));
        editor.putString("pref_clientevirtuale", p.getElementText(e, "AD_CRD_virtuale"));

        editor.apply();
    }
}
