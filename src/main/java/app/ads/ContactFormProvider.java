/*
 * Read-only indexed view of contact-form rows, together with the contract each row meets. Both are
 * Parcelable, so they can be put in a Bundle or Intent. ContactFormList implements the list and
 * ContactFormItem the row.
 */
package app.ads;

import android.os.Parcelable;

public interface ContactFormProvider extends Parcelable {

    interface ContactFormEntry extends Parcelable {
        boolean isHeader();
        String getParam3();
        boolean setValue(String value);
        String getTitle();
        boolean isRequired();
        String getSectionTitle();
        String getParam4();
        String getSectionCode();
        String getParam9();
        String getParam5();
        String getValue();
        String getCode();
        String getParam6();
        String getParam2();
        String getParam1();
        String getParam10();
    }

    ContactFormEntry get(int index);

    int size();


}
