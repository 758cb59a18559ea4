/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.Marker): a marker that BaiduMap.addOverlay
 * put on the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {

    private final LatLng position;

    Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
