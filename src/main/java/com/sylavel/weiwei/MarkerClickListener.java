/*
 * Matches a tapped marker to its device by its position in activity.markers, then shows that
 * device.
 */
package com.sylavel.weiwei;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final MapActivity activity;

    MarkerClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Select the device whose marker was tapped
        int count = activity.markers.size();
        for (int i = 0; i < count; i++) {
            Marker mk = (Marker) activity.markers.get(i);
            // If no marker matches, selectedIndex keeps its old value and that device is shown
            // again.
            if (mk.equals(marker)) {
                activity.selectedIndex = i;
                break;
            }
        }

        activity.showSelectedDevice();

        return true;
    }
}
