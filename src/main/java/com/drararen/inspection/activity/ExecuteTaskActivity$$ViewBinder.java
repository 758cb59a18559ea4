/*
 * Butter Knife binder for ExecuteTaskActivity. bind creates an InnerUnbinder, which finds each
 * annotated view in the source, assigns it to the activity's field and, for the four @OnClick ids,
 * installs a debouncing listener that forwards to the activity's onClick. unbind reverses this: it
 * clears the fields and the listeners, and it can run only once.
 */
package com.drararen.inspection.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drararen.inspection.R;
import com.drararen.inspection.view.TitleBarView;

/**
 * Entry point used by Butter Knife; all lookup and wiring happens in the InnerUnbinder
 * constructor.
 */
public class ExecuteTaskActivity$$ViewBinder<T extends ExecuteTaskActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ExecuteTaskActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ExecuteTaskActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the target's
     * fields are cleared.
     */
    private View executeSelectBtView;

    private View taskCameraView;

    private View taskExcuteButtonView;

    private View taskRemarkVoidTvView;

    /**
     * Each required lookup must succeed. The description string names the field and method it
     * serves, and it is the text used when a view is missing or has the wrong type.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.executeNameTv = finder.findRequiredViewAsType(source, R.id.execute_name_tv, "field 'executeNameTv'", TextView.class);
      target.executeNumTv = finder.findRequiredViewAsType(source, R.id.execute_num_tv, "field 'executeNumTv'", TextView.class);
      target.executeSelectTv = finder.findRequiredViewAsType(source, R.id.execute_select_tv, "field 'executeSelectTv'", TextView.class);
      View view = finder.findRequiredView(source, R.id.execute_select_bt, "field 'executeSelectBt' and method 'onClick'");
      target.executeSelectBt = (TextView) finder.castView(view, R.id.execute_select_bt, "field 'executeSelectBt'");
      executeSelectBtView = view;
      // Clicks pass through DebouncingOnClickListener, so rapid repeated taps are collapsed before
      // reaching ExecuteTaskActivity.onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.executePictureRlayout = finder.findRequiredViewAsType(source, R.id.execute_picture_rlayout, "field 'executePictureRlayout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.task_camera, "field 'taskCamera' and method 'onClick'");
      target.taskCamera = (ImageView) finder.castView(view, R.id.task_camera, "field 'taskCamera'");
      taskCameraView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.task_excute_button, "field 'taskExcuteButton' and method 'onClick'");
      target.taskExcuteButton = (Button) finder.castView(view, R.id.task_excute_button, "field 'taskExcuteButton'");
      taskExcuteButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.task_remark_void_tv, "field 'taskRemarkVoidTv' and method 'onClick'");
      target.taskRemarkVoidTv = (TextView) finder.castView(view, R.id.task_remark_void_tv, "field 'taskRemarkVoidTv'");
      taskRemarkVoidTvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views without click bindings are just found, cast and assigned.
      target.taskRemarkWordEt = finder.findRequiredViewAsType(source, R.id.task_remark_word_et, "field 'taskRemarkWordEt'", EditText.class);
      target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
      target.faultLayout = finder.findRequiredViewAsType(source, R.id.faultLayout, "field 'faultLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null after the first unbind, so a second call throws instead of clearing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.executeNameTv = null;
      target.executeNumTv = null;
      target.executeSelectTv = null;
      target.executeSelectBt = null;
      target.executePictureRlayout = null;
      target.taskCamera = null;
      target.taskExcuteButton = null;
      target.taskRemarkVoidTv = null;
      target.taskRemarkWordEt = null;
      target.titleBar = null;
      target.faultLayout = null;

      // Detaching the listeners drops their references to the activity once unbinding is done.
      executeSelectBtView.setOnClickListener(null);
      executeSelectBtView = null;
      taskCameraView.setOnClickListener(null);
      taskCameraView = null;
      taskExcuteButtonView.setOnClickListener(null);
      taskExcuteButtonView = null;
      taskRemarkVoidTvView.setOnClickListener(null);
      taskRemarkVoidTvView = null;

      this.target = null;
    }
  }
}
