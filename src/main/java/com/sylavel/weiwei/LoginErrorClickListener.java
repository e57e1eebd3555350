/*
 * Dialog button handler that finishes the login screen, reaching it through the LoginHandler that
 * showed the dialog.
 */
package com.sylavel.weiwei;

import android.content.DialogInterface;

class LoginErrorClickListener implements DialogInterface.OnClickListener {
    final LoginHandler handler;

    LoginErrorClickListener(LoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.activity.finish();
    }
}
