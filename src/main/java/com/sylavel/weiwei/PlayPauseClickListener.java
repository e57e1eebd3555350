/*
 * Play/pause button handler for the track replay screen.
 */
package com.sylavel.weiwei;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final MapHisTrackActivity activity;

    PlayPauseClickListener(MapHisTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click toggles paused and swaps the button image.
        activity.paused = !activity.paused;
        if (activity.paused) {
            // Pausing removes the pending step callback, so playback stops at the current point.
            activity.handler.removeCallbacks(activity.playRunnable);
            activity.playButton.setBackgroundResource(R.drawable.play_start);
        } else {
            activity.playButton.setBackgroundResource(R.drawable.play_pause);
        }

        if (!activity.paused) {
            // Resuming at the last point starts over, so with 20 points and currentIndex 19
            // playback begins again at index 0.
            if (activity.currentIndex + 1 == activity.trackData.length()) {
                activity.currentIndex = 0;
            }
            activity.showFrame();
        }
    }
}
