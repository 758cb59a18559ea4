/*
 * Follows an inspector through ExecuteTaskActivity, opened with a task fetched from the server as
 * the home list's item click would open it. It picks a point from a popup list, ticks fault
 * options, adds photos through the camera and the draw screen, records and deletes a voice note,
 * keeps a draft and submits. The checks look past the screen to the task database and to the
 * server, whose feed and task list are read back through AppActionImpl with reply. Helpers drive
 * the popups, camera results and touches on the photo strip, and they idle the main looper after
 * clicks so that posted work runs before the next check.
 */
package com.drararen.inspection.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drararen.inspection.AppTest;
import com.drararen.inspection.R;
import com.drararen.inspection.core.AppActionImpl;
import com.drararen.inspection.db.entity.TaskEntity;
import com.drararen.inspection.dbpresenter.TaskDBService;
import com.drararen.inspection.model.DynamicModel;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.MyTaskModel;
import com.drararen.inspection.util.DoubleClickUtils;
import com.drararen.inspection.util.PictureUtils;
import com.drararen.inspection.util.SharedPreferencesUtils;
import com.drararen.inspection.view.HorizontalListView;
import com.drararen.inspection.view.RecordButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.Consumer;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: an inspector executes the open task from the home list's item. */
public class ExecuteTaskTest extends AppTest {

