/*
 * Reuses CityAdapter's grid cells and click handling for the selected city's area list. The only
 * change is a listener interface with its own method name, which is adapted to CityAdapter's
 * hot-city listener.
 */
package com.drararen.inspection.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * 选择城市页的所选城市的区域格子：和热门城市格子一样，点击回调 SelectAreaOnclick(view, 位置)
 */
public class AreaAdapter extends CityAdapter {

    public AreaAdapter(Context context, int layout, ArrayList<String> areaList) {
        super(context, layout, areaList);
    }

    public void setSelectCityAreaOnclickListener(final SelectCityAreaListener listener) {
        setHotCotyOnclickListener(new HotCityListener() {
            @Override
            public void hotCityOnclick(View v, int p) {
                // The view and position are forwarded unchanged. CityAdapter holds one listener,
                // so setting this replaces any earlier one.
                listener.SelectAreaOnclick(v, p);
            }
        });
    }

    public interface SelectCityAreaListener {
        void SelectAreaOnclick(View v, int p);
    }
}
