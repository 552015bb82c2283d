/*
 * Holds eight text fields, three of which contain HTML, and the getters for those three turn the
 * line-break tags into newlines. Apart from the Parcel constructor, no constructor fills any
 * field, so a freshly built item returns "" from each getter. The parcel constructor and
 * writeToParcel share one field order.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class HtmlTextItem implements Parcelable {

    String field01 = "";
    String htmlField01 = "";
    String htmlField02 = "";

    String htmlField03 = "";
    String field05 = "";
    String field06 = "";
    String field07 = "";
    String field08 = "";

    public HtmlTextItem() {

    }

    protected HtmlTextItem(Parcel in) {
        field01 = in.readString();
        htmlField01 = in.readString();
        htmlField02 = in.readString();
        htmlField03 = in.readString();
        field05 = in.readString();
        field06 = in.readString();
        field07 = in.readString();
        field08 = in.readString();
    }

    public static final Creator<HtmlTextItem> CREATOR = new Creator<HtmlTextItem>() {
        @Override
        public HtmlTextItem createFromParcel(Parcel in) {
            return new HtmlTextItem(in);
        }

        @Override
        public HtmlTextItem[] newArray(int size) {
            return new HtmlTextItem[size];
        }
    };

    public String getField01() {
        return field01;
    }

    public String getField08() {
        return field08;
    }

    public String getField07() {
        return field07;
    }

    // HTML line breaks become newlines
    public String getHtmlField01() {
        // The replacement "\\\n" is a backslash followed by a newline, which replaceAll reads as
        // an escaped literal newline; for example, "a<br/>b" becomes "a", a newline, then "b".
        // Matching is exact and case-sensitive, so "<BR>" or "<br >" stay unchanged.
        return htmlField01.replaceAll("(<br />|<br/>|<br>)", "\\\n");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHtmlField02() {
        return htmlField02.replaceAll("(<br />|<br/>|<br>)", "\\\n");
    }

    public String getHtmlField03() {
        return htmlField03.replaceAll("(<br />|<br/>|<br>)", "\\\n");
    }

    public String getField06() {
        return field06;
    }

    public String getField05() {
        return field05;
    }

    /**
     * Writes the eight strings in the order the parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(field01);
        dest.writeString(htmlField01);
        dest.writeString(htmlField02);
        dest.writeString(htmlField03);
        dest.writeString(field05);
        dest.writeString(field06);
        dest.writeString(field07);
        dest.writeString(field08);
    }
}
