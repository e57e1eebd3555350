/*
 * Passes the "obj" string extra of a received broadcast to MsgActivity.showRecords; any failure,
 * including JSON that does not parse, goes to FileLogger and does not leave onReceive.
 */
package com.sylavel.weiwei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HisDataReceiver extends BroadcastReceiver {
    final MsgActivity activity;

    HisDataReceiver(MsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            activity.showRecords(intent.getStringExtra("obj"));
        } catch (Exception e) {
            FileLogger.logException(e);
        }
    }
}
