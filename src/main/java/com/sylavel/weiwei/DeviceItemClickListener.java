/*
 * Records the tapped row as the activity's selected device before opening the action dialog, whose
 * listener reads that index.
 */
package com.sylavel.weiwei;

import android.view.View;
import android.widget.AdapterView;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceActivity activity;

    DeviceItemClickListener(DeviceActivity a) {
        activity = a;
    }
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.showActionDialog();
    }
}
