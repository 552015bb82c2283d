/*
 * Parses the AD_ArrayOf_newslist response into NewsClass entries in a LinkedList, skipping
 * elements that have neither a code nor a title. The list has no sections, so onSectionChanged
 * does nothing. An incomplete list gets a trailing placeholder, which resetItems removes.
 */
package app.ads;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

import app.host.XmlListResponse;
import app.host.XmlParser;
import app.ui.BaseActivity2;
import app.ui.Logger;

public class NewsList extends XmlListResponse<NewsClass> {
    public NewsList(BaseActivity2 host) {
        super(host, "AD_ArrayOf_newslist");
    }

    @Override
    protected void onItemsIncomplete() {
        getItems().add(NewsClass.createPlaceholder(getHost()));
    }

    @Override
    protected boolean isNewSection() {
        // Returns false unconditionally; onSectionChanged below is empty in any case.
        return false;
    }

    @Override
    protected void onSectionChanged(XmlParser xmlParser, Element item) {
    }

    @Override
    protected void parseItem(XmlParser xmlParser, Element item) {
        var niItem = new NewsClass(getHost(), xmlParser, item);
        if (niItem.hasContent())
            getItems().add(niItem);
    }

    @Override
    protected void resetItems() {
        int last = getItems().size() - 1;
        // Removes the trailing placeholder only if the last item is one; an empty list is logged
        // like any other list without a trailing placeholder.
        if (last >= 0 && getItems().get(last).isPlaceholder())
            getItems().remove(last);
        else
            Logger.error("SP_NewsClass", "100");
    }

    @Override
    protected List<NewsClass> createItems() {
        // A LinkedList keeps removing the last element in resetItems cheap.
        return new LinkedList<>();
    }
}
