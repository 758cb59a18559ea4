/*
 * Lists search results as plain text rows, one per string.
 */
package com.drararen.inspection.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.drararen.inspection.R;

import java.util.ArrayList;

/**
 * 搜索结果列表：每条结果一行
 */
public class TaskSearchDataAdapter extends ArrayAdapter<String> {

    public TaskSearchDataAdapter(Context context, ArrayList<String> data) {
        // ArrayAdapter writes each string's toString into item_text_row_tv on the shared row
        // layout.
        super(context, R.layout.item_text_row, R.id.item_text_row_tv, data);
    }
}
