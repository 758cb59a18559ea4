/*
 * Binds every view field of a DynamicViewHolder to its view in the inflated row, and later clears
 * those fields again. bind creates an InnerUnbinder, and its constructor looks up all nineteen
 * views in source through the Finder and stores them on the target. unbind sets the same nineteen
 * fields back to null and then drops its own reference to the target. Because of that, unbind
 * works once per bind, and a second call throws.
 */
package com.drararen.inspection.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drararen.inspection.R;
import com.drararen.inspection.view.CommentListView;
import com.drararen.inspection.view.MultiImageView;
import com.drararen.inspection.view.PraiseListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class Dynamic_newAdapter_1$DynamicViewHolder$$ViewBinder<T extends Dynamic_newAdapter_1.DynamicViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // All lookups run right here, inside the InnerUnbinder constructor. The returned Unbinder is
    // the only handle that can later clear the fields.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the filled holder so unbind can reach it. A null target marks bindings that have already
   * been cleared.
   */
  protected static class InnerUnbinder<T extends Dynamic_newAdapter_1.DynamicViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup passes a description naming the target field, so a failed lookup can
      // report which field had no view. The class argument sets the type the view is returned as.
      target.dynamicSenderImage = finder.findRequiredViewAsType(source, R.id.dynamic_sender_image, "field 'dynamicSenderImage'", CircleImageView.class);
      target.dynamicName = finder.findRequiredViewAsType(source, R.id.dynamic_name, "field 'dynamicName'", TextView.class);
      target.dynamicPosition = finder.findRequiredViewAsType(source, R.id.dynamic_position, "field 'dynamicPosition'", TextView.class);
      target.dynamicTime = finder.findRequiredViewAsType(source, R.id.dynamic_time, "field 'dynamicTime'", TextView.class);
      target.dynamicContent = finder.findRequiredViewAsType(source, R.id.dynamic_content, "field 'dynamicContent'", TextView.class);
      target.dynamic_MultiImageView = finder.findRequiredViewAsType(source, R.id.dynamic_MultiImageView, "field 'dynamic_MultiImageView'", MultiImageView.class);
      target.dynamicPrisePress = finder.findRequiredViewAsType(source, R.id.dynamic_prise_press, "field 'dynamicPrisePress'", Button.class);
      target.dynamicPrise = finder.findRequiredViewAsType(source, R.id.dynamic_prise, "field 'dynamicPrise'", TextView.class);
      target.dynamicReplyPress = finder.findRequiredViewAsType(source, R.id.dynamic_reply_press, "field 'dynamicReplyPress'", Button.class);
      target.dynamicReply = finder.findRequiredViewAsType(source, R.id.dynamic_reply, "field 'dynamicReply'", TextView.class);
      target.dynamicCollectPress = finder.findRequiredViewAsType(source, R.id.dynamic_collect_press, "field 'dynamicCollectPress'", Button.class);
      target.dynamicCollect = finder.findRequiredViewAsType(source, R.id.dynamic_collect, "field 'dynamicCollect'", TextView.class);
      target.praiseListView = finder.findRequiredViewAsType(source, R.id.praiseListView, "field 'praiseListView'", PraiseListView.class);
      // linDig is typed as a plain View on the holder, so this lookup needs no target class.
      target.linDig = finder.findRequiredView(source, R.id.lin_dig, "field 'linDig'");
      target.commentList = finder.findRequiredViewAsType(source, R.id.commentList, "field 'commentList'", CommentListView.class);
      target.digCommentBody = finder.findRequiredViewAsType(source, R.id.digCommentBody, "field 'digCommentBody'", LinearLayout.class);
      target.dyRemark = finder.findRequiredViewAsType(source, R.id.dy_remark, "field 'dyRemark'", TextView.class);
      target.dyVoiceTip = finder.findRequiredViewAsType(source, R.id.dy_voice_tip, "field 'dyVoiceTip'", TextView.class);
      target.dyVoiceTime = finder.findRequiredViewAsType(source, R.id.dy_voice_time, "field 'dyVoiceTime'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Fails fast on a second unbind, since target is nulled at the end of the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.dynamicSenderImage = null;
      target.dynamicName = null;
      target.dynamicPosition = null;
      target.dynamicTime = null;
      target.dynamicContent = null;
      target.dynamic_MultiImageView = null;
      target.dynamicPrisePress = null;
      target.dynamicPrise = null;
      target.dynamicReplyPress = null;
      target.dynamicReply = null;
      target.dynamicCollectPress = null;
      target.dynamicCollect = null;
      target.praiseListView = null;
      target.linDig = null;
      target.commentList = null;
      target.digCommentBody = null;
      target.dyRemark = null;
      target.dyVoiceTip = null;
      target.dyVoiceTime = null;

      // Clearing the reference arms the guard above and stops the unbinder from keeping the holder
      // alive.
      this.target = null;
    }
  }
}
