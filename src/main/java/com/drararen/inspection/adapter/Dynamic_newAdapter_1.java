/*
 * Shows a feed of inspection records in a RecyclerView, one item_dynamic_1 row per DynamicModel in
 * dynamicData. onBindViewHolder fills the text, counters, icons, avatar, thumb and comment lists
 * and images, and then attaches click handlers. Taps on the avatar and the voice length go to the
 * external MyOnItemClickListener. Reply, thumb, collection and comment taps are passed to the
 * DyPresenter from setDyPresenter, so that presenter has to be set before those taps arrive. Every
 * handler keeps the position the row was bound at and rereads dynamicData at that index.
 */
package com.drararen.inspection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drararen.inspection.InspectionApplication;
import com.drararen.inspection.R;
import com.drararen.inspection.activity.ImagePagerActivity;
import com.drararen.inspection.model.DyCommentModel;
import com.drararen.inspection.model.DyThumbModel;
import com.drararen.inspection.model.DynamicModel;
import com.drararen.inspection.model.ThumbModel;
import com.drararen.inspection.mvp.presenter.DyPresenter;
import com.drararen.inspection.util.DoubleClickUtils;
import com.drararen.inspection.util.GlideCircleTransform;
import com.drararen.inspection.util.L;
import com.drararen.inspection.util.SharedPreferencesUtils;
import com.drararen.inspection.view.CommentListView;
import com.drararen.inspection.view.MultiImageView;
import com.drararen.inspection.view.PraiseListView;
import com.drararen.inspection.widgets.CommentDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Dynamic_newAdapter_1 extends RecyclerView.Adapter<Dynamic_newAdapter_1.DynamicViewHolder> {
    public static final int HEADVIEW_SIZE = 0;
    private Context context;
    private List<DynamicModel> dynamicData;
    private LayoutInflater inflater;
    private MyOnItemClickListener mOnItemClickListener;
    /**
     * Overwritten on every bind, so it only ever holds the avatar URL of the row bound most
     * recently.
     */
    private String headImg;

    public int pos = 0;

    private DyPresenter presenter;

    public Dynamic_newAdapter_1(Context context, List<DynamicModel> datas) {
        this.context = context;
        this.dynamicData = datas;
        inflater = LayoutInflater.from(context);
    }

    public void setDyPresenter(DyPresenter presenter){
        this.presenter=presenter;
    }

    public void setOnItemClickListener(MyOnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Creates an empty list on demand, so callers can add to it even before any data is set. This
     * does not notify the view.
     */
    public List<DynamicModel> getDatas() {
        if (dynamicData == null) {
            dynamicData = new ArrayList<>();
        }
        return dynamicData;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, and redraws every row.
     */
    public void setDatas(List<DynamicModel> datas) {
        this.dynamicData = datas;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public DynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = inflater.inflate(R.layout.item_dynamic_1, parent, false);
        DynamicViewHolder viewHolder = new DynamicViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DynamicViewHolder holder, final int position) {
        // thumbModel must be non-null, because its thumbList is read directly. The two lists
        // themselves may be null and are checked further down.
        final DynamicModel dynamicModel = dynamicData.get(position);
        final List<DyCommentModel> commentModelList = dynamicModel.commentList;
        final List<DyThumbModel>   dyThumbModelList = dynamicModel.thumbModel.thumbList;
        final List<String> pathList=dynamicModel.pathList;

        holder.dynamicName.setText(dynamicModel.name);
        holder.dynamicPosition.setText("null");
        holder.dynamicTime.setText(dynamicModel.execute_at);

        // For example, locName "Pump A" with fault_name "Leak" shows "Pump A-Leak". An empty fault
        // name gives the fixed normal suffix instead.
        if(!TextUtils.isEmpty(dynamicModel.fault_name)){
            holder.dynamicContent.setText(dynamicModel.locName +"-"+ dynamicModel.fault_name);
        }else {
            holder.dynamicContent.setText(dynamicModel.locName +"-正常");
        }
        if(!TextUtils.isEmpty(dynamicModel.remark)){
            holder.dyRemark.setVisibility(View.VISIBLE);
            // The remark is placed into the R.string.dy_remark format string. Each branch sets
            // visibility, so a recycled row hides a remark left over from its earlier item.
            holder.dyRemark.setText(String.format(context.getResources().getString(R.string.dy_remark),dynamicModel.remark));
        }else {
            holder.dyRemark.setVisibility(View.GONE);
        }

        // Both voice views appear only when a voice path exists. A tf_length of 12 shows as 12''.
        if(!TextUtils.isEmpty(dynamicModel.voice_path)){
            holder.dyVoiceTime.setVisibility(View.VISIBLE);
            holder.dyVoiceTip.setVisibility(View.VISIBLE);
            holder.dyVoiceTime.setText(dynamicModel.tf_length + "''");
        }else {
            holder.dyVoiceTime.setVisibility(View.GONE);
            holder.dyVoiceTip.setVisibility(View.GONE);
        }

        // Three thumbs show "3" and the filled dynamic_prise_1 icon, while a null or empty list
        // shows "0" and the plain icon. Both branches set the text and the icon, so no stale state
        // survives recycling.
        if(dyThumbModelList!=null&& dyThumbModelList.size()>0){
            holder.dynamicPrise.setText(String.valueOf(dyThumbModelList.size()));
            holder.dynamicPrisePress.setBackgroundResource(R.drawable.dynamic_prise_1);
        }else{
            holder.dynamicPrise.setText("0");
            holder.dynamicPrisePress.setBackgroundResource(R.drawable.dynamic_prise);
        }

        // Same counter rule as for thumbs, applied to comments and the reply icon.
        if(commentModelList!=null&& commentModelList.size()>0){
            holder.dynamicReply.setText(String.valueOf(commentModelList.size()));
            holder.dynamicReplyPress.setBackgroundResource(R.drawable.dynamic_reply_1);
        }else{
            holder.dynamicReply.setText("0");
            holder.dynamicReplyPress.setBackgroundResource(R.drawable.dynamic_reply);
        }

        // collection_flag must be non-null. The value "1" picks the dynamic_collect icon and the
        // collect label, and any other value picks dynamic_collect_1 and the collected label. The
        // collect tap handler further down branches on the same "1" test.
        if(dynamicModel.collection_flag.equals("1")) {
            holder.dynamicCollectPress.setBackgroundResource(R.drawable.dynamic_collect);
            holder.dynamicCollect.setText("收藏");
        }else{
            holder.dynamicCollectPress.setBackgroundResource(R.drawable.dynamic_collect_1);
            holder.dynamicCollect.setText("已收藏");
        }

        // The avatar is loaded with full disk caching, a colour placeholder and a circle
        // transform.
        headImg=dynamicModel.head;
        Glide.with(context)
                .load(headImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.bg_no_photo)
                .transform(new GlideCircleTransform(context))
                .into(holder.dynamicSenderImage);

        // These two flags decide the visibility of the whole comment body and of each list inside
        // it.
        boolean hasFavort = dynamicModel.hasFavort();
        boolean hasComment = dynamicModel.hasComment();

        if (hasFavort || hasComment) {
            holder.digCommentBody.setVisibility(View.VISIBLE);

            if (hasFavort) {
                holder.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        String name= dyThumbModelList.get(position).getName();
                        String uid=dyThumbModelList.get(position).getUser_id()+"";
                    }
                });
                holder.praiseListView.setDatas(dyThumbModelList);
                holder.praiseListView.setVisibility(View.VISIBLE);
            } else {
                holder.praiseListView.setVisibility(View.GONE);
            }

            if (hasComment) {
                holder.commentList.setVisibility(View.VISIBLE);
                // A tap on a comment compares the author id with the stored user_id. Your own
                // comment opens a CommentDialog, while someone else's opens the reply input
                // through presenter.showEditTextBody with the row position.
                holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        DyCommentModel comment = commentModelList.get(pos);
                        if (comment != null) {
                            L.d("lqp","评论列表的："+comment.toString());
                        }
                        String user_id = (String) SharedPreferencesUtils.get(context, "user_id", "");
                        if(String.valueOf(comment.discuss_user_id).equals(user_id)){
                            CommentDialog dialog = new CommentDialog(context, presenter,comment, position);
                            dialog.show();

                        }else {
                            presenter.showEditTextBody(position, comment);
                        }
                    }
                });

                // 长按评论弹出对话框
                holder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                    // A long press opens the CommentDialog for any comment, whoever wrote it.
                    @Override
                    public void onItemLongClick(int pos) {
                        DyCommentModel comment = commentModelList.get(pos);
                        if (comment != null) {
                            L.d("lqp","长按事件："+comment.toString());
                        }

                        CommentDialog dialog = new CommentDialog(context, presenter,comment, position);
                        dialog.show();
                    }
                });
                // Data is set after the listeners, so the list already has its handlers when it
                // builds its items.
                holder.commentList.setDatas(commentModelList);
            } else {
                holder.commentList.setVisibility(View.GONE);
            }
        } else {
            // 没有点赞+评论隐藏布局
            holder.digCommentBody.setVisibility(View.GONE);
        }
        // 点赞和评论都存在时显示分割线
        holder.linDig.setVisibility(hasFavort && hasComment ? View.VISIBLE : View.GONE);

        // When the path list is null or empty, the image view is emptied, so a recycled row keeps
        // no images from its earlier item.
        if(pathList!=null && pathList.size()>0){
            holder.dynamic_MultiImageView.setList(pathList);

            // The position here is the tapped image index, not the row. The pager gets the full
            // path list, that index, and the measured size of the tapped view, and is started with
            // the application context.
            holder.dynamic_MultiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    ImagePagerActivity.startImagePagerActivity(InspectionApplication.getContext(), pathList, position, imageSize);
                }
            });
        } else {
            holder.dynamic_MultiImageView.setList(null);
        }

        // These tags record the bound row on each view. The avatar uses the keyed tag
        // R.id.dynamicSenderImage, so it does not clash with any plain tag.
        holder.dynamicReplyPress.setTag(Integer.valueOf(position));
        holder.dynamicPrisePress.setTag(Integer.valueOf(position));
        holder.dynamicSenderImage.setTag(R.id.dynamicSenderImage,Integer.valueOf(position));
        holder.dynamicCollectPress.setTag(Integer.valueOf(position));
        holder.digCommentBody.setTag(Integer.valueOf(position));
        // Voice-length taps go to the same listener as avatar taps, so the receiver tells them
        // apart by the view it is given.
        holder.dyVoiceTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(v,position);
                }
            }
        });

        // Builds a draft comment from the stored name and user_id together with this record's
        // execute_id. Integer.parseInt requires the stored user_id to be numeric.
        holder.dynamicReplyPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uesr_id = (String) SharedPreferencesUtils.get(context, "user_id", "");
                String user_name = (String) SharedPreferencesUtils.get(context, "name", "");
                DyCommentModel comment=new DyCommentModel();
                comment.setDiscuss_name(user_name);
                comment.setDiscuss_user_id(Integer.parseInt(uesr_id));
                comment.setExecute_id(dynamicModel.execute_id);

                if(presenter!=null){
                    presenter.showEditTextBody(position,comment);
                }
            }
        });
        // Acts only when DoubleClickUtils.isDoubleClick() returns true. If the current user's id
        // is in thumbList, this calls deleteFavort once for each matching entry, and otherwise
        // calls addFavort. For example, with ids [5, 9], user "9" removes the thumb and user "7"
        // adds one.
        holder.dynamicPrisePress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DoubleClickUtils.isDoubleClick()){
                    String user_id = (String) SharedPreferencesUtils.get(context, "user_id", "");
                    ThumbModel model = dynamicData.get(position).thumbModel;
                    L.d("lqp", "user_id" + user_id + "flag=" + model.flag);
                    if(model.thumbList!=null&& model.thumbList.size()>0){
                        boolean hassave =false;
                        for (int i = 0; i <model.thumbList.size() ; i++) {
                            if(user_id.equals(String.valueOf(model.thumbList.get(i).getUser_id()))){
                                presenter.deleteFavort(position,dynamicData.get(position).execute_id);
                                hassave=true;
                            }
                        }
                        if(!hassave){
                            presenter.addFavort(position,dynamicData.get(position).execute_id);
                        }
                    }else {
                        presenter.addFavort(position,dynamicData.get(position).execute_id);
                    }
                }
            }
        });
        holder.dynamicSenderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(v,position);
                }
            }
        });
        // Also gated by isDoubleClick. A flag of "1" adds the record to the collection, and any
        // other value removes it.
        holder.dynamicCollectPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DoubleClickUtils.isDoubleClick()){
                    if(dynamicData.get(position).collection_flag.equals("1")){
                        presenter.addCollection(position, dynamicData.get(position).execute_id);
                    }else{
                        presenter.deleteCollection(position, dynamicData.get(position).execute_id);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list as well as an empty one, so no row is bound without data.
        return dynamicData != null && dynamicData.size() > 0 ? dynamicData.size() : 0;
    }


    /**
     * The constructor fills these fields through ButterKnife, so each bound id must exist in
     * item_dynamic_1.
     */
    public class DynamicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dynamic_sender_image)
        CircleImageView dynamicSenderImage;
        @BindView(R.id.dynamic_name)
        TextView dynamicName;
        @BindView(R.id.dynamic_position)
        TextView dynamicPosition;
        @BindView(R.id.dynamic_time)
        TextView dynamicTime;
        @BindView(R.id.dynamic_content)
        TextView dynamicContent;
        @BindView(R.id.dynamic_MultiImageView)
        MultiImageView dynamic_MultiImageView;

        @BindView(R.id.dynamic_prise_press)
        Button dynamicPrisePress;
        @BindView(R.id.dynamic_prise)
        TextView dynamicPrise;

        @BindView(R.id.dynamic_reply_press)
        Button dynamicReplyPress;

        @BindView(R.id.dynamic_reply)
        TextView dynamicReply;

        @BindView(R.id.dynamic_collect_press)
        Button dynamicCollectPress;
        @BindView(R.id.dynamic_collect)
        TextView dynamicCollect;

        @BindView(R.id.praiseListView)
        PraiseListView praiseListView;
        @BindView(R.id.lin_dig)
        View linDig;
        @BindView(R.id.commentList)
        CommentListView commentList;
        @BindView(R.id.digCommentBody)
        LinearLayout digCommentBody;
        @BindView(R.id.dy_remark)
        TextView dyRemark;
        @BindView(R.id.dy_voice_tip)
        TextView dyVoiceTip;
        @BindView(R.id.dy_voice_time)
        TextView dyVoiceTime;

        public DynamicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Receives avatar and voice-length taps together with the bound row position.
     */
    public interface MyOnItemClickListener {

        public void OnItemClick(View view, int position);

    }
}
