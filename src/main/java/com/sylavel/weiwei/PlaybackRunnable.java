/*
 * Playback step for track replay that moves currentIndex forward by one and shows that frame, run
 * through the activity's handler.
 */
package com.sylavel.weiwei;

class PlaybackRunnable implements Runnable {
    final MapHisTrackActivity activity;

    PlaybackRunnable(MapHisTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if ((activity.currentIndex + 1) <= activity.trackData.length()) {
            activity.currentIndex += 1;
            activity.showFrame();
        }
    }
}
