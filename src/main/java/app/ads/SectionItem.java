/*
 * Represents one entry of a sectioned list, built in three ways: the XML constructor fills all
 * seven strings, createEmpty marks an item as not detailed, and createFromSection keeps only the
 * section code and title with sectionOnly set. All strings and both flags travel through a Parcel
 * in a fixed order.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.ui.BaseActivity2;

public class SectionItem implements Parcelable, ItemList.Item
{
    protected String sectionCode 	= "";
    protected String sectionTitle 	= "";
    protected String code 			= "";
    protected String image 			= "";
    protected String title 			= "";
    protected String dateTime 		= "";
    protected String status			= "";

    /**
     * Among the factories, only createFromSection sets sectionOnly; detailed defaults to true and
     * only createEmpty clears it.
     */
    protected boolean sectionOnly 	= false;
    protected boolean detailed 		= true;

    public SectionItem() {}

    public SectionItem(BaseActivity2 activity, XmlParser parser, Element item)
    {
        sectionCode 	= parser.getElementText(item, "AD_sezcodice");
        sectionTitle 	= parser.getElementText(item, "AD_seztitolo");
        code 			= parser.getElementText(item, "AD_codice");
        image 			= parser.getElementText(item, "AD_immagine");
        title 			= parser.getElementText(item, "AD_titolo");
        dateTime 		= parser.getElementText(item, "AD_dataora");
        status 			= parser.getElementText(item, "AD_stato");
    }

    public static SectionItem createEmpty(BaseActivity2 activity)
    {
        SectionItem message = new SectionItem();

        message.detailed = false;

        return message;
    }

    /**
     * Reads only the section code and title; code, image, title, date and status stay empty
     * strings.
     */
    public static SectionItem createFromSection(
            XmlParser 		parser,
            Element 		item )
    {
        SectionItem section = new SectionItem();

        section.sectionCode 	= parser.getElementText(item, "AD_sezcodice");
        section.sectionTitle 	= parser.getElementText(item, "AD_seztitolo");

        section.sectionOnly = true;

        return section;
    }

    public String getTitle() 		{ return this.title; }

    public String getDateTime() { return this.dateTime; }

    public String getSectionTitle() 		{ return this.sectionTitle; }

    @Override
    public int describeContents() { return 0; }

    public String getStatus() { return status; }

    /**
     * Returns sectionCode, not code, so items sharing a section report the same code.
     */
    @Override
    public String 	getCode() { return sectionCode; }

    /**
     * Activation and deactivation have no effect on a section item.
     */
    @Override
    public void activate() 		{}

    @Override
    public void 	deactivate() {}

    /**
     * Writes the seven strings then the two flags; the Parcel constructor reads them back in this
     * exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(sectionCode);
        dest.writeString(sectionTitle);
        dest.writeString(code);
        dest.writeString(image);
        dest.writeString(title);
        dest.writeString(dateTime);
        dest.writeString(status);
        dest.writeByte((byte) (sectionOnly ? 1 : 0));
        dest.writeByte((byte) (detailed ? 1 : 0));
    }

    public static final Creator<SectionItem> CREATOR = new Creator<SectionItem>() {
        @Override
        public SectionItem createFromParcel(Parcel in)  { return new SectionItem(in); }
        @Override
        public SectionItem[] newArray(int size)         { return new SectionItem[size]; }
    };

    protected SectionItem(Parcel in)
    {
        sectionCode 	= in.readString();
        sectionTitle 	= in.readString();
        code 			= in.readString();
        image 			= in.readString();
        title 			= in.readString();
        dateTime 		= in.readString();
        status 			= in.readString();
        sectionOnly 	= in.readByte() != 0;
        detailed 		= in.readByte() != 0;
    }

    /**
     * Delegates to getTitle, so an item from createFromSection or createEmpty yields an empty
     * string.
     */
    public String getDisplayTitle()
    {
        return getTitle();
    }
}
