/*
 * LoginConfig reads the login settings out of a response's app-data element into five strings: the
 * auto-login value, the user login and password, and the t10 and t11 codes. Each field stays ""
 * until parseAppData runs, and the class offers only getters.
 */
package app.ads;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;

public class LoginConfig extends XmlResponse {
    private String autoLogin = "";
    private String uteLogin = "";
    private String utePwd = "";
    private String t10Code = "";
    private String t11Code = "";

    public LoginConfig(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    protected void parseAppData(XmlParser parser, Element data) {
        autoLogin = parser.getElementText(data, "AD_autologin");
        t10Code = parser.getElementText(data, "AD_t10");
        t11Code = parser.getElementText(data, "AD_t11");
        uteLogin = parser.getElementText(data, "AD_UTE_login");
        utePwd = parser.getElementText(data, "AD_UTE_pwd");
    }

    public String getAutoLogin() {
        return autoLogin;
    }

    public String getUteLogin() {
        return uteLogin;
    }

    public String getUtePwd() {
        return utePwd;
    }

    public String getT10Code() {
        return t10Code;
    }

    public String getT11Code() {
        return t11Code;
    }
}
