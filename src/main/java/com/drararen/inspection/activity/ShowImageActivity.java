/*
 * Shows one photo from a file path under a title bar. initData reads the "showPic" extra and has
 * Glide load that file into the image view. The left title text closes the screen.
 */
package com.drararen.inspection.activity;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drararen.inspection.R;
import com.drararen.inspection.base.BaseActivity;
import com.drararen.inspection.listener.TitlebarListener;
import com.drararen.inspection.view.TitleBarView;

import java.io.File;

/**
 * 查看拍摄的照片：extra "showPic" 为图片文件路径
 */
public class ShowImageActivity extends BaseActivity implements TitlebarListener {
    private TitleBarView titleBar;
    private ImageView showImageIv;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_show_image;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitlebarListener(this);
        titleBar.setLeftText("返回");
        titleBar.setTitle("查看图片");
        showImageIv = (ImageView) findViewById(R.id.show_image_iv);
    }

    @Override
    protected void initData() {
        String path = getIntent().getStringExtra("showPic");
        // The caller must supply the extra, because new File(null) throws NullPointerException.
        Glide.with(this).load(new File(path)).into(showImageIv);
    }

    @Override
    public void Left(View view) {
        finish();
    }

    @Override
    public void Mid(View v) {
    }

    @Override
    public void Right(View v) {
    }
}
