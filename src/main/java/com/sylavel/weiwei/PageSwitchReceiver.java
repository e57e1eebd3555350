/*
 * Broadcast receiver that switches the main screen to the page in the pageidx extra; intents
 * without it get -1 and are ignored.
 */
package com.sylavel.weiwei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PageSwitchReceiver extends BroadcastReceiver {
    final MainActivity activity;

    PageSwitchReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int pageIndex = intent.getIntExtra("pageidx", -1);
        if (pageIndex >= 0) {
            activity.switchPage(pageIndex);
        }
    }
}
