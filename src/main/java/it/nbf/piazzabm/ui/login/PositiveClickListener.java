/*
 * Empty button callback; it lets the builder create the OK button, whose clicks
 * ForgotPasswordClickListener takes over after show().
 */
package it.nbf.piazzabm.ui.login;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {

    final LoginActivity loginActivity;

    PositiveClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
