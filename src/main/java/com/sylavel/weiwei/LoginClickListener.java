/*
 * Login button handler that reads the account and password fields and passes them to
 * LoginActivity.login.
 */
package com.sylavel.weiwei;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;
    private final AutoCompleteTextView inputView;
    private final TextView pwdView;

    LoginClickListener(LoginActivity activity, AutoCompleteTextView inputView, TextView pwdView) {
        this.activity = activity;
        this.inputView = inputView;
        this.pwdView = pwdView;
    }

    @Override
    public void onClick(View v) {

        // Copies the save-password checkbox into a static on LoginActivity before login starts.
        LoginActivity.savePassword = ((CheckBox) activity.findViewById(R.id.cbxSavePwd)).isChecked();
        // Only the account is trimmed and normalized, while the password is passed exactly as
        // typed.
        String account = LoginActivity.normalizeAccount(inputView.getText().toString().trim());
        String password = pwdView.getText().toString();
        activity.login(account, password);
    }
}
