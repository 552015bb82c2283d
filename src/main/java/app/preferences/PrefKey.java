/*
 * Pairs each preference with its stored key and default; color defaults are hex digits without
 * '#', which getColor adds, and the cell type default is LIST's code.
 */
package app.preferences;

public enum PrefKey {
    TABLE_COLOR("tableColor", "DFDFDF"),
    TABLE_SEPARATOR_COLOR("tableSeparatorColor", "DFDFDF"),
    TABLE_CELL_TYPE("tableCellType", CellType.LIST.getValue()),
    TABLE_CELL_BORDER_COLOR("tableCellBorderColor", "B0B0B0"),
    TABLE_CELL_COLOR("tableCellColor", "FAFAFA"),
    BUTTON_COLOR("pref_bc02", "00B8DE"),
    BODY_COLOR("pref_c02", "FFFFFF"),
    TEXT_COLOR("pref_fc02", "000000");


    private final String key;
    private final String defaultValue;

    PrefKey(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final String getDefaultValue() {
        return defaultValue;
    }

    public final String getKey() {
        return key;
    }
}
