package com.sylavel.weiwei;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final MapHisTrackActivity activity;

    PlayPauseClickListener(MapHisTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finished true means paused. Each click toggles it and swaps the button image.
        activity.finished = !activity.finished;
        if (activity.finished) {
            activity.handler.removeCallbacks(activity.playRunnable);
            activity.playButton.setBackgroundResource(R.drawable.play_start);
        } else {
            activity.playButton.setBackgroundResource(R.drawable.play_pause);
        }

        if (!activity.finished) {
            // Resuming on the last frame rewinds. With 10 points, index 9 becomes 0.
            if (activity.currentIndex + 1 == activity.trackData.length()) {
                activity.currentIndex = 0;
            }
            activity.showFrame();
        }
    }
}
