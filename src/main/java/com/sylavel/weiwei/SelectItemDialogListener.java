/*
 * Stores the chosen list position in SelectActivity's static selectedIndex and refreshes the name
 * label. Negative values, which dialog buttons send, are ignored and leave the dialog open.
 */
package com.sylavel.weiwei;

import android.content.DialogInterface;

class SelectItemDialogListener implements DialogInterface.OnClickListener {
    final SelectActivity activity;

    SelectItemDialogListener(SelectActivity a) {
        activity = a;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which >= 0) {
        	dialog.dismiss();
            SelectActivity.selectedIndex = which;
            activity.updateNameLabel();
		}
	}
}
