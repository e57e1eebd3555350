// Stand-in for the map SDK, which is not served here: keeps what the app hands it, draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    @Override
    Overlay create() {
        // Builds a marker even with no icon or position, unlike the real SDK, which throws when
        // either is unset.
        return new Marker(position, title);
    }
}
