/*
 * Splits the home menu item's parameters into slider and section settings for the home screen. The
 * constructor splits param01 into four options and param04 into links once. The other getters
 * split their params again on each call.
 */
package app.home;

import androidx.viewpager2.widget.ViewPager2;

import app.ads.MenuItemParam;
import app.ui.BaseActivity;
import app.ui.SpUtility;

/**
 * Reads the home screen's options from its menu item: param01 "show|size|seconds|transition"
 * (seconds between slides, empty = the app setting; transition F = fade, other = slide), param02
 * the slide images and param03 their captions ('|'-separated), param04 one link per slide
 * ("E*url" opens the browser, "I*CODE" a menu code, "I*NEWS/code" or "I*EVENT/code" a detail),
 * param05 the section tab labels and param06 the section codes sent with NEWSLIST.
 */
public class HomeHelper {
    public static final String EXTRA_NEWS = "PARCELLED_EXTRA_NEWS";

    private final MenuItemParam param;
    private final String[] options;
    private final String[] links;

    public HomeHelper(MenuItemParam param, BaseActivity activity) {
        this.param = param;
        // Later code reads options[2] and options[3] directly, so this split must yield four
        // entries.
        this.options = SpUtility.splitToFixedLength(param.getParam01(), "\\|", 4);
        this.links = param.getParam04().equals("") ? null : param.getParam04().split("\\|", -1);
    }

    public String getTitle() {
        return param.getTitle();
    }

    public boolean hasSlides() {
        return !param.getParam02().equals("");
    }

    public String[] getSlideImages() {
        return param.getParam02().split("\\|", -1);
    }

    public String[] getSlideCaptions() {
        return param.getParam03().split("\\|", -1);
    }

    /**
     * Milliseconds between slides; 0 leaves the slider to the app setting.
     */
    public long getSlideDelay() {
        try {
            // Example: "5" or " 5 " gives 5000, while "" or "x" throws NumberFormatException and
            // gives 0.
            return Long.parseLong(options[2].trim()) * 1000;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public ViewPager2.PageTransformer getSlideTransition() {
        if (!options[3].equals("F")) return null;
        // Fade: alpha = 1 - min(1, |position|), so a centred page is opaque, a page half off is
        // 0.5 and a page 1.3 pages off is 0. Any option other than "F" returns null.
        return (page, position) -> page.setAlpha(1 - Math.min(1f, Math.abs(position)));
    }

    public String[] getSlideLinkTypes() {
        return linkPart(0);
    }

    public String[] getSlideLinkTargets() {
        return linkPart(1);
    }

    private String[] linkPart(int part) {
        if (links == null) return null;
        String[] result = new String[links.length];
        for (int i = 0; i < links.length; i++)
            result[i] = SpUtility.splitToFixedLength(links[i], "\\*", 2)[part];
        return result;
    }

    public String[] getSectionTitles() {
        // getSectionTitles reads param06 and getSectionDescriptions reads param05. The -1 limit
        // keeps trailing empties, so "a|b|" gives three entries and "" gives one empty entry.
        return param.getParam06().split("\\|", -1);
    }

    public String[] getSectionDescriptions() {
        return param.getParam05().split("\\|", -1);
    }
}
