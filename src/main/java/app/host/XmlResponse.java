/*
 * Interprets a host reply document in two levels: parse checks the HostData status, and only when
 * it is "0" checks the ApplicationData status, handing a successful application block to the
 * subclass through parseAppData. Non-zero statuses store a message, give subclasses a hook for
 * extra fields and, depending on the flags, show it in a dialog on the host activity. The document
 * and flags are set through chained calls that must come before parse, and onParsed runs at the
 * end of every parse. Statuses, messages and flags can be written to and read back from a Parcel.
 */
package app.host;

import android.os.Parcel;

import it.nbf.piazzabm.R;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity2;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class XmlResponse {
    private String hostStatus = "";
    private String hostMessage = "";
    private String appStatus = "";
    private String appMessage = "";
    private BaseActivity2 host;
    private Document document;

    /**
     * showErrors gates the dialog for a non-zero host status; showSuccess gates the dialog for a
     * non-zero application status, its only use.
     */
    boolean showErrors = true;
    boolean showSuccess = true;

    public XmlResponse(BaseActivity2 host) {
        this.host = host;
    }

    public XmlResponse withHost(BaseActivity2 host) {
        this.host = host;
        return this;
    }

    public XmlResponse withDocument(Document doc) {
        this.document = doc;
        return this;
    }

    // The names the screens also call these under.
    public XmlResponse load(Document doc) {
        return withDocument(doc);
    }

    public XmlResponse setDocument(Document doc) {
        return withDocument(doc);
    }


    @SuppressWarnings("ResultOfMethodCallIgnored")
    public XmlResponse parse() {

        // host
        XmlParser p = new XmlParser();

        // Exactly one HostData element is required; with none or several, nothing is read, both
        // statuses stay empty, isSuccess returns false and onParsed still runs.
        NodeList hostDataList = this.document.getElementsByTagName("HostData");
        if (hostDataList.getLength() == 1) {
            Element hostDataElem = (Element) hostDataList.item(0);
            hostStatus = p.getElementText(hostDataElem, "HD_stato");
            if (hostStatus.equals("0")) {
                XmlParser p2 = new XmlParser();

                NodeList appDataList = this.document.getElementsByTagName("ApplicationData");
                // As with HostData, any count other than one leaves appStatus empty and shows no
                // dialog.
                if (appDataList.getLength() == 1) {
                    Element appDataElem = (Element) appDataList.item(0);
                    appStatus = p2.getElementText(appDataElem, "AD_stato");
                    if (appStatus.equals("0")) {
                        this.parseAppData(p2, appDataElem);
                    } else {
                        appMessage = p2.getElementText(appDataElem, "AD_descr");
                        parseAppExtra(p2, appDataElem);
                        if (showSuccess)
                            AlertDialogBuilder.showMessage(host, appMessage);
                    }
                }
            } else {
                String errors = "";
                try {
                    // The code is made positive and left-padded with zeros to four digits, so
                    // HD_stato "-12" gives "0012" followed by ")"; the outer format leaves an
                    // already four-character string unchanged.
                    errors = getHost().getString(getHost().getApplicationContext().getResources().getIdentifier("lbl_errhd", "string", getHost().getApplicationContext().getPackageName())) + String.format(Locale.ITALY, "%4s", String.format(Locale.ITALY, "%4s", Math.abs(Integer.parseInt(p.getElementText(hostDataElem, "HD_stato")))).replace(' ', '0')) + ")";
                    errors = "\n " + errors;
                } catch (Exception e) {
                    // A non-numeric HD_stato makes parseInt throw, and the code falls back to
                    // "0000)".
                    errors = "\n " + getHost().getString(getHost().getApplicationContext().getResources().getIdentifier("lbl_errhd", "string", getHost().getApplicationContext().getPackageName())) + "0000)";
                }
                hostMessage = p.getElementText(hostDataElem, "HD_descr") + errors;

                parseHostExtra(p, hostDataElem);
                if (showErrors)
                    AlertDialogBuilder.showMessage(host, hostMessage);
            }
        }

        onParsed();

        return this;
    }

    public XmlResponse build() {
        return parse();
    }

    public XmlResponse withCheck(boolean showMessages) {
        return setShowMessages(showMessages);
    }

    protected void parseHostExtra(XmlParser p, Element host) {
        //override me
    }

    protected void parseAppExtra(XmlParser p, Element app) {
        //override me
    }

    protected abstract void parseAppData(XmlParser parser, Element appData);

    protected void onParsed() {
        // do nothing;
        //override me
    }

    public String getAppMessage() {
        // A failed or unread status with no message falls back to the generic error string.
        if (!getAppStatus().equals("0") && appMessage.equals("")) {
            return host.getString(R.string.lbl_erroreoperazione);
        } else {
            return appMessage;
        }
    }

    public String getAppStatus() {
        return appStatus;
    }

    protected BaseActivity2 getHost() {
        return host;
    }

    public String getHostMessage() {
        if (!getHostStatus().equals("0") && hostMessage.equals("")) {
            return host.getString(R.string.lbl_erroreoperazione);
        } else {
            return hostMessage;
        }
    }

    public String getHostStatus() {
        return hostStatus;
    }

    public XmlResponse setShowSuccess(boolean showSuccess) {
        this.showSuccess = showSuccess;
        return this;
    }

    public XmlResponse setShowErrors(boolean showErrors) {
        this.showErrors = showErrors;
        return this;
    }

    public XmlResponse setShowMessages(boolean showMessages) {
        this.showErrors = showMessages;
        this.showSuccess = showMessages;
        return this;
    }

    /**
     * Needs both levels to report "0", so a document missing either block is not a success.
     */
    public Boolean isSuccess() {
        return getHostStatus().equals("0") && getAppStatus().equals("0");
    }

    public Boolean isOk() {
        return isSuccess();
    }

//region Parcelable
    protected XmlResponse(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; host and document are
        // not carried, so a restored response needs withHost and a document before parse.
        hostStatus = in.readString();
        hostMessage = in.readString();
        appStatus = in.readString();
        appMessage = in.readString();
        showErrors = in.readByte() != 0;
        showSuccess = in.readByte() != 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hostStatus);
        dest.writeString(hostMessage);
        dest.writeString(appStatus);
        dest.writeString(appMessage);
        dest.writeByte((byte) (showErrors ? 1 : 0));
        dest.writeByte((byte) (showSuccess ? 1 : 0));
    }
//endregion
}
