/*
 * Shows one editable row per TaskReleaseInfo in a RecyclerView, each row holding its own nested
 * point list, receiver text and a begin–stop time range. All row buttons share this adapter as
 * their click listener. onBindViewHolder stores the row position in each button's tag, and onClick
 * reads it back and forwards the view id and position to the ItemClick callback. For the
 * execute-time button, onClick also opens a range calendar dialog that writes the chosen dates
 * back into the shared info list and rebinds that row. The host changes rows through add, remove
 * and addPoint; add and remove change the same index of both the info list and the point-adapter
 * list, and each bind shows the point list of the row it binds.
 */
package com.drararen.inspection.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drararen.inspection.R;
import com.drararen.inspection.model.TaskReleaseInfo;
import com.drararen.inspection.util.L;
import com.drararen.inspection.util.Utils;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskReleaseAdapter extends RecyclerView.Adapter<TaskReleaseAdapter.TaskReleaseViewHolder> implements View.OnClickListener {
    private static final String TAG = TaskReleaseAdapter.class.getSimpleName();
    /**
     * Backing list shared with the caller by reference; the time dialog and add/remove mutate it
     * in place.
     */
    private List<TaskReleaseInfo> mTaskReleaseInfos;
    /**
     * One entry per row, at the row's index, made in the constructor and in add; addPoint, remove
     * and onBindViewHolder address this list by row position.
     */
    private List<TaskReleasePointAdapter> mPointAdapters = new ArrayList<>();
    /**
     * Holds only the point adapter of the row bound last; every bind overwrites it.
     */
    private TaskReleasePointAdapter mPointAdapter;
    private Activity mActivity;

    /**
     * No-op default so onClick can call mItemClick without a null check; passing null to
     * setItemClick would make onClick throw.
     */
    private ItemClick mItemClick = new ItemClick() {
        @Override
        public void onClick(int id, int pos) {

        }
    };
    /**
     * Receives the clicked view's resource id and the row position read from its tag.
     */
    public interface ItemClick {
        void onClick(int id, int pos);
    }

    public void setItemClick(ItemClick itemClick) {
        mItemClick = itemClick;
    }

    public TaskReleaseAdapter(Activity activity, List<TaskReleaseInfo> taskReleaseInfos) {
        mTaskReleaseInfos = taskReleaseInfos;
        mActivity = activity;
        for (int i = 0; i < taskReleaseInfos.size(); i++) {
            mPointAdapters.add(newPointAdapter());
        }
    }

    @Override
    public TaskReleaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView can attach the item itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_release, parent, false);
        TaskReleaseViewHolder viewHolder = new TaskReleaseViewHolder(view);
        // Listeners are set once per holder here rather than on every bind; the position they
        // report comes from tags refreshed in onBindViewHolder.
        viewHolder.mTaskSelectBtn.setOnClickListener(this);
        viewHolder.mTaskReciverSelectBtn.setOnClickListener(this);
        viewHolder.mTaskExecuteTimeBtn.setOnClickListener(this);
        viewHolder.mTaskRemarkTextBtn.setOnClickListener(this);
        viewHolder.mTaskRemarkVoiceBtn.setOnClickListener(this);

        viewHolder.mTaskReleasePointRecycler.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        return viewHolder;
    }

    /**
     * Each new nested list starts with one placeholder entry, so a fresh row shows one point item.
     */
    private TaskReleasePointAdapter newPointAdapter() {
        List<String> strings = new ArrayList<String>();
        strings.add("1");
        return new TaskReleasePointAdapter(strings);
    }

    @Override
    public void onBindViewHolder(TaskReleaseViewHolder holder, int position) {
        // Tags are rewritten on every bind so a recycled holder reports its current position, not
        // the one it was created for.
        holder.mTaskSelectBtn.setTag(position);
        holder.mTaskReciverSelectBtn.setTag(position);
        holder.mTaskRemarkVoiceBtn.setTag(position);
        holder.mTaskRemarkTextBtn.setTag(position);
        holder.mTaskExecuteTimeBtn.setTag(position);

        // The row's own point list is shown, so it follows the row and not the holder. The tag lets
        // code that holds only the nested RecyclerView reach its adapter.
        mPointAdapter = mPointAdapters.get(position);
        holder.mTaskReleasePointRecycler.setTag(mPointAdapter);
        holder.mTaskReleasePointRecycler.setAdapter(mPointAdapter);

        holder.mTaskReciverTv.setText(mTaskReleaseInfos.get(position).taskReceive);
        // beginTime and stopTime hold milliseconds from Date.getTime() in chooseTaskTime and are
        // divided by 1000 before formatting, e.g. 1500000000000 is passed as 1500000000.
        holder.mTaskReleaseTime.setText(Utils.getDateToString(mTaskReleaseInfos.get(position).beginTime/1000) + " - " + Utils.getDateToString(mTaskReleaseInfos.get(position).stopTime/1000));
    }

    @Override
    public void onClick(View v) {
        // Every view using this listener gets an Integer position tag in onBindViewHolder; a view
        // without one would fail the unboxing cast.
        int pos = (Integer) v.getTag();
        // The callback runs for every button first, including the execute-time button, before the
        // adapter's own handling.
        mItemClick.onClick(v.getId(), pos);
        // Only the execute-time button has built-in behaviour; the other buttons are left entirely
        // to ItemClick.
        switch (v.getId()) {
            case R.id.task_execute_time_btn:
                chooseTaskTime(pos);
                break;
        }
    }

    /**
     * Shows a range-mode calendar from today to six months ahead with today preselected, and
     * stores the chosen range into the row at pos when confirmed.
     */
    private void chooseTaskTime(final int pos) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 6);
        // Inflated with a null parent because AlertDialog.setView attaches the view to the dialog.
        final CalendarPickerView dialogView = (CalendarPickerView) mActivity.getLayoutInflater().inflate(R.layout.dialog, null);
        dialogView.init(new Date(), calendar.getTime())
                .withSelectedDate(new Date())
                .inMode(CalendarPickerView.SelectionMode.RANGE);
        dialogView.setOnInvalidDateSelectedListener(null);

        new AlertDialog.Builder(mActivity)
                .setTitle("选择任务时间")
                .setView(dialogView)
                .setNeutralButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // In RANGE mode the list holds every day from the first pick to the last,
                        // so index 0 is the start and the last index is the end; picking the 3rd
                        // and then the 5th gives three dates.
                        List<Date> dates = dialogView.getSelectedDates();
                        mTaskReleaseInfos.get(pos).beginTime = dates.get(0).getTime();
                        // A single selected day is both start and end of the range
                        mTaskReleaseInfos.get(pos).stopTime = dates.get(dates.size() - 1).getTime();
                        // Rebinds just this row so the new range appears in mTaskReleaseTime.
                        notifyItemChanged(pos);
                        dialogInterface.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Appends a placeholder point to the nested adapter stored at pos, then rebinds every row.
     */
    public void addPoint(int pos) {
        L.d(TAG, "addPoint");
        mPointAdapters.get(pos).add("111");
        notifyItemRangeChanged(0, mTaskReleaseInfos.size());
    }


    public void add(TaskReleaseInfo taskReleaseInfo) {
        mTaskReleaseInfos.add(taskReleaseInfo);
        mPointAdapters.add(newPointAdapter());
        // Notifies only the new last index, so existing rows keep their holders.
        notifyItemInserted(mTaskReleaseInfos.size() - 1);
    }

    public void remove(int pos) {
        L.d(TAG, "remove at " + pos);
        // The point adapter at the same index is removed alongside the info so both lists stay
        // index-aligned for later addPoint calls.
        mPointAdapters.remove(pos);
        mTaskReleaseInfos.remove(pos);
        this.notifyItemRemoved(pos);
        // Rebinds rows from pos onward so their position tags shift down by one; removing row 1 of
        // 4 leaves the old row 3 needing tag 2, otherwise its buttons would report 3.
        this.notifyItemRangeChanged(pos, mTaskReleaseInfos.size());
    }


    @Override
    public int getItemCount() {
        return mTaskReleaseInfos.size();
    }


    /**
     * Fields are package-visible and not private because the binder assigns them directly by name.
     */
    public class TaskReleaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_select_btn)
        TextView mTaskSelectBtn;
        @BindView(R.id.task_release_point_recycler)
        RecyclerView mTaskReleasePointRecycler;
        @BindView(R.id.task_reciver_lab)
        TextView mTaskReciverLab;
        @BindView(R.id.task_reciver_tv)
        TextView mTaskReciverTv;
        @BindView(R.id.task_reciver_select_btn)
        TextView mTaskReciverSelectBtn;
        @BindView(R.id.task_release_time)
        TextView mTaskReleaseTime;
        @BindView(R.id.task_execute_time_btn)
        TextView mTaskExecuteTimeBtn;
        @BindView(R.id.task_remark_text_btn)
        ImageView mTaskRemarkTextBtn;
        @BindView(R.id.task_remark_voice_btn)
        ImageView mTaskRemarkVoiceBtn;
        @BindView(R.id.task_release_remark_edt)
        EditText mTaskReleaseRemarkEdt;

        public TaskReleaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
