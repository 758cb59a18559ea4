/*
 * Connects a Task_ReleaseActivity to its layout. bind creates an InnerUnbinder, and its
 * constructor looks up each required view by id and stores it in the activity's fields. For the
 * executor, start, end and play views it also installs a click listener that forwards to the
 * activity's onClick. The unbinder keeps its own references to those four clickable views, so
 * unbind can detach their listeners after clearing the activity's fields. Calling unbind a second
 * time fails, because the first call drops the target reference at its end.
 */
package com.drararen.inspection.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drararen.inspection.R;
import com.drararen.inspection.view.TitleBarView;

public class Task_ReleaseActivity$$ViewBinder<T extends Task_ReleaseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The Finder searches source for each id. The returned unbinder must be kept by the caller,
    // because it is the only way to undo the binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Task_ReleaseActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Held only so unbind can remove the listener from this same view. The three View fields below
     * serve the same purpose for their views.
     */
    private View taskReleaseExecutorView;

    private View taskReleaseStartView;

    private View taskReleaseEndView;

    private View playOkView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with the quoted description when the id is missing from
      // source or the view has the wrong type, so a layout lacking any of these ids cannot bind.
      target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
      View view;
      // The description names both the field and the handler because this one view serves both.
      view = finder.findRequiredView(source, R.id.task_release_executor, "field 'taskReleaseExecutor' and method 'onClick'");
      target.taskReleaseExecutor = finder.castView(view, R.id.task_release_executor, "field 'taskReleaseExecutor'");
      taskReleaseExecutorView = view;
      // DebouncingOnClickListener drops clicks that arrive right after another one, so rapid taps
      // reach onClick once. The clicked view is passed on so onClick can tell the controls apart
      // by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.task_release_start, "field 'taskReleaseStart' and method 'onClick'");
      target.taskReleaseStart = finder.castView(view, R.id.task_release_start, "field 'taskReleaseStart'");
      taskReleaseStartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.task_release_end, "field 'taskReleaseEnd' and method 'onClick'");
      target.taskReleaseEnd = finder.castView(view, R.id.task_release_end, "field 'taskReleaseEnd'");
      taskReleaseEndView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.taskReleaseAddress = finder.findRequiredViewAsType(source, R.id.task_release_address, "field 'taskReleaseAddress'", LinearLayout.class);
      target.cardView = finder.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
      target.taskReleaseAllpoint = finder.findRequiredViewAsType(source, R.id.task_release_allpoint, "field 'taskReleaseAllpoint'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.play_ok, "field 'playOk' and method 'onClick'");
      target.playOk = finder.castView(view, R.id.play_ok, "field 'playOk'");
      playOkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.taskReleaseRemarkEdt = finder.findRequiredViewAsType(source, R.id.task_release_remark_edt, "field 'taskReleaseRemarkEdt'", EditText.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call finds target already null and fails here rather than clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleBar = null;
      target.taskReleaseExecutor = null;
      target.taskReleaseStart = null;
      target.taskReleaseEnd = null;
      target.taskReleaseAddress = null;
      target.cardView = null;
      target.taskReleaseAllpoint = null;
      target.playOk = null;
      target.taskReleaseRemarkEdt = null;

      // Each listener captures target, so it is removed from the view itself. Clearing the
      // activity's fields alone would leave the listeners attached.
      taskReleaseExecutorView.setOnClickListener(null);
      taskReleaseExecutorView = null;
      taskReleaseStartView.setOnClickListener(null);
      taskReleaseStartView = null;
      taskReleaseEndView.setOnClickListener(null);
      taskReleaseEndView = null;
      playOkView.setOnClickListener(null);
      playOkView = null;

      this.target = null;
    }
  }
}
