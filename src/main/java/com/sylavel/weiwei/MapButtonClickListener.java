/*
 * Button handler that lets the user pick a device on the map screen by calling selectDevice.
 */
package com.sylavel.weiwei;

import android.view.View;

class MapButtonClickListener implements View.OnClickListener {
    final MapActivity activity;

    MapButtonClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectDevice();
    }
}
