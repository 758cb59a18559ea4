/*
 * Supplies suggestions for an AutoCompleteTextView from a list of past searches. The filter scans
 * the full list in order and keeps every entry that contains the typed text, ignoring case, until
 * maxMatch entries are found. publishResults swaps in the filtered list. The "清除所有记录" entry gets
 * its own row layout through a second view type.
 */
package com.drararen.inspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.drararen.inspection.R;

import java.util.ArrayList;

/**
 * 搜索框（AutoCompleteTextView）的搜索记录提示：只提示包含输入文字的记录，最多 maxMatch 条
 */
public class HistorySearchAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private ArrayList<String> mOriginalValues; // 全部搜索记录
    private ArrayList<String> mObjects; // 当前提示的记录
    private int maxMatch; // 最多提示的条数
    private HistoryFilter mFilter;
    private static final String CLEAN_HISTORY = "清除所有记录"; // SearchActivity 加在记录末尾的清除项

    public HistorySearchAdapter(Context context, ArrayList<String> data, int maxMatch) {
        this.context = context;
        this.mOriginalValues = data;
        // Both fields start as the same list. Filtering only replaces mObjects with a new list, so
        // the full record list is never changed.
        this.mObjects = data;
        this.maxMatch = maxMatch;
    }

    @Override
    public int getCount() {
        return mObjects != null ? mObjects.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two types, 0 for a record and 1 for the clean-all row. The list view recycles
        // rows only within the same type, so the two layouts never get mixed.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return CLEAN_HISTORY.equals(mObjects.get(position)) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // 清除项自己处理点击（android:onClick），不当作搜索词
            convertView = LayoutInflater.from(context).inflate(getItemViewType(position) == 1 ? R.layout.item_search_clean : R.layout.item_text_row, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.item_text_row_tv);
        textView.setText(mObjects.get(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new HistoryFilter();
        }
        return mFilter;
    }

    private class HistoryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            ArrayList<String> newValues = new ArrayList<String>();
            // A null prefix becomes "", which every record contains, so the first maxMatch records
            // are offered. Example: records ["abc", "Xbd", "q"], input "B", maxMatch 2: this gives
            // "b", and the result is "abc" and "Xbd".
            String text = prefix == null ? "" : prefix.toString().toLowerCase();
            // The loop stops as soon as maxMatch entries are found. With maxMatch 0 nothing is
            // suggested, and the clean-all row appears only if it matches the text and fits under
            // the limit.
            for (int i = 0; i < mOriginalValues.size() && newValues.size() < maxMatch; i++) {
                String value = mOriginalValues.get(i);
                if (value.toLowerCase().contains(text)) {
                    newValues.add(value);
                }
            }
            FilterResults results = new FilterResults();
            results.values = newValues;
            results.count = newValues.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mObjects = (ArrayList<String>) results.values;
            // An empty result invalidates the data instead of refreshing it, so the view treats
            // the old suggestions as gone.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
