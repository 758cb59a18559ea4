/*
 * These tests log in as the inspector, start MainActivity and drive the fragment tagged "home".
 * They check what its task list, the row's tap targets and the module grid do. Each test waits for
 * the task RecyclerView to get an adapter, because the rows come from a server reply after start.
 * The scenarios are: one task whose row opens the execute screen and a map screen with one marker;
 * a load more that succeeds and then fails with the server stopped; and an expired token that
 * leaves an empty list.
 */
package com.drararen.inspection.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.MapView;
import com.drararen.inspection.AppTest;
import com.drararen.inspection.R;
import com.drararen.inspection.activity.DraftActivity;
import com.drararen.inspection.activity.ExecuteTaskActivity;
import com.drararen.inspection.activity.MainActivity;
import com.drararen.inspection.activity.TaskSelectActivity;
import com.drararen.inspection.model.MyTaskModel;
import com.drararen.inspection.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Home as an inspector (role 4): the open task, its execute and map screens, the modules. */
public class HomeInspectorTest extends AppTest {

    @Test
    public void inspectorHomeListsTaskAndOpensItsScreens() {
        loginAs(INSPECTOR);
        // The permission is granted before start() so the activity is created with it already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = start(MainActivity.class);
        final HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        final RecyclerView list = home.mTaskRecycler;
        // Polling goes on until an adapter is set and a row is laid out; before that,
        // getChildAt(0) gives null.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);

        row.findViewById(R.id.task_item_model_rlayout).performClick();
        // The started intent carries the task serialized under "_task": here task 1 with two
        // locations.
        MyTaskModel task = (MyTaskModel) started(main, ExecuteTaskActivity.class).getSerializableExtra("_task");
        assertEquals(1, (int) task.task_id);
        assertEquals(2, task.taskLocList.size());

        row.findViewById(R.id.task_map_icon).performClick();
        Intent map = started(main, TaskSelectActivity.class);
        // The map screen is started with the very intent the row fired, so it gets the same
        // extras. In the MapView stub each marker is an ImageView child, which the loop counts.
        MapView mapView = start(TaskSelectActivity.class, map).mapView;
        int markers = 0;
        for (int i = 0; i < mapView.getChildCount(); i++) {
            if (mapView.getChildAt(i) instanceof ImageView) markers++;
        }
        assertEquals(1, markers);

        RecyclerView modules = home.homeModuleRecyclerview;
        modules.getChildAt(1).performClick();
        started(main, DraftActivity.class);
        // Module 0 is refused for this role: the toast is its only effect and no further activity
        // is queued.
        modules.getChildAt(0).performClick();
        assertEquals("你暂时无权限发任务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void loadMoreThenAFailedRequestHidesTheLoadingView() {
        loginAs(INSPECTOR);
        MainActivity main = start(MainActivity.class);
        final RecyclerView list = ((HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home")).mTaskRecycler;
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // a scroll that settles on the last row loads more, once with the server up, then with it down
        final RecyclerView.Adapter first = list.getAdapter();
        // Calling onScrollStateChanged with IDLE stands for a settled scroll without moving the
        // list.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The wait compares adapter identity, so it ends only once the list holds another adapter
        // after the load.
        waitFor(() -> list.getAdapter() != first && list.getChildCount() > 0);

        server.stop();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // With the server down, the same trigger shows the loading dialog at once. The next wait
        // ends only when the failed request has dismissed it.
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void aReplyWithoutTasksShowsAnEmptyList() {
        loginAs(INSPECTOR);
        // a token the server no longer knows: it answers 请重新登录 with no data
        SharedPreferencesUtils.put(app, "token", "expired");
        MainActivity main = start(MainActivity.class);
        final RecyclerView list = ((HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home")).mTaskRecycler;
        // An adapter is still set after the reply without data; it just holds no items.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
