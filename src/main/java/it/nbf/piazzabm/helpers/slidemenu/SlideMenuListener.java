/*
 * The one callback SlideMenu calls, only for rows with a non-empty activity code.
 */
package it.nbf.piazzabm.helpers.slidemenu;

/**
 * Receives the entry the user taps in a {@link SlideMenu}. The menu closes itself before calling.
 */
public interface SlideMenuListener {
    void onSlideMenuItemClick(SlideMenu.MenuEntry entry);
}
