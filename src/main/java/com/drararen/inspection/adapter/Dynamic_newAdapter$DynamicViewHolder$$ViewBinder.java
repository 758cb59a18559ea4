/*
 * Fills the fourteen view fields of a DynamicViewHolder from one inflated item view, so the
 * adapter can write text, tags and click listeners straight into a row. bind hands the work to
 * InnerUnbinder, whose constructor does every lookup at once and keeps the holder. unbind later
 * sets the same fields back to null and forgets the holder, so each binder can be unbound only
 * once. The holder's constructor calls this through ButterKnife.bind with the item view as source.
 */
package com.drararen.inspection.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drararen.inspection.R;
import com.drararen.inspection.view.HorizontalListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class Dynamic_newAdapter$DynamicViewHolder$$ViewBinder<T extends Dynamic_newAdapter.DynamicViewHolder> implements ViewBinder<T> {
  /**
   * The Finder decides how source is searched; for a holder it is the row's item view.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Dynamic_newAdapter.DynamicViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: an item layout without one of these ids, or with a view of
      // another class, fails here instead of leaving a null field for onBindViewHolder to hit.
      target.dynamicSenderImage = finder.findRequiredViewAsType(source, R.id.dynamic_sender_image, "field 'dynamicSenderImage'", CircleImageView.class);
      target.dynamicName = finder.findRequiredViewAsType(source, R.id.dynamic_name, "field 'dynamicName'", TextView.class);
      target.dynamicPosition = finder.findRequiredViewAsType(source, R.id.dynamic_position, "field 'dynamicPosition'", TextView.class);
      target.dynamicContent = finder.findRequiredViewAsType(source, R.id.dynamic_content, "field 'dynamicContent'", TextView.class);
      target.dynamicPictureHorizontallistview = finder.findRequiredViewAsType(source, R.id.dynamic_picture_horizontallistview, "field 'dynamicPictureHorizontallistview'", HorizontalListView.class);
      target.dynamicTime = finder.findRequiredViewAsType(source, R.id.dynamic_time, "field 'dynamicTime'", TextView.class);
      // The ids from here down exist only on the holder, not on the adapter-level binder: counts,
      // the three action buttons, the reply container and the praise-names line.
      target.dynamicPrise = finder.findRequiredViewAsType(source, R.id.dynamic_prise, "field 'dynamicPrise'", TextView.class);
      target.dynamicReply = finder.findRequiredViewAsType(source, R.id.dynamic_reply, "field 'dynamicReply'", TextView.class);
      target.dynamicPrisePress = finder.findRequiredViewAsType(source, R.id.dynamic_prise_press, "field 'dynamicPrisePress'", Button.class);
      target.dynamicReplyPress = finder.findRequiredViewAsType(source, R.id.dynamic_reply_press, "field 'dynamicReplyPress'", Button.class);
      target.replayLlayout = finder.findRequiredViewAsType(source, R.id.replay_llayout, "field 'replayLlayout'", LinearLayout.class);
      target.priseTv = finder.findRequiredViewAsType(source, R.id.prise_tv, "field 'priseTv'", TextView.class);
      target.dynamicCollectPress = finder.findRequiredViewAsType(source, R.id.dynamic_collect_press, "field 'dynamicCollectPress'", Button.class);
      target.dynamicCollect = finder.findRequiredViewAsType(source, R.id.dynamic_collect, "field 'dynamicCollect'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Throwing on a cleared target makes a double unbind visible instead of a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field set in the constructor is cleared here, so views of a detached row are not
      // kept through the holder.
      target.dynamicSenderImage = null;
      target.dynamicName = null;
      target.dynamicPosition = null;
      target.dynamicContent = null;
      target.dynamicPictureHorizontallistview = null;
      target.dynamicTime = null;
      target.dynamicPrise = null;
      target.dynamicReply = null;
      target.dynamicPrisePress = null;
      target.dynamicReplyPress = null;
      target.replayLlayout = null;
      target.priseTv = null;
      target.dynamicCollectPress = null;
      target.dynamicCollect = null;

      // Clearing the target last is what the null check above relies on for the next call.
      this.target = null;
    }
  }
}
