// Stand-in for the map SDK, which is not served here: keeps what the app hands it, draws nothing.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private OnMarkerClickListener markerClickListener;
    private MapStatus mapStatus = new MapStatus(new LatLng(0, 0));

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = new MapStatus(update.target);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /** What a user's tap on a marker shown on this map does. */
    public boolean tapMarker(Marker marker) {
        // The real BaiduMap has no such method; there marker taps come from touches on the
        // MapView.
        return overlays.contains(marker) && markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
}
