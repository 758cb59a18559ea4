/*
 * Backs each task row's nested list of points with a list of strings. Only the list's size
 * matters, because rows bind no data and every item shows the same layout. TaskReleaseAdapter
 * creates one of these per row and grows it through add.
 */
package com.drararen.inspection.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.drararen.inspection.R;
import com.drararen.inspection.util.L;

import java.util.List;

public class TaskReleasePointAdapter extends RecyclerView.Adapter<TaskReleasePointAdapter.TaskReleasePointViewHolder> {
    /**
     * Shared by reference with the creator; add and remove mutate it in place.
     */
    private List<String> mStrings;
    private static final String TAG = TaskReleasePointAdapter.class.getSimpleName();
    public TaskReleasePointAdapter(List<String> strings) {
        mStrings = strings;
    }

    @Override
    public TaskReleasePointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_release_point, parent, false);

        TaskReleasePointViewHolder viewHolder = new TaskReleasePointViewHolder(view);
        return viewHolder;
    }

    /**
     * Binds nothing, so every item looks the same and the strings themselves are never shown.
     */
    @Override
    public void onBindViewHolder(TaskReleasePointViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mStrings.size();
    }

    public void add(String string) {
        L.d(TAG, "add:" + string);
        mStrings.add(string);
        notifyItemInserted(mStrings.size() - 1);
        // The range notice covers every item, including the one just appended; growing from 1 to 2
        // entries rebinds indices 0 and 1.
        notifyItemRangeChanged(0, mStrings.size());
    }

    public void remove(int pos) {
        mStrings.remove(pos);
        notifyItemRemoved(pos);
        // Rebinds all remaining items after the removal.
        notifyItemRangeChanged(0, mStrings.size());
    }

    public class TaskReleasePointViewHolder extends RecyclerView.ViewHolder {
        public TaskReleasePointViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
