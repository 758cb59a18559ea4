/*
 * Connects a TaskReleaseViewHolder's fields to views in its item layout and later clears them.
 * bind creates an InnerUnbinder whose constructor looks up each id under source and assigns the
 * matching field with the declared type. The returned Unbinder's unbind nulls those same fields
 * and forgets the target, so it works only once. The quoted field names are passed to the finder
 * as descriptions for the error raised when a required view cannot be found.
 */
package com.drararen.inspection.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drararen.inspection.R;

public class TaskReleaseAdapter$TaskReleaseViewHolder$$ViewBinder<T extends TaskReleaseAdapter.TaskReleaseViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target only so unbind can reach it; after unbind it is null and a second call
   * throws.
   */
  protected static class InnerUnbinder<T extends TaskReleaseAdapter.TaskReleaseViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: a missing id or a view of another class makes the finder throw,
      // so the item layout must contain all ten ids with these types.
      target.mTaskSelectBtn = finder.findRequiredViewAsType(source, R.id.task_select_btn, "field 'mTaskSelectBtn'", TextView.class);
      target.mTaskReleasePointRecycler = finder.findRequiredViewAsType(source, R.id.task_release_point_recycler, "field 'mTaskReleasePointRecycler'", RecyclerView.class);
      target.mTaskReciverLab = finder.findRequiredViewAsType(source, R.id.task_reciver_lab, "field 'mTaskReciverLab'", TextView.class);
      target.mTaskReciverTv = finder.findRequiredViewAsType(source, R.id.task_reciver_tv, "field 'mTaskReciverTv'", TextView.class);
      target.mTaskReciverSelectBtn = finder.findRequiredViewAsType(source, R.id.task_reciver_select_btn, "field 'mTaskReciverSelectBtn'", TextView.class);
      target.mTaskReleaseTime = finder.findRequiredViewAsType(source, R.id.task_release_time, "field 'mTaskReleaseTime'", TextView.class);
      target.mTaskExecuteTimeBtn = finder.findRequiredViewAsType(source, R.id.task_execute_time_btn, "field 'mTaskExecuteTimeBtn'", TextView.class);
      target.mTaskRemarkTextBtn = finder.findRequiredViewAsType(source, R.id.task_remark_text_btn, "field 'mTaskRemarkTextBtn'", ImageView.class);
      target.mTaskRemarkVoiceBtn = finder.findRequiredViewAsType(source, R.id.task_remark_voice_btn, "field 'mTaskRemarkVoiceBtn'", ImageView.class);
      target.mTaskReleaseRemarkEdt = finder.findRequiredViewAsType(source, R.id.task_release_remark_edt, "field 'mTaskReleaseRemarkEdt'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls each view reference so the holder no longer keeps the item views reachable after
      // unbinding.
      target.mTaskSelectBtn = null;
      target.mTaskReleasePointRecycler = null;
      target.mTaskReciverLab = null;
      target.mTaskReciverTv = null;
      target.mTaskReciverSelectBtn = null;
      target.mTaskReleaseTime = null;
      target.mTaskExecuteTimeBtn = null;
      target.mTaskRemarkTextBtn = null;
      target.mTaskRemarkVoiceBtn = null;
      target.mTaskReleaseRemarkEdt = null;
      this.target = null;
    }
  }
}
