/*
 * Provides LIST_SMALL as the single shared default layout style for lists.
 */
package it.nbf.piazzabm.ui.pdv;

public final class PdvViewDefaults {

    private static final PdvCategoryViewModel.LayoutStyle DEFAULT_LIST_STYLE = PdvCategoryViewModel.LayoutStyle.LIST_SMALL;

    public static final PdvCategoryViewModel.LayoutStyle getDefaultListStyle() {
        return DEFAULT_LIST_STYLE;
    }
}
