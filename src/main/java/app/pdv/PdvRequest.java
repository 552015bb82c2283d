/*
 * Carries the parameters of a store-screen menu entry between screens as a Parcelable. The public
 * constructor fills it from a menu row and the activity building it. The row's title lands in the
 * slot for that activity's screen, fallbacks fill the detail title and the list's category tabs,
 * and preference strings and the row's store codes are split on "|". writeToParcel and the Parcel
 * constructor copy the fields in one fixed order, and the receiving screen reads the arrays
 * through the getters.
 */
package app.pdv;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.MenuItemParam;
import app.ui.BaseActivity2;
import app.ui.SpUtility;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.ui.pdv.MappaActivity;
import it.nbf.piazzabm.ui.pdv.PdvDetailActivity;
import it.nbf.piazzabm.ui.pdv.PdvListActivity;

public class PdvRequest implements Parcelable {
    /**
     * Requests are recreated from a parcel through the protected constructor, so that constructor
     * must read in the order writeToParcel writes.
     */
    public static final Parcelable.Creator<PdvRequest> CREATOR = new Parcelable.Creator<PdvRequest>() {
        @Override
        public PdvRequest createFromParcel(Parcel inImage) {
            return new PdvRequest(inImage);
        }

        @Override
        public PdvRequest[] newArray(int size) {
            return new PdvRequest[size];
        }
    };
    /**
     * These keys are not final, but the final aliases below copy their values once at class
     * initialisation. Reassigning one of these keys later leaves its aliases on the old string.
     */
    public static String EXTRA_PDV_PARAM = "PDV_PARAM";
    public static String EXTRA_PDV_CAT = "PDV_CAT";
    public static String EXTRA_PDV_CAT_CODE = "PDV_CAT_CODE";
    public static String EXTRA_PDV_CAT_TITLE = "PDV_CAT_TITLE";
    public static String EXTRA_PDV_CAT_PARAM01 = "PDV_CAT_PARAM01";
    public static String EXTRA_PDV_CAT_PARAM02 = "PDV_CAT_PARAM02";
    public static String EXTRA_PDV_EVENTOITEM = "PDV_EVENTOITEM";
    // The keys under the names the store screens use; a sender's and its receiver's name are one
    // key: the request (list to detail, map to detail), the store, the store-category code (sent
    // as v10), and the flag of a detail opened from the category list.
    public static final String EXTRA_MENU_ITEM = EXTRA_PDV_PARAM;
    public static final String PDV_REQUEST = EXTRA_PDV_PARAM;
    public static final String EXTRA_PDV = EXTRA_PDV_EVENTOITEM;
    public static final String PDV = EXTRA_PDV_EVENTOITEM;
    public static final String KEY_CODE = EXTRA_PDV_CAT_CODE;
    public static final String EXTRA_MENU_CODE = EXTRA_PDV_CAT_CODE;
    public static final String STORE_CODE = EXTRA_PDV_CAT_CODE;
    public static final String KEY_NAME = EXTRA_PDV_CAT_TITLE;
    public static final String KEY_PARAM = EXTRA_PDV_CAT_PARAM01;
    public static final String KEY_LABEL = EXTRA_PDV_CAT_PARAM02;
    public static final String KEY_SINGLE_ITEM = EXTRA_PDV_CAT;
    public static final String FROM_CATEGORY_LIST = EXTRA_PDV_CAT;
    public static final String EXTRA_CITY = "PDV_CITY";
    public static final String EXTRA_PROVINCE = "PDV_PROVINCE";
    public static final String EXTRA_BRAND = "PDV_BRAND";
    private String listTitle = "";
    private String detailTitle = "";
    private String mapTitle = "";
    String storeCode;
    String activityName;
    private final String pdvCode;
    private String[] categoryCodes;
    private String[] categoryTitles;
    private final String[] listParam05;
    private final String[] listParam04;
    private String city = "";
    private String province = "";
    private String brand = "";

    /**
     * Reads must follow writeToParcel's order exactly: the six strings first, then the four
     * arrays. A shift would put each value into its neighbour's field. city, province and brand
     * are not in the parcel, so a request read back here holds their empty defaults.
     */
    protected PdvRequest(Parcel inImage) {
        storeCode = inImage.readString();
        activityName = inImage.readString();
        listTitle = inImage.readString();
        detailTitle = inImage.readString();
        mapTitle = inImage.readString();
        pdvCode = inImage.readString();

        categoryCodes = inImage.createStringArray();
        categoryTitles = inImage.createStringArray();
        listParam05 = inImage.createStringArray();
        listParam04 = inImage.createStringArray();
    }

