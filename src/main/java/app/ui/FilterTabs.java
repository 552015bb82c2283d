/*
 * Abstract tab bar over a binding's container and five MaterialButtons, tinted from the button and
 * body colors in preferences. setTitles and setDescriptions each store their array and rebuild the
 * bar. The bar shows only when both arrays are set and agree in length, and each shown button is
 * labeled with its description. A click records the index and runs the onSelectionChanged hook,
 * then passes that tab's title and description to the subclass's onTabSelected. select() only
 * checks a button and records the index, with neither callback.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import app.preferences.AppPreferences;
import app.preferences.PrefKey;

import app.binding.FilterButtonsBinding;

import java.util.Arrays;

public abstract class FilterTabs {
    LinearLayout container;
    MaterialButton[] buttons;
    String[] titles;
    String[] descriptions;
    private int selectedIndex;
    /**
     * Fixed at five, so at most five titles can be shown.
     */
    private final int buttonCount = 5;
    int selectedColor, normalColor;
    int selectedTextColor, normalTextColor;

    public FilterTabs(FilterButtonsBinding b, AppPreferences preferences) {
        buttons = new MaterialButton[buttonCount];
        selectedIndex = 0;
        this.container = b.filterLayout;
        this.buttons[0] = b.filterButton1;
        this.buttons[1] = b.filterButton2;
        this.buttons[2] = b.filterButton3;
        this.buttons[3] = b.filterButton4;
        this.buttons[4] = b.filterButton5;
        int btnColor = preferences.getColor(PrefKey.BUTTON_COLOR);
        int normalColor = preferences.getColor(PrefKey.BODY_COLOR);
        this.selectedColor = btnColor;
        this.normalColor = normalColor;
        this.normalTextColor = normalColor;
        this.selectedTextColor = btnColor;
        // A state list picks the first entry that matches, so the empty state set must stay last
        // as the catch-all for unchecked buttons.
        ColorStateList backgroundTint = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked}, // checked
                        new int[]{} // unchecked
                },
                new int[]{btnColor, normalColor});
        this.buttons[0].setBackgroundTintList(backgroundTint);
        this.buttons[1].setBackgroundTintList(backgroundTint);
        this.buttons[2].setBackgroundTintList(backgroundTint);
        this.buttons[3].setBackgroundTintList(backgroundTint);
        this.buttons[4].setBackgroundTintList(backgroundTint);

        int grayColor = b.filterLayout.getResources().getColor(android.R.color.darker_gray, b.filterLayout.getContext().getTheme());
        ColorStateList stroke = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked}, // checked
                        new int[]{} // unchecked
                },
                new int[]{btnColor, grayColor});
        this.buttons[0].setStrokeColor(stroke);
        this.buttons[1].setStrokeColor(stroke);
        this.buttons[2].setStrokeColor(stroke);
        this.buttons[3].setStrokeColor(stroke);
        this.buttons[4].setStrokeColor(stroke);
        // Text uses the body color when checked and gray otherwise.
        ColorStateList foreground = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked}, // checked
                        new int[]{} // unchecked
                },
                new int[]{normalColor, grayColor});
        this.buttons[0].setTextColor(foreground);
        this.buttons[1].setTextColor(foreground);
        this.buttons[2].setTextColor(foreground);
        this.buttons[3].setTextColor(foreground);
        this.buttons[4].setTextColor(foreground);

    }

    private void updateButtons() {
        // Hides the bar when either array is null, titles is empty, the lengths differ, or there
        // is one title with an empty description. Titles {"A"} with {""} hide it, while {"A","B"}
        // with {"All","New"} show two labeled buttons. Buttons past titles.length keep their
        // earlier visibility and label.
        if (titles == null || descriptions == null || titles.length == 0 || (titles.length < 2 && (descriptions.length == 0 || descriptions[0].equals(""))) || titles.length != descriptions.length) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        // The hook runs for the current index on every rebuild, before the buttons are relabeled.
        onSelectionChanged(selectedIndex);
        for (int i = 0; i < titles.length; i++) {
            buttons[i].setVisibility(View.VISIBLE);
            buttons[i].setText(descriptions[i]);
            int finalI = i;
            // finalI holds the loop value because a lambda can only capture an effectively final
            // local.
            buttons[i].setOnClickListener(v -> onButtonClicked(finalI, v));
        }
    }

    private void onButtonClicked(int index, View v) {
        selectedIndex = index;
        onSelectionChanged(index);
        onTabSelected(index, titles[index], descriptions[index]);
    }

    public abstract void onTabSelected(int index, String title, String description);

    public void onSelectionChanged(int index) {
        // NOOP;
    }

    /**
     * selectedIndex is stored before the button is touched. When selectByTitle passes -1 for an
     * unknown title, setChecked throws, the error is logged and false is returned.
     * getSelectedTitle then yields "".
     */
    public boolean select(int index) {
        try {
            selectedIndex = index;
            buttons[index].setChecked(true);
            return true;
        } catch (Exception e) {
            Logger.logCaughtException("SP_SPTabsFiltri", "20-", e);
        }
        return false;
    }

    public boolean selectByTitle(String title) {
        return select(Arrays.asList(titles).indexOf(title));
    }

    public FilterTabs setTitles(String[] titles) {
        this.titles = titles;
        updateButtons();
        return this;
    }

    public FilterTabs setDescriptions(String[] descriptions) {
        this.descriptions = descriptions;
        updateButtons();
        return this;
    }

    public String getTitle(int index) {
        // No bounds check; an index outside titles throws.
        return titles[index];
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Guards both bounds; titles must be non-null.
     */
    public String getSelectedTitle() {
        if (selectedIndex >= 0 && titles.length > selectedIndex) {
            return titles[selectedIndex];
        }
        return "";
    }

    public String getSelectedCode() {
        return getSelectedTitle();
    }

    public void hide() {
        this.container.setVisibility(View.GONE);
    }
}
