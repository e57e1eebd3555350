/*
 * Dialog button handler that finishes the activity passed in, whichever button is pressed, closing
 * that screen.
 */
package com.sylavel.weiwei;

import android.app.Activity;
import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    FinishDialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
