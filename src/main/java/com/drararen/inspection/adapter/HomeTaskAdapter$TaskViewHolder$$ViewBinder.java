/*
 * Attaches the nine view fields of a task-row holder to views in its item layout and clears them
 * on unbind. bind returns an InnerUnbinder whose constructor performs all lookups immediately.
 * Every lookup is required and checked against the field's class, so a missing id or a mismatched
 * view type fails while binding. unbind nulls the same fields and then drops the holder reference.
 */
package com.drararen.inspection.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drararen.inspection.R;

public class HomeTaskAdapter$TaskViewHolder$$ViewBinder<T extends HomeTaskAdapter.TaskViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HomeTaskAdapter$TaskViewHolder$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound holder until unbind; a null target means the bindings were already cleared.
   */
  protected static class InnerUnbinder<T extends HomeTaskAdapter.TaskViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      target.mTaskSendTv = finder.findRequiredViewAsType(source, R.id.task_send_tv, "field 'mTaskSendTv'", TextView.class);
      target.mTaskTime = finder.findRequiredViewAsType(source, R.id.task_time, "field 'mTaskTime'", TextView.class);
      target.mTaskRemark = finder.findRequiredViewAsType(source, R.id.task_remark, "field 'mTaskRemark'", TextView.class);
      target.taskMapIcon = finder.findRequiredViewAsType(source, R.id.task_map_icon, "field 'taskMapIcon'", ImageView.class);
      // The row container is looked up as a RelativeLayout because the adapter tags it and
      // registers it for clicks.
      target.taskItemModelLayout = finder.findRequiredViewAsType(source, R.id.task_item_model_rlayout, "field 'taskItemModelLayout'", RelativeLayout.class);
      target.taskCreatTaskTime = finder.findRequiredViewAsType(source, R.id.task_creat_task_time, "field 'taskCreatTaskTime'", TextView.class);
      target.taskSenderName = finder.findRequiredViewAsType(source, R.id.task_sender_name, "field 'taskSenderName'", TextView.class);
      target.taskVoice1 = finder.findRequiredViewAsType(source, R.id.task_voice_1, "field 'taskVoice1'", TextView.class);
      target.taskVoiceTv = finder.findRequiredViewAsType(source, R.id.task_voice_tv, "field 'taskVoiceTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mTaskSendTv = null;
      target.mTaskTime = null;
      target.mTaskRemark = null;
      target.taskMapIcon = null;
      target.taskItemModelLayout = null;
      target.taskCreatTaskTime = null;
      target.taskSenderName = null;
      target.taskVoice1 = null;
      target.taskVoiceTv = null;
      // Releasing the holder lets it be collected and arms the check above for any later call.
      this.target = null;
    }
  }
}
