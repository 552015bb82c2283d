/*
 * Saves cards from the response through SpUtility, then stores the count of extra parameters and
 * each numbered extra parameter in shared preferences.
 */
package app.ads;

import android.content.SharedPreferences;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;
import app.ui.Logger;
import app.ui.SpUtility;

import java.util.Locale;

import org.w3c.dom.Element;

public class ExtraParamsParser extends XmlResponse {

    public ExtraParamsParser(BaseActivity2 host)
    {
        super(host);
    }

    @Override
    protected void parseAppData(XmlParser p, Element e)
    {
        SpUtility.saveCardsFromXml(getHost(), p, e);

        SharedPreferences.Editor editor = getHost().getPreferences().edit();

        try
        {
            editor.putString("pref_extranumparam", p.getElementText(e, "AD_PARAM_num"));
            // The count in AD_PARAM_num bounds the loop. For a count of 3, the keys
            // pref_extraparam01 to 03 take the texts of AD_PARAM_extra01 to 03. A non-numeric
            // count throws into the outer catch after the count itself was put, and apply still
            // runs.
            for (int x = 0; x < Integer.parseInt(p.getElementText(e, "AD_PARAM_num")); x++)
            {
                try
                {
                    editor.putString("pref_extraparam" + String.format(Locale.ITALY, "%02d", x+1), (p.getElementText(e, "AD_PARAM_extra" + String.format(Locale.ITALY, "%02d", x+1))));
                }
                catch (Exception ex)
                {
                    Logger.logCaughtException("SP_CardSaldoClass", "1-", ex);
                }
            }
        }
        catch (Exception ex)
        {
            Logger.logCaughtException("SP_CardSaldoClass", "2-", ex);
        }

        editor.apply();
    }
}
