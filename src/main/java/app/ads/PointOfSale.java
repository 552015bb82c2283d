/*
 * Models one point of sale as a set of strings read from an XML element, plus six configurable
 * text lines whose size, enabled flag, label and alignment are decoded from each line's
 * pipe-separated parameter. The XML constructor stores only raw strings; parseLineSettings has to
 * run afterwards before the per-line size, enabled, label and align getters return non-null
 * values. writeToParcel and the Parcel constructor mirror each other field by field, encoding
 * nullable Integer and Boolean values with marker bytes. As an ItemList item it reports an empty
 * code and tracks a selected flag through activate and deactivate.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.ui.BaseActivity2;

public class PointOfSale implements Parcelable, ItemList.Item
{
    /**
     * Plain text fields start as empty strings, so an instance from the no-argument constructor
     * has no null text; the XML constructor overwrites each one with the element text it finds.
     */
    protected String pdvId 			= "";
    protected String brand			= "";
    protected String openingHours1  = "";
    protected String openingHours2  = "";
    protected String companyName  	= "";
    protected String address 		= "";
    protected String postalCode 	= "";
    protected String city 			= "";
    protected String province 		= "";
    protected String country 		= "";
    protected String phone 			= "";
    protected String fax 			= "";
    protected String email 			= "";
    protected String vatNumber 		= "";

    protected String description 	= "";
    protected String latitude 		= "";
    protected String longitude 		= "";
    protected String url 			= "";

    protected String facebook 		= "";
    protected String twitter 		= "";
    protected String instagram 		= "";
    protected String youtube 		= "";
    protected String pinterest 		= "";
    protected String whatsapp 		= "";
    /**
     * Kept as "S" or "N" by setPreferred; isPreferred is true only for an exact "S".
     */
    protected String preferred 		= "";

    protected String image 		 	= "";
    protected String images 		= "";
    protected String gallery 		= "";

    protected String cashDesk01 	= "";
    protected String cardId 		= "";

    /**
     * Raw content and pipe-separated parameter of each of the six lines; they have no initializer,
     * so they stay null when the no-argument constructor or createEmpty is used.
     */
    protected String line1Content;
    protected String line1Param;
    protected String line2Content;
    protected String line2Param;
    protected String line3Content;
    protected String line3Param;
    protected String line4Content;
    protected String line4Param;
    protected String line5Content;
    protected String line5Param;
    protected String line6Content;
    protected String line6Param;

    protected Integer line1Size		= null;
    protected Boolean line1Enabled  = null;
    protected String line1Label;
    protected String line1Align;

    protected Integer line2Size		= null;
    protected Boolean line2Enabled  = null;
    protected String line2Label;
    protected String line2Align;

    protected Integer line3Size		= null;
    protected Boolean line3Enabled  = null;
    protected String line3Label;
    protected String line3Align;

    protected Integer line4Size		= null;
    protected Boolean line4Enabled  = null;
    protected String line4Label;
    protected String line4Align;

    protected Integer line5Size		= null;
    protected Boolean line5Enabled  = null;
    protected String line5Label;
    protected String line5Align;

    protected Integer line6Size		= null;
    protected Boolean line6Enabled  = null;
    protected String line6Label;
    protected String line6Align;

    /**
     * Defaults to true; createEmpty clears it and the Parcel constructor restores the written
     * value.
     */
    protected boolean loaded 	= true;

    /**
     * Set by activate and cleared by deactivate; written to the Parcel as the very last byte.
     */
    private boolean selected = false;

    public PointOfSale() {}

    /**
     * Copies the text of each AD_ child element into the matching field, including the six raw
     * line contents and parameters. Line parameters are not decoded here, so callers need
     * parseLineSettings before reading any size, enabled, label or align getter.
     */
    public PointOfSale(BaseActivity2 activity, XmlParser parser, Element item)
    {
        this.pdvId 			= parser.getElementText(item, "AD_idpdv");
        this.brand 			= parser.getElementText(item, "AD_insegna");
        this.openingHours1 	= parser.getElementText(item, "AD_oraririga01");
        this.openingHours2 	= parser.getElementText(item, "AD_oraririga02");
        this.companyName 	= parser.getElementText(item, "AD_ragsoc");
        this.address 		= parser.getElementText(item, "AD_indirizzo");
        this.postalCode 	= parser.getElementText(item, "AD_cap");
        this.city 			= parser.getElementText(item, "AD_citta");
        this.province 		= parser.getElementText(item, "AD_prov");
        this.country 		= parser.getElementText(item, "AD_nazione");
        this.phone 			= parser.getElementText(item, "AD_tel");
        this.fax 			= parser.getElementText(item, "AD_fax");
        this.email 			= parser.getElementText(item, "AD_email");
        this.vatNumber 		= parser.getElementText(item, "AD_piva");
        this.description 	= parser.getElementText(item, "AD_descragg");
        this.latitude 		= parser.getElementText(item, "AD_lat");
        this.longitude 		= parser.getElementText(item, "AD_lon");
        this.url 			= parser.getElementText(item, "AD_url");
        this.facebook 		= parser.getElementText(item, "AD_facebook");
        this.twitter 		= parser.getElementText(item, "AD_twitter");
        this.instagram 		= parser.getElementText(item, "AD_instagram");
        this.youtube 		= parser.getElementText(item, "AD_youtube");
        this.pinterest 		= parser.getElementText(item, "AD_pinterest");
        this.whatsapp 		= parser.getElementText(item, "AD_whatsapp");
        this.preferred 		= parser.getElementText(item, "AD_pref");
        this.image 			= parser.getElementText(item, "AD_immagine");
        this.images 		= parser.getElementText(item, "AD_immagini");
        this.gallery 		= parser.getElementText(item, "AD_galleria");
        this.cashDesk01 	= parser.getElementText(item, "AD_pc01");
        this.cardId 		= parser.getElementText(item, "AD_idcard");

        this.line1Content	= parser.getElementText(item, "AD_rigatesto01");
        this.line1Param		= parser.getElementText(item, "AD_rigaparam01");

        this.line2Content 	= parser.getElementText(item, "AD_rigatesto02");
        this.line2Param 	= parser.getElementText(item, "AD_rigaparam02");

        this.line3Content 	= parser.getElementText(item, "AD_rigatesto03");
        this.line3Param 	= parser.getElementText(item, "AD_rigaparam03");

        this.line4Content 	= parser.getElementText(item, "AD_rigatesto04");
        this.line4Param 	= parser.getElementText(item, "AD_rigaparam04");

        this.line5Content 	= parser.getElementText(item, "AD_rigatesto05");
        this.line5Param 	= parser.getElementText(item, "AD_rigaparam05");

        this.line6Content 	= parser.getElementText(item, "AD_rigatesto06");
        this.line6Param 	= parser.getElementText(item, "AD_rigaparam06");
    }

    /**
     * Builds an instance with the no-argument constructor and loaded set to false, so isNotLoaded
     * returns true; text fields stay empty and all line fields stay null.
     */
    public static PointOfSale createEmpty(BaseActivity2 activity)
    {
        PointOfSale pdv = new PointOfSale();

        pdv.loaded = false;

        return pdv;
    }

    public String getLine5Param() 	{ return line5Param; }

    public String getLine6Param() 	{ return line6Param; }

    public String getLine1Content() 	{ return line1Content; }

    public String getLine2Content() 	{ return line2Content; }

    public String getLine3Content() 	{ return line3Content; }

    public String getLine4Content() 	{ return line4Content; }

    public String getLine5Content() 	{ return line5Content; }

    public String getLine5Align() { return line5Align; }

    public String getLine6Content() 	{ return line6Content; }

    /**
     * Returns the phone with every slash replaced by a hyphen, e.g. "12/345" becomes "12-345"; the
     * stored phone is not changed.
     */
    public String getPhoneNormalized() { return this.phone.replace("/", "-"); }

    public String getTwitter() 	{ return twitter; }

    public String getUrl() 	{ return url; }

    public String getWhatsapp() { return whatsapp; }

    public String getYoutube() 	{ return youtube; }

    public String getLine6Align() { return line6Align; }

    public boolean	isNotLoaded()       { return !loaded; }

    /**
     * Returns null until parseLineSettings has run or a parcel supplied a value; the other
     * per-line Boolean and Integer getters behave the same way.
     */
    public Boolean 	getLine1Enabled()	{ return line1Enabled; }

    /**
     * Compares with "S" exactly, so "s", "N" or an empty string all give false.
     */
    public boolean 	isPreferred() { return preferred.equals("S"); }

    public Boolean 	getLine2Enabled()	{ return line2Enabled; }

    public boolean	isLoaded() 			{ return loaded; }

    public Boolean 	getLine3Enabled()	{ return line3Enabled; }

    /**
     * Reports every point of sale as available; no field is consulted.
     */
    public boolean 	isAvailable() 		{ return true; }

    public Boolean 	getLine4Enabled()	{ return line4Enabled; }

    /**
     * Writes the same "S"/"N" encoding that isPreferred reads back, so set and get round-trip.
     */
    public void 	setPreferred(boolean preferred)	{ this.preferred = preferred ? "S" : "N"; }

    public Boolean 	getLine5Enabled()	{ return line5Enabled; }

    public void 	parseLineSettings()
    {
        // These resets make the method repeatable: settings a short parameter leaves out keep
        // these values instead of results from an earlier call.
        line1Size		= 13;
        line1Enabled  	= true;
        line1Label		= "";
        line1Align		= "";

        line2Size		= 13;
        line2Enabled  	= false;
        line2Label		= "";
        line2Align		= "";

        line3Size		= 13;
        line3Enabled  	= false;
        line3Label		= "";
        line3Align		= "";

        line4Size		= 13;
        line4Enabled  	= false;
        line4Label		= "";
        line4Align		= "";

        line5Size		= 13;
        line5Enabled  	= false;
        line5Label		= "";
        line5Align		= "";

        line6Size		= 13;
        line6Enabled  	= false;
        line6Label		= "";
        line6Align		= "";

        try
        {
            int i;

            // The -1 limit keeps trailing empty fields, e.g. "M|S|" gives three items with an
            // empty label rather than two. A null line1Param makes split throw, and the outer
            // catch then applies the fallback values.
            String[] items = line1Param.split("\\|", -1);

            // Items past index 3 are ignored; a parameter with fewer items leaves the remaining
            // settings at their reset values, e.g. "M" alone changes only the size to 15.
            for(i=0; i < items.length; i++)
            {
                if (i == 0)
                {
                    // E.g. "L" gives 17, while an empty or unknown letter gives 13 from parseSize
                    // itself.
                    try { line1Size = parseSize(items[i]); }
                    catch (Exception e) { line1Size = 13; }
                }
                else if (i == 1)
                {
                    line1Enabled = !items[i].equals("N");
                }
                else if (i == 2) { line1Label     = items[i]; }
                else if (i == 3) { line1Align    = items[i]; }
            }
        }
        catch (Exception e)
        {
            // Fallback when the split throws: align becomes "L" here, whereas the normal path
            // leaves an unspecified align empty.
            line1Size		= 13;
            line1Enabled  	= true;
            line1Label		= "";
            line1Align		= "L";
        }

        try
        {
            int i;

            // Worked example: "M|S|Total|R" gives size 15, enabled true, label "Total" and align
            // "R".
            String[] items = line2Param.split("\\|", -1);

            for(i=0; i < items.length; i++)
            {
                if (i == 0)
                {
                    try { line2Size = parseSize(items[i]); }
                    catch (Exception e) { line2Size = 13; }
                }
                else if (i == 1)
                {
                    line2Enabled = items[i].equals("S");
                }
                else if (i == 2) { line2Label     = items[i]; }
                else if (i == 3) { line2Align    = items[i]; }
            }
        }
        catch (Exception e)
        {
            line2Size		= 13;
            line2Enabled  	= false;
            line2Label		= "";
            line2Align		= "L";
        }

        try
        {
            int i;

            String[] items = line3Param.split("\\|", -1);

            for(i=0; i < items.length; i++)
            {
                if (i == 0)
                {
                    try { line3Size = parseSize(items[i]); }
                    catch (Exception e) { line3Size = 13; }
                }
                else if (i == 1)
                {
                    line3Enabled = items[i].equals("S");
                }
                else if (i == 2) { line3Label     = items[i]; }
                else if (i == 3) { line3Align    = items[i]; }
            }
        }
        catch (Exception e)
        {
            line3Size		= 13;
            line3Enabled  	= false;
            line3Label		= "";
            line3Align		= "L";
        }

        try
        {
            int i;

            String[] items = line4Param.split("\\|", -1);

            for(i=0; i < items.length; i++)
            {
                if (i == 0)
                {
                    try { line4Size = parseSize(items[i]); }
                    catch (Exception e) { line4Size = 13; }
                }
                else if (i == 1)
                {
                    line4Enabled = items[i].equals("S");
                }
                else if (i == 2) { line4Label     = items[i]; }
                else if (i == 3) { line4Align    = items[i]; }
            }
        }
        catch (Exception e)
        {
            line4Size		= 13;
            line4Enabled  	= false;
            line4Label		= "";
            line4Align		= "L";
        }

        try
        {
            int i;

            String[] items = line5Param.split("\\|", -1);

            for(i=0; i < items.length; i++)
            {
                if (i == 0)
                {
                    try { line5Size = parseSize(items[i]); }
                    catch (Exception e) { line5Size = 13; }
                }
                else if (i == 1)
                {
                    line5Enabled = items[i].equals("S");
                }
                else if (i == 2) { line5Label     = items[i]; }
                else if (i == 3) { line5Align    = items[i]; }
            }
        }
        catch (Exception e)
        {
            line5Size		= 13;
            line5Enabled  	= false;
            line5Label		= "";
            line5Align		= "L";
        }

        try
        {
            int i;

            String[] items = line6Param.split("\\|", -1);

            for(i=0; i < items.length; i++)
            {
                if (i == 0)
                {
                    try { line6Size = parseSize(items[i]); }
                    catch (Exception e) { line6Size = 13; }
                }
                else if (i == 1)
                {
                    line6Enabled = items[i].equals("S");
                }
                else if (i == 2) { line6Label     = items[i]; }
                else if (i == 3) { line6Align    = items[i]; }
            }
        }
        catch (Exception e)
        {
            line6Size		= 13;
            line6Enabled  	= false;
            line6Label		= "";
            line6Align		= "L";
        }
    }

    public Boolean 	getLine6Enabled()	{ return line6Enabled; }

    public String getLine1Label() 	{ return line1Label; }

    public String getLine2Label() 	{ return line2Label; }

    public String getLine3Label() 	{ return line3Label; }

    public String getLine4Label() 	{ return line4Label; }

    public String getLine5Label() 	{ return line5Label; }

    public String getLine6Label() 	{ return line6Label; }

    public String 	getCity() { return city; }

    /**
     * Maps the size letters S, M and L to 13, 15 and 17; any other string, including an empty one
     * or lower-case letters, gives 13.
     */
    public Integer 	parseSize(String size)
    {
        if (size.equals("S"))       { return 13; }
        else if (size.equals("M"))  { return 15; }
        else if (size.equals("L"))  { return 17; }

        return 13;
    }

    public String getDescription() 	{ return description; }

    public Integer getLine1Size() 	{ return line1Size; }

    public String getEmail() 	{ return email; }

    public Integer getLine2Size() 	{ return line2Size; }

    public String getFacebook() 	{ return facebook; }

    public Integer getLine3Size() 	{ return line3Size; }

    @Override
    public int describeContents() { return 0; }

    public Integer getLine4Size() 	{ return line4Size; }

    /**
     * Always empty for points of sale, unlike SectionItem, which returns its section code.
     */
    @Override
    public String 	getCode() { return ""; }

    public Integer getLine5Size() 	{ return line5Size; }

    /**
     * Only sets the selected flag; no other field changes.
     */
    @Override
    public void activate() 		{ this.selected = true; }

    public Integer getLine6Size() 	{ return line6Size; }

    @Override
    public void 	deactivate() { this.selected = false; }

    public String getGallery() 	{ return gallery; }

    public String getPdvId() 	{ return pdvId; }

    public String getLine1Align() 	{ return line1Align; }

    public String getImage() 	{ return image; }

    public String getImages() 	{ return images; }

    public String getAddress() { return this.address; }

    /**
     * Joins address, postal code, city and province, skipping empty parts. E.g. address "A",
     * postal code "123", city "C" and province "P" give "A, 123 C (P)"; with only city "C" set the
     * result is "C " with a trailing space.
     */
    public String getFormattedAddress()
    {
        String line="";

        line += (!address.equals(""))      ? address + ", "     : address;
        line += (!postalCode.equals(""))   ? postalCode + " "   : "";
        line += (!city.equals(""))         ? city + " "         : "";
        line += (!province.equals(""))     ? "(" + province + ")"     : "";

        return line;
    }

    public String getBrand() 	{ return brand; }

    public String getInstagram() 	{ return instagram; }

    public String getLine2Align() 	{ return line2Align; }

    public String getLatitude() 	{ if (latitude.equals("")) latitude = ""; return latitude; }

    public String getLine3Align() 	{ return line3Align; }

    public String getLongitude() 	{ if (longitude.equals("")) longitude = ""; return longitude; }

    public String getOpeningHours1() 	{ return openingHours1; }

    public String getLine4Align() 	{ return line4Align; }

    public String getOpeningHours2() 	{ return openingHours2; }

    public String getCashDesk01() 	{ return cashDesk01; }

    public String getProvince() 	{ return province; }

    public String getCompanyName() 	{ return companyName; }

    /**
     * Raw parameter strings as received, before parseLineSettings decodes them; they are not
     * changed by decoding.
     */
    public String getLine1Param() 	{ return line1Param; }

    public String getLine2Param() 	{ return line2Param; }

    public String getLine3Param() 	{ return line3Param; }

    public String getLine4Param() 	{ return line4Param; }

    /**
     * Writes forty-two strings first, in an order that differs from the field declarations
     * (opening hours and brand come after the line parameters), then six groups of size, enabled,
     * label and align, then loaded and selected. The Parcel constructor reads in exactly this
     * order; adding or moving a field on one side only shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(pdvId);
        dest.writeString(companyName);
        dest.writeString(address);
        dest.writeString(postalCode);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(country);
        dest.writeString(phone);
        dest.writeString(fax);
        dest.writeString(email);
        dest.writeString(vatNumber);
        dest.writeString(description);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(url);
        dest.writeString(facebook);
        dest.writeString(twitter);
        dest.writeString(instagram);
        dest.writeString(youtube);
        dest.writeString(pinterest);
        dest.writeString(whatsapp);
        dest.writeString(preferred);
        dest.writeString(image);
        dest.writeString(images);
        dest.writeString(gallery);
        dest.writeString(cashDesk01);
        dest.writeString(cardId);
        dest.writeString(line1Content);
        dest.writeString(line1Param);
        dest.writeString(line2Content);
        dest.writeString(line2Param);
        dest.writeString(line3Content);
        dest.writeString(line3Param);
        dest.writeString(line4Content);
        dest.writeString(line4Param);
        dest.writeString(line5Content);
        dest.writeString(line5Param);
        dest.writeString(line6Content);
        dest.writeString(line6Param);
        dest.writeString(openingHours1);
        dest.writeString(openingHours2);
        dest.writeString(brand);

        // A nullable Integer is written as a presence byte, 0 for null or 1 followed by the int,
        // so a line whose settings were never decoded comes back as null.
        if (line1Size == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(line1Size);
        }

        // Three-state byte for the nullable Boolean: 0 for null, 1 for true, 2 for false.
        dest.writeByte((byte) (line1Enabled == null ? 0 : line1Enabled ? 1 : 2));
        dest.writeString(line1Label);
        dest.writeString(line1Align);

        if (line2Size == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(line2Size);
        }

        dest.writeByte((byte) (line2Enabled == null ? 0 : line2Enabled ? 1 : 2));
        dest.writeString(line2Label);
        dest.writeString(line2Align);

        if (line3Size == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(line3Size);
        }

        dest.writeByte((byte) (line3Enabled == null ? 0 : line3Enabled ? 1 : 2));
        dest.writeString(line3Label);
        dest.writeString(line3Align);

        if (line4Size == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(line4Size);
        }

        dest.writeByte((byte) (line4Enabled == null ? 0 : line4Enabled ? 1 : 2));
        dest.writeString(line4Label);
        dest.writeString(line4Align);

        if (line5Size == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(line5Size);
        }

        dest.writeByte((byte) (line5Enabled == null ? 0 : line5Enabled ? 1 : 2));
        dest.writeString(line5Label);
        dest.writeString(line5Align);

        if (line6Size == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(line6Size);
        }

        dest.writeByte((byte) (line6Enabled == null ? 0 : line6Enabled ? 1 : 2));
        dest.writeString(line6Label);
        dest.writeString(line6Align);

        // The two plain flags go last, one byte each, 1 for true and 0 for false.
        dest.writeByte((byte) (loaded ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Android's Parcelable mechanism looks up this public static CREATOR to rebuild instances and
     * typed arrays from a Parcel.
     */
    public static final Creator<PointOfSale> CREATOR = new Creator<PointOfSale>() {
        @Override
        public PointOfSale createFromParcel(Parcel in)  { return new PointOfSale(in); }
        @Override
        public PointOfSale[] newArray(int size)         { return new PointOfSale[size]; }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them; it does not call parseLineSettings,
     * so the decoded line settings come only from the parcel.
     */
    protected PointOfSale(Parcel in) {

        pdvId 			= in.readString();
        companyName 	= in.readString();
        address 		= in.readString();
        postalCode 		= in.readString();
        city 			= in.readString();
        province 		= in.readString();
        country 		= in.readString();
        phone 			= in.readString();
        fax 			= in.readString();
        email 			= in.readString();
        vatNumber 		= in.readString();
        description 	= in.readString();
        latitude 		= in.readString();
        longitude 		= in.readString();
        url 			= in.readString();
        facebook 		= in.readString();
        twitter 		= in.readString();
        instagram 		= in.readString();
        youtube 		= in.readString();
        pinterest 		= in.readString();
        whatsapp 		= in.readString();
        preferred 		= in.readString();
        image 			= in.readString();
        images 			= in.readString();
        gallery 		= in.readString();
        cashDesk01 		= in.readString();
        cardId 			= in.readString();
        line1Content	= in.readString();
        line1Param 		= in.readString();
        line2Content 	= in.readString();
        line2Param 		= in.readString();
        line3Content 	= in.readString();
        line3Param 		= in.readString();
        line4Content 	= in.readString();
        line4Param 		= in.readString();
        line5Content 	= in.readString();
        line5Param 		= in.readString();
        line6Content 	= in.readString();
        line6Param 		= in.readString();
        openingHours1  	= in.readString();
        openingHours2  	= in.readString();
        brand  			= in.readString();

        // Reads the presence byte first; only a nonzero byte is followed by an int, matching
        // writeToParcel.
        line1Size = (in.readByte() == 0) ? null : in.readInt();

        byte line1EnabledVal = in.readByte();
        // 0 restores null; 1 gives true and any other value, including the 2 written for false,
        // gives false.
        line1Enabled = (line1EnabledVal == 0) ? null : (line1EnabledVal == 1);

        line1Label = in.readString();
        line1Align = in.readString();

        line2Size = (in.readByte() == 0) ? null : in.readInt();

        byte line2EnabledVal = in.readByte();
        line2Enabled = (line2EnabledVal == 0) ? null : (line2EnabledVal == 1);

        line2Label = in.readString();
        line2Align = in.readString();

        line3Size = (in.readByte() == 0) ? null : in.readInt();

        byte line3EnabledVal = in.readByte();
        line3Enabled = (line3EnabledVal == 0) ? null : (line3EnabledVal == 1);

        line3Label = in.readString();
        line3Align = in.readString();

        line4Size = (in.readByte() == 0) ? null : in.readInt();

        byte line4EnabledVal = in.readByte();
        line4Enabled = (line4EnabledVal == 0) ? null : (line4EnabledVal == 1);

        line4Label = in.readString();
        line4Align = in.readString();

        line5Size = (in.readByte() == 0) ? null : in.readInt();

        byte line5EnabledVal = in.readByte();
        line5Enabled = (line5EnabledVal == 0) ? null : (line5EnabledVal == 1);

        line5Label = in.readString();
        line5Align = in.readString();

        line6Size = (in.readByte() == 0) ? null : in.readInt();

        byte line6EnabledVal = in.readByte();
        line6Enabled = (line6EnabledVal == 0) ? null : (line6EnabledVal == 1);

        line6Label = in.readString();
        line6Align = in.readString();

        // Any nonzero byte counts as true, which covers the 1 that writeToParcel writes.
        loaded 	=  in.readByte() != 0;

        selected = in.readByte() != 0;
    }

}
