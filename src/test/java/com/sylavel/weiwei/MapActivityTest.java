/*
 * Checks the map tab against the stub map: the app adds one marker per device and starts on device
 * 0, centring the map and filling the info text. It then changes the selection through the list
 * dialog and through a simulated marker tap, checking the camera target and info text each time.
 */
package com.sylavel.weiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MapActivityTest extends AppTestCase {
    @Test
    public void markersListAndTapsSelectDevices() throws Exception {
        MainActivity main = signIn();
        main.getTabHost().setCurrentTab(1);
        MapActivity page = page(main, 1);
        BaiduMap map = ((MapView) page.findViewById(R.id.map_view)).getMap();
        TextView info = (TextView) page.findViewById(R.id.map_info);
        assertEquals(2, page.markers.size());
        assertEquals(121.4737, ((Marker) page.markers.get(1)).getPosition().longitude, 0);
        // The info text is name, time and "lat,lng" on three lines; the map centre below matches
        // this first device's latitude.
        assertEquals("爸爸的手机\n2026-12-15 18:20:00\n39.9087,116.3975", info.getText().toString());
        assertEquals(39.9087, map.getMapStatus().target.latitude, 0);

        page.findViewById(R.id.map_select).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        list.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Running the main looper's pending work after the cancel shows the selection stays at
        // index 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, page.selectedIndex);
        page.findViewById(R.id.map_select).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, page.selectedIndex);
        assertEquals(31.2304, map.getMapStatus().target.latitude, 0);
        assertTrue(info.getText().toString().startsWith("孩子的手表"));

        // tapMarker returns the app listener's result, so true means the app handled the tap; the
        // tap moves the selection back to device 0.
        assertTrue(map.tapMarker((Marker) page.markers.get(0)));
        assertEquals(0, page.selectedIndex);
        assertTrue(info.getText().toString().startsWith("爸爸的手机"));
    }
}
