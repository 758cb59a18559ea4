/*
 * Shows the user's task list in a RecyclerView from a list of MyTaskModel given at construction.
 * Each bind writes the sender, creation time, location and point count, time range, remark and
 * voice length into a row holder. The adapter itself is the click listener for every row's map
 * icon, row container and voice field. A click reports the view, the position stored in its tag
 * and the view id, so one callback can tell the three targets apart.
 */
package com.drararen.inspection.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drararen.inspection.R;
import com.drararen.inspection.model.MyTaskModel;

import java.util.List;

/**
 * One shared listener serves every row; the position tag and the view id identify the source of a
 * click.
 */
public class HomeTaskAdapter extends RecyclerView.Adapter<HomeTaskAdapter.TaskViewHolder> implements View.OnClickListener{

    private List<MyTaskModel> mTaskInfos;
    private LayoutInflater inflater;
    private Context context;
    private MyOnItemClickListener mOnItemClickListener;

    /**
     * Should be set before rows are bound: onBindViewHolder attaches click handlers only if a
     * listener exists at that moment, so rows bound earlier stay unclickable until they are bound
     * again.
     */
    public void setOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public HomeTaskAdapter(Context context, List<MyTaskModel> taskInfos) {
        this.mTaskInfos = taskInfos;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public HomeTaskAdapter.TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_fragment_task, parent, false);
        HomeTaskAdapter.TaskViewHolder vh = new HomeTaskAdapter.TaskViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(HomeTaskAdapter.TaskViewHolder holder, int position) {
        // Each bind reads the model at this position several times; the list must not change
        // between notify calls or the lookups may disagree.
        holder.taskSenderName.setText(mTaskInfos.get(position).name);
        holder.taskCreatTaskTime.setText(mTaskInfos.get(position).created_at);
        //任务中点分布地点
        holder.mTaskSendTv.setText(mTaskInfos.get(position).loc_name + "/" + mTaskInfos.get(position).taskLocList.size());
        // The start and end values are joined with 至, e.g. "9:00" and "17:00" give "9:00至17:00",
        // then placed into the employee_task_time format.
        String task_time = mTaskInfos.get(position).start_at + "至" + mTaskInfos.get(position).end_at;
        holder.mTaskTime.setText(String.format(context.getResources().getString(R.string.employee_task_time),task_time));
        // A null or empty remark shows 无 in the same remark format.
        if (!TextUtils.isEmpty(mTaskInfos.get(position).remark)){
            holder.mTaskRemark.setText(String.format(context.getResources().getString(R.string.employee_task_remk),mTaskInfos.get(position).remark));
        }else{
            holder.mTaskRemark.setText(String.format(context.getResources().getString(R.string.employee_task_remk),"无"));
        }
        holder.taskMapIcon.setImageResource(R.drawable.task_tag_red_1);
        holder.taskMapIcon.setImageResource(R.drawable.task_map);
        //判断语音是否存在
        if (!TextUtils.isEmpty(mTaskInfos.get(position).voice_path)){
            // When a voice path exists, the field shows tf_length followed by two apostrophes on
            // the voice background, e.g. 8 gives 8''.
            holder.taskVoiceTv.setBackgroundResource(R.drawable.voice3);
            holder.taskVoiceTv.setTextColor(Color.WHITE);
            holder.taskVoiceTv.setText(mTaskInfos.get(position).tf_length + "''");
        }else{
            // Clears the voice background and sets a fixed color and 无, so a recycled row does not
            // keep voice styling from an earlier item.
            holder.taskVoiceTv.setBackground(null);
            holder.taskVoiceTv.setTextColor(Color.parseColor("#ff808080"));
            holder.taskVoiceTv.setText("无");
        }
        // 如果设置了回调，则设置点击事件
        holder.taskMapIcon.setTag(position);
        // The three clickable views carry the bind-time position so onClick can recover which row
        // they belong to.
        holder.taskItemModelLayout.setTag(position);
        holder.taskVoiceTv.setTag(position);
        // Without a listener, no click handlers are attached.
        if (mOnItemClickListener != null){
            holder.taskMapIcon.setOnClickListener(this);
            holder.taskItemModelLayout.setOnClickListener(this);
            holder.taskVoiceTv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Example: tapping the voice field of row 2 calls OnItemClick(v, 2, R.id.task_voice_tv).
        // The tag holds the position from the last bind.
        int postion = (Integer)v.getTag();
        mOnItemClickListener.OnItemClick(v,postion,v.getId());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (mTaskInfos != null)?mTaskInfos.size():0;
    }

    /**
     * Fields are package-private so the binder in this package can assign and clear them.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.task_send_tv)
        TextView mTaskSendTv;
        @BindView(R.id.task_time)
        TextView mTaskTime;
        @BindView(R.id.task_remark)
        TextView mTaskRemark;
        @BindView(R.id.task_map_icon)
        ImageView taskMapIcon;
        @BindView(R.id.task_item_model_rlayout)
        RelativeLayout taskItemModelLayout;
        @BindView(R.id.task_creat_task_time)
        TextView taskCreatTaskTime;
        @BindView(R.id.task_sender_name)
        TextView taskSenderName;
        @BindView(R.id.task_voice_1)
        TextView taskVoice1;
        @BindView(R.id.task_voice_tv)
        TextView taskVoiceTv;

        public TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * viewId is the id of the tapped view, so the callback can branch on map icon, row container
     * or voice field.
     */
    public interface MyOnItemClickListener{
        void OnItemClick(View v, int position, int viewId);
    }
}
