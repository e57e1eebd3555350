/*
 * Shows and refreshes the device list held in ServerApi.devices. onCreate binds DeviceListAdapter,
 * which fills rows through bindItemView, and posts DeviceRefreshRunnable on DeviceRefreshHandler;
 * onDestroy removes that runnable again. selectedIndex names the device that showActionDialog is
 * built for. deviceNames and showDeviceList are static so the map and query pages list devices in
 * the same order. updateDevices merges a fetched position array into the shared devices in place
 * and reports how many changed.
 */
package com.sylavel.weiwei;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备页:设备列表,每60秒刷新一次位置
 * 
 */
public class DeviceActivity extends Activity {
    /**
     * Index into ServerApi.devices that showActionDialog reads, so it must be set before that
     * dialog opens.
     */
    int selectedIndex = 0;
    DeviceListAdapter adapter;
    DeviceRefreshHandler handler;
    DeviceRefreshRunnable refreshRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device);
        adapter = new DeviceListAdapter(this);
        ListView list = (ListView) findViewById(R.id.device_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new DeviceItemClickListener(this));
        handler = new DeviceRefreshHandler(this);
        refreshRunnable = new DeviceRefreshRunnable(this);
        // A plain post runs the first refresh as soon as the main looper is free, instead of after
        // a full interval.
        handler.post(refreshRunnable);
    }

    @Override
    protected void onDestroy() {
        // Without this the pending refresh would keep running against a destroyed activity.
        handler.removeCallbacks(refreshRunnable);
        super.onDestroy();
    }

    /** 设备名称列表,按ServerApi.devices的顺序 */
    static String[] deviceNames() {
        // One slot per device, so a name's index here is also its index in ServerApi.devices and
        // in any dialog built from this array.
        String[] names = new String[ServerApi.devices.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ServerApi.devices.optJSONObject(i).optString("name");
        }
        return names;
    }

    /** 设备列表对话框;取消按钮也交给listener,它只处理列表项 */
    static void showDeviceList(Activity activity, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.choose_device)
                .setItems(deviceNames(), listener)
                .setNegativeButton(R.string.cancel, listener)
                .show();
    }

    void bindItemView(View view, int position) {
        // optJSONObject gives null past the end, so position must lie within ServerApi.devices.
        JSONObject device = ServerApi.devices.optJSONObject(position);
        ((TextView) view.findViewById(R.id.device_name)).setText(device.optString("name"));
        ((TextView) view.findViewById(R.id.device_position)).setText(String.format("%s  %s,%s",
                device.optString("time"), device.optString("lat"), device.optString("lng")));
    }

    void showActionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(ServerApi.devices.optJSONObject(selectedIndex).optString("name"))
                .setItems(R.array.device_actions, new DeviceActionDialogListener(this))
                .show();
    }

    /**
     * 把刷新得到的位置按设备标识合并进ServerApi.devices
     * @return 位置或时间有变化的设备数
     */
    int updateDevices(JSONArray positions) throws JSONException {
        int changed = 0;
        for (int i = 0; i < positions.length(); i++) {
            JSONObject position = positions.getJSONObject(i);
            // Each reported position is matched to devices by did. A did that no device has is
            // ignored, and a did held by two devices updates both.
            for (int j = 0; j < ServerApi.devices.length(); j++) {
                JSONObject device = ServerApi.devices.getJSONObject(j);
                if (!device.optString("did").equals(position.optString("did"))) {
                    continue;
                }
                boolean moved = false;
                // Only keys present in the report are compared, and they are compared as strings.
                // For example, a reported lat of 40.5 against a stored 39.9 writes 40.5 and marks
                // the device moved, while a report carrying only time can still count as a change.
                for (String key : new String[] { "lat", "lng", "time" }) {
                    if (position.has(key) && !position.optString(key).equals(device.optString(key))) {
                        device.put(key, position.get(key));
                        moved = true;
                    }
                }
                // A device counts once, however many of its three keys changed.
                if (moved) {
                    changed++;
                }
            }
        }
        return changed;
    }
}