    @Test
    public void executesTaskWithPhotoFromDrawScreen() throws Exception {
        // The task list and the feed read later need the token that the login stores.
        loginAs(INSPECTOR);
        String token = (String) SharedPreferencesUtils.get(app, "token", "");
        // reply waits for the server's answer, and the first task returned is the one opened
        // below.
        List<MyTaskModel> tasks = reply(s -> new AppActionImpl().getAllMyTask_1(token, s));
        // HomeFragment's item click: the task as the serializable extra "_task"
        Intent intent = new Intent(app, ExecuteTaskActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("_task", tasks.get(0));
        intent.putExtras(bundle);
        ExecuteTaskActivity a = start(ExecuteTaskActivity.class, intent);
        LinearLayout faults = (LinearLayout) a.findViewById(R.id.faultLayout);
        // The fault options arrive by request, and six rows appear once they are in.
        waitFor(() -> faults.getChildCount() == 6);
        assertEquals("2", ((TextView) a.findViewById(R.id.execute_num_tv)).getText().toString());

        a.findViewById(R.id.execute_select_bt).performClick();
        // The point list lives in a popup, reached through the latest PopupWindow the app showed.
        ListView points = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popwindow_list);
        // Clicking item 0 with a freshly built row view picks the first point; idle lets the
        // choice reach the label.
        points.performItemClick(points.getAdapter().getView(0, null, points), 0, 0);
        idle();
        assertEquals("A出入口", ((TextView) a.findViewById(R.id.execute_select_tv)).getText().toString());

        // the last option (正常) clears the others, and any other clears it
        tick(faults, 0);
        // ticks gives one digit per option in row order, 1 for checked, so 100000 means only the
        // first option is ticked.
        assertEquals("100000", ticks(faults));
        tick(faults, 5);
        assertEquals("000001", ticks(faults));
        tick(faults, 1);
        assertEquals("010000", ticks(faults));

        // A chosen point and a ticked fault alone are not enough, and the submit is refused.
        submit(a);
        assertEquals("请填写完您的信息", ShadowToast.getTextOfLatestToast());

        // the camera writes its photo where the app asked; the draw screen's result comes back
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        a.findViewById(R.id.task_camera).performClick();
        String first = takePhoto(a);
        HorizontalListView strip = (HorizontalListView) a.findViewById(R.id.picture_horizontallistview);
        // The strip now shows the photo and the add button, two items; laidOut also waits for the
        // second item to be placed.
        waitFor(() -> laidOut(strip, 2));
        assertEquals(View.GONE, a.findViewById(R.id.task_camera).getVisibility());

        // the strip under a finger: the add button opens the source chooser, a photo shows itself,
        // and a long-pressed photo goes once the delete is confirmed
        String named = PictureUtils.getDate(); // photos are named by the second
        // Waiting for the next second keeps the second photo's name from matching the first.
        waitFor(() -> !named.equals(PictureUtils.getDate()));
        PopupWindow chooser = shadowOf(app).getLatestPopupWindow();
        // Item 1 is the add button; tapping it shows a new chooser popup, not the one used before.
        touch(strip.getChildAt(1), 0);
        assertNotSame(chooser, shadowOf(app).getLatestPopupWindow());
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        assertFalse(first.equals(takePhoto(a)));
        // New photos go to the front of the strip, so index 1 now holds the first photo and index
        // 0 the second.
        waitFor(() -> laidOut(strip, 3));
        touch(strip.getChildAt(1), 0);
        assertTrue(started(a, ShowImageActivity.class).getStringExtra("showPic").endsWith("/" + first));
        // A hold longer than the long-press timeout asks to delete the newest photo at index 0;
        // confirming leaves the first photo there.
        touch(strip.getChildAt(0), ViewConfiguration.getLongPressTimeout() + 100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> laidOut(strip, 2));
        touch(strip.getChildAt(0), 0);
        assertTrue(started(a, ShowImageActivity.class).getStringExtra("showPic").endsWith("/" + first));

        // This tap unticks the option, so with no fault chosen the submit is refused again; the
        // tap after it ticks the option back.
        tick(faults, 1);
        submit(a);
        assertEquals("请填写完您的信息", ShadowToast.getTextOfLatestToast());
        tick(faults, 1);

        // the title bar's right button keeps a draft of the point
        a.findViewById(R.id.youImageView).performClick();
        assertEquals("已保存到草稿箱", ShadowToast.getTextOfLatestToast());
        // The draft holds the chosen point's id, the task id in Loc_id, the ticked fault's id and
        // the path of a photo that exists on disk.
        List<TaskEntity> drafts = TaskDBService.getInstance(app).getAllTask();
        assertEquals(1, drafts.size());
        assertEquals("101", drafts.get(0).getTask_pointId());
        assertEquals(Integer.valueOf(1), drafts.get(0).getLoc_id());
        assertEquals("2", drafts.get(0).getTask_fault_id());
        assertTrue(new File(drafts.get(0).getTask_picture()).exists());

        // The submit succeeds: the screen finishes, MainActivity opens, and the point's draft is
        // removed.
        submit(a);
        waitFor(() -> a.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        started(a, MainActivity.class);
        assertEquals(0, TaskDBService.getInstance(app).getAllTask().size());
        // The server's feed now has one entry for point A with the ticked fault and one picture.
        List<DynamicModel> feed = reply(s -> new AppActionImpl().getAllDynamic(token, 0, s));
        assertEquals(1, feed.size());
        assertEquals("海月站/A出入口", feed.get(0).locName);
        assertEquals("漏水渗水", feed.get(0).fault_name);
        assertEquals(1, feed.get(0).pathList.size());
        // The submitted point leaves the task, so only point 102 is left to visit.
        List<MyTaskModel> left = reply(s -> new AppActionImpl().getAllMyTask_1(token, s));
        assertEquals(1, left.get(0).taskLocList.size());
        assertEquals("102", left.get(0).taskLocList.get(0).loc_id);
    }

    @Test
    public void submitAndDraftWithoutFaultOptions() throws Exception {
        loginAs(INSPECTOR);
        String token = (String) SharedPreferencesUtils.get(app, "token", "");
        List<MyTaskModel> tasks = reply(s -> new AppActionImpl().getAllMyTask_1(token, s));
        server.stop(); // the fault options request fails
        ExecuteTaskActivity a = start(ExecuteTaskActivity.class, task(tasks.get(0)));
        // Waits for the dialog shown while the request ran to close before tapping.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        submit(a);
        assertEquals("请填写完您的信息", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.youImageView).performClick();
        // With no fault options, the draft button is refused with its own toast, different from
        // the submit's.
        assertEquals("任务不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletedVoiceNoteAndPathlessPickStayOutOfDraft() throws Exception {
        loginAs(INSPECTOR);
        String token = (String) SharedPreferencesUtils.get(app, "token", "");
        List<MyTaskModel> tasks = reply(s -> new AppActionImpl().getAllMyTask_1(token, s));
        ExecuteTaskActivity a = start(ExecuteTaskActivity.class, task(tasks.get(0)));
        LinearLayout faults = (LinearLayout) a.findViewById(R.id.faultLayout);
        waitFor(() -> faults.getChildCount() == 6);

        // a finished recording, as the record button reports it (no microphone here)
        String voice = (String) field(a, "FileName");
        // FileName is the path the activity records the voice note to; the media shadow is told it
        // lasts one second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ((RecordButton.OnFinishedRecordListener) field(a.findViewById(R.id.record_button), "finishedListener"))
                .onFinishedRecord(voice, 3L);
        // a second tap stops the note with no animation left waiting
        View bubble = a.findViewById(R.id.task_remark_void_tv);
        // Resetting the last click time before each tap keeps two quick taps both counting.
        DoubleClickUtils.initLastClickTime();
        bubble.performClick();
        idle();
        assertTrue(((MediaPlayer) field(a, "mPlayer")).isPlaying());
        DoubleClickUtils.initLastClickTime();
        bubble.performClick();
        idle();
        assertNull(field(a, "mTimer"));
        // the note is deleted
        bubble.performLongClick();
        // The delete dialog's buttons sit in the second child of its content layout, and the
        // second of those is the confirm button.
        ViewGroup message = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) message.getChildAt(1)).getChildAt(1).performClick(); // 确定
        idle();

        // the gallery gives an image that has no file path
        Robolectric.setupContentProvider(PathlessGallery.class, "gallery");
        a.findViewById(R.id.task_camera).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_picture_bt).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // Hands back the pick result as a gallery would, with a uri into that provider; the app
        // shows a toast and adds no photo.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));
        assertEquals("图片路径无效", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A camera photo then goes in the usual way, so the draft has exactly one picture.
        String photo = takePhoto(a);

        a.findViewById(R.id.execute_select_bt).performClick();
        ListView points = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popwindow_list);
        points.performItemClick(points.getAdapter().getView(0, null, points), 0, 0);
        idle();
        tick(faults, 1);
        a.findViewById(R.id.youImageView).performClick();
        assertEquals("已保存到草稿箱", ShadowToast.getTextOfLatestToast());
        TaskEntity draft = TaskDBService.getInstance(app).getAllTask().get(0);
        // The draft keeps the camera photo's path, built from its name without .jpg; both voice
        // fields are empty because the note was deleted.
        assertEquals(PictureUtils.getPhotopath(photo.replace(".jpg", "")), draft.getTask_picture());
        assertEquals("", draft.getTask_fault_remark_voice());
        assertEquals("", draft.getTask_fault_remark_voice_time());
    }

    /** A gallery whose image has no file path in the media store's DATA column. */
    public static class PathlessGallery extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Every query returns one row whose DATA column is null; the other operations return null
         * or 0.
         */
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{null});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** HomeFragment's item click: the task as the serializable extra "_task". */
    private Intent task(MyTaskModel task) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("_task", task);
        return new Intent(app, ExecuteTaskActivity.class).putExtras(bundle);
    }

    /** Chooses the camera in the open source chooser; its photo reaches the strip through the draw screen. Gives the photo's name. */
    private String takePhoto(ExecuteTaskActivity a) throws Exception {
        // pop_photo_bt is the camera choice; the activity then starts an image capture whose
        // EXTRA_OUTPUT uri names the file to write.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_photo_bt).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Acts as the camera app: writes a JPEG to the requested file, then returns OK with no
        // data.
        writePhoto(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The capture result opens the draw screen; saving there without marks and passing its
        // result back to the task screen adds the photo to the strip.
        Intent toDraw = started(a, DrawActivity.class);
        DrawActivity draw = start(DrawActivity.class, toDraw);
        draw.findViewById(R.id.youTextView).performClick();
        shadowOf(a).receiveResult(toDraw, shadowOf(draw).getResultCode(), shadowOf(draw).getResultIntent());
        return shadowOf(draw).getResultIntent().getStringExtra("picName");
    }

    /** The strip shows this many items side by side. */
    private static boolean laidOut(HorizontalListView strip, int items) {
        // A child count alone does not show placement; a left edge above zero for the last item
        // shows the strip has laid the items out side by side.
        return strip.getChildCount() == items && strip.getChildAt(items - 1).getLeft() > 0;
    }

    private void submit(ExecuteTaskActivity a) {
        // The toasts are reset so that a check after the submit sees only a toast raised by this
        // tap.
        ShadowToast.reset();
        a.findViewById(R.id.task_excute_button).performClick();
        idle();
    }

    private void tick(LinearLayout faults, int row) {
        faults.getChildAt(row).performClick();
        idle();
    }

    /**
     * Reads each option's checkbox in row order as 1 or 0.
     */
    private static String ticks(LinearLayout faults) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < faults.getChildCount(); i++) {
            sb.append(((CheckBox) faults.getChildAt(i).findViewById(R.id.item_cb)).isChecked() ? 1 : 0);
        }
        return sb.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a 40×30 JPEG at the path after making its folders; DraftTest and DrawTest use it for
     * their photo files too.
     */
    static void writePhoto(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The data of a reply to a request made through the app's AppActionImpl. */
    private <T> T reply(Consumer<Subscriber<HttpResult<T>>> request) {
        // The one-slot array carries the reply data out of the callback, and waitFor loops until
        // it is set. onError rethrows the failure as an AssertionError, and a reply whose data is
        // null never ends the wait.
        final Object[] data = new Object[1];
        request.accept(new Subscriber<HttpResult<T>>() {
            public void onCompleted() {}
            public void onError(Throwable e) { throw new AssertionError(e); }
            public void onNext(HttpResult<T> r) { data[0] = r.data; }
        });
        waitFor(() -> data[0] != null);
        return (T) data[0];
    }
}
