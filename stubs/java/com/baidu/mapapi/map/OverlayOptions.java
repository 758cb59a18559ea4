/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.OverlayOptions): what BaiduMap.addOverlay
 * takes. The app adds markers only (MarkerOptions).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
