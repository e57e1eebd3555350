/*
 * Map screen receiver that reads two separate extras from each intent, so one broadcast can do
 * both jobs.
 */
package com.sylavel.weiwei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MapReceiver extends BroadcastReceiver {
    final MapActivity activity;

    MapReceiver(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int pageIndex = intent.getIntExtra("pageidx", -1);
        // A pageidx of 1 selects the device at dindex (0 if absent) and shows it, and a refreshmap
        // of 1 reloads the map.
        if (pageIndex == 1) {
            activity.selectedIndex = intent.getIntExtra("dindex", 0);
            activity.showSelectedDevice();
        }
        int refreshMode = intent.getIntExtra("refreshmap", 0);
        if (refreshMode == 1) {
            activity.refreshMap();
        }
    }
}