    public PdvRequest(MenuItemParam rowData, BaseActivity2 activity) {
        this.activityName = activity.getLocalClassName();
        // Only the slot matching the calling screen gets the row's title; the other two stay
        // empty, and getTitle relies on that to pick the right one.
        if (activity instanceof PdvListActivity) {
            this.listTitle = rowData.getTitle();
        }
        if (activity instanceof PdvDetailActivity) {
            this.detailTitle = rowData.getTitle();
        }
        if (activity instanceof MappaActivity) {
            this.mapTitle = rowData.getTitle();
        }
        // The detail title falls back in turn: the row's title on the detail screen, else the
        // stored preference, else the string resource. The detail slot is therefore filled for
        // every screen.
        if (this.detailTitle.equals("")) {
            this.detailTitle = activity.getPreferences().getString("pref_pdvtitledett", "");
        }
        if (this.detailTitle.equals("")) {
            this.detailTitle = activity.getResources().getString(R.string.title_pdvdett);
        }
        // Category arrays are built only on the list screen; on other screens they stay null until
        // the setters below fill them.
        if (activity instanceof PdvListActivity) {
            this.categoryCodes = SpUtility.splitToFixedLength(rowData.getCategoryCodes(), "\\|", 0);
            this.categoryTitles = SpUtility.splitToFixedLength(rowData.getCategoryTitles(), "\\|", 0);

            // An empty code list is replaced by three default tabs, codes "00", "01" and "02",
            // each paired with its localized label at the same index.
            if (categoryCodes.length == 0) {
                categoryCodes = new String[3];
                categoryTitles = new String[3];
                this.categoryCodes[0] = "00";
                this.categoryTitles[0] = activity.getString(R.string.lbl_pdvtutti);
                this.categoryCodes[1] = "01";
                this.categoryTitles[1] = activity.getString(R.string.lbl_pdvpref);
                this.categoryCodes[2] = "02";
                this.categoryTitles[2] = activity.getString(R.string.lbl_pdvvicini);
            }
        }

        // listParam05 must be split first, because its length is passed as the third argument when
        // splitting listParam04.
        this.listParam05 = SpUtility.splitToFixedLength(activity.getPreferences().getString("pref_pdvlistparam05", ""), "\\|", 0);
        this.listParam04 = SpUtility.splitToFixedLength(activity.getPreferences().getString("pref_pdvlistparam04", ""), "\\|", this.listParam05.length);
        // The row's store codes are split with 2 as the third argument, and indexes 0 and 1 are
        // both read: the first part becomes storeCode, the second pdvCode.
        String[] arrData = SpUtility.splitToFixedLength(rowData.getPdvCodes(), "\\|", 2);

        storeCode = arrData[0];
        pdvCode = arrData[1];
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(storeCode);
        parcel.writeString(activityName);
        parcel.writeString(listTitle);
        parcel.writeString(detailTitle);
        parcel.writeString(mapTitle);
        parcel.writeString(pdvCode);
        parcel.writeStringArray(categoryCodes);
        parcel.writeStringArray(categoryTitles);
        parcel.writeStringArray(listParam05);
        parcel.writeStringArray(listParam04);
    }

    /**
     * The accessors return fields under other names: getLabels returns listParam05, getCodes
     * listParam04, getTitles the category codes and getDescriptions the category titles.
     */
    public String[] getLabels() {
        return listParam05;
    }

    public String[] getCodes() {
        return listParam04;
    }

    public String[] getTitles() {
        return categoryCodes;
    }

    public String[] getDescriptions() {
        return categoryTitles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDetailTitle() {
        return this.detailTitle;
    }

    public String getStoreCode() {
        return this.storeCode;
    }

    public String getListTitle() {
        return this.listTitle;
    }

    /**
     * The title of the screen this request was built for: only that screen's slot holds the
     * menu title, and the detail slot always has its fallback.
     */
    public String getTitle() {
        // A request built on the map screen has an empty listTitle, so mapTitle is returned; one
        // built on the detail screen falls through to detailTitle. A non-empty value set through
        // setListTitle takes precedence over both.
        return !listTitle.equals("") ? listTitle : !mapTitle.equals("") ? mapTitle : detailTitle;
    }

    /**
     * No menu parameter names a search hint for the store list, so the layout's hint stays.
     */
    public String getHint() {
        return "";
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Codes and titles are split separately, so callers should give both the same number of
     * "|"-separated parts. That keeps index i of the codes paired with index i of the titles.
     */
    public void setCategoryCodes(String catCodes) {
        this.categoryCodes = SpUtility.splitToFixedLength(catCodes, "\\|", 0);
    }

    public void setCategoryTitles(String catTitles) {
        this.categoryTitles = SpUtility.splitToFixedLength(catTitles, "\\|", 0);
    }

    public void setListTitle(String title) {
        this.listTitle = title;
    }
}
