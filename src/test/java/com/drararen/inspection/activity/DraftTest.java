/*
 * Puts drafts straight into the task database, opens DraftActivity and checks its rows against
 * them. The checks cover the text a row shows, the viewer its photo opens, its voice bubble's
 * taps, rebinding a recycled row, and uploads. The upload tests look past the screen: the row and
 * its database record go, and the server's feed, read back through AppActionImpl, holds an entry
 * built from the draft. The draft helper writes a real JPEG for every draft, and the one test that
 * gives a picture path with no file finds no image shown.
 */
package com.drararen.inspection.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drararen.inspection.AppTest;
import com.drararen.inspection.R;
import com.drararen.inspection.core.AppActionImpl;
import com.drararen.inspection.db.entity.TaskEntity;
import com.drararen.inspection.dbpresenter.TaskDBService;
import com.drararen.inspection.model.DynamicModel;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.util.DateFormatUtil;
import com.drararen.inspection.util.PictureUtils;
import com.drararen.inspection.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the drafts screen lists a saved draft, shows its pictures and uploads it. */
public class DraftTest extends AppTest {

    @Test
    public void draftListsShowsPicturesAndUploads() throws Exception {
        // The feed read at the end uses the token that the login stores.
        loginAs(INSPECTOR);
        // The photo file must exist on disk; its name is the current date plus "k", the form the
        // draw screen gives a marked-up picture.
        File photo = new File(PictureUtils.getPhotopath(PictureUtils.getDate() + "k"));
        ExecuteTaskTest.writePhoto(photo);
        // saved as ExecuteTaskActivity's title bar button saves one (Loc_id holds the task id)
        TaskEntity draft = new TaskEntity();
        draft.setLoc_name("海月站");
        draft.setLoc_num(2);
        draft.setLoc_id(1);
        draft.setTask_pointName("B出入口");
        draft.setTask_pointId("102");
        draft.setTask_fault_name("照明故障");
        draft.setTask_fault_id("3");
        draft.setTask_fault_remark_word("灯不亮");
        draft.setTask_fault_remark_voice("");
        draft.setUpload_time(DateFormatUtil.formatDate(new Date()));
        draft.setTask_picture(photo.getPath());
        TaskDBService.getInstance(app).addTask(draft);

        DraftActivity a = start(DraftActivity.class);
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.sql_recyclerview);
        // One draft in the database gives exactly one row.
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        // The location line joins the stored name with Loc_num in parentheses; here the name and 2
        // become the text below.
        assertEquals("海月站—(2)", text(row, R.id.draft_loc_name_tv));
        assertEquals("具体点位:B出入口", text(row, R.id.draft_loc_detail_tv));
        assertEquals("故障问题:照明故障", text(row, R.id.draft_fault_qs_tv));

        // Tapping the row's photo opens the picture viewer; with one stored picture, its pager has
        // one page and its counter reads 1/1.
        row.findViewById(R.id.draft_head_iv).performClick();
        TestPicActivity pictures = start(TestPicActivity.class, started(a, TestPicActivity.class));
        ViewPager pager = (ViewPager) pictures.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("1/1", ((TextView) pictures.findViewById(R.id.draft_image_text)).getText().toString());

