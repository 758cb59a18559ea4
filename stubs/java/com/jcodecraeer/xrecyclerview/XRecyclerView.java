/*
 * Stand-in for the pull-to-refresh RecyclerView library (com.jcodecraeer.xrecyclerview.XRecyclerView),
 * which no registry here serves: a RecyclerView usable in layouts (no header or footer views).
 * A pull down while at the top calls onRefresh once until refreshComplete(); scrolling to the
 * last item calls onLoadMore once until loadMoreComplete(), not while a refresh runs.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    /** How far, in dp, a pull must go to refresh. */
    private static final int PULL_DP = 60;

    private LoadingListener loadingListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pulled = event.getY() - downY;
                if (loadingListener != null && !refreshing && !canScrollVertically(-1)
                        && pulled > PULL_DP * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            loadMoreAtEnd();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            loadMoreAtEnd();
        }
    }

    private void loadMoreAtEnd() {
        Adapter adapter = getAdapter();
        if (loadingListener == null || loadingMore || refreshing || adapter == null || adapter.getItemCount() == 0
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last == adapter.getItemCount() - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }
}
