/*
 * Feeds the device list with one row per entry in the shared ServerApi.devices array, letting the
 * activity fill each row's views.
 */
package com.sylavel.weiwei;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class DeviceListAdapter extends BaseAdapter {
    final DeviceActivity activity;

    DeviceListAdapter(DeviceActivity a) {
        activity = a;
    }
    public int getCount() {
        // Reads the shared static array, so devices must be set before the list is shown; a
        // refreshed array changes the count on the next notifyDataSetChanged.
        return ServerApi.devices.length();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Ignores any recycled view and inflates a new row on every call.
        convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.lvi_device, null);
        activity.bindItemView(convertView, position);
        return convertView;
    }
}
