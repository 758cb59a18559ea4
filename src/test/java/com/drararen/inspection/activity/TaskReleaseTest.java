/*
 * Checks publishing a task from the release screen. Points are ticked on the task detail screen,
 * and the intent it starts is handed to Task_ReleaseActivity. The executor comes back as an
 * activity result from the people screen, and the start and end dates are set through
 * DatePickerDialog. The confirm popup then uploads the task. Each check then reads the leader's
 * task list straight from AppActionImpl to see what the server stored. Other checks cover refused
 * dates and missing fields, and the recording timer when a second tap stops the recording.
 */
package com.drararen.inspection.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drararen.inspection.AppTest;
import com.drararen.inspection.R;
import com.drararen.inspection.core.AppActionImpl;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.LeaderModel;
import com.drararen.inspection.model.Task_DetailInfo;
import com.drararen.inspection.util.DoubleClickUtils;
import com.drararen.inspection.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;

import static com.drararen.inspection.activity.TaskSelectTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the ticked sub-points of the task detail are published from the release screen. */
public class TaskReleaseTest extends AppTest {

    /** The view under root whose TextView of the given id shows the text, or null. */
    private static View row(ViewGroup root, int id, String text) {
        // Only direct children of root are searched, each through its own subtree, and the first
        // child whose TextView matches is returned.
        for (int i = 0; i < root.getChildCount(); i++) {
            TextView tv = (TextView) root.getChildAt(i).findViewById(id);
            if (tv != null && text.equals(tv.getText().toString())) return root.getChildAt(i);
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A day from today, as the release screen writes dates. */
    private static String day(int fromToday) {
        // This uses the same calendar arithmetic as pickDate, so day(0) is today and day(3) is
        // three days later, in "yyyy-MM-dd" form.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Taps the date field, sets the day in its picker and confirms. */
    private static void pickDate(Activity a, int field, int fromToday) {
        click(a.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        // Calendar months start at zero, as updateDate expects, so the value goes straight
        // through.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The title bar's 确定, then 确定 in the popup it opens. */
    private void confirm(Task_ReleaseActivity release) {
        click(release.findViewById(R.id.title_bar).findViewById(R.id.right_rlayout));
        // The confirm button belongs to the popup opened by the title bar tap, so it is found
        // through the latest popup window.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_comfire_bt));
    }

    /** The leader's published tasks, newest first, as the home list loads them. */
    private List<LeaderModel> leaderTasks() {
        // The anonymous Subscriber can write its reply only through a final array. Any error is
        // rethrown as an AssertionError so that a failed request fails the test.
        final List<LeaderModel>[] reply = new List[1];
        new AppActionImpl().getLeaderDetail((String) SharedPreferencesUtils.get(app, "token", ""), "0",
                new Subscriber<HttpResult<List<LeaderModel>>>() {
                    public void onCompleted() {}
                    public void onError(Throwable e) { throw new AssertionError(e); }
                    public void onNext(HttpResult<List<LeaderModel>> r) { reply[0] = r.data; }
                });
        // Returns once onNext has set the data.
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    private static String sorted(String ids) {
        // Ids are sorted as strings so that the server's order does not matter. For example,
        // "201,103,202" becomes "103,201,202".
        String[] a = ids.split(",");
        Arrays.sort(a);
        return String.join(",", a);
    }

    @Test
    public void tickedSubPointsArePublished() {
        loginAs(LEADER);
        TaskDetailActivity detail = start(TaskDetailActivity.class,
                new Intent(app, TaskDetailActivity.class).putExtra("_ids", "1,2"));
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.task_detail_list);
        // This waits for both groups, 1 and 2, and for two laid-out group rows before anything is
        // ticked.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2 && list.getChildCount() == 2);
        View next = detail.findViewById(R.id.title_bar).findViewById(R.id.right_rlayout);
        click(next);
        // With nothing ticked, next shows a toast and starts no screen.
        assertEquals("请选择点位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // 海月站 offers only 站厅层 (task 1 holds the others): tick it; tick all of 登良站 by its group box.
        View group = row(list, R.id.piont_detail_place_tv, "海月站");
        // Clicking the group row expands it so that its child rows can be ticked.
        list.performItemClick(group, list.getPositionForView(group), 0);
        waitFor(() -> row(list, R.id.task_child_tv, "站厅层") != null);
        click(row(list, R.id.task_child_tv, "站厅层").findViewById(R.id.task_child_iv));
        // The group box ticks every sub-point of 登良站 at once.
        click(row(list, R.id.piont_detail_place_tv, "登良站").findViewById(R.id.parent_checkbox));
        click(next);
        Intent toRelease = started(detail, Task_ReleaseActivity.class);

        Task_ReleaseActivity release = start(Task_ReleaseActivity.class, toRelease);
        ViewGroup points = (ViewGroup) release.findViewById(R.id.task_release_allpoint);
        // The counts follow the ticks: one sub-point for 海月站 and both sub-points for 登良站.
        assertEquals("(已选1个点位)", ((TextView) row(points, R.id.task_release_name, "海月站")
                .findViewById(R.id.task_selected_point)).getText().toString());
        assertEquals("(已选2个点位)", ((TextView) row(points, R.id.task_release_name, "登良站")
                .findViewById(R.id.task_selected_point)).getText().toString());

        click(release.findViewById(R.id.task_release_executor));
        ShadowActivity.IntentForResult toPeople = shadowOf(release).getNextStartedActivityForResult();
        assertEquals(Task_ReleaseActivity.PEOPEL_REQUEST, toPeople.requestCode);
        TaskReleasePeopleActivity people = start(TaskReleasePeopleActivity.class, toPeople.intent);
        RecyclerView rows = (RecyclerView) people.findViewById(R.id.task_people_recycler);
        waitFor(() -> row(rows, R.id.task_people_name, "张伟") != null);
        click(row(rows, R.id.task_people_name, "张伟"));
        // The people screen's own result code and intent are delivered to the release screen, as
        // the platform would do.
        shadowOf(release).receiveResult(toPeople.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        assertEquals("张伟", text(release, R.id.task_release_executor));

        pickDate(release, R.id.task_release_start, 0);
        pickDate(release, R.id.task_release_end, 3);
        confirm(release);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful upload the release screen starts MainActivity.
        started(release, MainActivity.class);

        LeaderModel task = leaderTasks().get(0);
        assertEquals("张伟", task.name);
        // 103 is 海月站's 站厅层, and 201 and 202 are the two sub-points of 登良站.
        assertEquals("103,201,202", sorted(task.loc_str_id));
        assertEquals(day(0), task.start_time);
        assertEquals(day(3), task.end_time);
    }

    @Test
    public void refusedDatesAndMissingFieldsAreNotPublished() {
        loginAs(LEADER);
        Task_DetailInfo point = new Task_DetailInfo();
        point.loc_name = "后海站";
        point.childrenList = new ArrayList<>();
        // Task_SecondInfo is an inner class, so it is created through its point.
        Task_DetailInfo.Task_SecondInfo sub = point.new Task_SecondInfo();
        sub.location_id = 301;
        point.childrenList.add(sub);
        ArrayList<Task_DetailInfo> alldata = new ArrayList<>(Arrays.asList(point));
        // The points come in the "alldata" extra, so this test skips the detail screen.
        Task_ReleaseActivity release = start(Task_ReleaseActivity.class,
                new Intent(app, Task_ReleaseActivity.class).putExtra("alldata", alldata));

        confirm(release);
        // With no executor or dates filled in, confirm only shows a toast.
        assertEquals("请填写完信息", ShadowToast.getTextOfLatestToast());
        pickDate(release, R.id.task_release_end, 1);
        assertEquals("请先选择开始时间", ShadowToast.getTextOfLatestToast());
        // First a valid start two days ahead is set. A start of yesterday is then refused, and the
        // field keeps the two-day start.
        pickDate(release, R.id.task_release_start, 2);
        pickDate(release, R.id.task_release_start, -1);
        assertEquals("开始时间不能比今天早哟", ShadowToast.getTextOfLatestToast());
        assertEquals(day(2), text(release, R.id.task_release_start));
        // An end of tomorrow is earlier than the two-day start, so it is refused and the end field
        // stays empty.
        pickDate(release, R.id.task_release_end, 1);
        assertEquals("结束时间不能比开始时间早哟", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(release, R.id.task_release_end));

        // The executor comes back as the people screen sends it; the refused end is no end.
        click(release.findViewById(R.id.task_release_executor));
        // 10000 with "user_id" and "name" imitates the people screen's reply.
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivityForResult().intent, 10000,
                new Intent().putExtra("user_id", "3").putExtra("name", "张伟"));
        confirm(release);
        assertEquals("请填写完信息", ShadowToast.getTextOfLatestToast());
        // The leader's list still holds its single task, so the refused confirm published nothing.
        assertEquals(1, leaderTasks().size());

        // What is published is what the screen shows, not the refused start.
        pickDate(release, R.id.task_release_end, 2);
        confirm(release);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        LeaderModel task = leaderTasks().get(0);
        assertEquals("301", task.loc_str_id);
        assertEquals(day(2), task.start_time);
        assertEquals(day(2), task.end_time);
    }

    @Test
    public void tapThatStopsTheRecordingStartsNoAnimationTimer() throws Exception {
        // Every media source reports a duration of 10000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        Task_ReleaseActivity release = start(Task_ReleaseActivity.class,
                new Intent(app, Task_ReleaseActivity.class).putExtra("alldata", new ArrayList<Task_DetailInfo>()));
        // The last-click time is reset before each tap so that two taps in quick succession are
        // both handled.
        DoubleClickUtils.initLastClickTime();
        click(release.findViewById(R.id.play_ok));
        assertNotNull(field(release, "mTimer"));
        DoubleClickUtils.initLastClickTime();
        click(release.findViewById(R.id.play_ok));
        // The first tap creates mTimer, and the tap that stops the recording must leave it null
        // rather than start another one.
        assertNull(field(release, "mTimer"));
    }
}
