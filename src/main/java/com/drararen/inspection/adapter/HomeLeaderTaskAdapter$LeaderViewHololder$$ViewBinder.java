/*
 * Attaches the ten view fields of a leader-task card holder to views found in its item layout, and
 * clears them again later. bind returns an InnerUnbinder whose constructor does every lookup at
 * once, so all fields are set by the time bind returns. unbind nulls the same fields and drops the
 * holder reference. Each lookup is required and typed, so a missing id or a view of the wrong
 * class fails during bind, not later when the adapter first touches the field.
 */
package com.drararen.inspection.adapter;

import android.support.v7.widget.CardView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drararen.inspection.R;

public class HomeLeaderTaskAdapter$LeaderViewHololder$$ViewBinder<T extends HomeLeaderTaskAdapter.LeaderViewHololder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HomeLeaderTaskAdapter$LeaderViewHololder$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound holder until unbind; a null target is the marker that the bindings were
   * already cleared.
   */
  protected static class InnerUnbinder<T extends HomeLeaderTaskAdapter.LeaderViewHololder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      target.leaderTaskPeople = finder.findRequiredViewAsType(source, R.id.leader_task_people, "field 'leaderTaskPeople'", TextView.class);
      target.leaderTaskPublishTime = finder.findRequiredViewAsType(source, R.id.leader_task_publish_time, "field 'leaderTaskPublishTime'", TextView.class);
      target.leaderTaskNameAds = finder.findRequiredViewAsType(source, R.id.leader_task_name_ads, "field 'leaderTaskNameAds'", TextView.class);
      target.leaderTaskStartEndTime = finder.findRequiredViewAsType(source, R.id.leader_task_start_end_time, "field 'leaderTaskStartEndTime'", TextView.class);
      target.leaderWordText = finder.findRequiredViewAsType(source, R.id.leader_word_text, "field 'leaderWordText'", TextView.class);
      target.leaderVoiceText = finder.findRequiredViewAsType(source, R.id.leader_voice_text, "field 'leaderVoiceText'", TextView.class);
      target.leaderTaskSign = finder.findRequiredViewAsType(source, R.id.leader_task_sign, "field 'leaderTaskSign'", TextView.class);
      target.leaderCardview = finder.findRequiredViewAsType(source, R.id.leader_cardview, "field 'leaderCardview'", CardView.class);
      target.leaderTaskNameLayout = finder.findRequiredViewAsType(source, R.id.leader_task_name_layout, "field 'leaderTaskNameLayout'", LinearLayout.class);
      // leader_voice_img is looked up as a TextView to match the field, since the adapter writes
      // text and a background onto it.
      target.leaderVoiceImg = finder.findRequiredViewAsType(source, R.id.leader_voice_img, "field 'leaderVoiceImg'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws here because the first call nulled target below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.leaderTaskPeople = null;
      target.leaderTaskPublishTime = null;
      target.leaderTaskNameAds = null;
      target.leaderTaskStartEndTime = null;
      target.leaderWordText = null;
      target.leaderVoiceText = null;
      target.leaderTaskSign = null;
      target.leaderCardview = null;
      target.leaderTaskNameLayout = null;
      target.leaderVoiceImg = null;
      // Dropping the reference lets the holder be collected and arms the already-cleared check
      // above.
      this.target = null;
    }
  }
}
