/*
 * Shows a list of image addresses as a grid of fixed-size squares, three per row, each loaded with
 * Glide and cropped to fill. setList rebuilds all rows from scratch. Each image's click reports
 * its list index through the optional listener, which is read at click time.
 */
package com.drararen.inspection.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.drararen.inspection.R;

import java.util.List;

/**
 * 动态的图片：按地址用 Glide 加载，每行最多 3 张；点击某张回调 onItemClick(该图, 序号)
 */
public class MultiImageView extends LinearLayout {

    private static final int MAX_PER_ROW = 3;
    private static final int IMAGE_SIZE_DP = 80; // 每张图的边长
    private static final int SPACE_DP = 4; // 图片间距

    /**
     * Held, not copied; createImageView reads it by index while the rows are built.
     */
    private List<String> imagesList;
    private OnItemClickListener mOnItemClickListener;

    public MultiImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setList(List<String> lists) {
        imagesList = lists;
        removeAllViews();
        // Views are cleared before this check, so a null list leaves the view empty.
        if (lists == null) {
            return;
        }
        // 80 dp and 4 dp become pixels, e.g. 240 and 12 px at density 3.
        int size = dp(IMAGE_SIZE_DP);
        int space = dp(SPACE_DP);
        LinearLayout row = null;
        for (int i = 0; i < lists.size(); i++) {
            // A new row starts at every third image, e.g. five images give rows of 3 and 2.
            if (i % MAX_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Spacing goes only between rows, never above the first.
                rowParams.topMargin = i == 0 ? 0 : space;
                addView(row, rowParams);
            }
            LayoutParams params = new LayoutParams(size, size);
            // Only images after the first in a row get a left gap, so there is no outer margin.
            params.leftMargin = i % MAX_PER_ROW == 0 ? 0 : space;
            row.addView(createImageView(i), params);
        }
    }

    private ImageView createImageView(final int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        // The placeholder colour shows until the image loads, and centerCrop fills the square.
        // Glide.with ties the request to the context's lifecycle.
        Glide.with(getContext())
                .load(imagesList.get(position))
                .placeholder(R.color.bg_no_photo)
                .centerCrop()
                .into(imageView);
        return imageView;
    }

    private int dp(int value) {
        // The result is truncated, e.g. 4 dp at density 2.625 is 10.5 and becomes 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
