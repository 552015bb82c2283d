/*
 * Collects title, message, button texts and visibility, a confirm callback and a logout flag
 * through chained setters, then show() builds a platform AlertDialog and displays it on the main
 * thread. By default the positive button is shown and the negative one hidden, with their texts
 * taken from string resources. The positive button closes the dialog and then calls the
 * ConfirmListener. Any close runs the dismiss handler, which can log the activity out. The static
 * helpers ignore every builder field and hand straight off to ActionSheet.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import it.nbf.piazzabm.MainActivity;
import it.nbf.piazzabm.R;

import app.dialogs.ActionSheet;

public class AlertDialogBuilder {
  BaseActivity2 activity;
  DialogInterface.OnDismissListener dismissListener;
  String negativeText, positiveText;
  ConfirmListener listener;
  String title = "", message = "";
  boolean positiveVisible = true;
  boolean negativeVisible = false;
  /**
   * When true, every way of closing the dialog ends in activity.logout(), which starts
   * MainActivity with the LOGOUT extra.
   */
  boolean logoutOnDismiss = false;

  public AlertDialogBuilder(BaseActivity2 act) {
    activity = act;
    positiveText = activity.getString(R.string.btn_ok);
    negativeText = activity.getString(R.string.btn_annulla);
  }

  public static void showMessage(BaseActivity2 activity, String message) {
    ActionSheet.showMessage(activity, message);
  }

  public static void showErrorDialog(BaseActivity2 activity) {
    ActionSheet.showError(activity);
  }

  public static void showAlert(BaseActivity2 activity) {
    ActionSheet.showAlert(activity);
  }

  public AlertDialogBuilder setNegativeText(String negativeText) {
    this.negativeText = negativeText;
    return this;
  }

  public AlertDialogBuilder setPositiveText(String positiveText) {
    this.positiveText = positiveText;
    return this;
  }

  public AlertDialogBuilder setLogoutOnDismiss(boolean logoutOnDismiss) {
    this.logoutOnDismiss = logoutOnDismiss;
    return this;
  }

  public AlertDialogBuilder setMessage(String msg) {
    this.message = msg;
    return this;
  }

  public AlertDialogBuilder setListener(ConfirmListener listener) {
    this.listener = listener;
    return this;
  }

  public AlertDialogBuilder setTitle(String msg) {
    title = msg;
    return this;
  }

  /**
   * The dialog is built later by a task posted to the main looper, so show() returns before the
   * dialog exists and can be called from any thread. Setters called before that task runs still
   * take effect, because it reads the fields when it runs. For a MainActivity nothing is shown and
   * only an error is logged.
   */
  public void show() {
    try {
      if (activity instanceof MainActivity)
        Logger.error("SP_SPAlertDialog", "ALERT DIALOG in MAIN ACTIVITY");
      else {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            // a title without a message is shown as the message
            if (title.equals("") || !message.equals("")) {
              alertDialog.setMessage(message);
              alertDialog.setTitle(title);
            } else
              alertDialog.setMessage(title);

            if (positiveVisible)
              alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  // Closing comes first and also triggers the dismiss handler below, so with
                  // logoutOnDismiss a confirm logs out as well.
                  dialog.cancel();
                  if (listener != null)
                    listener.onConfirm();
                }
              });

            if (negativeVisible)
              alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  dialog.cancel();
                }
              });

            alertDialog.show();
            try {
              // Buttons are fetched only after show(), since the dialog creates its button views
              // when shown; each visible button gets weight 1 at full width and its bar is
              // centered. A failure here is logged and the dialog keeps its default layout.
              if (positiveVisible) {
                Button btn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                params.gravity = Gravity.CENTER;
                btn.setLayoutParams(params);
                ((LinearLayout) btn.getParent()).setGravity(Gravity.CENTER_HORIZONTAL);
              }
              if (negativeVisible) {
                Button btn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                params.gravity = Gravity.CENTER;
                btn.setLayoutParams(params);
                ((LinearLayout) btn.getParent()).setGravity(Gravity.CENTER_HORIZONTAL);
              }
            } catch (Throwable ignore) {
              Logger.logCaughtException("SP_SPAlertDialog", "1-", ignore);
            }
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null)
                  dismissListener.onDismiss(dialog);
                if (logoutOnDismiss)
                  activity.logout();
              }
            });

          }
        });

      }
    } catch (Throwable e) {
      // Catches only errors raised while posting; failures inside the posted task happen later on
      // the main thread.
      Logger.logCaughtException("SP_SPAlertDialog", "100-", e);
    }
  }

  public interface ConfirmListener {
    void onConfirm();
  }

  public AlertDialogBuilder setNegativeVisible(boolean value) {
    negativeVisible = value;
    return this;
  }

  public AlertDialogBuilder setPositiveVisible(boolean value) {
    positiveVisible = value;
    return this;
  }

}
