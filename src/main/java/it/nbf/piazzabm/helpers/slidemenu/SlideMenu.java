/*
 * The frame itself is the backdrop, so a tap outside the panel reaches its click listener and
 * closes the menu. One shown flag guards open and close, which move the panel by its own width,
 * from off the edge to 0 and back. Colours are fields read when a row is built. Until setup runs,
 * animMs is 0, so the slide is instant, and the listener is null.
 */
package it.nbf.piazzabm.helpers.slidemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Side menu laid over the whole activity: a dimmed backdrop and, against the right edge, a scrolling
 * panel with one row per entry. Entries with an empty activity code are section headers titled by
 * their note; the others are icon and label rows that close the menu and report the entry to the
 * listener.
 * It starts hidden; open and toggle slide the panel in or out over the duration given to setup.
 */
public class SlideMenu extends FrameLayout {
    private final ScrollView panel;
    private final LinearLayout rows;
    /**
     * For example, at 480 px wide and density 2, 300 dp is 600 px but 85% is 408 px, so the panel
     * is 408 px.
     */
    private final int panelWidth;
    private SlideMenuListener listener;
    private int animMs;
    private boolean shown;

    private int fontColor = Color.WHITE;
    private int accentColor = Color.DKGRAY;
    private int cellForegroundColor = Color.BLACK;
    private int cellIconColor = Color.BLACK;
    private int cellBackgroundColor = Color.WHITE;
    private int separatorColor = Color.LTGRAY;

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The panel covers at most 85% of the screen, so the backdrop stays visible to tap on.
        panelWidth = Math.min(dp(300), (int) (getResources().getDisplayMetrics().widthPixels * 0.85f));
        panel = new ScrollView(context);
        panel.setBackgroundColor(Color.WHITE);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        panel.addView(rows);
        // Taps on the panel outside the rows are eaten here and do not reach the backdrop.
        panel.setClickable(true);
        addView(panel, new LayoutParams(panelWidth, LayoutParams.MATCH_PARENT, Gravity.END));
        setBackgroundColor(0x80000000);
        // A tap that reaches the frame, outside the panel, closes the menu.
        setOnClickListener(v -> close());
        setVisibility(GONE);
    }

    /**
     * Moves the menu from wherever the layout put it to the top of the activity's content, so that
     * it covers the whole screen over any root layout. The menu resource is accepted for the
     * callers' sake; entries come only from addItem.
     */
    public void setup(Activity activity, int menuRes, SlideMenuListener listener, int animMs) {
        this.listener = listener;
        // Negative durations are raised to 0, which makes the slide instant.
        this.animMs = Math.max(0, animMs);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // When the menu is already under the content view it is left in place, so repeated setup
        // calls add it only once.
        if (getParent() != content) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            // Added last, it is drawn above the activity's other content.
            content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public SlideMenu setFontColor(int color) {
        fontColor = color;
        return this;
    }

    public SlideMenu setCardColor(int color) {
        // Unlike the other setters, this one applies at once, since the panel already exists.
        panel.setBackgroundColor(color);
        return this;
    }

    public SlideMenu setAccentColor(int color) {
        accentColor = color;
        return this;
    }

    public SlideMenu setCellForegroundColor(int color) {
        cellForegroundColor = color;
        return this;
    }

    public SlideMenu setCellIconColor(int color) {
        cellIconColor = color;
        return this;
    }

    public SlideMenu setCellBackgroundColor(int color) {
        cellBackgroundColor = color;
        return this;
    }

    public SlideMenu setSeparatorColor(int color) {
        separatorColor = color;
        return this;
    }

    public void clearItems() {
        rows.removeAllViews();
    }

    /**
     * Rows take the colours set before they are added.
     */
    public void addItem(MenuEntry entry) {
        TextView row = new TextView(getContext());
        // The label wins; an empty or null label falls back to the title.
        row.setText(entry.label == null || entry.label.isEmpty() ? entry.title : entry.label);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), dp(12), dp(16), dp(12));
        // A header gets no click listener, so a tap on it is taken by the clickable panel and the
        // menu stays open.
        if (entry.activityCode == null || entry.activityCode.isEmpty()) {
            row.setText(entry.note);
            row.setTextColor(fontColor);
            row.setBackgroundColor(accentColor);
            row.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            row.setTextColor(cellForegroundColor);
            row.setBackgroundColor(cellBackgroundColor);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setMinHeight(dp(48));
            if (entry.icon != null) {
                // mutate gives this row its own drawable state, so the colour filter does not tint
                // other users of the same drawable.
                Drawable icon = entry.icon.mutate();
                icon.setColorFilter(cellIconColor, PorterDuff.Mode.SRC_IN);
                // setCompoundDrawables draws with the bounds already set, so they are fixed here
                // at 24 dp.
                icon.setBounds(0, 0, dp(24), dp(24));
                row.setCompoundDrawables(icon, null, null, null);
                row.setCompoundDrawablePadding(dp(16));
            }
            row.setOnClickListener(v -> {
                close();
                // With no listener, the row only closes the menu.
                if (listener != null) {
                    listener.onSlideMenuItemClick(entry);
                }
            });
        }
        rows.addView(row);
        // A 1 px separator follows every row, headers and the last row included.
        View separator = new View(getContext());
        separator.setBackgroundColor(separatorColor);
        rows.addView(separator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void open() {
        if (shown) {
            return;
        }
        shown = true;
        setVisibility(VISIBLE);
        panel.animate().cancel();
        // The panel sits at the end edge and is panelWidth wide, so this offset puts it just off
        // screen before it slides to 0.
        panel.setTranslationX(panelWidth);
        panel.animate().translationX(0).setDuration(animMs);
    }

    public void toggle() {
        if (shown) {
            close();
        } else {
            open();
        }
    }

    /**
     * Private; reached through toggle, the backdrop tap and a row tap.
     */
    private void close() {
        if (!shown) {
            return;
        }
        shown = false;
        panel.animate().cancel();
        // Hidden only once the panel is out, unless open ran again in the meantime.
        panel.animate().translationX(panelWidth).setDuration(animMs)
                .withEndAction(() -> setVisibility(shown ? VISIBLE : GONE));
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.625, 12 dp is 31.5 plus 0.5, giving 32 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * One menu row; the screens read back the fields they set.
     */
    public static class MenuEntry {
        /**
         * The menu reads only icon, activityCode, note, label and title; the other fields reach
         * the listener untouched with the entry.
         */
        public int index;
        public Drawable icon;
        public String iconLabel;
        public String activityCode;
        public String info;
        public String note;
        public String label;
        public String title;
        public String param01;
        public String param02;
        public String param03;
        public String param04;
        public String param05;
        public String param06;
        public String tag;
        public String extra;
    }
}
