/*
 * Shows a full-screen, swipeable image viewer with a "current/total" label. The static launcher
 * packs a URL list and a start index into the intent. initData reads them back and sets a pager
 * adapter that builds one ImageView per page and loads it with Glide. A page-change listener keeps
 * the label in step with the selected page.
 */
package com.drararen.inspection.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drararen.inspection.R;
import com.drararen.inspection.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片浏览：左右滑动查看大图，显示"当前/总数"
 */
public class ImagePagerActivity extends BaseActivity {
    /**
     * Intent extra keys shared by the launcher and initData; the two sides must use the same
     * strings.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    private ViewPager imagePager;
    private TextView imagePagerIndicator;
    private ArrayList<String> imgUrls;

    /**
     * 可用Application的Context启动，所以带FLAG_ACTIVITY_NEW_TASK
     */
    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The list is wrapped in an ArrayList because putStringArrayListExtra accepts only that
        // type.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initView() {
        imagePager = (ViewPager) findViewById(R.id.image_pager);
        imagePagerIndicator = (TextView) findViewById(R.id.image_pager_indicator);
    }

    @Override
    protected void initData() {
        // The adapter's callbacks read this field, so it must be assigned before setAdapter.
        imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        imagePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so an identity check is enough to match a
                // view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh view is built for each page, and destroyItem removes it again when the
                // pager drops that page, so views are never reused.
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                Glide.with(ImagePagerActivity.this).load(imgUrls.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based page to a one-based count, e.g. position 2 of 5 URLs
                // shows "3/5".
                imagePagerIndicator.setText((position + 1) + "/" + imgUrls.size());
            }
        });
        imagePager.setCurrentItem(position);
        // The label is also set directly here, so it is right for the starting page even if no
        // page-change callback fires for it.
        imagePagerIndicator.setText((position + 1) + "/" + imgUrls.size());
    }

    /**
     * 被点击图片的显示尺寸
     */
    public static class ImageSize {
        public final int width;
        public final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
