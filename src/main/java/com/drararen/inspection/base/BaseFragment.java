/*
 * Base for fragments. It caches the host activity when attached, creates its own AppActionImpl in
 * onCreate, and inflates the subclass layout. It manages one loading dialog built on the host
 * activity. Subclasses can therefore use mActivity and mAppAction from initView onward.
 */
package com.drararen.inspection.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drararen.inspection.core.AppAction;
import com.drararen.inspection.core.AppActionImpl;

/**
 * Fragment 基类：onCreateView 加载布局，子类绑定控件之后（onViewCreated）调用 initView() 和 initData()
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected AppAction mAppAction;
    private ProgressDialog mLoadDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from getActivity at attach time. It stays set after detach, so showLoadingView
        // also checks isFinishing.
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onCreateView and onViewCreated, so it is ready
        // for initView and initData.
        mAppAction = new AppActionImpl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs initView and then initData on every view creation, so both run again when the view
        // is recreated, for example after returning from the back stack.
        initView();
        initData();
    }

    protected abstract int getLayoutResource();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 显示加载框
     */
    public void showLoadingView() {
        // The dialog needs a live activity window. Before attach, or while the host is finishing,
        // the call does nothing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mLoadDialog == null) {
            mLoadDialog = new ProgressDialog(mActivity);
            mLoadDialog.setMessage("加载中...");
            mLoadDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideLoadingView() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before the fragment is destroyed. Dismissal is skipped when the
        // dialog was never created or is already hidden.
        hideLoadingView();
        super.onDestroy();
    }
}
