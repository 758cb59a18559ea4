package com.drararen.inspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drararen.inspection.R;

import java.util.ArrayList;

/**
 * 搜索结果列表：每条结果一行
 */
public class TaskSearchDataAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> data;

    public TaskSearchDataAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_row, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.item_text_row_tv);
        textView.setText(data.get(position));
        return convertView;
    }
}
