/*
 * Immutable holder for five int colors and a CellType. Equality, hashing and the text form are all
 * built from the same six fields, so two palettes with equal values compare equal and hash alike.
 * Only four fields have getters, but tableBgColor and bodyBgColor still count in equals, hashCode
 * and toString.
 */
package app.ads;

import app.preferences.CellType;
import kotlin.jvm.internal.Intrinsics;

public final class ColorPalette {

    public ColorPalette(int textColor, int btnColor, int tableBgColor, int tableCellColor, int bodyBgColor, CellType cellType) {
        // Rejects a null cellType at construction, which lets hashCode call cellType.hashCode()
        // without a null check.
        Intrinsics.checkNotNull(cellType, "cellType");
        this.textColor      = textColor;
        this.btnColor       = btnColor;
        this.tableBgColor   = tableBgColor;
        this.tableCellColor = tableCellColor;
        this.bodyBgColor    = bodyBgColor;
        this.cellType       = cellType;
    }

    public final int getBtnColor() {
        return btnColor;
    }

    public final CellType getCellType() {
        return cellType;
    }

    public final int getTableCellColor() {
        return tableCellColor;
    }

    public final int getTextColor() {
        return textColor;
    }


    private final int textColor;
    private final int btnColor;
    private final int tableBgColor;
    private final int tableCellColor;
    private final int bodyBgColor;
    private final CellType cellType;

    //region Class Utilities
    @Override
    public boolean equals(Object obj) {
        // Returns true at once for the same instance. Otherwise every color must match, and
        // cellType is compared by reference with == rather than equals.
        if (this == obj)
            return true;
        if (!(obj instanceof ColorPalette))
            return false;
        ColorPalette other = (ColorPalette) obj;
        if (this.textColor != other.textColor)
            return false;
        if (this.btnColor != other.btnColor)
            return false;
        if (this.tableBgColor != other.tableBgColor)
            return false;
        if (this.tableCellColor != other.tableCellColor)
            return false;
        if (this.bodyBgColor != other.bodyBgColor)
            return false;
        return this.cellType == other.cellType;
    }

    @Override
    public String toString() {
        return "ColorPalette(textColor=" + this.textColor + ", btnColor=" + this.btnColor +
               ", tableBgColor=" + this.tableBgColor + ", tableCellColor=" + this.tableCellColor +
               ", bodyBgColor=" + this.bodyBgColor + ", cellType=" + this.cellType + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields with the usual multiplier of 31, in the same order equals compares
        // them; int overflow simply wraps. Example: with all five colors 0, each step keeps result
        // at 0, so the hash is just cellType.hashCode().
        int result = Integer.hashCode(this.textColor);
        result = result * 31 + Integer.hashCode(this.btnColor);
        result = result * 31 + Integer.hashCode(this.tableBgColor);
        result = result * 31 + Integer.hashCode(this.tableCellColor);
        result = result * 31 + Integer.hashCode(this.bodyBgColor);
        result = result * 31 + this.cellType.hashCode();
        return result;
    }
    //endregion
}
