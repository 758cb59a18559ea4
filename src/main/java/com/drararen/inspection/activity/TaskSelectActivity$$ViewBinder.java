/*
 * Connects the views of a TaskSelectActivity to its fields and click handler, and later undoes
 * that. bind hands the work to InnerUnbinder, whose constructor looks up each required view in
 * source through the Finder and stores it on the target. The four clickable views also get a
 * debouncing listener that forwards to target.onClick. They are kept in the unbinder's own fields
 * as well, so unbind can detach those listeners. unbind may run only once; after it, target is
 * null and a second call throws.
 */
package com.drararen.inspection.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drararen.inspection.R;

/**
 * The type bound lets one binder serve TaskSelectActivity or any subclass of it, since every field
 * it writes is declared there.
 */
public class TaskSelectActivity$$ViewBinder<T extends TaskSelectActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups and listeners are set inside this constructor, so a returned Unbinder means
    // every required view was found and cast.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TaskSelectActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Held only so unbind can remove this view's click listener; the next three fields serve the
     * same purpose for the other clickable views.
     */
    private View headRlayoutView;

    private View taskSearchRlayoutView;

    private View taskDetailRlayoutView;

    private View taskBtAddView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each description string names the field for the error Finder raises when the id is missing
      // from source or the view has another type.
      target.headIv = finder.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
      target.taskAddress = finder.findRequiredViewAsType(source, R.id.task_address, "field 'taskAddress'", TextView.class);
      target.taskName = finder.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
      target.taskDetailNumTv = finder.findRequiredViewAsType(source, R.id.task_detail_num_tv, "field 'taskDetailNumTv'", TextView.class);
      target.phoneTv = finder.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
      target.dingTv = finder.findRequiredViewAsType(source, R.id.ding_tv, "field 'dingTv'", TextView.class);
      // A view that is both a field and a click target is fetched untyped once, cast for the
      // field, and then given the listener, so the lookup is not repeated.
      view = finder.findRequiredView(source, R.id.head_rlayout, "field 'headRlayout' and method 'onClick'");
      target.headRlayout = (RelativeLayout) finder.castView(view, R.id.head_rlayout, "field 'headRlayout'");
      headRlayoutView = view;
      // Taps pass through ButterKnife's DebouncingOnClickListener, which ignores rapid repeat
      // taps, and then reach the activity's single onClick, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ivRlayout = finder.findRequiredViewAsType(source, R.id.iv_rlayout, "field 'ivRlayout'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.task_search_rlayout, "field 'taskSearchRlayout' and method 'onClick'");
      target.taskSearchRlayout = (RelativeLayout) finder.castView(view, R.id.task_search_rlayout, "field 'taskSearchRlayout'");
      taskSearchRlayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.task_detail_rlayout, "field 'taskDetailRlayout' and method 'onClick'");
      target.taskDetailRlayout = (RelativeLayout) finder.castView(view, R.id.task_detail_rlayout, "field 'taskDetailRlayout'");
      taskDetailRlayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.task_bt_add, "field 'taskBtAdd' and method 'onClick'");
      target.taskBtAdd = (ImageButton) finder.castView(view, R.id.task_bt_add, "field 'taskBtAdd'");
      taskBtAddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Throwing here keeps a second call from touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.headIv = null;
      target.taskAddress = null;
      target.taskName = null;
      target.taskDetailNumTv = null;
      target.phoneTv = null;
      target.dingTv = null;
      target.headRlayout = null;
      target.ivRlayout = null;
      target.taskSearchRlayout = null;
      target.taskDetailRlayout = null;
      target.taskBtAdd = null;

      // Listeners are removed before the references are dropped, so these views stop holding
      // listeners that capture target.
      headRlayoutView.setOnClickListener(null);
      headRlayoutView = null;
      taskSearchRlayoutView.setOnClickListener(null);
      taskSearchRlayoutView = null;
      taskDetailRlayoutView.setOnClickListener(null);
      taskDetailRlayoutView = null;
      taskBtAddView.setOnClickListener(null);
      taskBtAddView = null;

      // Cleared last, so any later call fails the null check above.
      this.target = null;
    }
  }
}
