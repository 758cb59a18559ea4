/*
 * Base for every screen. Its onCreate fixes the setup order for subclasses, and it provides one
 * reusable, non-cancellable loading dialog per activity.
 */
package com.drararen.inspection.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drararen.inspection.core.AppAction;
import com.drararen.inspection.core.AppActionImpl;

import butterknife.ButterKnife;

/**
 * 所有界面的基类：设置布局、绑定控件，然后依次调用 initView() 和 initData()
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Each activity gets its own AppActionImpl, created before initView and initData, so both can
     * already use it.
     */
    protected AppAction mAppAction;
    private ProgressDialog mLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views in it.
        // Binding must finish before initView, which relies on the bound fields.
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        mAppAction = new AppActionImpl();
        initView();
        initData();
    }

    protected abstract int getLayoutResource();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 显示加载框
     */
    public void showLoadView() {
        // A finishing activity's window may no longer accept a dialog, so nothing is shown.
        if (isFinishing()) {
            return;
        }
        // The dialog is created once and reused. Repeated calls while it is visible do nothing.
        if (mLoadDialog == null) {
            mLoadDialog = new ProgressDialog(this);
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
    public void hideLoadView() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open loading dialog before the activity is destroyed, so it does not
        // outlive its window.
        hideLoadView();
        super.onDestroy();
    }
}
