/*
 * Shows a swipeable gallery of photos whose file paths arrive as one comma-separated string in the
 * "picturelist" extra. init() decodes each path into a bitmap and inflates one view_draft_item
 * page per bitmap with an "n/total" caption. It collects those pages in views. initData() then
 * gives that list to the ViewPager through a local adapter that adds and removes the same page
 * views. init() must run before initData(), because the adapter reads views.
 */
package com.drararen.inspection.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drararen.inspection.R;
import com.drararen.inspection.util.L;

import java.util.ArrayList;

public class TestPicActivity extends AppCompatActivity {
     private ViewPager viewPager;
    private String [] picturePath;
    /**
     * Decoded bitmaps kept in path order; views holds the page for each bitmap at the same index.
     */
    private ArrayList<Bitmap> listBitmap=new ArrayList<>();
    private LayoutInflater inflater;
    private RelativeLayout relative;
    private ArrayList<View> views = new ArrayList<View>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testpic);
        this.inflater=LayoutInflater.from(this);
        init();
        initData();

    }

    private void init() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        relative = (RelativeLayout) findViewById(R.id.image_relative);
       String picPath = getIntent().getStringExtra("picturelist");
        L.d("lqp","lqp="+picPath.toString());
        // For example "a.jpg,b.jpg" gives two paths; a string with no comma gives a one-element
        // array, so a single photo still yields a page.
        picturePath = picPath.split(",");
        if(picturePath!=null&&picturePath.length>0) {
            for (int i = 0; i < picturePath.length; i++) {
                // decoded at half width and height, as the execute screen shows the same photos
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                // decodeFile returns null for a missing or undecodable file; that null is still
                // added, so it gets a blank page and counts in the caption total.
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath[i], options);
                listBitmap.add(bitmap);
            }

            L.d("lqp", "lqp bitmap=" + listBitmap.size());
        }
        if(listBitmap!=null&&listBitmap.size()>0) {
            for (int i = 0; i < listBitmap.size(); i++) {
                // Inflated without a parent, so the item root's layout attributes are not applied
                // here; the view is attached later in instantiateItem.
                View view = inflater.inflate(R.layout.view_draft_item, null);


                ImageView ig = (ImageView) view.findViewById(R.id.draft_image);
                TextView tv = (TextView) view.findViewById(R.id.draft_image_text);
                ig.setImageBitmap(listBitmap.get(i));
                // i+1 is added as integers before the string concatenation, so the third of five
                // photos reads "3/5".
                tv.setText(i+1+"/"+listBitmap.size());
                views.add(view);
            }

        }


    }
    private void initData() {

        // Each page's key object is the page View itself, which is why isViewFromObject compares
        // by identity.
        class MyAdapter extends PagerAdapter {
            @Override
            public int getCount() {
                L.d("lqp","views.size()");
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                L.d("lqp", "isViewFromObject");
                return arg0 == arg1;
            }

            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                L.d("lqp","destroyItem");
                // The view is removed from the pager but kept in views, so swiping back re-adds
                // the same instance.
                container.removeView((View) object);
            }

            public Object instantiateItem(ViewGroup container, final int position) {
                System.out.println("pos:" + position);
                View view = views.get(position);
                container.addView(view);
                // Returns the view itself as the page key, matching the identity check in
                // isViewFromObject.
                return views.get(position);
            }

        }

        ;
      viewPager.setAdapter(new MyAdapter());
// This setter replaces any page-change listener set earlier rather than adding a second one.
viewPager.setOnPageChangeListener(new MyListener());

    }
    class MyListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position > 2){
                int index = position % views.size();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    }
