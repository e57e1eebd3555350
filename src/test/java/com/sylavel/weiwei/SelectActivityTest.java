/*
 * Tests the query form. One path starts it from the records tab, picks device, kind and start
 * date, and sends the results back to that tab's list. Another starts it with dtype 2, which opens
 * track playback with the returned points. The second test covers the three failure dialogs: no
 * records, a rejected ticket and an unreachable server. Both use the shared server and its data
 * folder.
 */
package com.sylavel.weiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SelectActivityTest extends AppTestCase {
    @Test
    public void queryListsRecordsOnTheRecordsPage() throws Exception {
        MainActivity main = signIn();
        main.getTabHost().setCurrentTab(2);
        MsgActivity records = page(main, 2);
        records.findViewById(R.id.msg_query).performClick();
        SelectActivity page = start(SelectActivity.class, nextStartedActivity());
        page.findViewById(R.id.select_device).performClick();
        // Index 1 is picked only to check the label text; the query itself runs on device 0,
        // reselected below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("孩子的手表", ((TextView) page.findViewById(R.id.select_device)).getText().toString());
        page.findViewById(R.id.select_device).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        page.findViewById(R.id.kind_label).performClick();
        assertTrue(((RadioButton) page.findViewById(R.id.byMsg)).isChecked());
        // The date row stays hidden after clicking the kind label and appears only after clicking
        // the range label.
        assertEquals(View.GONE, page.findViewById(R.id.date_row).getVisibility());
        page.findViewById(R.id.range_label).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.date_row).getVisibility());
        page.findViewById(R.id.start_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 11 becomes December and the field reads
        // "2026-12-12".
        picker.updateDate(2026, 11, 12);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2026-12-12".equals(((TextView) page.findViewById(R.id.start_date)).getText().toString()));

        page.findViewById(R.id.select_query).performClick();
        assertTrue(page.progressDialog.isShowing());
        // A successful query finishes this activity; the records page's list then holds the one
        // matching record as number, time and text separated by two spaces.
        waitFor(page::isFinishing);
        ListView list = (ListView) records.findViewById(R.id.msg_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("10086  2026-12-14 08:00:00  话费余额20元", list.getAdapter().getItem(0));

        // With dtype 2 and default choices, the query starts MapHisTrackActivity; its hisdata
        // extra is a JSON array of 4 points.
        SelectActivity track = start(SelectActivity.class, new Intent().putExtra("com.sylavel.weiwei.dtype", 2));
        track.findViewById(R.id.select_query).performClick();
        Intent playback = nextStartedActivity();
        assertEquals(MapHisTrackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(4, new JSONArray(playback.getStringExtra("com.sylavel.weiwei.hisdata")).length());
    }

    /**
     * Runs a query for the given device index with default choices and returns whatever alert
     * dialog is latest once the progress dialog hides.
     */
    static AlertDialog query(int deviceIndex) throws InterruptedException {
        Intent intent = new Intent().putExtra("com.sylavel.weiwei.dindex", deviceIndex);
        SelectActivity page = start(SelectActivity.class, intent);
        page.findViewById(R.id.select_query).performClick();
        waitFor(() -> !page.progressDialog.isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void noRecordsAndServerErrorsAreShown() throws Exception {
        signIn();
        assertEquals("没查到相关数据", shadowOf(query(1)).getMessage());

        // The server only issues random UUID tickets, so "expired" is rejected and the app shows
        // its sign-in-expired alert.
        ServerApi.tickId = "expired";
        AlertDialog alert = query(0);
        assertEquals("提示", shadowOf(alert).getTitle());
        assertEquals("登录已失效,请重新登录", shadowOf(alert).getMessage());

        // With the server stopped the request fails outright, and the dialog is titled "程序异常"
        // instead of "提示".
        server.stop();
        assertEquals("程序异常", shadowOf(query(0)).getTitle());
    }
}
