/*
 * Shows the first-launch guide page. Its single button writes firstLaunch=false, opens the login
 * screen and closes this one.
 */
package com.drararen.inspection.activity;

import android.content.Intent;
import android.view.View;

import com.drararen.inspection.R;
import com.drararen.inspection.base.BaseActivity;
import com.drararen.inspection.util.SharedPreferencesUtils;

/**
 * 首次启动的引导页：点击按钮后不再显示，进入登录界面
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        findViewById(R.id.welcome_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the screen is left, so the guide is marked as seen
                // once the button is pressed.
                SharedPreferencesUtils.put(WelcomeActivity.this, "firstLaunch", false);
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
