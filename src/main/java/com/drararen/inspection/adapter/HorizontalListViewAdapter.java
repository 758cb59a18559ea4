/*
 * Adapts a list of Bitmaps for a HorizontalListView, inflating one image cell per bitmap and
 * reusing cells when they are recycled.
 */
package com.drararen.inspection.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drararen.inspection.R;

import java.util.List;

/**
 * HorizontalListView 的图片：每个 Bitmap 一张
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    private Context context;
    private List<Bitmap> bitmapList; // 与调用方共用，调用方增删后 notifyDataSetChanged

    public HorizontalListViewAdapter(Context context, List<Bitmap> bitmapList) {
        this.context = context;
        this.bitmapList = bitmapList;
    }

    @Override
    public int getCount() {
        // A null list gives no cells instead of failing.
        return bitmapList != null ? bitmapList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return bitmapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_horizontal_image, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.horizontal_image_iv);
        // The bitmap is set as it is, with no loading or scaling here, so any resizing must be
        // done before the bitmap enters the list.
        imageView.setImageBitmap(bitmapList.get(position));
        return convertView;
    }
}
