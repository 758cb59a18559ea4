/*
 * AdapterView that lays its adapter's views out in one row and scrolls them horizontally by
 * dragging. A GestureDetector turns raw touches into taps, long presses and scroll distances. fill
 * rebuilds all children whenever the adapter is set or reports a change, so a child's index always
 * equals its adapter position. onMeasure and onLayout place children edge to edge from x 0, and
 * scrollToX keeps the offset between 0 and the overflow width.
 */
package com.drararen.inspection.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 执行任务页的照片条：适配器的 view（照片和添加按钮）排成一行，比控件宽时可以左右拖动；
 * 点击和长按交给 AdapterView 的 OnItemClickListener / OnItemLongClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private GestureDetector mGesture;

    // 增删照片后 notifyDataSetChanged，照片条随之重建
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            // Invalidation also rebuilds, refilling the strip from whatever the adapter now
            // reports.
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // onTouchEvent returns this value for the DOWN event; true makes the view receive
                // the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = positionAt(e.getX());
                if (position >= 0) {
                    // performItemClick calls the AdapterView's OnItemClickListener, if one is set.
                    performItemClick(getChildAt(position), position, mAdapter.getItemId(position));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = positionAt(e.getX());
                if (position >= 0 && getOnItemLongClickListener() != null) {
                    getOnItemLongClickListener().onItemLongClick(HorizontalListView.this, getChildAt(position), position, mAdapter.getItemId(position));
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                getParent().requestDisallowInterceptTouchEvent(true); // 横向拖动不让外层滚动抢走
                // distanceX is the previous x minus the new x, so dragging left gives a positive
                // value and scrolls toward later items.
                scrollToX(getScrollX() + (int) distanceX);
                return true;
            }
        });
        mGesture.setOnDoubleTapListener(null); // 快速点两张照片是两次点击，不是双击
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Unregistering stops the old adapter's changes from rebuilding this view.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Also runs for a null adapter, leaving the strip empty.
        fill();
    }

    @Override
    public View getSelectedView() {
        return null; // 照片条没有选中项
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * 按适配器重建全部子 view：最多三张照片加添加按钮，不做回收；子 view 的下标就是适配器的位置
     */
    private void fill() {
        removeAllViewsInLayout();
        for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            // addViewInLayout skips a layout request per child; the single requestLayout below
            // covers them all.
            addViewInLayout(child, i, child.getLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽度不限，各项按自己的宽度排开
        for (int i = 0; i < getChildCount(); i++) {
            // An UNSPECIFIED width lets each child take its own width however many there are,
            // while height follows the strip's own spec.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit at the top with no padding, e.g. widths 100, 100 and 60 are placed at x
            // 0, 100 and 200.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        scrollToX(getScrollX()); // 删掉照片后右边不留空白
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes through the detector, and its result decides whether the gesture
        // continues here.
        return mGesture.onTouchEvent(event);
    }

    /**
     * 拖动范围：从第一项贴住左边，到最后一项贴住右边
     */
    private void scrollToX(int x) {
        // The overflow is the last child's right edge minus the view width, e.g. 260 in a 200 wide
        // view gives a maximum of 60. When the content fits, the maximum is negative and the
        // offset clamps to 0.
        int max = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() - getWidth() : 0;
        scrollTo(Math.max(0, Math.min(x, max)), 0);
    }

    /**
     * 手指下的那一项，没有则 -1
     */
    private int positionAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Adding the scroll offset converts the touch x into content coordinates, e.g. a touch
            // at 30 with scroll 60 hits content x 90, the first 100 wide child.
            if (x + getScrollX() >= child.getLeft() && x + getScrollX() < child.getRight()) {
                return i;
            }
        }
        return -1;
    }
}
