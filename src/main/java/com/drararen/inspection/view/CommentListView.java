/*
 * Vertical list of comment rows built from a DyCommentModel list, one TextView per comment with
 * the names coloured. setDatas rebuilds every row from scratch. Each row's click and long click
 * report its list index through the optional listeners, which are read at tap time, so they may be
 * set before or after setDatas.
 */
package com.drararen.inspection.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drararen.inspection.model.DyCommentModel;

import java.util.List;

/**
 * 动态下的评论列表：每条评论一行，"名字: 内容"，回复别人时为 "名字 回复 名字: 内容"；
 * 第 i 个子 view 对应第 i 条评论
 */
public class CommentListView extends LinearLayout {

    /**
     * The list is held, not copied, so later changes to it show only after setDatas is called
     * again.
     */
    private List<DyCommentModel> mDatas;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public List<DyCommentModel> getDatas() {
        return mDatas;
    }

    public void setDatas(List<DyCommentModel> datas) {
        mDatas = datas;
        // Old rows are removed before the null check, so a null list leaves the view empty.
        removeAllViews();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            // Row i is built from index i, so the position a listener reports equals the comment's
            // index in the list.
            addView(getView(i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View getView(final int position) {
        DyCommentModel comment = mDatas.get(position);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // getView reads mDatas, which is why the field is assigned before this loop runs.
        appendName(builder, comment.discuss_name);
        // discuss_from_id 不为 0 时是回复某条评论
        if (comment.discuss_from_id != 0 && !TextUtils.isEmpty(comment.discuss_from_name)) {
            // A reply also needs a non-empty source name; otherwise only the commenter's name is
            // shown.
            builder.append(" 回复 ");
            appendName(builder, comment.discuss_from_name);
        }
        builder.append(": ");
        // For example, A replying to B with text hi gives "A 回复 B: hi" with both names blue. Null
        // text shows nothing after the colon.
        builder.append(comment.discuss_text == null ? "" : comment.discuss_text);

        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#333333"));
        // 2 dp converted to pixels, e.g. 6 px at density 3, used as top and bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setText(builder);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is fixed when the row is built, so it matches the data only while
                    // the list is unchanged since the last setDatas.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                    // Returning true consumes the long press so no click follows it. Without a
                    // listener, false lets normal click handling go on.
                    return true;
                }
                return false;
            }
        });
        return textView;
    }

    /**
     * 名字用蓝色显示
     */
    private void appendName(SpannableStringBuilder builder, String name) {
        // The span covers exactly the appended name, and a null name gives an empty span.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended afterwards, such as the colon, from taking
        // the colour.
        int start = builder.length();
        builder.append(name == null ? "" : name);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#576b95")), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
