/*
 * Drives TaskReleaseAdapter, Dynamic_newAdapter, Dynamic_replayAdapter and UpLoadSubscriber inside
 * a Robolectric host activity, then asserts on the rows, dialogs, popups and toasts they produce.
 * Each test calls host() first, which replaces the shared host field, and then list(), which
 * mounts the adapter in a fresh RecyclerView as the host's content and waits until every row is
 * laid out. row(), text() and points() then read views by adapter position through the layout
 * manager. Clicks are recorded as "id@position" strings in local lists, so one assertion checks
 * both their order and the positions the adapter reported.
 */
package com.drararen.inspection.adapter;

import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.drararen.inspection.AppTest;
import com.drararen.inspection.R;
import com.drararen.inspection.core.AppActionImpl;
import com.drararen.inspection.model.DyCommentModel;
import com.drararen.inspection.model.DyThumbModel;
import com.drararen.inspection.model.DynamicModel;
import com.drararen.inspection.model.ReplayerModel;
import com.drararen.inspection.model.TaskReleaseInfo;
import com.drararen.inspection.model.TaskReleasePeople;
import com.drararen.inspection.model.ThumbModel;
import com.drararen.inspection.net.UpLoadSubscriber;
import com.drararen.inspection.util.SharedPreferencesUtils;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The adapters and the subscriber that no screen of the app uses, each on a list in a host activity
 * tall enough to lay out every row (TaskReleaseAdapter keeps one point list per row it creates).
 */
@Config(qualifiers = "h1600dp")
public class UnusedPartsTest extends AppTest {

    /**
     * Set by host() and read by list(), by the short-list test and by the subscriber test, so
     * host() has to run before any of them within a test.
     */
    private AppCompatActivity host;

