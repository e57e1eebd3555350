/*
 * Replays a track given as a JSON array string in the hisdata extra; each point is an object with
 * lat, lng and time. showFrame shows one point at a time as the only marker, centres the map on
 * it, and moves the seek bar. While not paused, each frame posts PlaybackRunnable on TrackHandler
 * after FRAME_DELAY. The play button and seek bar act through their listeners on paused and
 * currentIndex, and onDestroy removes any pending frame.
 */
package com.sylavel.weiwei;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史轨迹回放页
 * 
 */
public class MapHisTrackActivity extends Activity {
    /** 回放间隔,毫秒 */
    static final long FRAME_DELAY = 1000L;
    /**
     * Points in playback order; replaced by an empty array when the extra does not parse.
     */
    JSONArray trackData;
    int currentIndex = 0;
    /**
     * Starts paused, so opening the page shows the first point without playing.
     */
    boolean paused = true;
    final TrackHandler handler = new TrackHandler(this);
    final PlaybackRunnable playRunnable = new PlaybackRunnable(this);
    Button playButton;
    private SeekBar seekBar;
    private BaiduMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track);
        try {
            trackData = new JSONArray(getIntent().getStringExtra("com.sylavel.weiwei.hisdata"));
        } catch (JSONException e) {
            FileLogger.logException(e);
            trackData = new JSONArray();
        }
        map = ((MapView) findViewById(R.id.track_map)).getMap();
        playButton = (Button) findViewById(R.id.track_play);
        playButton.setBackgroundResource(R.drawable.play_start);
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        seekBar = (SeekBar) findViewById(R.id.track_seek);
        // The bar runs from 0 to the number of points, and showFrame sets currentIndex + 1. With
        // 10 points, index 9 gives progress 10, a full bar.
        seekBar.setMax(trackData.length());
        seekBar.setOnSeekBarChangeListener(new TrackSeekBarListener(this));
        showFrame();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(playRunnable);
        super.onDestroy();
    }

    /** 显示第currentIndex个点;越过末尾时停在最后一点并暂停 */
    void showFrame() {
        // With 5 points, an index of 5 is pulled back to 4, playback stops and the button shows
        // the start image again.
        if (currentIndex >= trackData.length()) {
            currentIndex = trackData.length() - 1;
            paused = true;
            playButton.setBackgroundResource(R.drawable.play_start);
        }
        JSONObject point = trackData.optJSONObject(currentIndex);
        LatLng position = MapActivity.position(point);
        // Clearing first leaves only the current point's marker on the map.
        map.clear();
        map.addOverlay(new MarkerOptions().position(position).title(point.optString("time")));
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(position));
        ((TextView) findViewById(R.id.track_info)).setText(String.format("%s\n%s,%s", point.optString("time"),
                point.optString("lat"), point.optString("lng")));
        seekBar.setProgress(currentIndex + 1);
        // Each frame schedules the next only while playing, so pausing ends the chain after the
        // frame being shown.
        if (!paused) {
            handler.postDelayed(playRunnable, FRAME_DELAY);
        }
    }
}
