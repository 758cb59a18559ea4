/*
 * Supplies the search screen's layout to BaseActivity and leaves back-key handling to the default
 * behavior.
 */
package com.drararen.inspection.activity;

import com.drararen.inspection.R;
import com.drararen.inspection.base.BaseActivity;

public class HomeSearchActivity extends BaseActivity {
    private static final String TAG = HomeSearchActivity.class.getSimpleName();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initData() {

    }

    private void searchText(String text) {

    }


}
