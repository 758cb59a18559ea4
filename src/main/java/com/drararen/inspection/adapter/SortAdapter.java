/*
 * Backs a city ListView sorted by pinyin initial, and shows each letter as a header above the
 * first city that has it. Each row's section is the char code of its sortLetters' first character.
 * A row shows its header only when it is the first position with that section, which
 * getPositionForSection finds by scanning the whole list.
 */
package com.drararen.inspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drararen.inspection.R;
import com.drararen.inspection.model.CitySortModel;

import java.util.List;

/**
 * 按拼音首字母排好序的城市列表：每个字母的第一行上方显示该字母
 */
public class SortAdapter extends BaseAdapter {
    private Context mContext;
    private List<CitySortModel> list;

    public SortAdapter(Context mContext, List<CitySortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 数据变化时（如搜索过滤后）更新列表
     */
    public void updateListView(List<CitySortModel> list) {
        // Keeps the given list itself instead of a copy, then redraws the list.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check is made, so the position must be inside the current list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and only new ones are inflated. The letter header's visibility
        // is reset on every call, so a reused row never keeps a stale header.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort_city, parent, false);
        }
        TextView letterTv = (TextView) convertView.findViewById(R.id.sort_city_letter_tv);
        TextView nameTv = (TextView) convertView.findViewById(R.id.sort_city_name_tv);
        // Example with letters A, A, B: row 1 has section 65, and the first row with 65 is row 0,
        // so its header is hidden. Row 2 is the first with 66, so it shows "B". A row with no
        // letter gets section -1, the scan never matches -1, and its header stays hidden.
        CitySortModel model = list.get(position);
        // 该行是这个字母的第一行时显示字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            letterTv.setVisibility(View.VISIBLE);
            letterTv.setText(model.getSortLetters());
        } else {
            letterTv.setVisibility(View.GONE);
        }
        nameTv.setText(model.getName());
        return convertView;
    }

    /**
     * 该行拼音首字母的 char 值，没有首字母时为 -1
     */
    public int getSectionForPosition(int position) {
        String sortLetters = list.get(position).getSortLetters();
        // Returns the first character as an int. For example, "B" gives 66.
        return sortLetters != null && sortLetters.length() > 0 ? sortLetters.charAt(0) : -1;
    }

    /**
     * 首字母为 section 的第一行，没有时为 -1
     */
    public int getPositionForSection(int section) {
        // Runs a linear scan on every call, and getView calls it once per row.
        for (int i = 0; i < getCount(); i++) {
            String sortLetters = list.get(i).getSortLetters();
            if (sortLetters != null && sortLetters.length() > 0 && sortLetters.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
