/*
 * Shows lists of labelled actions and one-button messages. show maps the tapped entry back to its
 * action by index, through either a popup menu or an AlertBuilder list. The other methods pick a
 * fixed message string or the language list and hand off to a dialog builder.
 */
package app.dialogs;

import android.view.View;
import android.widget.PopupMenu;

import app.constants.LanguageConstants;
import app.dialog.AlertBuilder;
import app.dialog.DialogGravity;
import app.preferences.DialogStyle;
import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity2;
import app.ui.SpUtility;

import it.nbf.piazzabm.R;

/**
 * The app's choice lists and short messages: a list of labels, each running its action, shown as
 * a popup on the view that opened it or as a dialog, by the style the preferences give.
 */
public class ActionSheet {

    public static void show(View anchor, CharSequence[] labels, Runnable[] actions, DialogStyle style) {
        if (style == DialogStyle.POPUP) {
            PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
            for (int i = 0; i < labels.length; i++)
                popup.getMenu().add(0, i, i, labels[i]);
            popup.setOnMenuItemClickListener(item -> {
                actions[item.getItemId()].run();
                return true;
            });
            popup.show();
        } else {
            // DIALOG_CENTERED centres the dialog; every other non-popup style, null included, puts
            // it at the bottom.
            new AlertBuilder(anchor.getContext(), style == DialogStyle.DIALOG_CENTERED ? DialogGravity.CENTERED : DialogGravity.BOTTOM)
                    .setItems(labels, (dialog, which) -> actions[which].run())
                    .create().show();
        }
    }

    public static void showMenu(View anchor, CharSequence[] labels, Runnable[] actions, DialogStyle style) {
        // A second name for show, with identical behaviour.
        show(anchor, labels, actions, style);
    }

    /**
     * The language picker: the chosen language restarts the app in it.
     */
    public static void show(BaseActivity2 activity) {
        showLanguagePicker(activity);
    }

    public static void showLanguagePicker(BaseActivity2 activity) {
        new AlertBuilder(activity)
                .setTitle(activity.getString(R.string.lbl_cambialingua))
                .setItems(LanguageConstants.names, (dialog, which) -> SpUtility.changeLanguage(LanguageConstants.names[which], activity))
                .create().show();
    }

    public static void showMessage(BaseActivity2 activity, String message) {
        // A message dialog from AlertDialogBuilder, built and shown in one chain.
        new AlertDialogBuilder(activity).setMessage(message).show();
    }

    public static void showError(BaseActivity2 activity, String message) {
        // Shows the text exactly as showMessage does.
        showMessage(activity, message);
    }

    public static void showError(BaseActivity2 activity) {
        showMessage(activity, activity.getString(R.string.lbl_erroreope));
    }

    /**
     * The message for a list that came back empty.
     */
    public static void showEmpty(BaseActivity2 activity) {
        showMessage(activity, activity.getString(R.string.lbl_nessunrisultato));
    }

    /**
     * The message for a screen opened without a network.
     */
    public static void showAlert(BaseActivity2 activity) {
        showMessage(activity, activity.getString(R.string.connection_ko));
    }
}
