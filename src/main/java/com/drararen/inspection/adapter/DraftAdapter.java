/*
 * Displays a list of TaskEntity records in a RecyclerView, one card per record. Each card shows
 * the location name and number, the point name and the fault. It also shows optional text and
 * voice remarks, the upload time, and a thumbnail of the first picture path. Clicks on the commit
 * button, the thumbnail and the voice label are all forwarded, with the row position, to a single
 * DraftOnClickLister. The adapter keeps the caller's list object itself, so changes to that list
 * show only after the caller notifies the adapter.
 */
package com.drararen.inspection.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drararen.inspection.R;
import com.drararen.inspection.db.entity.TaskEntity;

import java.io.File;
import java.util.List;

public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.DraftViewHolder>{

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<TaskEntity> datalist;
    private Context context;
    private DraftOnClickLister draftOnClickLister;
    private LayoutInflater inflater;

    /**
     * The listener is read only in onBindViewHolder, so rows bound before it is set have no click
     * handlers until they are bound again.
     */
    public void setDraftOnClickLister(DraftOnClickLister draftOnClickLister){
        this.draftOnClickLister=draftOnClickLister;
    }

    public DraftAdapter(Context context, List<TaskEntity> datalist) {
        this.context = context;
        this.datalist = datalist;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public DraftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item proper layout params while leaving
        // the attaching to RecyclerView.
        View view=inflater.inflate(R.layout.item_draft,parent,false);
        DraftViewHolder draftViewHolder=new DraftViewHolder(view);

        return draftViewHolder;
    }

    @Override
    public void onBindViewHolder(DraftViewHolder holder, final int position) {
        final TaskEntity entity=datalist.get(position);
        // For example loc_name "Gate" and loc_num "3" render as "Gate—(3)".
        holder.draftLocNameTv.setText(entity.getLoc_name()+"—"+"("+entity.getLoc_num()+")");
        holder.draftLocDetailTv.setText("具体点位:"+entity.getTask_pointName());
        // TextUtils.isEmpty treats null and "" alike, so both show the label with nothing after
        // it.
        if(!TextUtils.isEmpty(entity.getTask_fault_name())){
            holder.draftFaultQsTv.setText("故障问题:"+entity.getTask_fault_name());
        }else {
            holder.draftFaultQsTv.setText("故障问题:");
        }
        if(!TextUtils.isEmpty(entity.getTask_fault_remark_word())){
            holder.draftRemark.setVisibility(View.VISIBLE);
            holder.draftRemarkDetail.setVisibility(View.VISIBLE);
            holder.draftRemarkDetail.setText(entity.getTask_fault_remark_word());
        }else {
            holder.draftRemarkDetail.setText("无");
        }
        // With a voice remark the label shows its duration followed by two apostrophes, e.g. 12
        // becomes "12''"; otherwise both voice views use GONE so they take no space.
        if (!TextUtils.isEmpty( entity.getTask_fault_remark_voice())){
            holder.draftRemarkVoice.setVisibility(View.VISIBLE);
            holder.draftVoiceTv.setVisibility(View.VISIBLE);
            holder.draftRemarkVoice.setBackgroundResource(R.drawable.voice3);
            holder.draftRemarkVoice.setText(entity.getTask_fault_remark_voice_time()+"''");
        }else {
            holder.draftRemarkVoice.setVisibility(View.GONE);
            holder.draftVoiceTv.setVisibility(View.GONE);
        }
        holder.taskTime.setText(entity.getUpload_time());
       // Only the first path of the comma-separated picture list is decoded for the thumbnail, and
       // only when that file exists; otherwise the image stays cleared.
       final String [] ary=datalist.get(position).getTask_picture().split(",");
        // a recycled row would otherwise keep the photo of the draft it showed before
        holder.draftHeadIv.setImageDrawable(null);
        if(ary!=null&&ary.length>0){
            for (int i = 0; i < ary.length; i++) {
                File mFile=new File(ary[0]);
                if(mFile.exists()){
                    Bitmap b= BitmapFactory.decodeFile(ary[0]);
                    holder.draftHeadIv.setImageBitmap(b);

                }
            }

        }

        if(draftOnClickLister!=null){
            // Each listener reports the position this row had when it was bound; the same value is
            // also stored as the view's tag.
            holder.draftCommitBt.setTag(position);
            holder.draftCommitBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    draftOnClickLister.OnItemClick(v,position);
                }
            });

            holder.draftHeadIv.setTag(position);
            holder.draftHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    draftOnClickLister.OnItemClick(v,position);
                }
            });
            holder.draftRemarkVoice.setTag(position);
            holder.draftRemarkVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the voice label, which is the same view that was clicked.
                    draftOnClickLister.OnItemClick(holder.draftRemarkVoice,position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {

        return datalist!=null?datalist.size():0;
    }

    class DraftViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.draft_head_iv)
        ImageView draftHeadIv;
        @BindView(R.id.draft_loc_name_tv)
        TextView draftLocNameTv;
        @BindView(R.id.draft_loc_detail_tv)
        TextView draftLocDetailTv;
        @BindView(R.id.draft_fault_qs_tv)
        TextView draftFaultQsTv;
        @BindView(R.id.draft_remark)
        TextView draftRemark;
        @BindView(R.id.draft_remark_detail)
        TextView draftRemarkDetail;
        @BindView(R.id.draft_commit_bt)
        Button draftCommitBt;
        @BindView(R.id.draft_cardView)
        CardView draftCardView;
        @BindView(R.id.draft_task_time)
        TextView taskTime;
        @BindView(R.id.draft_remark_voice)
        TextView draftRemarkVoice;
        @BindView(R.id.draft_voice_tv)
        TextView draftVoiceTv;

        public DraftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * One callback for all three clickable views; the receiver tells them apart by the View it
     * gets, for example by its id.
     */
    public interface DraftOnClickLister {
        void OnItemClick(View v, int position);
    }

}
