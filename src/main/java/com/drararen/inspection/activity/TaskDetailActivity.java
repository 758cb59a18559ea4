/*
 * Lists the selected map points with their sub-points and lets the user tick sub-points before
 * moving on. initData splits the id string and starts one getPointDetail request per id. Each
 * successful reply is appended to firstDatalist, which the expandable adapter displays. Right
 * builds copies of the points that have ticked sub-points, each keeping only those sub-points, and
 * sends them to Task_ReleaseActivity as "alldata".
 */
package com.drararen.inspection.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.drararen.inspection.R;
import com.drararen.inspection.adapter.TaskExpandableAdapter;
import com.drararen.inspection.base.BaseActivity;
import com.drararen.inspection.listener.TitlebarListener;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.Task_DetailInfo;
import com.drararen.inspection.util.L;
import com.drararen.inspection.util.SharedPreferencesUtils;
import com.drararen.inspection.util.ToastUtils;
import com.drararen.inspection.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 任务详情：列出地图上选中的点位（extra "_ids"，逗号分隔的location_id）及其子点位，
 * 勾选子点位后"下一步"把勾选的点位带到任务设置界面（extra "alldata"）
 */
public class TaskDetailActivity extends BaseActivity implements TitlebarListener {
    private static final String TAG = TaskDetailActivity.class.getSimpleName();
    private TitleBarView titleBar;
    private ExpandableListView taskDetailList;
    /**
     * This list object is handed to the adapter, so both share it; addAll followed by
     * notifyDataSetChanged is how replies reach the screen.
     */
    private ArrayList<Task_DetailInfo> firstDatalist = new ArrayList<>();
    private TaskExpandableAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitlebarListener(this);
        titleBar.setLeftText("返回");
        titleBar.setTitle("任务详情");
        titleBar.setRightText("下一步");
        taskDetailList = (ExpandableListView) findViewById(R.id.task_detail_list);
        adapter = new TaskExpandableAdapter(this, firstDatalist);
        taskDetailList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        String ids = getIntent().getStringExtra("_ids");
        // With no ids nothing is requested; the list stays empty, and "下一步" then only shows the
        // "请选择点位" toast.
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        String token = (String) SharedPreferencesUtils.get(this, "token", "");
        // One request per id, e.g. "12,15" makes two calls. split drops trailing empty strings, so
        // "12,15," also makes two, but "12,,15" sends an empty id.
        for (String id : ids.split(",")) {
            getPointDetail(id, token);
        }
    }

    private void getPointDetail(String id, String token) {
        // Each request gets its own subscriber, so the loading view is shown and hidden once per
        // id.
        Subscriber<HttpResult<List<Task_DetailInfo>>> subscriber = new Subscriber<HttpResult<List<Task_DetailInfo>>>() {
            @Override
            public void onCompleted() {
                hideLoadView();
            }

            @Override
            public void onError(Throwable e) {
                hideLoadView();
                L.d(TAG, "e=" + e.toString());
                ToastUtils.showToast(TaskDetailActivity.this, "数据异常", 1500);
            }

            @Override
            public void onNext(HttpResult<List<Task_DetailInfo>> listHttpResult) {
                // A reply with status "1" but no data is treated as a failure, and the server's
                // info text is shown.
                if (listHttpResult.status.equals("1") && listHttpResult.data != null) {
                    firstDatalist.addAll(listHttpResult.data);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(TaskDetailActivity.this, listHttpResult.info, 1500);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadView();
            }
        };
        mAppAction.getPointDetail(id, token, subscriber);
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
        // 只带勾选了子点位的点位，子点位只留勾选的；复制点位，列表本身保持不变
        ArrayList<Task_DetailInfo> alldata = new ArrayList<>();
        for (Task_DetailInfo info : firstDatalist) {
            // A point with no child list is skipped, whatever its own isChecked value.
            if (info.childrenList == null) {
                continue;
            }
            List<Task_DetailInfo.Task_SecondInfo> checked = new ArrayList<>();
            for (Task_DetailInfo.Task_SecondInfo child : info.childrenList) {
                if (child.getChecked()) {
                    checked.add(child);
                }
            }
            if (checked.size() > 0) {
                // The sub-point objects themselves are not copied; the copy's list holds the same
                // instances that are shown on screen.
                Task_DetailInfo group = copy(info);
                group.childrenList = checked;
                alldata.add(group);
            }
        }
        if (alldata.size() == 0) {
            ToastUtils.showToast(this, "请选择点位", 2000);
            return;
        }
        Intent intent = new Intent(this, Task_ReleaseActivity.class);
        // This takes the Serializable overload of putExtra, so every element and sub-point must
        // serialize at run time.
        intent.putExtra("alldata", alldata);
        startActivity(intent);
    }

    private Task_DetailInfo copy(Task_DetailInfo info) {
        // childrenList is deliberately left unset because Right assigns it. Any new field added to
        // Task_DetailInfo must also be copied here, or it will be lost on the next screen.
        Task_DetailInfo group = new Task_DetailInfo();
        group.company_id = info.company_id;
        group.location_id = info.location_id;
        group.loc_name = info.loc_name;
        group.parent_id = info.parent_id;
        group.level = info.level;
        group.sort = info.sort;
        group.lng = info.lng;
        group.lat = info.lat;
        group.principal = info.principal;
        group.telephone = info.telephone;
        group.point_num = info.point_num;
        group.task_id = info.task_id;
        group.historical_times = info.historical_times;
        group.update_at = info.update_at;
        group.head_path = info.head_path;
        group.isChecked = info.isChecked;
        return group;
    }
}
