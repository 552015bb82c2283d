/*
 * DateTimeList turns an XML list response into AdLine items and serves them by position through
 * ItemList. Only lines that carry a param are kept. Each section change adds a section line built
 * from the section element. When the items are incomplete, a hidden AdLine is appended at the end,
 * and resetItems later takes it back off.
 */
package app.ads;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.ui.BaseActivity2;
import app.ui.Logger;

public class DateTimeList extends XmlListResponse<AdLine> implements ItemList {

    @Override
    protected List<AdLine> createItems() {
        return new LinkedList<AdLine>();
    }
    @Override
    protected boolean isNewSection() {
        return true;
    }

    public DateTimeList(BaseActivity2 activity, String tagName) {
        super(activity, tagName);
    }

    @Override
    protected void onItemsIncomplete() {
        // The hidden line goes last, which is the only position that resetItems checks.
        getItems().add(AdLine.createHidden(getHost()));
    }

    @Override
    protected void parseItem(XmlParser parser, Element element) {
        AdLine item = new AdLine(getHost(), parser, element);

        // Lines without a param are dropped, so get(position) counts only kept lines and section
        // lines.
        if(item.hasParam()) {
            getItems().add(item);
        }
    }

    @Override
    protected void onSectionChanged(XmlParser parser, Element element) {
        getItems().add(AdLine.fromSectionXml(parser, element));
    }

    @Override
    protected void resetItems() {
        // Only the last item is checked. It is removed if it is hidden; otherwise an error is
        // logged and the list is left as is. On an empty list, i is -1 and get throws
        // IndexOutOfBoundsException.
        int i = getItems().size() - 1;

        if(getItems().get(i).isHidden()) {
            getItems().remove(i);
        } else {
            Logger.error("SP_DataOraClass", "100");
        }
    }

    @Override
    public Item get(int position) {
        return getItems().get(position);
    }

    @Override
    public int size() {
        return getItems().size();
    }
}
