package com.sylavel.weiwei;

import android.os.Handler;
import android.os.Message;

/**
 * Messages are ignored; only its callback queue is used, for playRunnable.
 */
class TrackHandler extends Handler {
    final MapHisTrackActivity activity;

    TrackHandler(MapHisTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // No message types are handled.
    }
}
