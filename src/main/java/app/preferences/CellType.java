/*
 * Pairs each table cell layout with the string code stored in preferences.
 */
package app.preferences;

public enum CellType {
    LIST("01"), CARD("02");

    private final String value;

    CellType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
