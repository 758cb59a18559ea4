/*
 * Opens DrawActivity the way the task screen does, with type "execute" and the date that names the
 * camera photo, then draws on its DrawPanelView with synthetic touches. Drawn lines are counted by
 * drawing the panel onto a canvas whose shadow records each line. One test strokes, clears and
 * saves, then checks the result intent and the saved file. The other blocks the save and checks
 * that the screen stays open with no OK result.
 */
package com.drararen.inspection.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.drararen.inspection.AppTest;
import com.drararen.inspection.R;
import com.drararen.inspection.util.PictureUtils;
import com.drararen.inspection.view.DrawPanelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: marking up the camera photo on the draw screen. */
public class DrawTest extends AppTest {

    @Test
    public void strokeClearAndSave() throws Exception {
        // opened as ExecuteTaskActivity opens it after the camera wrote the photo of that time
        String date = PictureUtils.getDate();
        // The draw screen loads the photo named by this date, so a JPEG must be there before it
        // starts.
        ExecuteTaskTest.writePhoto(new File(PictureUtils.getPhotopath(date)));
        Intent intent = new Intent(app, DrawActivity.class).putExtra("type", "execute").putExtra("date", date);
        DrawActivity draw = start(DrawActivity.class, intent);
        DrawPanelView panel = (DrawPanelView) draw.findViewById(R.id.draw_panel_view);

        stroke(panel);
        // One down, move and up gesture shows as one drawn line.
        assertEquals(1, linesDrawn(panel));
        draw.findViewById(R.id.zuoTextView).performClick(); // 清除
        assertEquals(0, linesDrawn(panel));

        stroke(panel);
        draw.findViewById(R.id.youTextView).performClick(); // 保存
        assertTrue(draw.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(draw).getResultCode());
        String picName = shadowOf(draw).getResultIntent().getStringExtra("picName");
        // The saved name is the date with "k" appended, so it differs from the unmarked camera
        // photo taken at the same date.
        assertEquals(date + "k.jpg", picName);
        // where ExecuteTaskActivity looks for it
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "drararen/" + picName);
        // A non-empty file under the public Pictures folder shows that the marked-up image was
        // written.
        assertTrue(saved.length() > 0);
    }

    @Test
    public void failedSaveReturnsNoPicture() throws Exception {
        String date = PictureUtils.getDate();
        ExecuteTaskTest.writePhoto(new File(PictureUtils.getPhotopath(date)));
        // the picture's file cannot be written: a folder holds its name
        new File(PictureUtils.getPhotopath(date + "k")).mkdirs();
        Intent intent = new Intent(app, DrawActivity.class).putExtra("type", "execute").putExtra("date", date);
        DrawActivity draw = start(DrawActivity.class, intent);
        draw.findViewById(R.id.youTextView).performClick(); // 保存
        // On failure the screen stays open and its result stays RESULT_CANCELED, so the caller
        // gets no picture name.
        assertFalse(draw.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(draw).getResultCode());
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    private static void stroke(DrawPanelView panel) {
        // All three events share one down time, and their event times step by 10 ms from (10,10)
        // through (60,80) to (100,120).
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 80, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 120, 0));
    }

    /** The lines that the panel draws, as the screen would show them. */
    private static int linesDrawn(DrawPanelView panel) {
        // A 200×200 bitmap covers the stroke's points; the canvas shadow counts each drawLine
        // call, and that count is the result.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        panel.draw(canvas);
        return shadowOf(canvas).getLinePaintHistoryCount();
    }
}
