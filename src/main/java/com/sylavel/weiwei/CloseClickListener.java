/*
 * Click handler that closes the login screen by finishing the activity it was given at
 * construction.
 */
package com.sylavel.weiwei;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LoginActivity activity;

    CloseClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
