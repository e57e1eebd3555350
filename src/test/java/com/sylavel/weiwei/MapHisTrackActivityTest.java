/*
 * Tests history-track playback, started with a three-point track in the hisdata extra. Playback
 * runs on the main looper's clock, so idling FRAME_DELAY advances one point. Playing stops by
 * itself on the last point, pauses and restores the start image; a click there rewinds to the
 * first point. The seek bar is one-based: for three points max is 3 and progress is the current
 * index plus 1.
 */
package com.sylavel.weiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;

public class MapHisTrackActivityTest extends AppTestCase {
    static MapHisTrackActivity open() {
        String track = "[{\"time\":\"08:00\",\"lat\":39.1,\"lng\":116.1},{\"time\":\"08:05\",\"lat\":39.2,\"lng\":116.2},"
                + "{\"time\":\"08:10\",\"lat\":39.3,\"lng\":116.3}]";
        return start(MapHisTrackActivity.class, new Intent().putExtra("com.sylavel.weiwei.hisdata", track));
    }

    static int buttonImage(MapHisTrackActivity page) {
        // The button state is read from the drawable resource its background was created from.
        return shadowOf(page.playButton.getBackground()).getCreatedFromResId();
    }

    @Test
    public void playsToTheEndThenRewinds() {
        MapHisTrackActivity page = open();
        SeekBar seek = (SeekBar) page.findViewById(R.id.track_seek);
        assertEquals(3, seek.getMax());
        assertEquals(1, seek.getProgress());
        assertTrue(((TextView) page.findViewById(R.id.track_info)).getText().toString().startsWith("08:00"));
        assertEquals(R.drawable.play_start, buttonImage(page));

        page.playButton.performClick();
        assertEquals(R.drawable.play_pause, buttonImage(page));
        // One frame delay moves from index 0 to 1, and the seek progress follows as 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MapHisTrackActivity.FRAME_DELAY));
        assertEquals(1, page.currentIndex);
        assertEquals(2, seek.getProgress());
        // Five more frames are given but only index 2 remains, so playback stops there and pauses
        // rather than wrapping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MapHisTrackActivity.FRAME_DELAY * 5));
        assertEquals(2, page.currentIndex);
        assertTrue(page.paused);
        assertEquals(R.drawable.play_start, buttonImage(page));
        assertTrue(((TextView) page.findViewById(R.id.track_info)).getText().toString().startsWith("08:10"));

        // At the end a click rewinds to index 0 and clears paused.
        page.playButton.performClick();
        assertEquals(0, page.currentIndex);
        assertFalse(page.paused);
        // This click pauses again: two frame delays later the index is still 0.
        page.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MapHisTrackActivity.FRAME_DELAY * 2));
        assertEquals(0, page.currentIndex);
    }

    @Test
    public void seekShowsThatPoint() {
        MapHisTrackActivity page = open();
        SeekBar seek = (SeekBar) page.findViewById(R.id.track_seek);
        // Calling the listener directly with fromUser true sets progress 2, which maps to index 1
        // and its 08:05 point.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 2, true);
        assertEquals(1, page.currentIndex);
        assertTrue(((TextView) page.findViewById(R.id.track_info)).getText().toString().startsWith("08:05"));
    }
}
