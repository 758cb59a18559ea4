/*
 * Binds and unbinds the view fields of DraftAdapter.DraftViewHolder. bind() builds an
 * InnerUnbinder whose constructor looks up eleven views by resource id in the given source. It
 * assigns each one to the matching holder field. findRequiredViewAsType throws if a view is
 * missing or of the wrong class. unbind() later sets those same fields back to null and drops its
 * reference to the holder.
 */
package com.drararen.inspection.adapter;

import android.support.v7.widget.CardView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drararen.inspection.R;

public class DraftAdapter$DraftViewHolder$$ViewBinder<T extends DraftAdapter.DraftViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen eagerly in the InnerUnbinder constructor, so the unbinder returned here
    // is already bound.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DraftAdapter.DraftViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name is only used in the exception message when the view is missing or
      // has another type.
      target.draftHeadIv = finder.findRequiredViewAsType(source, R.id.draft_head_iv, "field 'draftHeadIv'", ImageView.class);
      target.draftLocNameTv = finder.findRequiredViewAsType(source, R.id.draft_loc_name_tv, "field 'draftLocNameTv'", TextView.class);
      target.draftLocDetailTv = finder.findRequiredViewAsType(source, R.id.draft_loc_detail_tv, "field 'draftLocDetailTv'", TextView.class);
      target.draftFaultQsTv = finder.findRequiredViewAsType(source, R.id.draft_fault_qs_tv, "field 'draftFaultQsTv'", TextView.class);
      target.draftRemark = finder.findRequiredViewAsType(source, R.id.draft_remark, "field 'draftRemark'", TextView.class);
      target.draftRemarkDetail = finder.findRequiredViewAsType(source, R.id.draft_remark_detail, "field 'draftRemarkDetail'", TextView.class);
      target.draftCommitBt = finder.findRequiredViewAsType(source, R.id.draft_commit_bt, "field 'draftCommitBt'", Button.class);
      target.draftCardView = finder.findRequiredViewAsType(source, R.id.draft_cardView, "field 'draftCardView'", CardView.class);
      target.taskTime = finder.findRequiredViewAsType(source, R.id.draft_task_time, "field 'taskTime'", TextView.class);
      target.draftRemarkVoice = finder.findRequiredViewAsType(source, R.id.draft_remark_voice, "field 'draftRemarkVoice'", TextView.class);
      target.draftVoiceTv = finder.findRequiredViewAsType(source, R.id.draft_voice_tv, "field 'draftVoiceTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind(), so a second call on the same unbinder lands here
      // and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.draftHeadIv = null;
      target.draftLocNameTv = null;
      target.draftLocDetailTv = null;
      target.draftFaultQsTv = null;
      target.draftRemark = null;
      target.draftRemarkDetail = null;
      target.draftCommitBt = null;
      target.draftCardView = null;
      target.taskTime = null;
      target.draftRemarkVoice = null;
      target.draftVoiceTv = null;

      // Releasing the holder reference also marks this unbinder as spent for the check above.
      this.target = null;
    }
  }
}
