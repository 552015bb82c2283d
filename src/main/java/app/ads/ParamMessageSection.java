/*
 * Response that stores cards through SpUtility and copies a count of extra parameters, plus each
 * parameter, into the host's SharedPreferences. It also keeps two messages for display. It is
 * Parcelable, with only the two messages added after the base data.
 */
package app.ads;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.host.XmlResponse;
import app.ui.BaseActivity2;
import app.ui.SpUtility;

public class ParamMessageSection extends XmlResponse implements Parcelable {

    private String message01;
    private String message02;

    //region Parcelable

    protected ParamMessageSection(Parcel in) {
        super(in);
        message01 = in.readString();
        message02 = in.readString();
    }

    public static final Creator<ParamMessageSection> CREATOR = new Creator<ParamMessageSection>() {
        @Override
        public ParamMessageSection createFromParcel(Parcel in) {
            return new ParamMessageSection(in);
        }

        @Override
        public ParamMessageSection[] newArray(int size) {
            return new ParamMessageSection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(message01);
        dest.writeString(message02);
    }
    //endregion

    public ParamMessageSection(BaseActivity2 host) { super(host); }

    @Override
    protected void parseAppData(XmlParser xmlParser,
                                Element documentElement) {

        SpUtility.saveCardsFromXml(getHost(), xmlParser, documentElement);

        // All preference writes go through one editor and are committed once with apply(), even
        // when parsing the count fails part way.
        SharedPreferences.Editor prefsEditor = getHost().getPreferences().edit();
        try {
            // The raw count text is saved before it is parsed. A non-numeric AD_PARAM_num is
            // therefore still stored, while the outer catch skips every extra parameter.
            prefsEditor.putString("pref_extranumparam", xmlParser.getElementText(documentElement, "AD_PARAM_num"));
            // For a count of 3, this copies AD_PARAM_extra01 to AD_PARAM_extra03 into
            // pref_extraparam01 to pref_extraparam03. %02d pads the index to two digits, and
            // Locale.ITALY fixes the digit format. The count text is parsed again on every pass.
            for (int i = 0; i < Integer.parseInt(xmlParser.getElementText(documentElement, "AD_PARAM_num")); i++) {
                try {
                    prefsEditor.putString("pref_extraparam" + String.format(Locale.ITALY, "%02d", (i + 1)),
                            xmlParser.getElementText(documentElement, "AD_PARAM_extra" + String.format(Locale.ITALY, "%02d", (i + 1))));
                } catch (Exception e) {
                    //Nothing to do here!
                }
            }
        } catch (Exception e) {
            //Nothing to do here!
        }
        prefsEditor.apply();
        message01 = xmlParser.getElementText(documentElement, "AD_messaggio01");
        message02 = xmlParser.getElementText(documentElement, "AD_messaggio02");
    }

    public String getMessage01() {
        return message01;
    }

    public String getMessage02() {
        return message02;
    }
}
