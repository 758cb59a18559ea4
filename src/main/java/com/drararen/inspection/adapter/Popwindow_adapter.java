package com.drararen.inspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drararen.inspection.R;
import com.drararen.inspection.model.MyTaskModel;

import java.util.List;

/**
 * 执行任务时选择巡检点的弹窗列表：每个点一行，显示点名
 */
public class Popwindow_adapter extends BaseAdapter {
    private Context context;
    private List<MyTaskModel.TaskModel> data;

    public Popwindow_adapter(Context context, List<MyTaskModel.TaskModel> data) {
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
        textView.setText(data.get(position).pointName);
        return convertView;
    }
}