    /**
     * Runs a new activity through its setup lifecycle so it has a window that can show content;
     * each call builds a new one and overwrites host.
     */
    private AppCompatActivity host() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        return host;
    }

    /**
     * With the item animator off, removed rows are not kept around for an animation, so the child
     * count can reach the item count once layout settles; the wait depends on the h1600dp screen
     * being tall enough for every row.
     */
    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        host.setContentView(list);
        waitFor(() -> list.getChildCount() == adapter.getItemCount());
        return list;
    }

    /**
     * Looks a row up by adapter position rather than by child index, so it returns null for a
     * position that is not laid out; the short-list test waits on exactly that.
     */
    private static View row(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Only the receiver is set; the adapter shows it in task_reciver_tv.
     */
    private static TaskReleaseInfo releaseRow(String receiver) {
        TaskReleaseInfo info = new TaskReleaseInfo();
        info.taskReceive = receiver;
        return info;
    }

    @Test
    public void taskReleaseAdapterPicksRangesAndAddsAndRemovesRows() {
        // Wrapped in an ArrayList so the list stays resizable in case the adapter's add and remove
        // change it; the test checks its size at the end.
        List<TaskReleaseInfo> infos = new ArrayList<>(Arrays.asList(releaseRow("李明"), releaseRow("张伟")));
        TaskReleaseAdapter adapter = new TaskReleaseAdapter(host(), infos);
        List<String> clicks = new ArrayList<>();
        // The listener receives the clicked view's id and the row position.
        adapter.setItemClick((id, pos) -> clicks.add(id + "@" + pos));
        RecyclerView list = list(adapter);
        assertEquals("张伟", text(list, 1, R.id.task_reciver_tv));

        // the time button reports its row, then a range from today to two days on fills that row
        row(list, 1).findViewById(R.id.task_select_btn).performClick();
        // Both buttons report row 1; the time button also opens the range dialog that is read
        // next.
        row(list, 1).findViewById(R.id.task_execute_time_btn).performClick();
        assertEquals(Arrays.asList(R.id.task_select_btn + "@1", R.id.task_execute_time_btn + "@1"), clicks);
        // The latest dialog is the one the time button opened; find() walks its decor view
        // depth-first to reach the picker.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CalendarPickerView calendar = find(dialog.getWindow().getDecorView(), CalendarPickerView.class);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 2);
        // The picked day ends the range and today starts it, so the row is expected to read
        // today's yyyy-MM-dd, then " - ", then the date two days on.
        calendar.selectDate(end.getTime());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String range = day.format(Calendar.getInstance().getTime()) + " - " + day.format(end.getTime());
        // Polled because the row's text is set only after the positive button's handler has run
        // and the row has been rebound.
        waitFor(() -> range.equals(text(list, 1, R.id.task_release_time)));

        // a point goes to its own row's list; after a removal the rows and their point lists stay together
        adapter.add(releaseRow("王建国"));
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("王建国", text(list, 2, R.id.task_reciver_tv));
        // The final counts show each row starts with one point. 张伟 gets one here at position 1,
        // and another at position 0 once 李明's removal moves him up, which gives 3. 王建国 stays at 1
        // and ends up at position 1.
        adapter.addPoint(1);
        adapter.remove(0);
        adapter.addPoint(0);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(2, infos.size());
        assertEquals("张伟", text(list, 0, R.id.task_reciver_tv));
        assertEquals(3, points(list, 0));
        assertEquals(1, points(list, 1));
    }

    @Test
    public void taskReleasePointListsFollowTheirRowsOnAShortList() {
        List<TaskReleaseInfo> infos = new ArrayList<>();
        for (int i = 0; i < 8; i++) infos.add(releaseRow("row" + i));
        TaskReleaseAdapter adapter = new TaskReleaseAdapter(host(), infos);
        // This list is only 300 px tall, so most of the eight rows start off screen and are bound
        // only when they are scrolled to; the item animator is left on here.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        waitFor(() -> list.getChildCount() > 0);

        // a point added to a row's list is announced as inserted there
        List<String> notices = new ArrayList<>();
        ((RecyclerView) row(list, 0).findViewById(R.id.task_release_point_recycler)).getAdapter()
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    // The nested point list reports an insert at index 1 of one item, which means
                    // row 0's list held one point beforehand.
                    public void onItemRangeInserted(int start, int count) { notices.add(start + "+" + count); }
                });
        adapter.addPoint(0);
        assertEquals(Arrays.asList("1+1"), notices);

        // rows below the screen take points and are removed; scrolled to, each shows its own list
        adapter.addPoint(6);
        // Trace: row0 gets a second point, row6 gets a second point, then row1 goes, so positions
        // 0 to 6 hold row0 and row2 to row7. That puts row6 at position 5, which matches the 2s in
        // expected.
        adapter.remove(1);
        int[] expected = {2, 1, 1, 1, 1, 2, 1};
        for (int r = 0; r < expected.length; r++) {
            final int at = r;
            // Scrolling binds the row if it was off screen; the wait covers the layout pass that
            // follows.
            list.scrollToPosition(at);
            waitFor(() -> row(list, at) != null);
            assertEquals("row" + (at == 0 ? 0 : at + 1), text(list, at, R.id.task_reciver_tv));
            assertEquals(expected[at], points(list, at));
        }
    }

    /**
     * The poster's name is fixed at 李明. A null comments list stands for a post without comments,
     * and each liker becomes one DyThumbModel in the thumb list.
     */
    private static DynamicModel post(String place, String fault, List<DyCommentModel> comments, String... likers) {
        DynamicModel post = new DynamicModel();
        post.name = "李明";
        post.locName = place;
        post.fault_name = fault;
        post.commentList = comments;
        post.thumbModel = new ThumbModel();
        post.thumbModel.thumbList = new ArrayList<>();
        for (String liker : likers) {
            DyThumbModel thumb = new DyThumbModel();
            thumb.setName(liker);
            post.thumbModel.thumbList.add(thumb);
        }
        return post;
    }

    @Test
    public void dynamicNewAdapterShowsPostsAndRoutesItsButtons() {
        // The first post has one comment and two likers; the second has no fault, no comments and
        // no likers.
        ArrayList<DynamicModel> posts = new ArrayList<>(Arrays.asList(
                post("海月站/A出入口", "漏水渗水", Collections.singletonList(new DyCommentModel()), "张伟", "王建国"),
                post("登良站/站台层", "", null)));
        Dynamic_newAdapter adapter = new Dynamic_newAdapter(host(), posts);
        List<String> clicks = new ArrayList<>();
        // The listener gets the view, the row position and a count, which is recorded as
        // id@position:count.
        adapter.setOnItemClickListener((view, position, count) -> clicks.add(view.getId() + "@" + position + ":" + count));
        RecyclerView list = list(adapter);
        // Place and fault are joined with "-"; the empty fault on row 1 shows as 正常. The like
        // count is the size of the thumb list, and prise_tv joins the likers' names with commas
        // before 觉得很赞.
        assertEquals("海月站/A出入口-漏水渗水", text(list, 0, R.id.dynamic_content));
        assertEquals("2", text(list, 0, R.id.dynamic_prise));
        assertEquals("1", text(list, 0, R.id.dynamic_reply));
        assertEquals("张伟,王建国觉得很赞", text(list, 0, R.id.prise_tv));
        assertEquals("登良站/站台层-正常", text(list, 1, R.id.dynamic_content));
        assertEquals("0", text(list, 1, R.id.dynamic_prise));

        // the reply button tells the row's comment count, or -1 without comments
        row(list, 0).findViewById(R.id.dynamic_reply_press).performClick();
        row(list, 1).findViewById(R.id.dynamic_reply_press).performClick();
        row(list, 1).findViewById(R.id.dynamic_collect_press).performClick();
        // The collect button on the comment-less row also passes -1.
        assertEquals(Arrays.asList(R.id.dynamic_reply_press + "@0:1", R.id.dynamic_reply_press + "@1:-1",
                R.id.dynamic_collect_press + "@1:-1"), clicks);

        // Inserting at 0 moves 海月站 to position 1, so the tap on row 1 is expected to record @1:1.
        adapter.addData(0, post("后海站/设备房", "", null));
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("后海站/设备房-正常", text(list, 0, R.id.dynamic_content));
        row(list, 1).findViewById(R.id.dynamic_reply_press).performClick();
        adapter.removeData(0);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("海月站/A出入口-漏水渗水", text(list, 0, R.id.dynamic_content));
        // a shifted row's buttons tell the row's position after the add and the removal
        row(list, 0).findViewById(R.id.dynamic_reply_press).performClick();
        // Indices 3 and 4 skip the three earlier clicks. The same post reports position 1 and
        // then, after the removal moved it back, position 0.
        assertEquals(Arrays.asList(R.id.dynamic_reply_press + "@1:1", R.id.dynamic_reply_press + "@0:1"),
                clicks.subList(3, 5));

        // the reply box opens for the replier and its send button closes it
        ReplayerModel replier = new ReplayerModel();
        replier.replyer = "张伟";
        // Shows the reply popup anchored at the row for the given replier; the hint is expected to
        // be 回复 followed by the replier's name.
        adapter.showReplayPopwindow(row(list, 0), replier, 0);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("回复张伟", ((EditText) popup.getContentView().findViewById(R.id.dynamic_edittext)).getHint().toString());
        // The send button is expected to dismiss the popup, here with nothing typed.
        popup.getContentView().findViewById(R.id.dynamic_comfirm).performClick();
        assertFalse(popup.isShowing());
    }

    private static ReplayerModel reply(String replyer, String content) {
        ReplayerModel reply = new ReplayerModel();
        reply.replyer = replyer;
        reply.content = content;
        return reply;
    }

    @Test
    public void dynamicReplayAdapterShowsRepliesAndTellsTapsAfterInserts() {
        // The list starts with a single reply from 张伟.
        ArrayList<ReplayerModel> replies = new ArrayList<>(Collections.singletonList(reply("张伟", "已处理")));
        Dynamic_replayAdapter adapter = new Dynamic_replayAdapter(host(), replies);
        List<String> taps = new ArrayList<>();
        adapter.setListener(new Dynamic_replayAdapter.OnRecyclerViewItemClickListener() {
            public void onItemClick(View view, ReplayerModel data, int pos) { taps.add("tap " + data.replyer + "@" + pos); }
            public void onItemLongClick(View view, ReplayerModel data, int pos) { taps.add("hold " + data.replyer + "@" + pos); }
        });
        RecyclerView list = list(adapter);
        TextView name = (TextView) row(list, 0).findViewById(R.id.host_replay_tv);
        assertEquals("张伟", name.getText().toString());
        // The replier's name is drawn in green.
        assertEquals(Color.GREEN, name.getCurrentTextColor());
        assertEquals("已处理", text(list, 0, R.id.replay_content_tv));

        // Inserting at 0 moves 张伟 to position 1. Taps there report 张伟@1, and a tap on 0 reports
        // 王建国@0. After removeData(0), 张伟 is back at 0 and reports @0.
        adapter.addModleData(0, reply("王建国", "请拍照"));
        waitFor(() -> list.getChildCount() == 2);
        row(list, 1).performClick();
        row(list, 1).performLongClick();
        row(list, 0).performClick();
        adapter.removeData(0);
        waitFor(() -> list.getChildCount() == 1);
        row(list, 0).performClick();
        assertEquals(Arrays.asList("tap 张伟@1", "hold 张伟@1", "tap 王建国@0", "tap 张伟@0"), taps);
    }

    @Test
    public void upLoadSubscriberShowsProgressUntilTheReplyAndToldFailure() {
        // Logging in stores the token in shared preferences, where the next line reads it.
        loginAs(LEADER);
        String token = (String) SharedPreferencesUtils.get(app, "token", "");
        SVProgressHUD progress = new SVProgressHUD(host());
        // The subscriber is handed the progress HUD and the host activity.
        UpLoadSubscriber<List<TaskReleasePeople>> subscriber = new UpLoadSubscriber<>(progress, host);
        new AppActionImpl().getUserList(token, subscriber);
        // The HUD is already showing before any reply arrives.
        assertTrue(progress.isShowing());
        // Waits for the subscriber to be unsubscribed, which rx's subscribe does after the
        // terminal event.
        waitFor(subscriber::isUnsubscribed);
        assertFalse(progress.isShowing());
        // A successful reply shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Once the server is stopped, the next request cannot connect and goes to the subscriber's
        // error path.
        server.stop();
        UpLoadSubscriber<List<TaskReleasePeople>> failing = new UpLoadSubscriber<>(progress, host);
        new AppActionImpl().getUserList(token, failing);
        assertTrue(progress.isShowing());
        waitFor(failing::isUnsubscribed);
        assertFalse(progress.isShowing());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that returns the first view of the type, checking a parent before its
     * children, or null if there is none.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Counts the points in the nested point list of the row at this adapter position; the row has
     * to be laid out.
     */
    private static int points(RecyclerView list, int position) {
        return ((RecyclerView) row(list, position).findViewById(R.id.task_release_point_recycler)).getAdapter().getItemCount();
    }
}
