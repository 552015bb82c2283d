/*
 * Holds one menu row parsed from an XML element. The row is a regular entry with code, two titles,
 * icon, offline flag and five parameters, a section header with only a section code and title, or
 * an unfilled placeholder. The fields are package-visible, so other classes in app.ads can read
 * them directly as well as through the getters. Parcel support writes and reads the twelve strings
 * and then the two flags in one fixed order, which both methods must keep in step.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.host.XmlParser;
import app.ui.BaseActivity2;

import org.w3c.dom.Element;

public class MenuItem2 implements Parcelable {

    String sectionCode = "";

    String sectionTitle = "";

    String code = "";

    String title1 = "";

    String title2 = "";

    String icon = "";

    String offline = "";

    String param01 = "";

    String param02 = "";

    String param03 = "";

    String param04 = "";

    String param05 = "";

    /**
     * Cleared only by createPlaceholder; isEmpty returns its negation.
     */
    boolean filled = true;

    /**
     * Set only by createSectionHeader and read through isSectionOnly.
     */
    boolean sectionOnly = false;

    public MenuItem2() {
    }

    /**
     * The activity argument is not used; the result has every string empty and filled set to
     * false.
     */
    public static MenuItem2 createPlaceholder(BaseActivity2 activity) {
        MenuItem2 item = new MenuItem2 ();
        item.filled = false;
        return item;
    }

    /**
     * Leaves code empty, so hasCode is false for a header row.
     */
    public static MenuItem2 createSectionHeader(XmlParser p, Element e) {
        MenuItem2 item = new MenuItem2();

        item.sectionCode = p.getElementText(e, "AD_sezcodice");
        item.sectionTitle = p.getElementText(e, "AD_seztitolo");

        item.sectionOnly = true;

        return item;
    }

    /**
     * Each field comes from its child element through getElementText. title2 and offline are
     * stored but have no getter in this class.
     */
    public MenuItem2(BaseActivity2 activity, XmlParser p, Element e) {
        sectionCode = p.getElementText(e, "AD_sezcodice");
        sectionTitle = p.getElementText(e, "AD_seztitolo");

        code = p.getElementText(e, "AD_codice");
        title1 = p.getElementText(e, "AD_titolo1");
        title2 = p.getElementText(e, "AD_titolo2");

        icon = p.getElementText(e, "AD_icona");

        offline = p.getElementText(e, "AD_offline");

        param01 = p.getElementText(e, "AD_param01");
        param02 = p.getElementText(e, "AD_param02");
        param03 = p.getElementText(e, "AD_param03");
        param04 = p.getElementText(e, "AD_param04");
        param05 = p.getElementText(e, "AD_param05");
    }

    public boolean isSectionOnly() {
        return sectionOnly;
    }

    public String getParam03() {
        return param03;
    }

    public String getParam04() {
        return param04;
    }

    /**
     * True when the code text is non-empty; headers and placeholders both return false.
     */
    public boolean hasCode() {
        return !code.equals("");
    }

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isEmpty() {
        return !filled;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getTitle1() {
        return title1;
    }

    public String getParam05() {
        return param05;
    }

    public String getParam02() {
        return param02;
    }

    public String getParam01() {
        return param01;
    }

    public static final Parcelable.Creator<MenuItem2> CREATOR = new Parcelable.Creator<MenuItem2>() {

        @Override
        public MenuItem2 createFromParcel(Parcel in) {
            return new MenuItem2(in);
        }

        @Override
        public MenuItem2[] newArray(int size) {
            return new MenuItem2[size];
        }

    };

    /**
     * Must mirror writeToParcel: sectionCode through param05 as strings, then filled and
     * sectionOnly as bytes.
     */
    protected MenuItem2(Parcel in) {
        sectionCode = in.readString();
        sectionTitle = in.readString();
        code = in.readString();
        title1 = in.readString();
        title2 = in.readString();
        icon = in.readString();

        offline = in.readString();

        param01 = in.readString();
        param02 = in.readString();
        param03 = in.readString();
        param04 = in.readString();
        param05 = in.readString();
        filled = in.readByte() != 0x00;
        sectionOnly = in.readByte() != 0x00;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sectionCode);
        dest.writeString(sectionTitle);
        dest.writeString(code);
        dest.writeString(title1);
        dest.writeString(title2);
        dest.writeString(icon);
        dest.writeString(offline);
        dest.writeString(param01);
        dest.writeString(param02);
        dest.writeString(param03);
        dest.writeString(param04);
        dest.writeString(param05);
        // Each flag becomes one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte((byte) (filled ? 0x01 : 0x00));
        dest.writeByte((byte) (sectionOnly ? 0x01 : 0x00));
    }
}
