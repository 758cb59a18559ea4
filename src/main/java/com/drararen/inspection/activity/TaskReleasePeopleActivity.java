/*
 * Lets the user pick a task executor. initData fetches the user list with the saved token and
 * fills the list shared with the RecyclerView adapter. Tapping a row returns that person's user_id
 * and name to the calling activity and closes this screen.
 */
package com.drararen.inspection.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drararen.inspection.R;
import com.drararen.inspection.adapter.TaskReleasePeopleAdapter;
import com.drararen.inspection.base.BaseActivity;
import com.drararen.inspection.listener.TitlebarListener;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.TaskReleasePeople;
import com.drararen.inspection.util.L;
import com.drararen.inspection.util.SharedPreferencesUtils;
import com.drararen.inspection.util.ToastUtils;
import com.drararen.inspection.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 选择执行人：点击一行返回结果码10000，带回user_id和name
 */
public class TaskReleasePeopleActivity extends BaseActivity implements TitlebarListener {
    /**
     * This value is passed as the result code, not the request code. The caller must compare
     * resultCode with it, because RESULT_OK is never sent.
     */
    public static final int PEOPLE_RESULT = 10000;
    private TitleBarView titleBar;
    private RecyclerView taskPeopleRecycler;
    /**
     * The adapter holds this same list, so changes to it followed by notifyDataSetChanged update
     * the rows.
     */
    private List<TaskReleasePeople> list = new ArrayList<>();
    private TaskReleasePeopleAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_task_release_people;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitlebarListener(this);
        titleBar.setLeftText("返回");
        titleBar.setTitle("选择执行人");
        taskPeopleRecycler = (RecyclerView) findViewById(R.id.task_people_recycler);
        taskPeopleRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskReleasePeopleAdapter(this, list);
        adapter.setPeopleOnItemClickListener(new TaskReleasePeopleAdapter.PeopleOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same list the adapter draws from, so it matches the
                // tapped row.
                TaskReleasePeople people = list.get(position);
                Intent data = new Intent();
                // The id is converted to a String, so the caller must read it with getStringExtra.
                data.putExtra("user_id", String.valueOf(people.user_id));
                data.putExtra("name", people.name);
                // The result is set before finish, so it is delivered to the caller.
                setResult(PEOPLE_RESULT, data);
                finish();
            }
        });
        taskPeopleRecycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Subscriber<HttpResult<List<TaskReleasePeople>>> subscriber = new Subscriber<HttpResult<List<TaskReleasePeople>>>() {
            @Override
            public void onCompleted() {
                hideLoadView();
            }

            @Override
            public void onError(Throwable e) {
                hideLoadView();
                L.d("lqp", "e=" + e.toString());
                ToastUtils.showToast(TaskReleasePeopleActivity.this, "数据异常", 1500);
            }

            @Override
            public void onNext(HttpResult<List<TaskReleasePeople>> listHttpResult) {
                if (listHttpResult.status.equals("1") && listHttpResult.data != null) {
                    // The list is cleared first, so a repeated load replaces the rows instead of
                    // duplicating them.
                    list.clear();
                    list.addAll(listHttpResult.data);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(TaskReleasePeopleActivity.this, listHttpResult.info, 1500);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadView();
            }
        };
        // The token saved by LoginActivity; it is an empty string if none was stored.
        String token = (String) SharedPreferencesUtils.get(this, "token", "");
        mAppAction.getUserList(token, subscriber);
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
