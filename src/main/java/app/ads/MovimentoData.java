/*
 * Builds a movement row from its XML element, reading the code and five text and parameter lines,
 * or makes a placeholder with none of them. The per-line size, bold and label values keep their
 * defaults until parseLineSettings splits the parameter strings, so callers must run it after
 * construction before reading them.
 */
package app.ads;

import org.w3c.dom.Element;

import app.host.XmlParser;
import app.ui.BaseActivity2;

/**
 * One row of the movement list (MOVLIST, "AD_ArrayOf_movlist"): its code and five text lines, each
 * with a setting "size|bold|colour|align" such as "M|S||L" that parseLineSettings expands. A
 * placeholder, without code, stands for the blocks not loaded yet.
 */
public class MovimentoData {
    private String movementId = "";
    private final String[] text = {"", "", "", "", ""};
    private final String[] param = {"", "", "", "", ""};
    private final int[] size = {13, 13, 13, 13, 13};
    private final boolean[] bold = new boolean[5];
    private final String[] label = {"", "", "", "", ""};
    /**
     * Set only by createPlaceholder; both isEmpty and isMovement read it.
     */
    private boolean placeholder;

    private MovimentoData() {
    }

    public MovimentoData(BaseActivity2 host, XmlParser parser, Element item) {
        movementId = parser.getElementText(item, "AD_codice");
        for (int i = 0; i < 5; i++) {
            // i + 1 gives the tag names AD_rigatesto01 to AD_rigatesto05; the "0" prefix holds
            // because there are only five lines.
            text[i] = parser.getElementText(item, "AD_rigatesto0" + (i + 1));
            param[i] = parser.getElementText(item, "AD_rigaparam0" + (i + 1));
        }
    }

    /** The host argument is not used. */
    public static MovimentoData createPlaceholder(BaseActivity2 host) {
        MovimentoData data = new MovimentoData();
        data.placeholder = true;
        return data;
    }

    /**
     * Size S, M or L gives 13, 15 or 17 sp (13 otherwise), bold only for "S", and the colour is hex
     * without '#' (empty keeps the layout's colour); missing fields keep these defaults.
     */
    public void parseLineSettings() {
        for (int i = 0; i < 5; i++) {
            // Appending "|||" guarantees at least four entries, so f[2] exists even for an empty
            // param: "" gives size 13, not bold and label "".
            String[] f = (param[i] + "|||").split("\\|", -1);
            // Example: "M|S||L" becomes "M|S||L|||", which splits into M, S, "", L and three
            // empties, giving size 15, bold and an empty label. "L|N|x" gives size 17, not bold
            // and label x.
            size[i] = f[0].equals("M") ? 15 : f[0].equals("L") ? 17 : 13;
            bold[i] = f[1].equals("S");
            label[i] = f[2];
        }
    }

    /**
     * A real row whose AD_codice was empty has no code yet still counts as a movement, since
     * isMovement looks only at the placeholder flag.
     */
    public boolean hasCode() { return !movementId.isEmpty(); }

    public boolean isEmpty() { return placeholder; }

    public boolean isMovement() { return !placeholder; }

    public String getMovementId() { return movementId; }

    public String getRigaTesto01() { return text[0]; }

    public String getRigaTesto02() { return text[1]; }

    public String getRigaTesto03() { return text[2]; }

    public String getRigaTesto04() { return text[3]; }

    public String getRigaTesto05() { return text[4]; }

    public String getLine1Param() { return param[0]; }

    public String getLine2Param() { return param[1]; }

    public String getLine3Param() { return param[2]; }

    public String getLine4Param() { return param[3]; }

    public String getLine5Param() { return param[4]; }

    public boolean getFontBoldTesto01() { return bold[0]; }

    public boolean getFontBoldTesto02() { return bold[1]; }

    public boolean getFontBoldTesto03() { return bold[2]; }

    public boolean getFontBoldTesto04() { return bold[3]; }

    public boolean getFontBoldTesto05() { return bold[4]; }

    public int getFontSizeTesto01() { return size[0]; }

    public int getFontSizeTesto02() { return size[1]; }

    public int getFontSizeTesto03() { return size[2]; }

    public int getFontSizeTesto04() { return size[3]; }

    public int getFontSizeTesto05() { return size[4]; }

    public String getLine1Label() { return label[0]; }

    public String getLine2Label() { return label[1]; }

    public String getLine3Label() { return label[2]; }

    public String getLine4Label() { return label[3]; }

    public String getLine5Label() { return label[4]; }
}
