/*
 * Connects HomeFragment's fields to the views in its layout and sends clicks from eight of them to
 * target.onClick. bind creates an InnerUnbinder whose constructor does all the lookups. Calling
 * unbind later clears the fields and listeners, and it may be called only once per bind.
 */
package com.drararen.inspection.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drararen.inspection.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class HomeFragment$$ViewBinder<T extends com.drararen.inspection.fragment.HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The source is the object the Finder searches for views, and the returned Unbinder holds
    // everything needed to undo this binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound fragment and the eight views routed to onClick, so that unbind can release all
   * of them.
   */
  protected static class InnerUnbinder<T extends com.drararen.inspection.fragment.HomeFragment> implements Unbinder {
    protected T target;

    /**
     * Each view field keeps one clickable view so unbind can remove its listener. The constructor
     * shows which layout id each one holds.
     */
    private View view2131624392;

    private View view2131624393;

    private View view2131624394;

    private View view2131624397;

    private View view2131624388;

    private View view2131624389;

    private View view2131624390;

    private View view2131624398;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is missing from the layout, and castView throws if the
      // view is not of the field's type. The message string names the field used in those errors.
      view = finder.findRequiredView(source, R.id.lab_left_tv, "field 'labLeftTv' and method 'onClick'");
      target.labLeftTv = (TextView) finder.castView(view, R.id.lab_left_tv, "field 'labLeftTv'");
      view2131624392 = view;
      // Every listener forwards the clicked view to the same target.onClick, which tells the views
      // apart by their id. The debouncing base class drops rapid repeat clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.lab_mid_tv, "field 'labMidTv' and method 'onClick'");
      target.labMidTv = (TextView) finder.castView(view, R.id.lab_mid_tv, "field 'labMidTv'");
      view2131624393 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.lab_right_tv, "field 'labRightTv' and method 'onClick'");
      target.labRightTv = (TextView) finder.castView(view, R.id.lab_right_tv, "field 'labRightTv'");
      view2131624394 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views with no click handler are assigned directly and are not stored, because unbind has
      // no listener of theirs to clear.
      target.labTimeLayout = finder.findRequiredViewAsType(source, R.id.lab_time_layout, "field 'labTimeLayout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.network_tv, "field 'networkTv' and method 'onClick'");
      target.networkTv = (TextView) finder.castView(view, R.id.network_tv, "field 'networkTv'");
      view2131624397 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.home_city_tv, "field 'homeCityTv' and method 'onClick'");
      target.homeCityTv = (TextView) finder.castView(view, R.id.home_city_tv, "field 'homeCityTv'");
      view2131624388 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.home_search_btn, "field 'homeSearchBtn' and method 'onClick'");
      target.homeSearchBtn = (TextView) finder.castView(view, R.id.home_search_btn, "field 'homeSearchBtn'");
      view2131624389 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.qr_search, "field 'qrSearch' and method 'onClick'");
      target.qrSearch = (ImageButton) finder.castView(view, R.id.qr_search, "field 'qrSearch'");
      view2131624390 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.homeModuleRecyclerview = finder.findRequiredViewAsType(source, R.id.home_module_recyclerview, "field 'homeModuleRecyclerview'", RecyclerView.class);
      target.mTaskRecycler = finder.findRequiredViewAsType(source, R.id.task_recycler, "field 'mTaskRecycler'", XRecyclerView.class);
      view = finder.findRequiredView(source, R.id.no_line_tv, "field 'noLineTv' and method 'onClick'");
      target.noLineTv = (ImageView) finder.castView(view, R.id.no_line_tv, "field 'noLineTv'");
      view2131624398 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind, or one made after the target was cleared, fails here instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fragment's fields stops it from holding on to views after they are gone.
      target.labLeftTv = null;
      target.labMidTv = null;
      target.labRightTv = null;
      target.labTimeLayout = null;
      target.networkTv = null;
      target.homeCityTv = null;
      target.homeSearchBtn = null;
      target.qrSearch = null;
      target.homeModuleRecyclerview = null;
      target.mTaskRecycler = null;
      target.noLineTv = null;

      // Removing each listener breaks the link from the view back to the fragment.
      view2131624392.setOnClickListener(null);
      view2131624392 = null;
      view2131624393.setOnClickListener(null);
      view2131624393 = null;
      view2131624394.setOnClickListener(null);
      view2131624394 = null;
      view2131624397.setOnClickListener(null);
      view2131624397 = null;
      view2131624388.setOnClickListener(null);
      view2131624388 = null;
      view2131624389.setOnClickListener(null);
      view2131624389 = null;
      view2131624390.setOnClickListener(null);
      view2131624390 = null;
      view2131624398.setOnClickListener(null);
      view2131624398 = null;

      // Marks this unbinder as spent, which arms the check at the top of unbind.
      this.target = null;
    }
  }
}
