/*
 * Fills a RecyclerView with leader task cards from a list of LeaderModel objects given at
 * construction. onCreateViewHolder inflates one card per holder, and the holder's constructor
 * binds its widgets through ButterKnife. onBindViewHolder then writes one model's people, publish
 * time, address rows, time range, note, voice info and status badge into that holder. The adapter
 * keeps the list it was given, so changes the caller makes to it appear after a notify call. Taps
 * on the voice field go to an optional LeaderItemOnClickListener together with the row's position.
 */
package com.drararen.inspection.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drararen.inspection.R;
import com.drararen.inspection.model.LeaderModel;

import java.util.List;

public class HomeLeaderTaskAdapter extends RecyclerView.Adapter<HomeLeaderTaskAdapter.LeaderViewHololder> {

    /**
     * Used both for string, drawable and color resources and as the context for the address
     * TextViews built during binding.
     */
    private Context context;
    private List<LeaderModel> modelList;
    private LayoutInflater inflater;
    private LeaderItemOnClickListener leaderListener;

    /**
     * The click handler reads this field at tap time, not at bind time, so a listener set after
     * rows are bound still gets their clicks; null makes taps do nothing.
     */
    public void setOnLeaderIntemClickListener(LeaderItemOnClickListener leaderItemOnClickListener) {
        this.leaderListener = leaderItemOnClickListener;
    }

    public HomeLeaderTaskAdapter(Context context, List<LeaderModel> modelList) {
        this.context = context;
        this.modelList = modelList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LeaderViewHololder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_leader_task, parent, false);
        LeaderViewHololder hololder = new LeaderViewHololder(view);
        return hololder;
    }

    @Override
    public void onBindViewHolder(final LeaderViewHololder holder, int position) {
        // For a null entry none of the fields below are rewritten; only the click listener at the
        // end is set.
        LeaderModel model = modelList.get(position);
        if (model != null){
            holder.leaderTaskPeople.setText(String.format(context.getResources().getString(R.string.leader_task_name), model.name));
            holder.leaderTaskPublishTime.setText(String.format(context.getResources().getString(R.string.leader_task_publish),model.created_time));
            // Cleared on every bind, otherwise a recycled holder would keep the address rows of a
            // previous item or append another copy of every address row.
            holder.leaderTaskNameLayout.removeAllViews();
            // Example: a model with three locations adds three TextViews, each with the point icon
            // at its start. A null or empty loc_list leaves the layout empty after the clear
            // above.
            if (model.loc_list != null && model.loc_list.size() > 0){
                for (int i = 0; i < model.loc_list.size(); i ++){
                    TextView textView = new TextView(context);
                    textView.setText(String.format(context.getResources().getString(R.string.leader_task_address),model.loc_list.get(i).loc_name));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.leader_task_point);
                    // setCompoundDrawables draws with the drawable's own bounds, and a freshly
                    // loaded drawable has none, so without this line the icon would have zero
                    // size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setPadding(10,2,2,0);
                    textView.setCompoundDrawablePadding(10);
                    textView.setCompoundDrawables(drawable,null,null,null);
                    textView.setTextSize(14);
                    holder.leaderTaskNameLayout.addView(textView);
                }
            }
            holder.leaderTaskNameAds.setText(String.format(context.getResources().getString(R.string.leader_task_address),model.loc_name));
            // The start and end values are joined with 至 between them, e.g. "9:00" and "17:00"
            // give "9:00至17:00" before going into the leader_task_time format.
            String timeRange = model.start_time + "至" + model.end_time;
            holder.leaderTaskStartEndTime.setText(String.format(context.getResources().getString(R.string.leader_task_time),timeRange));
            // A null or empty remark shows 无 inside the same note format, so the note line always
            // has text.
            if (!TextUtils.isEmpty(model.remark)){
                holder.leaderWordText.setVisibility(View.VISIBLE);
                holder.leaderWordText.setText(String.format(context.getResources().getString(R.string.leader_task_note), model.remark));
            }else{
                holder.leaderWordText.setVisibility(View.VISIBLE);
                holder.leaderWordText.setText(String.format(context.getResources().getString(R.string.leader_task_note), "无"));
            }
            // With a voice path, the field gets the voice background and white text showing
            // tf_length plus two apostrophes, e.g. 12 gives 12''. Without one, the background and
            // text color are reset so a recycled card does not keep the voice styling.
            if (!TextUtils.isEmpty(model.voice_path)){
                holder.leaderVoiceText.setVisibility(View.VISIBLE);
                holder.leaderVoiceImg.setVisibility(View.VISIBLE);
                holder.leaderVoiceImg.setBackgroundResource(R.drawable.voice3);
                holder.leaderVoiceImg.setText(model.tf_length + "''");
                holder.leaderVoiceImg.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                holder.leaderVoiceImg.setBackground(null);
                holder.leaderVoiceImg.setTextColor(context.getResources().getColor(R.color.gray_normal));
                holder.leaderVoiceImg.setText("无");
            }
            // The tag stores the position at bind time, and the click handler reads it back, so
            // the listener gets the position this card had when it was last bound.
            holder.leaderVoiceImg.setTag(position);
            // Status 1 shows the finished badge and 0 the unfinished one; any other value leaves
            // the badge as it was.
            if (model.status == 1){
                holder.leaderTaskSign.setBackgroundResource(R.drawable.leader_task_finish);
                holder.leaderTaskSign.setText("已完成");
            }else if (model.status == 0){
                holder.leaderTaskSign.setBackgroundResource(R.drawable.leader_task_un);
                holder.leaderTaskSign.setText("未完成");
            }
        }
        // A new listener is attached on every bind and replaces the one on the recycled view. The
        // view passed on is holder.leaderVoiceImg, the same view as v.
        holder.leaderVoiceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leaderListener!= null){
                    leaderListener.onItemClick(holder.leaderVoiceImg,(Integer) v.getTag());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return modelList != null ? modelList.size() : 0;
    }

    /**
     * Fields are package-private so the binder in the same package can assign and clear them.
     */
    public class LeaderViewHololder extends RecyclerView.ViewHolder{
        @BindView(R.id.leader_task_people)
        TextView leaderTaskPeople;
        @BindView(R.id.leader_task_publish_time)
        TextView leaderTaskPublishTime;
        @BindView(R.id.leader_task_name_ads)
        TextView leaderTaskNameAds;
        @BindView(R.id.leader_task_start_end_time)
        TextView leaderTaskStartEndTime;
        @BindView(R.id.leader_word_text)
        TextView leaderWordText;
        @BindView(R.id.leader_voice_text)
        TextView leaderVoiceText;
        @BindView(R.id.leader_task_sign)
        TextView leaderTaskSign;
        @BindView(R.id.leader_cardview)
        CardView leaderCardview;
        @BindView(R.id.leader_task_name_layout)
        LinearLayout leaderTaskNameLayout;
        @BindView(R.id.leader_voice_img)
        TextView leaderVoiceImg;

        public LeaderViewHololder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * position is the integer stored in the voice view's tag at the last bind.
     */
    public interface LeaderItemOnClickListener{
        void onItemClick(View v, int position);
    }
}
