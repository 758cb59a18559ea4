/*
 * Shows a company's details in nine text views filled by ButterKnife when onCreate binds the
 * activity; tapping the back text view closes the screen.
 */
package com.drararen.inspection.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.inspection.R;
import com.drararen.inspection.base.BaseActivity;

public class MineCompanyDetailActivity extends BaseActivity {


    @BindView(R.id.minecompanydetail_tv_back)
    TextView minecompanydetailTvBack;
    @BindView(R.id.minecompanydetail_tv_comanyname)
    TextView minecompanydetailTvComanyname;
    @BindView(R.id.minecompanydetail_tv_country)
    TextView minecompanydetailTvCountry;
    @BindView(R.id.minecompanydetail_tv_shengshi)
    TextView minecompanydetailTvShengshi;
    @BindView(R.id.minecompanydetail_tv_tel)
    TextView minecompanydetailTvTel;
    @BindView(R.id.minecompanydetail_tv_fax)
    TextView minecompanydetailTvFax;
    @BindView(R.id.minecompanydetail_tv_adss)
    TextView minecompanydetailTvAdss;
    @BindView(R.id.minecompanydetail_tv_postcode)
    TextView minecompanydetailTvPostcode;
    @BindView(R.id.minecompanydetail_tv_website)
    TextView minecompanydetailTvWebsite;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_minecompanydetail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate because ButterKnife finds these views in the
        // activity's content, which must already be inflated.
        ButterKnife.bind(this);
    }

    /**
     * Only the back view is wired to this method, so it needs no view argument.
     */
    @OnClick(R.id.minecompanydetail_tv_back)
    public void onClick() {
        finish();
    }
}