        // The commit sends the draft, and the row leaves the list only after the reply arrives, so
        // the test waits for an empty list before it checks the toast and the database.
        row.findViewById(R.id.draft_commit_bt).performClick();
        waitFor(() -> rows.getChildCount() == 0);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TaskDBService.getInstance(app).getAllTask().size());
        String token = (String) SharedPreferencesUtils.get(app, "token", "");
        // The one-slot array lets the anonymous subscriber hand the reply data back to the test;
        // onError rethrows the failure as an AssertionError.
        final List<DynamicModel>[] feed = new List[1];
        new AppActionImpl().getAllDynamic(token, 0, new Subscriber<HttpResult<List<DynamicModel>>>() {
            public void onCompleted() {}
            public void onError(Throwable e) { throw new AssertionError(e); }
            public void onNext(HttpResult<List<DynamicModel>> r) { feed[0] = r.data; }
        });
        waitFor(() -> feed[0] != null);
        assertEquals(1, feed[0].size());
        // The server's feed entry joins the location and point names with a slash and keeps the
        // draft's fault name and text remark.
        assertEquals("海月站/B出入口", feed[0].get(0).locName);
        assertEquals("照明故障", feed[0].get(0).fault_name);
        assertEquals("灯不亮", feed[0].get(0).remark);
        assertEquals(1, feed[0].get(0).pathList.size());
    }

    @Test
    public void twoUploadsEachRemoveTheirOwnDraft() throws Exception {
        loginAs(INSPECTOR);
        TaskDBService db = TaskDBService.getInstance(app);
        db.addTask(draft("101", ""));
        db.addTask(draft("102", ""));
        DraftActivity a = start(DraftActivity.class);
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.sql_recyclerview);
        // the first row's reply waits on the main thread when the second row is sent
        synchronized (server) {
            rows.getChildAt(0).findViewById(R.id.draft_commit_bt).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Waits up to ten seconds for the main looper to have work again, that is, for the first
        // row's reply to arrive, before the second row is sent.
        long until = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        // Both rows are still listed at this point, so index 1 is the second draft; an empty list
        // and database afterwards show that each reply removed a draft.
        rows.getChildAt(1).findViewById(R.id.draft_commit_bt).performClick();
        waitFor(() -> rows.getChildCount() == 0);
        assertEquals(0, db.getAllTask().size());
    }

    @Test
    public void voiceRemarkTapsStopAndReplay() throws Exception {
        // The voice file is never written. The media shadow is told that this source lasts 1000 ms
        // with no preparation delay, so a player can still play it.
        String voice = new File(app.getFilesDir(), "voice/1.amr").getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        TaskDBService.getInstance(app).addTask(draft("101", voice));
        DraftActivity a = start(DraftActivity.class);
        View bubble = ((RecyclerView) a.findViewById(R.id.sql_recyclerview)).getChildAt(0).findViewById(R.id.draft_remark_voice);
        bubble.performClick();
        // mPlayer and mTimer are the activity's own fields, read through field.
        assertTrue(((MediaPlayer) field(a, "mPlayer")).isPlaying());
        // a tap while it plays stops it, and no animation waits for playback
        bubble.performClick();
        assertNull(field(a, "mPlayer"));
        assertNull(field(a, "mTimer"));
        // a tap after it finished plays it again, and the old player is released
        bubble.performClick();
        // Keeps the third tap's player so its state can be checked after the next tap replaces it.
        MediaPlayer finished = (MediaPlayer) field(a, "mPlayer");
        // Advancing the main looper by 1100 ms, past the 1000 ms length, lets playback finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        bubble.performClick();
        assertTrue(((MediaPlayer) field(a, "mPlayer")).isPlaying());
        // END is the state that release puts a MediaPlayer in, so the finished player was released
        // and not reused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
    }

    @Test
    public void recycledRowShowsNoOtherDraftsPhoto() throws Exception {
        // The second draft's picture path names a file that is never written.
        TaskEntity gone = draft("102", "");
        gone.setTask_picture(new File(app.getFilesDir(), "gone.jpg").getPath());
        TaskDBService.getInstance(app).addTask(draft("101", ""));
        TaskDBService.getInstance(app).addTask(gone);
        DraftActivity a = start(DraftActivity.class);
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.sql_recyclerview);
        // The first row's holder shows the first draft's photo; binding it to position 1 does what
        // the RecyclerView does when it reuses a row for another draft.
        RecyclerView.ViewHolder holder = rows.getChildViewHolder(rows.getChildAt(0));
        ImageView photo = (ImageView) holder.itemView.findViewById(R.id.draft_head_iv);
        assertNotNull(photo.getDrawable());
        // the row scrolled out is bound again to the draft whose picture is gone
        ((RecyclerView.Adapter) rows.getAdapter()).bindViewHolder(holder, 1);
        // The image must be cleared, not left showing the first draft's photo, when the new
        // draft's picture cannot be loaded.
        assertNull(photo.getDrawable());
    }

    /**
     * Builds a draft from a point id, with a 40×30 JPEG written at the photo path named by the
     * point plus "k", and the given voice path, which tests pass as an empty string when there is
     * no note.
     */
    private static TaskEntity draft(String point, String voice) throws Exception {
        File photo = new File(PictureUtils.getPhotopath(point + "k"));
        ExecuteTaskTest.writePhoto(photo);
        TaskEntity draft = new TaskEntity(point);
        draft.setLoc_name("海月站");
        draft.setLoc_id(1);
        draft.setTask_fault_id("3");
        draft.setTask_fault_remark_voice(voice);
        draft.setTask_picture(photo.getPath());
        return draft;
    }

    /**
     * Reads a row's TextView as a plain string for comparison.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
