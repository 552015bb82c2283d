/*
 * Wraps a list of form fields built in code as a ContactFormProvider, so they can be read through
 * the same interface that ClientListParser offers for Client rows. FormField maps its settings
 * onto the entry's numbered parameters: type, kind, help text, visibility, caption, error, default
 * value and display value. Both classes are Parcelable: ResultList writes its fields as a typed
 * list, and FormField writes and reads its fields in one fixed order.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResultList implements ContactFormProvider, Parcelable {

    /**
     * Holds the list passed in by reference, without copying it; size and get read it directly.
     */
    List<FormField> items;

    /**
     * A single form entry built in code. It never acts as a header and reports empty section code
     * and section title.
     */
    public static class FormField implements ContactFormProvider.ContactFormEntry, Parcelable {

        boolean required = false;

        String hint = "";

        String pattern = "";

        String key = "";

        String label = "";

        String value = "";

        /**
         * Returned as param 1; it stays INPUT until setType is called.
         */
        String type = "INPUT";

        String kind = "TEXT";

        String helpText = "";

        /**
         * Holds the text "S" or "N", set by setVisible and returned as param 4.
         */
        String visibility = "S";

        String caption = "";

        String error = "";

        String group = "";

        String placeholder = "";

        String defaultValue = "";

        String displayValue = "";

        boolean editable = true;

        /**
         * Starts with the title as both label and display value. All other settings keep their
         * defaults until the chained setters change them.
         */
        public FormField(String key, String value, String title) {
            this.key = key;
            this.value = value;
            this.label = title;
            this.displayValue = title;
        }

        @Override
        public String getTitle() {
            return label;
        }

        @Override
        public boolean isRequired() {
            // Reports false whatever the required field holds; that field is only carried through
            // the Parcel.
            return false;
        }

        @Override
        public boolean setValue(String x) {
            value = x;
            return true;
        }

        @Override
        public boolean isHeader() {
            return false;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public String getCode() {
            return key;
        }

        @Override
        public String getSectionTitle() {
            return "";
        }

        @Override
        public String getSectionCode() {
            return "";
        }

        public FormField setType(String x) { type = x; return  this; }

        public FormField setKind(String x) { kind = x; return  this; }

        /**
         * Unboxes x, so a null Boolean throws a NullPointerException; true gives "S" and false
         * gives "N".
         */
        public FormField setVisible(Boolean x) {
            visibility = x ? "S" : "N";
            return  this;
        }

        /**
         * The parameter getters map 1 to type, 2 to kind, 3 to help text, 4 to visibility, 5 to
         * caption, 6 to error, 9 to default value and 10 to display value. hint, pattern, group,
         * placeholder and editable have no getter here.
         */
        @Override
        public String getParam1() {
            return type;
        }

        @Override
        public String getParam2() {
            return kind;
        }

        @Override
        public String getParam3() {
            return helpText;
        }

        @Override
        public String getParam4() {
            return visibility;
        }

        @Override
        public String getParam5() {
            return caption;
        }

        @Override
        public String getParam6() {
            return error;
        }

        @Override
        public String getParam9() {
            return defaultValue;
        }

        @Override
        public String getParam10() {
            return displayValue;
        }

        public FormField setDisplayValue(String x) {
            displayValue = x;
            return  this;
        }

        public static final Parcelable.Creator<FormField> CREATOR = new Parcelable.Creator<FormField>() {

            @Override
            public FormField createFromParcel(Parcel in) {
                return new FormField(in);
            }

            @Override
            public FormField[] newArray(int size) {
                return new FormField[size];
            }

        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must read in writeToParcel's order: the required byte, label, hint, pattern, key, label
         * again, then value through displayValue, then the editable byte. Label is written twice,
         * and the second read is the value kept.
         */
        protected FormField(Parcel in) {
            required = in.readByte() != 0x00;
            label = in.readString();
            hint = in.readString();
            pattern = in.readString();
            key = in.readString();
            label = in.readString();
            value = in.readString();
            type = in.readString();
            kind = in.readString();
            helpText = in.readString();
            visibility = in.readString();
            caption = in.readString();
            error = in.readString();
            group = in.readString();
            placeholder = in.readString();
            defaultValue = in.readString();
            displayValue = in.readString();
            editable = in.readByte() != 0x00;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (required ? 0x01 : 0x00));
            dest.writeString(label);
            dest.writeString(hint);
            dest.writeString(pattern);
            dest.writeString(key);
            dest.writeString(label);
            dest.writeString(value);
            dest.writeString(type);
            dest.writeString(kind);
            dest.writeString(helpText);
            dest.writeString(visibility);
            dest.writeString(caption);
            dest.writeString(error);
            dest.writeString(group);
            dest.writeString(placeholder);
            dest.writeString(defaultValue);
            dest.writeString(displayValue);
            dest.writeByte((byte) (editable ? 0x01 : 0x00));
        }


    }

    public ResultList(List<FormField> items) {
        this.items = items;
    }

    public static final Parcelable.Creator<ResultList> CREATOR = new Parcelable.Creator<ResultList>() {

        @Override
        public ResultList createFromParcel(Parcel in) {
            return new ResultList(in);
        }

        @Override
        public ResultList[] newArray(int size) {
            return new ResultList[size];
        }

    };

    protected ResultList(Parcel in) {
        // Rebuilds the list from the typed list that writeToParcel wrote, using FormField.CREATOR
        // for each element.
        items = in.createTypedArrayList(FormField.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }

    @Override
    public ContactFormProvider.ContactFormEntry get(int i) {
        // An index at or past the end returns null instead of throwing; a negative index is still
        // passed to items.get.
        if (i < items.size())
            return items.get(i);
        return null;
    }

    @Override
    public int size() {
        return items.size();
    }
}
