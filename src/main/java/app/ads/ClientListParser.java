/*
 * Parses the client list response, tagged AD_ArrayOf_clienteget, into a linked list of Client rows
 * and exposes that list by index as a ContactFormProvider. Rows without a code are dropped, and a
 * section header is added each time onSectionChanged is called. A placeholder appended for an
 * incomplete list is removed again by resetItems.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.ui.BaseActivity2;
import app.ui.Logger;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

public class ClientListParser extends XmlListResponse<Client> implements ContactFormProvider {
    public ClientListParser(BaseActivity2 host) {
        super(host, "AD_ArrayOf_clienteget");
    }

    @Override
    protected void onItemsIncomplete() {
        // Appends a placeholder so that the list ends with an unfilled row; resetItems looks for
        // that row at the tail.
        getItems().add(Client.createPlaceholder(getHost()));
    }

    @Override
    protected void parseItem(XmlParser p, Element e) {
        Client item = new Client(getHost(), p, e);

        if (item.hasCode())
            getItems().add(item);
    }

    @Override
    protected void onSectionChanged(XmlParser p, Element e) {

        getItems().add(Client.createSectionHeader(p, e));
    }

    @Override
    protected List<Client> createItems() {
        return new LinkedList<>();
    }

    @Override
    protected boolean isNewSection() {
        // Returns true, while the movement and prize parsers return false and also leave
        // onSectionChanged empty.
        return true;
    }

    @Override
    protected void resetItems() {
        // Removes the tail only when it is the placeholder; any other tail is kept and logged with
        // code 100. The list is expected to be non-empty here.
        int x = getItems().size() - 1;
        if (getItems().get(x).isEmpty()) {
            getItems().remove(x);
        } else
            Logger.error("SP_ClienteGetClass", "100");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ClientListParser> CREATOR = new Parcelable.Creator<ClientListParser>() {

        @Override
        public ClientListParser createFromParcel(Parcel in) {
            return new ClientListParser(in);
        }

        @Override
        public ClientListParser[] newArray(int size) {
            return new ClientListParser[size];
        }

    };

    protected ClientListParser(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public ContactFormProvider.ContactFormEntry get(int i) {
        // Indexes straight into the item list, so section headers and any placeholder count as
        // entries too.
        return getItems().get(i);
    }

    @Override
    public int size() {
        return getItems().size();
    }

}
