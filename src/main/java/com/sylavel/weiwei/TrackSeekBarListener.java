/*
 * Seek bar handler that jumps the track replay to the point the user drags to.
 */
package com.sylavel.weiwei;

import android.widget.SeekBar;

class TrackSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MapHisTrackActivity activity;

    TrackSeekBarListener(MapHisTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress counts from one, so progress 5 shows index 4; progress 0 and changes made by
        // code are ignored.
        if (fromUser && progress > 0) {
            activity.currentIndex = progress - 1;
            if (!activity.paused) {
                // While playing, the pending step is removed before the new frame is shown.
                activity.handler.removeCallbacks(activity.playRunnable);
            }
            activity.showFrame();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
