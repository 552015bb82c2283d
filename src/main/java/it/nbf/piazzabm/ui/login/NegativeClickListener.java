/*
 * Empty button callback; it lets the builder create the cancel button, whose clicks LoginActivity
 * handles itself after show().
 */
package it.nbf.piazzabm.ui.login;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {

    final LoginActivity loginActivity;

    NegativeClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
