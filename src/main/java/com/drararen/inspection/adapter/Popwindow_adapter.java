/*
 * Fills the point-picker popup with one text row per inspection point, showing the point's
 * pointName.
 */
package com.drararen.inspection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drararen.inspection.R;
import com.drararen.inspection.model.MyTaskModel;

import java.util.List;

/**
 * 执行任务时选择巡检点的弹窗列表：每个点一行，显示点名
 */
public class Popwindow_adapter extends ArrayAdapter<MyTaskModel.TaskModel> {

    public Popwindow_adapter(Context context, List<MyTaskModel.TaskModel> data) {
        // Uses the shared one-line row layout, and the text goes into item_text_row_tv.
        super(context, R.layout.item_text_row, R.id.item_text_row_tv, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base ArrayAdapter first writes the item's toString into the row. The next line then
        // replaces it with pointName, so the row shows the name whatever toString returns.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.item_text_row_tv)).setText(getItem(position).pointName);
        return view;
    }
}
