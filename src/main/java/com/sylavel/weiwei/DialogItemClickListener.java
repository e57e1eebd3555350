/*
 * Handles a pick in the device list dialog by closing it, storing the position as the map's
 * selection and showing that device.
 */
package com.sylavel.weiwei;

import android.content.DialogInterface;

class DialogItemClickListener implements DialogInterface.OnClickListener {
    final MapActivity activity;

    DialogItemClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        // Negative values are dialog button ids rather than list rows, so only rows 0 and up
        // select a device.
        if (position >= 0) {
            dialog.dismiss();

            activity.selectedIndex = position;
            activity.showSelectedDevice();
        }
    }
}
