/*
 * Reads one block of a paged list from ApplicationData. parseAppData reads the paging counters,
 * walks the AD_item children of the list element and passes each one to parseItem, calling
 * onSectionChanged first when the section code changes. Subclasses own the list through
 * createItems and resetItems. Paging and section state persist across calls until reset, and
 * travel through a Parcel after the parent's fields.
 */
package app.host;

import android.os.Parcel;

import app.ui.BaseActivity2;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class XmlListResponse<T> extends XmlResponse {

    private Integer totalRecords = 0;
    private Integer totalBlocks = 0;
    private Integer currentBlock = 0;
    private Integer blockRecords = 0;
    /**
     * Block to request next; it starts at 1 and becomes currentBlock plus one after each parse, so
     * parsing block 3 gives 4.
     */
    private Integer nextBlock = 1;
    /**
     * Section code of the last item that triggered onSectionChanged; it persists across blocks, so
     * a block that opens in the same section does not trigger it again.
     */
    private String lastSectionCode = "";
    private List<T> items;
    private final String tagName;

    public XmlListResponse(BaseActivity2 host, String itemsTagName) {
        super(host);
        this.tagName = itemsTagName;
        items = createItems();
    }

    /**
     * Each counter comes from Integer.parseInt on the element text, so a missing counter tag
     * yields an empty string and a NumberFormatException that leaves the later fields unread.
     */
    @Override
    protected void parseAppData(XmlParser p, Element appData) {
        totalRecords = Integer.parseInt(p.getElementText(appData, "AD_numrecordtot")); // totale records
        totalBlocks = Integer.parseInt(p.getElementText(appData, "AD_numblocchitot")); // totale blocchi
        currentBlock = Integer.parseInt(p.getElementText(appData, "AD_numblocco")); // blocco corrente
        blockRecords = Integer.parseInt(p.getElementText(appData, "AD_numrecordblocco")); // records per blocco
        nextBlock = currentBlock + 1;

        //prepara la lista per i nuovi items
        if (currentBlock > 1)
            resetItems();

        NodeList nlMenuItems = appData.getElementsByTagName(tagName);
        NodeList children;
        if (nlMenuItems != null && nlMenuItems.getLength() > 0) {
            // Only the first element with tagName is read; if the tag is absent, no items are
            // parsed.
            children = nlMenuItems.item(0).hasChildNodes() ? nlMenuItems.item(0).getChildNodes() : null;
            Node child = children != null ? children.item(0) : null;
            while (child != null) {
                if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals("AD_item")) {
                    Element item = (Element) child;
                    // With isNewSection true, item section codes A, A, B call onSectionChanged
                    // twice, before the first A and before B; it always runs before parseItem for
                    // the same item.
                    if (isNewSection() && !lastSectionCode.equals(p.getElementText(item, "AD_sezcodice"))) {
                        onSectionChanged(p, item);
                        lastSectionCode = p.getElementText(item, "AD_sezcodice");
                    }
                    parseItem(p, item);
                }
                child = child.getNextSibling();
            }
        }
        // For example, 50 total records with 20 items held so far calls onItemsIncomplete; it is
        // not called when the list is null or empty.
        if (this.items != null && this.items.size() > 0 && this.items.size() < totalRecords)
            onItemsIncomplete();
    }

    protected abstract void onItemsIncomplete();

    protected abstract void parseItem(XmlParser p, Element item);

    protected abstract void onSectionChanged(XmlParser p, Element item);

    public List<T> getItems() {
        return this.items;
    }

    public Integer getNextBlock() {
        return this.nextBlock;
    }

    /**
     * Like getBlockNumber, returns the next block to request, not the block just parsed.
     */
    public Integer getNbloc() {
        return getNextBlock();
    }

    public Integer getBlockNumber() {
        return getNextBlock();
    }

    protected abstract List<T> createItems();

    protected abstract boolean isNewSection();

    protected abstract void resetItems();

    public void reset() {
        totalRecords = 0;
        totalBlocks = 0;
        currentBlock = 0;
        blockRecords = 0;
        nextBlock = 1;
        lastSectionCode = "";
        items.clear();
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setNextBlock(Integer nextBlock) {
        this.nextBlock = nextBlock;
    }

    //region Parcelable
    protected XmlListResponse(Parcel in) {
        super(in);
        // Each boxed counter is a flag byte, 0 for null or 1 followed by the int, read in the
        // order writeToParcel writes it after the parent's fields; the item list is not carried,
        // so it stays null here until setItems.
        if (in.readByte() == 0) {
            totalRecords = null;
        } else {
            totalRecords = in.readInt();
        }
        if (in.readByte() == 0) {
            totalBlocks = null;
        } else {
            totalBlocks = in.readInt();
        }
        if (in.readByte() == 0) {
            currentBlock = null;
        } else {
            currentBlock = in.readInt();
        }
        if (in.readByte() == 0) {
            blockRecords = null;
        } else {
            blockRecords = in.readInt();
        }
        if (in.readByte() == 0) {
            nextBlock = null;
        } else {
            nextBlock = in.readInt();
        }
        tagName = in.readString();
        lastSectionCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (totalRecords == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalRecords);
        }
        if (totalBlocks == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalBlocks);
        }
        if (currentBlock == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(currentBlock);
        }
        if (blockRecords == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(blockRecords);
        }
        if (nextBlock == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(nextBlock);
        }
        dest.writeString(tagName);
        dest.writeString(lastSectionCode);
    }
    //endregion

}
