/*
 * Extends the Material dialog builder with three things. It has an optional screen position
 * applied when the dialog is created, and chainable setters that return this subtype. It also has
 * a one-call loading dialog that fills in its message and spinner colour after showing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import it.nbf.piazzabm.R;

/**
 * The app's dialog builder: a Material alert dialog that can be placed on the screen, built from
 * a layout, and shown as the loading dialog.
 */
public class AlertBuilder extends MaterialAlertDialogBuilder {
    private DialogGravity gravity;

    public AlertBuilder(Context context) {
        super(context);
    }

    public AlertBuilder(Context context, DialogGravity gravity) {
        super(context);
        this.gravity = gravity;
    }

    public AlertBuilder setLayout(int layoutResId) {
        setView(layoutResId);
        return this;
    }

    @Override
    public AlertBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public AlertBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    /**
     * The single button of a message dialog.
     */
    public AlertBuilder setButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        // Gravity is set on the created dialog's window; without a gravity the window keeps its
        // default position.
        if (gravity != null)
            dialog.getWindow().setGravity(gravity.getGravity());
        return dialog;
    }

    /**
     * Shows the loading dialog (activity_dialog) with the message and the spinner in the colour.
     */
    public Dialog show(Context context, String message, int color) {
        // The dialog is not cancelable, so back or an outside tap cannot close it and the caller
        // must dismiss the returned dialog. The context argument is not read.
        setLayout(R.layout.activity_dialog).setCancelable(false);
        Dialog dialog = create();
        // The layout's views are inflated when the dialog is shown, so the findViewById calls must
        // come after show().
        dialog.show();
        ((TextView) dialog.findViewById(R.id.dialog_txtDescr)).setText(message);
        ((ProgressBar) dialog.findViewById(R.id.progress_bar)).setIndeterminateTintList(ColorStateList.valueOf(color));
        return dialog;
    }
}
