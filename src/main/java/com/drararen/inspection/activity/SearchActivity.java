/*
 * Keeps a search history in the "search_history" SharedPreferences file as one comma-joined string
 * under the key "history". initData splits that string into a suggestion list for the
 * AutoCompleteTextView, newest first, with a clear-all entry last. Tapping a suggestion fills the
 * ListView with placeholder results. The confirm button runs save, which appends the typed text
 * unless it is already present and returns it to the caller under the "research" extra.
 */
package com.drararen.inspection.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.drararen.inspection.R;
import com.drararen.inspection.adapter.HistorySearchAdapter;
import com.drararen.inspection.adapter.TaskSearchDataAdapter;
import com.drararen.inspection.base.BaseActivity;
import com.drararen.inspection.util.ToastUtils;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private Button task_search_bt; // 确定按钮
    private AutoCompleteTextView auto; // 搜索框
    private HistorySearchAdapter historyAdapter; // 搜索记录适配器
    private TaskSearchDataAdapter searchDataAdapter; // 数据适配器
    private ListView task_search_data_list; // 显示数据ListView

    /**
     * Passed to setResult as the result code in place of RESULT_OK, so the caller has to compare
     * against 10000.
     */
    public final int SERACH_RESULT_CODE = 10000;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {

        auto = (AutoCompleteTextView) findViewById(R.id.auto);
        task_search_bt = (Button) findViewById(R.id.task_search_bt);
        task_search_bt.setOnClickListener(this);

        task_search_data_list = (ListView) findViewById(R.id.task_search_data_list);

    }

    @Override
    protected void initData() {
        // 读取preferences记录，并展示在autoView中
        SharedPreferences mysp = getSharedPreferences("search_history", MODE_PRIVATE);

        // With no saved history, the placeholder string becomes the only suggestion.
        String old_text = mysp.getString("history", "暂时没有搜索记录"); // 获取搜索记录

        // split drops trailing empty strings, so the trailing comma that save writes leaves no
        // blank entry: "a,b,c," gives [a, b, c].
        String[] history_arr = old_text.split(","); // 以，分割为String数组

        ArrayList<String> arrdata = new ArrayList<String>();

        // 保存记录清除
        arrdata.add(0, "清除所有记录");
        // Inserting each entry at index 0 reverses the order, so "a,b,c," yields [c, b, a,
        // clear-all entry], with the latest search first.
        for (int i = 0; i < history_arr.length; i++) {
            arrdata.add(0, history_arr[i]);
        }

        historyAdapter = new HistorySearchAdapter(this, arrdata, 10);

        // Above 50 entries, the first adapter is discarded and rebuilt from the last 50 only; with
        // 60 entries, indices 10 to 59 are copied.
        if (history_arr.length > 50) {
            String[] newArrays = new String[50]; // 取数组中最新的50条（记录按时间追加在末尾）放新数组中

            System.arraycopy(history_arr, history_arr.length - 50, newArrays, 0, 50);

            // String[] 转ArrayList
            ArrayList<String> arrdata1 = new ArrayList<String>();
            arrdata1.add(0, "清除所有记录");
            for (int i = 0; i < newArrays.length; i++) {
                arrdata1.add(0, newArrays[i]);
            }
            historyAdapter = new HistorySearchAdapter(this, arrdata1, 10);

        }

        auto.setAdapter(historyAdapter);

        // 点击选择autoTextView的提示项
        auto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The text is read from historyAdapter, the same adapter set on auto, so position
                // maps to the list the user sees.
                String s = historyAdapter.getItem(position).toString();
                ToastUtils.showToast(SearchActivity.this, "position=" + position + "|s=" + s, 2000);
                ShowSearchResult(s);
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.task_search_bt:
                save();
                break;

            default:
                break;
                
        }

    }

    public void save() {
        String text = auto.getText().toString();

        SharedPreferences mysp = getSharedPreferences("search_history", MODE_PRIVATE);
        SharedPreferences.Editor myeditor = null;
        String old_text = mysp.getString("history", "");

        StringBuilder builder = new StringBuilder(old_text);
        builder.append(text + ",");

        // 判断是否存在相同记录，存在不新增
        if (!("," + old_text).contains("," + text + ",")) {
            myeditor = mysp.edit();
            myeditor.putString("history", builder.toString());
            myeditor.commit();
        }

        // The typed text is returned to the caller whether or not it was new.
        Intent intent = new Intent();
        intent.putExtra("research", text);
        setResult(SERACH_RESULT_CODE, intent);
        finish();

    }
    
    private void ShowSearchResult(String keyword) {
        searchDataAdapter = new TaskSearchDataAdapter(SearchActivity.this, getTestData(keyword));
        task_search_data_list.setAdapter(searchDataAdapter);
    }


    /**
     * clear() removes every key in the file, not just "history", then the screen closes.
     */
    public void cleanHistory(View v) {
        SharedPreferences sp = getSharedPreferences("search_history", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
        Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Returns 15 copies of the keyword, so the result list depends only on the tapped text.
     */
    public ArrayList<String> getTestData(String keyword) {
        ArrayList<String> data = new ArrayList<String>();

        for (int i = 0; i < 15; i++) {
            data.add(keyword);
        }

        return data;
    }

}
