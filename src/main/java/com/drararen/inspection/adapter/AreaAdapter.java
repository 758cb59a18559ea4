package com.drararen.inspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 选择城市页的所选城市的区域格子：每格一个区域名，点击回调 SelectAreaOnclick(view, 位置)
 */
public class AreaAdapter extends BaseAdapter {
    private Context context;
    private int layout; // 格子的布局
    private ArrayList<String> areaList;
    private SelectCityAreaListener listener;

    public AreaAdapter(Context context, int layout, ArrayList<String> areaList) {
        this.context = context;
        this.layout = layout;
        this.areaList = areaList;
    }

    public void setSelectCityAreaOnclickListener(SelectCityAreaListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return areaList != null ? areaList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return areaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(areaList.get(position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.SelectAreaOnclick(v, position);
                }
            }
        });
        return convertView;
    }

    public interface SelectCityAreaListener {
        void SelectAreaOnclick(View v, int p);
    }
}
