/*
 * Fills and clears the five view fields of a peopleViewHolder. The InnerUnbinder constructor looks
 * up each id as a required view of the stated class and throws if one is absent. unbind nulls all
 * five fields and drops the target, and a second unbind then throws IllegalStateException.
 */
package com.drararen.inspection.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drararen.inspection.R;

public class TaskReleasePeopleAdapter$peopleViewHolder$$ViewBinder<T extends TaskReleasePeopleAdapter.peopleViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TaskReleasePeopleAdapter.peopleViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Lookups happen eagerly in the constructor, so a missing view fails when the holder is
      // created rather than on first use.
      target.taskTouxiang = finder.findRequiredViewAsType(source, R.id.task_touxiang, "field 'taskTouxiang'", ImageView.class);
      target.taskPeopleName = finder.findRequiredViewAsType(source, R.id.task_people_name, "field 'taskPeopleName'", TextView.class);
      target.taskPeoplePosition = finder.findRequiredViewAsType(source, R.id.task_people_position, "field 'taskPeoplePosition'", TextView.class);
      target.taskLookIv = finder.findRequiredViewAsType(source, R.id.task_look_iv, "field 'taskLookIv'", ImageView.class);
      target.taskItemRlayout = finder.findRequiredViewAsType(source, R.id.task_item_rlayout, "field 'taskItemRlayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing releases the holder's references to the item views.
      target.taskTouxiang = null;
      target.taskPeopleName = null;
      target.taskPeoplePosition = null;
      target.taskLookIv = null;
      target.taskItemRlayout = null;
      this.target = null;
    }
  }
}
