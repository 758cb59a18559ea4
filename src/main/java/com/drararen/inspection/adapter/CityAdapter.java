/*
 * Binds a list of names to grid cells, putting each name into the cell's root TextView. Each cell
 * reports taps to one optional listener with the cell's current position.
 */
package com.drararen.inspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 选择城市页的热门城市格子：每格一个城市名，点击回调 hotCityOnclick(view, 位置)
 */
public class CityAdapter extends BaseAdapter {
    private Context context;
    private int layout; // 格子的布局
    /**
     * The caller's list is kept by reference, not copied; the caller changes it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<String> cityList;
    private HotCityListener listener;

    public CityAdapter(Context context, int layout, ArrayList<String> cityList) {
        this.context = context;
        this.layout = layout;
        this.cityList = cityList;
    }

    public void setHotCotyOnclickListener(HotCityListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of failing.
        return cityList != null ? cityList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The layout's root view must be a TextView, because it is cast directly before setting
        // the text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(cityList.get(position));
        // The click listener is set again on every bind, so a recycled cell reports its current
        // position and not the one it was first created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (listener != null) {
                    listener.hotCityOnclick(v, position);
                }
            }
        });
        return convertView;
    }

    public interface HotCityListener {
        void hotCityOnclick(View v, int p);
    }
}
