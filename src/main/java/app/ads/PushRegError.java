/*
 * Response used only for its outcome. After base parsing, onParsed saves an error description in
 * the pref_pushregerrdescr preference, or an empty string on success.
 */
package app.ads;

import android.content.SharedPreferences;

import it.nbf.piazzabm.R;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;
import app.ui.Logger;

public class PushRegError extends XmlResponse {

    public PushRegError(BaseActivity2 host) {
        super(host);
    }

    @Override
    protected void parseAppData(XmlParser xmlParser, Element documentElement) { }

    @Override
    protected void onParsed() {
        super.onParsed();

        try {
            SharedPreferences.Editor prefsEditor;
            prefsEditor = getHost().getPreferences().edit();

            String prefRegErrMessage = "";
            // On failure, takes the first status that is not "0": the app message wins over the
            // host message. When both statuses are "0" but the call still failed, a generic string
            // resource is used.
            if (!isSuccess()) {
                if (!getAppStatus().equals("0"))
                    prefRegErrMessage = getAppMessage();
                else if (!getHostStatus().equals("0"))
                    prefRegErrMessage = getHostMessage();
                else
                    prefRegErrMessage = getHost().getResources().getString(R.string.lbl_erroreope);
            }
            prefsEditor.putString("pref_pushregerrdescr", prefRegErrMessage);
            prefsEditor.apply();

        } catch (Exception e) {
            Logger.logException("SP_PushClass", e);
        }
    }
}
