/*
 * Runs on the activity's looper and reacts only to message 1 from the refresh thread. It
 * broadcasts a map refresh request, redraws the list from the updated devices and shows a toast.
 * Other codes, including the -2 error, are ignored here.
 */
package com.sylavel.weiwei;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DeviceRefreshHandler extends Handler {
    final DeviceActivity activity;

    DeviceRefreshHandler(DeviceActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1)
        {
            Intent intent = new Intent();
            intent.setAction("com.sylavel.weiwei.mainactivity");
            intent.putExtra("refreshmap", 1);
            activity.sendBroadcast(intent);
            //更新List视图上数据
            activity.adapter.notifyDataSetChanged();
            Toast.makeText(activity, "位置信息已刷新", Toast.LENGTH_LONG).show();
        }
    }
}
