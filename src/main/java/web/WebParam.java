/*
 * Carries a page to WebActivity and its answer back through an Intent extra. Fields start empty
 * and bindBack starts true. The Parcel constructor and writeToParcel keep the order title, url,
 * bindBack, result, errorMessage, which must stay the same in both. setTitle and setUrl return
 * this so that calls can be chained.
 */
package web;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What WebActivity shows (title, page address) and what it hands back to its caller as the
 * "WEBACTIVITY_PARAM" extra: the text the page passed to JSBridge.showMessageInNative.
 */
public class WebParam implements Parcelable {
    private String title = "";
    private String url = "";
    private boolean bindBack = true;
    private String result = "";
    private String errorMessage = "";

    public static final Creator<WebParam> CREATOR = new Creator<WebParam>() {
        @Override
        public WebParam createFromParcel(Parcel in) { return new WebParam(in); }

        @Override
        public WebParam[] newArray(int size) { return new WebParam[size]; }
    };

    public WebParam() {
    }

    protected WebParam(Parcel in) {
        title = in.readString();
        url = in.readString();
        bindBack = in.readByte() != 0;
        result = in.readString();
        errorMessage = in.readString();
    }

    /** The parameter the activity was started with; an empty one when the extra is missing. */
    public static WebParam load(Activity activity) {
        // A missing extra gives null, which is replaced by a fresh parameter so callers can read
        // the empty defaults instead of checking for null.
        WebParam param = activity.getIntent().getParcelableExtra("WEBACTIVITY_PARAM");
        return param == null ? new WebParam() : param;
    }

    public String getTitle() { return title; }

    public WebParam setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getUrl() { return url; }

    public WebParam setUrl(String url) {
        this.url = url;
        return this;
    }

    public boolean shouldBindBack() { return bindBack; }

    /**
     * setJsResult and setResultValue both write the same field that getPaymentResponse returns, so
     * the last call wins.
     */
    public void setJsResult(String result) { this.result = result; }

    public void setResultValue(String result) { this.result = result; }

    public String getPaymentResponse() { return result; }

    /**
     * No method here sets errorMessage; it is empty unless a parcel carried another value.
     */
    public String getErrorMessage() { return errorMessage; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeByte((byte) (bindBack ? 1 : 0));
        dest.writeString(result);
        dest.writeString(errorMessage);
    }
}
