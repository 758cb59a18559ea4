/*
 * Lists ReplayerModel entries, each shown as a green replier name plus its content text, and
 * reports taps and long presses to an OnRecyclerViewItemClickListener. addModleData and removeData
 * change the backing list and notify only the affected position, so RecyclerView updates a single
 * row. Handlers are attached at bind time, so the listener has to be set before rows are bound.
 */
package com.drararen.inspection.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drararen.inspection.R;
import com.drararen.inspection.model.ReplayerModel;

import java.util.ArrayList;

public class Dynamic_replayAdapter extends RecyclerView.Adapter<Dynamic_replayAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<ReplayerModel> replay_datalist;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener listener;

    public Dynamic_replayAdapter(Context context, ArrayList<ReplayerModel> data) {
        this.context = context;
        this.replay_datalist = data;
        inflater = LayoutInflater.from(context);
    }
    public void setListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The position must lie between 0 and the list size inclusive, or ArrayList.add throws
     * IndexOutOfBoundsException.
     */
    public void addModleData(int position, ReplayerModel replayerModel) {
        replay_datalist.add(position, replayerModel);
        notifyItemInserted(position);
    }

    /**
     * Because the argument is an int, this calls remove(int), which removes by index and not by
     * object.
     */
    public void removeData(int position) {
        replay_datalist.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = inflater.inflate(R.layout.recyclerview_dynamic_replay_item, parent, false);
        final ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.replayName.setText(replay_datalist.get(position).replyer);
        holder.replayName.setTextColor(Color.GREEN);

        holder.replayContent.setText(replay_datalist.get(position).content);



        holder.itemView.setTag(Integer.valueOf(position));
        // Rows bound while no listener is set get no handlers. setListener does not rebind
        // existing rows.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than at bind time, so after
                    // an insert or removal the tap still reports the row's current item.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(v, replay_datalist.get(pos), pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemLongClick(v, replay_datalist.get(pos), pos);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must be non-null.
        return replay_datalist.size();
    }

    public interface OnRecyclerViewItemClickListener {

        void onItemClick(View view, ReplayerModel data, int pos);

        void onItemLongClick(View view, ReplayerModel data, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView replayName;
        public  TextView replayContent;

        public ViewHolder(View view) {
            super(view);
            replayName=(TextView)view.findViewById(R.id.host_replay_tv);
            replayContent=(TextView)view.findViewById(R.id.replay_content_tv);

        }
    }

    @Override
    public void onClick(View v) {

    }
}
