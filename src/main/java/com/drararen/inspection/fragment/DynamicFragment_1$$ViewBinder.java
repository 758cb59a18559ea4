/*
 * Looks up each annotated view of a DynamicFragment_1 by its resource id, stores it in the
 * matching target field, and gives the two clickable views listeners that forward to the
 * fragment's onClick. The returned InnerUnbinder keeps the target and those two views, so unbind
 * can null every field and detach both listeners. After that the unbinder is spent.
 */
package com.drararen.inspection.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drararen.inspection.R;
import com.drararen.inspection.view.TitleBarView;

public class DynamicFragment_1$$ViewBinder<T extends com.drararen.inspection.fragment.DynamicFragment_1> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The source is what Finder searches for each id. All lookups and listener setup happen in the
    // InnerUnbinder constructor, so binding and creating the unbinder are one step.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.drararen.inspection.fragment.DynamicFragment_1> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the layout_unline view;
     * view2131624527 does the same for the sendIv view.
     */
    private View view2131624386;

    private View view2131624527;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
      // text names the field in that error.
      target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
      target.dynamicRecyclerview = finder.findRequiredViewAsType(source, R.id.dynamic_recyclerview, "field 'dynamicRecyclerview'", RecyclerView.class);
      target.layoutOnline = finder.findRequiredViewAsType(source, R.id.layout_online, "field 'layoutOnline'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.layout_unline, "field 'layoutUnline' and method 'onClick'");
      target.layoutUnline = (LinearLayout) finder.castView(view, R.id.layout_unline, "field 'layoutUnline'");
      view2131624386 = view;
      // The debouncing listener ignores a further click until the current one's dispatch is over.
      // It then hands the view to the fragment's shared onClick, which tells the two views apart
      // by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.circleEt = finder.findRequiredViewAsType(source, R.id.circleEt, "field 'circleEt'", EditText.class);
      view = finder.findRequiredView(source, R.id.sendIv, "field 'sendIv' and method 'onClick'");
      target.sendIv = (ImageView) finder.castView(view, R.id.sendIv, "field 'sendIv'");
      view2131624527 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.editTextBodyLl = finder.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'editTextBodyLl'", LinearLayout.class);
      target.dynamicSearchRlayout = finder.findRequiredViewAsType(source, R.id.dynamic_search_rlayout, "field 'dynamicSearchRlayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one already cleared the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleBar = null;
      target.dynamicRecyclerview = null;
      target.layoutOnline = null;
      target.layoutUnline = null;
      target.circleEt = null;
      target.sendIv = null;
      target.editTextBodyLl = null;
      target.dynamicSearchRlayout = null;

      // Each listener is removed because the anonymous listener classes capture the target
      // fragment.
      view2131624386.setOnClickListener(null);
      view2131624386 = null;
      view2131624527.setOnClickListener(null);
      view2131624527 = null;

      this.target = null;
    }
  }
}
