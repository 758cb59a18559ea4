/*
 * Lists TaskReleasePeople entries as rows showing name and job. Taps on either the whole row
 * layout or its look icon are reported to one optional listener together with the row position.
 * Positions travel through view tags set at bind time, so the listener sees the index from the
 * row's most recent bind. A null data list is shown as empty.
 */
package com.drararen.inspection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drararen.inspection.R;
import com.drararen.inspection.model.TaskReleasePeople;

import java.util.List;

public class TaskReleasePeopleAdapter extends RecyclerView.Adapter<TaskReleasePeopleAdapter.peopleViewHolder> {

    private Context context;
    /**
     * Built once from the constructor context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    private List<TaskReleasePeople> data;
    /**
     * May stay null; both click handlers check it before calling.
     */
    private PeopleOnItemClickListener listener;

    public void setPeopleOnItemClickListener(PeopleOnItemClickListener listener) {
        this.listener = listener;
    }

    public TaskReleasePeopleAdapter(Context context, List<TaskReleasePeople> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public peopleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_task_people, parent, false);
        peopleViewHolder pViewholder = new peopleViewHolder(view);
        return pViewholder;
    }

    @Override
    public void onBindViewHolder(peopleViewHolder holder, int position) {
        // Tags are reset on each bind so a recycled row reports its new position.
        holder.taskLookIv.setTag(position);
        holder.taskItemRlayout.setTag(position);
        holder.taskPeopleName.setText(data.get(position).name);
        holder.taskPeoplePosition.setText(data.get(position).job);

        // New listeners are created on every bind and replace the previous ones; both handlers
        // pass the tapped view itself, so a listener can tell the icon from the row by its id.
        holder.taskLookIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });

        holder.taskItemRlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards a null list so the adapter can be built before data arrives; with a count of zero
        // onBindViewHolder is never reached.
        return data != null ? data.size() : 0;
    }

    /**
     * Fields are package-visible because the binder assigns them directly by name.
     */
    class peopleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_touxiang)
        ImageView taskTouxiang;
        @BindView(R.id.task_people_name)
        TextView taskPeopleName;
        @BindView(R.id.task_people_position)
        TextView taskPeoplePosition;
        @BindView(R.id.task_look_iv)
        ImageView taskLookIv;
        @BindView(R.id.task_item_rlayout)
        RelativeLayout taskItemRlayout;

        public peopleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface PeopleOnItemClickListener {
        void onItemClick(View view, int position);
    }

}
