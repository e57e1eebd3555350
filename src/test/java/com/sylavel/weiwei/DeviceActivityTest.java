/*
 * Drives the device tab through a signed-in main page. The first test checks row text built by the
 * adapter, moves a device in the data file and lets sixty seconds of looper time pass; it then
 * expects the row, a toast and the map marker to follow. The second picks entries from the action
 * dialog and checks the tab switches and the query page intent.
 */
package com.sylavel.weiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DeviceActivityTest extends AppTestCase {
    /**
     * A fresh row is built from the adapter, so it reflects the current data regardless of what
     * the list has drawn.
     */
    static String row(DeviceActivity page, int position, int viewId) {
        ListView list = (ListView) page.findViewById(R.id.device_list);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    @Test
    public void listsDevicesAndRefreshesMovedPositions() throws Exception {
        MainActivity main = signIn();
        DeviceActivity page = page(main, 0);
        assertEquals(2, page.adapter.getCount());
        assertEquals("孩子的手表", row(page, 1, R.id.device_name));
        assertEquals("2026-12-15 18:25:00  31.2304,121.4737", row(page, 1, R.id.device_position));
        // the refresh when the page opened found nothing new
        waitFor(() -> page.handler.hasCallbacks(page.refreshRunnable));
        assertNull(ShadowToast.getLatestToast());

        moveDevice("D01", 40.5);
        // Moves the looper clock past the refresh interval so the next refresh fires without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        waitFor(() -> "位置信息已刷新".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(row(page, 0, R.id.device_position).endsWith("40.5,116.3975"));
        // the map was told to refresh: its marker stands at the new place
        MapActivity map = page(main, 1);
        assertEquals(40.5, ((Marker) map.markers.get(0)).getPosition().latitude, 0);
    }

    @Test
    public void actionsSwitchTabsAndOpenTheQueryPage() throws Exception {
        MainActivity main = signIn();
        DeviceActivity page = page(main, 0);
        ListView list = (ListView) page.findViewById(R.id.device_list);

        // Position 1 is the second device; action 0 switches to the map tab with that device
        // selected.
        list.performItemClick(null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.getTabHost().getCurrentTab());
        MapActivity map = page(main, 1);
        assertEquals(1, map.selectedIndex);
        assertTrue(((TextView) map.findViewById(R.id.map_info)).getText().toString().startsWith("孩子的手表"));

        list.performItemClick(null, 0, 0);
        // Action 3 moves to the record tab and opens the query page for device 0 with data type 2,
        // the track type in SelectActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.getTabHost().getCurrentTab());
        Intent query = nextStartedActivity();
        assertEquals(SelectActivity.class.getName(), query.getComponent().getClassName());
        assertEquals(0, query.getIntExtra("com.sylavel.weiwei.dindex", -1));
        assertEquals(2, query.getIntExtra("com.sylavel.weiwei.dtype", -1));
    }
}
