/*
 * Two-button dialog over a comment. Delete passes the feed item's position and the comment's
 * discuss_id, as text, to the presenter; cancel does nothing more. Both buttons close the dialog.
 */
package com.drararen.inspection.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drararen.inspection.R;
import com.drararen.inspection.model.DyCommentModel;
import com.drararen.inspection.mvp.presenter.DyPresenter;

/**
 * 自己的评论上弹出的对话框：删除（删掉这条评论）或取消
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    private DyPresenter presenter;
    private DyCommentModel comment;
    private int circlePosition; // 评论所在的动态在列表中的位置

    public CommentDialog(Context context, DyPresenter presenter, DyCommentModel comment, int circlePosition) {
        super(context);
        this.presenter = presenter;
        this.comment = comment;
        this.circlePosition = circlePosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment);
        TextView deleteTv = (TextView) findViewById(R.id.comment_dialog_delete_tv);
        TextView cancelTv = (TextView) findViewById(R.id.comment_dialog_cancel_tv);
        deleteTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_dialog_delete_tv:
                // With no presenter or no comment, delete only closes the dialog.
                if (presenter != null && comment != null) {
                    presenter.deleteComment(circlePosition, String.valueOf(comment.discuss_id));
                }
                // Closes at once after handing the request to the presenter, without waiting for
                // its outcome.
                dismiss();
                break;
            case R.id.comment_dialog_cancel_tv:
                dismiss();
                break;
            default:
                break;
        }
    }
}
