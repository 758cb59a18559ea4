/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.MapView), which no registry here serves.
 * It draws no map tiles: a FrameLayout usable in layouts whose BaiduMap shows markers and the
 * info window as child views, each placed from its LatLng around the map status's target.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no scale bar. */
    public void showScaleControl(boolean show) {
    }

    /** The stand-in draws no zoom buttons. */
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        MapStatus status = map.getMapStatus();
        // Pixels per degree as on a web map of this zoom level.
        double scale = 256 * Math.pow(2, status.zoom) / 360;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof Pin)) {
                continue;
            }
            Pin pin = (Pin) child.getLayoutParams();
            LatLng center = status.target != null ? status.target : pin.position;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = (int) (getWidth() / 2 + (pin.position.longitude - center.longitude) * scale) - w / 2;
            int y = (int) (getHeight() / 2 - (pin.position.latitude - center.latitude) * scale) - h + pin.yOffset;
            child.layout(x, y, x + w, y + h);
        }
    }

    /** Layout params of a child shown at a position on the map, its bottom centre on the point. */
    static class Pin extends FrameLayout.LayoutParams {
        final LatLng position;
        final int yOffset;

        Pin(LatLng position, int yOffset) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.position = position;
            this.yOffset = yOffset;
        }
    }
}
