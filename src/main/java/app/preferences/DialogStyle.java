/*
 * Lists dialog presentation styles; AppPreferences.getDialogStyle always returns POPUP.
 */
package app.preferences;

public enum DialogStyle {
    DIALOG, DIALOG_CENTERED, POPUP
}
