/*
 * Shows the service agreement screen from its layout under a title bar. The left "返回" text closes
 * the screen, and the other title-bar callbacks do nothing.
 */
package com.drararen.inspection.activity;

import android.view.View;

import com.drararen.inspection.R;
import com.drararen.inspection.base.BaseActivity;
import com.drararen.inspection.listener.TitlebarListener;
import com.drararen.inspection.view.TitleBarView;

/**
 * 服务协议
 */
public class ProtocolActivity extends BaseActivity implements TitlebarListener {
    private TitleBarView titleBar;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitlebarListener(this);
        titleBar.setLeftText("返回");
        titleBar.setTitle("服务协议");
    }

    @Override
    protected void initData() {
    }

    @Override
    public void Left(View view) {
        // Closing returns to whichever screen opened this one.
        finish();
    }

    @Override
    public void Mid(View v) {
    }

    @Override
    public void Right(View v) {
    }
}
