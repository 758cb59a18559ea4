/*
 * Shows a camera photo behind a drawing panel so the user can mark it up, then saves a screenshot
 * of the result. onCreate reads the screen size, sets up the title bar and the draw panel, and
 * loads the photo. The left title button clears the strokes, and the right one saves the image and
 * returns its file name to the caller through setResult.
 */
package com.drararen.inspection.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drararen.inspection.R;
import com.drararen.inspection.listener.TitlebarListener;
import com.drararen.inspection.util.PictureUtils;
import com.drararen.inspection.util.ToastUtils;
import com.drararen.inspection.view.DrawPanelView;
import com.drararen.inspection.view.TitleBarView;
import com.drararen.inspection.view.drawtype;

import java.io.File;
import java.io.IOException;

public class DrawActivity extends AppCompatActivity implements TitlebarListener {

    private DrawPanelView csDrawPanel;
    private Button qingkong;
    private int screenWidth, screenHeight;
    private RelativeLayout screen;
    private TitleBarView toolBar;
    private int toolbarHight;
    private ImageView adv_player;
    private int lastX;
    private int lastY;
    private TextView date_tv;
    private String date;
    private String path = "";
    private ImageView pic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

        screenHeight = dm.heightPixels;

        initView();
        getImage();
        initListener();
    }

    /**
     * 初始化view
     */
    private void initView() {
        csDrawPanel = (DrawPanelView) findViewById(R.id.draw_panel_view);
        screen = (RelativeLayout) findViewById(R.id.draw_screen);
        date_tv = (TextView) findViewById(R.id.draw_date);
        pic = (ImageView) findViewById(R.id.bg_signature_img);
        toolBar = (TitleBarView) findViewById(R.id.title_bar);
        if (toolBar != null) {
            toolBar.setTitle("编辑图片");
            toolBar.setLeftText("清除");
            toolBar.setRightText("保存");
            toolBar.setTitlebarListener(this);
        }
        toolbarHight = toolBar.getLayoutParams().height;

        // Selects drawtype.zhixian as the panel's drawing mode before any touch input.
        csDrawPanel.dt = drawtype.zhixian;
    }


    /**
     * 获取相机拍摄回来的照片，放到画布后面
     */
    private void getImage() {
        Intent intent = getIntent();
        date = intent.getStringExtra("date");
        path = intent.getStringExtra("path");
        //适配
        if (date != null && !"".equals(date)) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/drararen/" + date + ".jpg";
        }

        // Without a date extra, PictureUtils.getDate() supplies one; it is shown in date_tv and
        // also names the saved image.
        if (date == null)
            date = PictureUtils.getDate();
        date_tv.setText(date);
        File mFile = new File(path);
        // If no file exists at the path, the background image stays empty.
        if (mFile.exists()) {
            //将保存在本地的图片取出并缩小后显示在界面上
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // Decodes at half width and half height, a quarter of the pixels; a 4000x3000 photo
            // becomes 2000x1500.
            bitmapOptions.inSampleSize = 2;
            int degree = PictureUtils.readPictureDegree(path);
            Log.d("lqp", "path2-----:degree=" + degree);
            Bitmap cameraBitmap = BitmapFactory.decodeFile(path, bitmapOptions);
            // The decoded bitmap is rotated by the degree readPictureDegree returned for the same
            // path before it is shown.
            Bitmap orignBitmap = PictureUtils.rotaingImageView(degree, cameraBitmap);
            pic.setImageBitmap(orignBitmap);
        }
    }

    private void initListener() {
    }

    @Override
    public void Left(View v) {
        csDrawPanel.clearAll();
    }

    @Override
    public void Mid(View v) {

    }

    @Override
    public void Right(View v) {
        // Captures the screen through PictureUtils.screenShot, with the title bar passed in, and
        // saves it under the date followed by "k".
        Bitmap origBitmap = PictureUtils.screenShot(this, toolBar);
        try {
            PictureUtils.saveToSD(this, origBitmap, date + "k");
        } catch (IOException e) {
            e.printStackTrace();
            // nothing was written, so the caller gets no picture; the user can save again
            ToastUtils.showToast(this, "保存失败", 2000);
            return;
        }
        Intent darwToSurvey = new Intent();
        // The caller receives the save name with ".jpg" appended; a date of X gives picName
        // "Xk.jpg".
        darwToSurvey.putExtra("picName", date + "k.jpg");
        setResult(RESULT_OK, darwToSurvey);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
