/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.UiSettings): the stand-in map takes no
 * gestures, so these setters change nothing.
 */
package com.baidu.mapapi.map;

public class UiSettings {

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
