/*
 * Stores one menu entry as a fixed array of 15 strings, indexed in constructor order. The entry
 * moves between screens as a Parcelable and goes to file as a delimited record. Every getter goes
 * through field(), and the alias getters let each screen read the same slots under the names it
 * uses.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the server menu (AD_ArrayOf_menulist). MainActivity writes the list to the
 * menu_data file with toFileLine and BaseActivity reads it back field by field, so the 15 fields
 * keep the constructor order: section code, section title, activity code, label (AD_titolo1),
 * title (AD_titolo2, the URL for URL entries), icon URL, icon file name, offline flag, params 01
 * to 06 and the section-header flag ("S" for the header row the parser adds when the section
 * changes).
 */
public class MenuItemParam implements Parcelable {
    public static final String FIELD_SEPARATOR = ";-;";
    public static final String RECORD_END = ";_;";

    /**
     * Index i holds the i-th constructor argument, and every getter depends on that index, so
     * inserting a field would shift every getter after it.
     */
    private final String[] fields;

    public MenuItemParam(String sectionCode, String sectionTitle, String activityCode, String label, String title,
                         String icon, String iconFile, String offlineFlag, String param01, String param02,
                         String param03, String param04, String param05, String param06, String sectionOnly) {
        this.fields = new String[]{sectionCode, sectionTitle, activityCode, label, title, icon, iconFile, offlineFlag,
                param01, param02, param03, param04, param05, param06, sectionOnly};
    }

    /**
     * The record is terminated as well as separated, so the records of the file can be read back
     * one after the other even when the line breaks are lost.
     */
    public String toFileLine() {
        // Example: 15 fields give 14 FIELD_SEPARATOR strings followed by one RECORD_END. Field
        // values must not contain either marker for the record to read back as 15 fields.
        return String.join(FIELD_SEPARATOR, fields) + RECORD_END;
    }

    private String field(int index) {
        // Null fields, whether from the constructor or a parcel, read as "", so no getter returns
        // null.
        return fields[index] == null ? "" : fields[index];
    }

    public String getSectionCode() { return field(0); }

    public String getSectionTitle() { return field(1); }

    public String getActivityCode() { return field(2); }

    public String getLabel() { return field(3); }

    public String getTitle() { return field(4); }

    public String getIcon() { return field(5); }

    public String getIconFile() { return field(6); }

    public String getOfflineFlag() { return field(7); }

    public String getParam01() { return field(8); }

    public String getParam02() { return field(9); }

    public String getParam03() { return field(10); }

    public String getParam04() { return field(11); }

    public String getParam05() { return field(12); }

    public String getParam06() { return field(13); }

    public String getSectionOnly() { return field(14); }

    // The slide-menu entry fields: the icon URL is the image MainActivity caches for the entry;
    // a section header row carries its text in the note.
    public String getInfo() { return getIcon(); }

    public String getNote() { return getSectionTitle(); }

    public String getTag() { return getSectionCode(); }

    public String getExtra() { return getSectionOnly(); }

    // The names the screens read the entry under: param01 holds each screen's "|"-separated
    // settings, params 05 and 06 the tab labels and codes, as for the coupon list. getCode is the
    // screen title: the code-entry screen (OPEPERS) shows it in its header.
    public String getCode() { return getTitle(); }

    /**
     * Five names for param01, one per screen; each returns the same settings string.
     */
    public String getParam() { return getParam01(); }

    public String getParams() { return getParam01(); }

    public String getParameters() { return getParam01(); }

    public String getFlags() { return getParam01(); }

    public String getParts() { return getParam01(); }

    /**
     * The sharing screens read params 02 to 06 as the email subject and body, the SMS text, and
     * the WhatsApp template and status.
     */
    public String getEmailSubject() { return getParam02(); }

    public String getEmailBody() { return getParam03(); }

    public String getSmsBody() { return getParam04(); }

    public String getWhatsappTemplate() { return getParam05(); }

    public String getWhatsappStatus() { return getParam06(); }

    /**
     * The same slots also carry other screens' lists. param02 is read both as point-of-sale codes
     * and as shipping options, so which meaning applies depends only on the screen reading the
     * entry.
     */
    public String getPdvCodes() { return getParam02(); }

    public String getCategoryTitles() { return getParam05(); }

    public String getCategoryCodes() { return getParam06(); }

    public String getPrizeLabels() { return getParam01(); }

    public String getShippingOptions() { return getParam02(); }

    public String getCodeLabels() { return getParam05(); }

    public String getCodes() { return getParam06(); }

    protected MenuItemParam(Parcel in) {
        // Restores exactly the array writeToParcel wrote, keeping its length and any null
        // elements.
        fields = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole array goes into the parcel, so the parcel layout follows the field order
        // without any per-field code.
        dest.writeStringArray(fields);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MenuItemParam> CREATOR = new Creator<MenuItemParam>() {
        @Override
        public MenuItemParam createFromParcel(Parcel in) {
            return new MenuItemParam(in);
        }

        @Override
        public MenuItemParam[] newArray(int size) {
            return new MenuItemParam[size];
        }
    };
}
