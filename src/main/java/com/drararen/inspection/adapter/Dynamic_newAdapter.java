/*
 * Shows a list of DynamicModel entries as RecyclerView rows, each row giving the sender's name, a
 * location and fault line, praise and reply counts, the names of those who praised it and a strip
 * of three placeholder images. onCreateViewHolder inflates a row and DynamicViewHolder binds its
 * views; onBindViewHolder then fills them and stores the row position as the tag of each clickable
 * view. The adapter is its own click listener: onClick reads that tag back and forwards it, with
 * the comment count or -1, to the MyOnItemClickListener set by the caller. showReplayPopwindow
 * separately opens a bottom input popup and asks for the soft keyboard.
 */
package com.drararen.inspection.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drararen.inspection.R;
import com.drararen.inspection.model.DyCommentModel;
import com.drararen.inspection.model.DyThumbModel;
import com.drararen.inspection.model.DynamicModel;
import com.drararen.inspection.model.ReplayerModel;
import com.drararen.inspection.util.ToastUtils;
import com.drararen.inspection.view.HorizontalListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Dynamic_newAdapter extends RecyclerView.Adapter<Dynamic_newAdapter.DynamicViewHolder> implements View.OnClickListener {
    /**
     * These adapter-level fields are filled only if something binds the adapter itself;
     * onBindViewHolder writes to the holder's copies instead.
     */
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
    @BindView(R.id.dynamic_picture_horizontallistview)
    HorizontalListView dynamicPictureHorizontallistview;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is stored directly, so the adapter and caller share it; changes made
     * outside addData and removeData need their own notify calls.
     */
    private ArrayList<DynamicModel> dynamicData;

    public Dynamic_newAdapter(Context context, ArrayList<DynamicModel> datas) {
        this.context = context;
        this.dynamicData = datas;
        inflater = LayoutInflater.from(context);
    }

    //为整个item设置点击监听事件接口
    public void setOnItemClickListener(MyOnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //添加一个元素
    public void addData(int position, DynamicModel data) {
        // Inserting at position 2 into four items gives five, and 5 - 2 = 3 rows from index 2 are
        // marked changed, so the shifted rows are rebound with new position tags.
        dynamicData.add(position, data);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, dynamicData.size() - position);
    }

    //删除一个元素
    public void removeData(int position) {
        // Removing index 2 from five items leaves four, so 4 - 2 = 2 rows from index 2 are rebound
        // and their tags move down by one.
        dynamicData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, dynamicData.size() - position);
    }


    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows are inserted or removed above
        // it.
        return position;
    }

    @Override
    public DynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, which attaches it itself.
        View v = inflater.inflate(R.layout.item_dynamic, parent, false);
        return new DynamicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DynamicViewHolder holder, final int position) {
        DynamicModel dynamicModel = dynamicData.get(position);
        List<DyCommentModel> commentModelList = dynamicModel.commentList;
        // thumbModel is read without a null check, so every model must carry one even when it has
        // no praises.
        List<DyThumbModel> dyThumbModelList = dynamicModel.thumbModel.thumbList;
        holder.dynamicName.setText(dynamicModel.name);
        holder.dynamicPosition.setText("null");
        // TextUtils.isEmpty treats null and "" alike, so a missing fault name shows the normal
        // text after the location.
        if (!TextUtils.isEmpty(dynamicModel.fault_name)) {
            holder.dynamicContent.setText(dynamicModel.locName + "-" + dynamicModel.fault_name);
        } else {
            holder.dynamicContent.setText(dynamicModel.locName + "-正常");
        }
        holder.dynamicTime.setText("null");
        // With thumbs named A and B, the count shows 2 and the buffer holds "A,B,".
        if (dyThumbModelList != null && dyThumbModelList.size() > 0) {
            holder.dynamicPrise.setText(dyThumbModelList.size() + "");
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < dyThumbModelList.size(); i++) {
                DyThumbModel thumbModel = dyThumbModelList.get(i);
            buffer.append(thumbModel.name).append(",");
            }
            // Cutting the last character removes the trailing comma, giving "A,B" before the
            // praise suffix; the list is non-empty here, so there is always a comma to cut.
            String priseName = buffer.substring(0,buffer.length()-1);
            priseName = priseName + "觉得很赞";
            holder.priseTv.setText(priseName);
        } else {
            // Both views are reset in the empty case because a recycled row may still show a
            // previous item's values.
            holder.priseTv.setText("");
            holder.dynamicPrise.setText("0");
        }
        // A non-empty comment list shows its size as the reply count and leaves replayLlayout as
        // it was.
        if (commentModelList != null && commentModelList.size() > 0) {
            holder.dynamicReply.setText(commentModelList.size() + "");
        } else {
            holder.replayLlayout.removeAllViews();
            holder.dynamicReply.setText("0");
        }
        // A new image adapter with three freshly decoded bitmaps is built on every bind, including
        // rebinds caused by addData and removeData.
        HorizontalListViewAdapter imagelistAdapter = new HorizontalListViewAdapter(context, getData());
        holder.dynamicPictureHorizontallistview.setAdapter(imagelistAdapter);
        holder.dynamicPictureHorizontallistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position here is the tapped image's index in the strip, which shadows the
                // row position.
                ToastUtils.showToast(context, "" + position, 2000);
            }
        });
        // Tags carry the row position to onClick, which has only the clicked view to go on.
        holder.dynamicPictureHorizontallistview.setTag(position);
        holder.dynamicReplyPress.setTag(position);
        holder.dynamicPrisePress.setTag(position);
        holder.dynamicSenderImage.setTag(position);
        holder.dynamicCollectPress.setTag(position);
        holder.replayLlayout.setTag(position);
        // Listeners are attached only when a callback is already set, so setOnItemClickListener
        // must be called before rows are bound for taps to reach it.
        if (mOnItemClickListener != null) {
            //为各按钮设置监听器
            holder.dynamicPrisePress.setOnClickListener(this);
            holder.dynamicReplyPress.setOnClickListener(this);
            holder.dynamicSenderImage.setOnClickListener(this);
            holder.dynamicCollectPress.setOnClickListener(this);
        }
    }

    private MyOnItemClickListener mOnItemClickListener;//声明自定义的监听接口

    @Override
    public void onClick(View v) {
        // The tag holds the position from the last bind; addData and removeData rebind the rows
        // they shift, so it stays current.
        int postion = (int) v.getTag();
        // Branching is on the clicked view's id; every branch forwards the same position and
        // differs only in the third argument.
        switch (v.getId()) {
            case R.id.dynamic_reply_press:
                // The reply button passes the row's comment count, or -1 when its list is null or
                // empty.
                if (dynamicData.get(postion).commentList != null && dynamicData.get(postion).commentList.size() > 0) {
                    mOnItemClickListener.OnItemClick(v, postion, dynamicData.get(postion).commentList.size());
                } else {
                    mOnItemClickListener.OnItemClick(v, postion, -1);
                }
                break;
            case R.id.dynamic_collect_press:
                mOnItemClickListener.OnItemClick(v, postion, -1);
                break;
            default:
                // Praise and sender-image taps land here and pass -1 like the collect button.
                mOnItemClickListener.OnItemClick(v, postion, -1);
                break;
        }
    }

    //创建一个回调接口
    public interface MyOnItemClickListener {
        /**
         * The third argument is a comment count for the reply button and -1 for every other view.
         */
        public void OnItemClick(View view, int position, int postion);
    }

    /**
     * 生成三张占位图片
     */
    public ArrayList<Bitmap> getData() {
        // Each call decodes the same drawable three times into a new list; nothing is cached
        // between binds.
        ArrayList<Bitmap> bitmapData = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.task_head);
            bitmapData.add(bmp);
        }
        return bitmapData;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return (dynamicData != null && dynamicData.size() > 0) ? dynamicData.size() : 0;
    }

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
        @BindView(R.id.dynamic_picture_horizontallistview)
        HorizontalListView dynamicPictureHorizontallistview;
        @BindView(R.id.dynamic_prise)
        TextView dynamicPrise;
        @BindView(R.id.dynamic_reply)
        TextView dynamicReply;
        @BindView(R.id.dynamic_prise_press)
        Button dynamicPrisePress;
        @BindView(R.id.dynamic_reply_press)
        Button dynamicReplyPress;
        @BindView(R.id.replay_llayout)
        LinearLayout replayLlayout;
        @BindView(R.id.prise_tv)
        TextView priseTv;
        @BindView(R.id.dynamic_collect_press)
        Button dynamicCollectPress;
        @BindView(R.id.dynamic_collect)
        TextView dynamicCollect;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field of this holder from the item view; a layout missing one
            // of the ids fails here.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Each call to showReplayPopwindow replaces this with a new popup.
     */
    private PopupWindow window;
    /**
     * The handler is used only to post the keyboard request; its message handling adds nothing to
     * the default.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 回复评论pop显示
     */
    public void showReplayPopwindow(View view, ReplayerModel data, int postion) {
        View view1 = inflater.inflate(R.layout.popwindow_edittext, null);
        // The popup spans the full width, wraps its content height and is focusable, so the
        // EditText inside can take input.
        window = new PopupWindow(view1, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.carmar_popwindow_anim_style);
        window.setBackgroundDrawable(new BitmapDrawable());
        // SOFT_INPUT_ADJUST_RESIZE makes the window resize when the keyboard opens, keeping the
        // bottom-anchored input visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (window.isShowing()) {
            window.dismiss();
        } else {
            // The popup is anchored to the bottom of the window holding view1, and the keyboard is
            // requested right after it is shown.
            window.showAtLocation(view1, Gravity.BOTTOM, 0, 0);
            popupInputMethodWindow();
        }
        Button comfire_bt = (Button) view1.findViewById(R.id.dynamic_comfirm);
        EditText re_edittext = (EditText) view1.findViewById(R.id.dynamic_edittext);
        // The hint names the person being replied to, taken from the ReplayerModel.
        re_edittext.setHint("回复" + data.replyer);
        comfire_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button only closes the popup.
                window.dismiss();
            }
        });
    }

    private void popupInputMethodWindow() {

        // A zero delay still queues the request on the handler's looper, so it runs after the
        // current work that shows the popup.
        handler.postDelayed(new Runnable() {
            public void run() {

                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is
                // showing, with HIDE_NOT_ALWAYS as the hide flag.
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);

            }

        }, 0);

    }

}
