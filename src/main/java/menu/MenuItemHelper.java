/*
 * Reads the tab codes and labels once in the constructor and keeps them. The getters return the
 * stored arrays themselves, not copies, so a caller that changes an element changes it for every
 * caller.
 */
package menu;

import android.app.Activity;

import app.ads.MenuItemParam;
import app.ui.SpUtility;

/**
 * A menu entry seen as a list screen: its title and its filter tabs, the tab codes from param06
 * and their labels from param05. An entry without tab codes has the single tab "01".
 */
public class MenuItemHelper {
    private final String title;
    private String[] titles;
    private String[] descriptions;

    public MenuItemHelper(MenuItemParam item, Activity activity) {
        title = item.getTitle();
        titles = SpUtility.splitToFixedLength(item.getCodes(), "\\|", 0);
        // The label split is given the code count. When there are no codes, both arrays are
        // replaced so the single "01" tab has exactly one empty label.
        descriptions = SpUtility.splitToFixedLength(item.getCodeLabels(), "\\|", titles.length);
        if (titles.length == 0) {
            titles = new String[]{"01"};
            descriptions = new String[]{""};
        }
    }

    public String getTitle() {
        return title;
    }

    public String[] getTitles() {
        return titles;
    }

    public String[] getDescriptions() {
        return descriptions;
    }
}
