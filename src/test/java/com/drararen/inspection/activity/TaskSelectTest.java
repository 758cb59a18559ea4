/*
 * Checks the leader's map for building a new task. openMap starts the home screen with the stored
 * token and role "1", taps its first module and starts the map from the intent that tap produced.
 * It then waits for the three server points to appear as ImageView markers. Tapping a marker shows
 * that point's card. The add button puts the point into the task or takes it out, and the count
 * opens the detail screen with the chosen ids. Search results come back as an activity result. The
 * static click helper here is also used by TaskReleaseTest.
 */
package com.drararen.inspection.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drararen.inspection.AppTest;
import com.drararen.inspection.R;
import com.drararen.inspection.core.AppActionImpl;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the leader's map for a new task. */
public class TaskSelectTest extends AppTest {

    /** The leader opens the map from the home screen's task module, as the app does. */
    private TaskSelectActivity openMap() {
        // Coarse location is granted before the home screen starts, so no permission request
        // appears.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("new_token", (String) SharedPreferencesUtils.get(app, "token", "")).putExtra("role_id", "1"));
        RecyclerView modules = (RecyclerView) main.findViewById(R.id.home_module_recyclerview);
        waitFor(() -> modules.getChildCount() > 0);
        modules.getChildAt(0).performClick();
        // The map is started from the intent the home screen produced, with all its extras.
        TaskSelectActivity map = start(TaskSelectActivity.class, started(main, TaskSelectActivity.class));
        waitFor(() -> markers(map).size() == 3);
        return map;
    }

    /** The markers on the map, in the order of the server's points. */
    private static List<View> markers(TaskSelectActivity map) {
        List<View> list = new ArrayList<>();
        for (int i = 0; i < map.mapView.getChildCount(); i++) {
            // Only ImageView children count as markers, so the Button the map adds for a marker's
            // info window is left out.
            if (map.mapView.getChildAt(i) instanceof ImageView) list.add(map.mapView.getChildAt(i));
        }
        return list;
    }

    /** A tap, then the main looper runs (ButterKnife takes one click a frame). */
    static void click(View view) {
        view.performClick();
        // Running the main looper after each tap lets the next click through.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TaskSelectActivity map, int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    @Test
    public void markerCardAddRemoveAndSearch() {
        loginAs(LEADER);
        TaskSelectActivity map = openMap();
        // The card stays hidden until a marker is tapped.
        assertEquals(View.GONE, map.findViewById(R.id.head_rlayout).getVisibility());

        click(markers(map).get(0));
        assertEquals(View.VISIBLE, map.findViewById(R.id.head_rlayout).getVisibility());
        assertEquals("海月站", text(map, R.id.task_address));
        assertEquals("负责人：陈志强", text(map, R.id.task_name));
        assertEquals("13900000101", text(map, R.id.phone_tv));
        assertEquals("3个点位", text(map, R.id.ding_tv));
        // The info window is added as the map's last child and shows the point's name.
        View info = map.mapView.getChildAt(map.mapView.getChildCount() - 1);
        assertEquals("海月站", ((Button) info).getText().toString());

        // Task 1 holds 101 and 102, so 103 is free and the point can be added.
        click(map.findViewById(R.id.task_bt_add));
        // The add goes through the server, so this waits for the count to become 1.
        waitFor(() -> "1".equals(text(map, R.id.task_detail_num_tv)));
        click(map.findViewById(R.id.task_detail_rlayout));
        // With one point added, the detail screen receives "_ids" "1".
        assertEquals("1", started(map, TaskDetailActivity.class).getStringExtra("_ids"));
        // Tapping add again removes the point, and the count drops to 0. With no points chosen,
        // the title bar button opens the detail screen with no "_ids" at all.
        click(map.findViewById(R.id.task_bt_add));
        waitFor(() -> "0".equals(text(map, R.id.task_detail_num_tv)));
        click(map.findViewById(R.id.title_bar).findViewById(R.id.right_rlayout));
        assertFalse(started(map, TaskDetailActivity.class).hasExtra("_ids"));

        click(map.findViewById(R.id.task_search_rlayout));
        Intent toSearch = shadowOf(map).getNextStartedActivityForResult().intent;
        SearchActivity search = start(SearchActivity.class, toSearch);
        ((AutoCompleteTextView) search.findViewById(R.id.auto)).setText("后海");
        click(search.findViewById(R.id.task_search_bt));
        // The search screen's result is delivered back to the map, which reports the returned
        // "data" in a toast.
        shadowOf(map).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("data=后海", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pointWithoutFreeSubPointIsNotAdded() {
        // The leader first gives both sub-points of 登良站 to an inspector.
        loginAs(LEADER);
        final HttpResult[] reply = new HttpResult[1];
        // Sub-points 201 and 202, which are both sub-points of 登良站, go to user "3". A status of
        // "1" means the task was created.
        new AppActionImpl().CreateTask3(new HashMap<String, String>(), "", "3", "2025-01-01", "2099-01-01", "201,202",
                (String) SharedPreferencesUtils.get(app, "token", ""), "", new Subscriber<HttpResult>() {
                    public void onCompleted() {}
                    public void onError(Throwable e) { throw new AssertionError(e); }
                    public void onNext(HttpResult r) { reply[0] = r; }
                });
        waitFor(() -> reply[0] != null);
        assertEquals("1", reply[0].status);

        TaskSelectActivity map = openMap();
        // Marker 1 is 登良站. With no free sub-point left, adding it is refused and the count stays
        // 0.
        click(markers(map).get(1));
        assertEquals("登良站", text(map, R.id.task_address));
        click(map.findViewById(R.id.task_bt_add));
        waitFor(() -> "点位任务正在进行".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(map, R.id.task_detail_num_tv));
    }

    @Test
    public void refusedPointsReplyHidesTheLoadingView() {
        loginAs(LEADER);
        // A stored token of "expired" makes the points request fail. The loading dialog shown at
        // start must still close.
        SharedPreferencesUtils.put(app, "token", "expired");
        start(TaskSelectActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }
}
