/*
 * Map page over the shared ServerApi.devices. refreshMap redraws one marker per device, and
 * showSelectedDevice centres the map on the device at selectedIndex and writes its name, time and
 * coordinates. Marker taps, the select button's device dialog and broadcasts on the mainactivity
 * action reach this page through MarkerClickListener, DialogItemClickListener and MapReceiver.
 */
package com.sylavel.weiwei;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图页:每个设备一个标注,显示选中设备的位置
 * 
 */
public class MapActivity extends Activity {
    int selectedIndex = 0;
    /**
     * markers.get(i) is device i's marker, since the list is rebuilt in device order after a full
     * clear.
     */
    final List<Overlay> markers = new ArrayList<Overlay>();
    private BaiduMap map;
    private final MapReceiver receiver = new MapReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);
        map = ((MapView) findViewById(R.id.map_view)).getMap();
        map.setOnMarkerClickListener(new MarkerClickListener(this));
        findViewById(R.id.map_select).setOnClickListener(new MapButtonClickListener(this));
        refreshMap();
        showSelectedDevice();
        // Registered after the first draw and kept until onDestroy, so only broadcasts sent while
        // this page exists are seen.
        registerReceiver(receiver, new IntentFilter("com.sylavel.weiwei.mainactivity"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    static LatLng position(JSONObject point) {
        // optDouble yields NaN when lat or lng is missing or not a number.
        return new LatLng(point.optDouble("lat"), point.optDouble("lng"));
    }

    void showSelectedDevice() {
        // selectedIndex must be a valid device index; a null device would fail inside position.
        JSONObject device = ServerApi.devices.optJSONObject(selectedIndex);
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(position(device)));
        ((TextView) findViewById(R.id.map_info)).setText(String.format("%s\n%s\n%s,%s", device.optString("name"),
                device.optString("time"), device.optString("lat"), device.optString("lng")));
    }

    void selectDevice() {
        DeviceActivity.showDeviceList(this, new DialogItemClickListener(this));
    }

    void refreshMap() {
        // Clearing the map and the list together keeps markers from holding overlays that are no
        // longer drawn.
        map.clear();
        markers.clear();
        for (int i = 0; i < ServerApi.devices.length(); i++) {
            JSONObject device = ServerApi.devices.optJSONObject(i);
            markers.add(map.addOverlay(new MarkerOptions().position(position(device)).title(device.optString("name"))));
        }
    }
}
