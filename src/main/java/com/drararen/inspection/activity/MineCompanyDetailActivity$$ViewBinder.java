/*
 * Fills the company detail screen's nine text fields on the target activity from views found
 * through Finder, and wires the back text view to the activity's no-argument onClick. bind only
 * creates an InnerUnbinder; its constructor does all lookups and attaches the listener. Only the
 * back view is kept in this object, so unbind can remove its listener. unbind clears every bound
 * field and works once, since the cleared target makes a second call throw IllegalStateException.
 */
package com.drararen.inspection.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drararen.inspection.R;

public class MineCompanyDetailActivity$$ViewBinder<T extends com.drararen.inspection.activity.MineCompanyDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.drararen.inspection.activity.MineCompanyDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the click listener from the back view.
     */
    private View minecompanydetailTvBackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The lookup fails with the description in its error if the layout has no view with this id.
      view = finder.findRequiredView(source, R.id.minecompanydetail_tv_back, "field 'minecompanydetailTvBack' and method 'onClick'");
      target.minecompanydetailTvBack = (TextView) finder.castView(view, R.id.minecompanydetail_tv_back, "field 'minecompanydetailTvBack'");
      minecompanydetailTvBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The activity's onClick takes no argument, so the clicked view is not passed on.
          target.onClick();
        }
      });
      // The remaining views have no click handler, so each is found and cast in one call and not
      // stored here.
      target.minecompanydetailTvComanyname = finder.findRequiredViewAsType(source, R.id.minecompanydetail_tv_comanyname, "field 'minecompanydetailTvComanyname'", TextView.class);
      target.minecompanydetailTvCountry = finder.findRequiredViewAsType(source, R.id.minecompanydetail_tv_country, "field 'minecompanydetailTvCountry'", TextView.class);
      target.minecompanydetailTvShengshi = finder.findRequiredViewAsType(source, R.id.minecompanydetail_tv_shengshi, "field 'minecompanydetailTvShengshi'", TextView.class);
      target.minecompanydetailTvTel = finder.findRequiredViewAsType(source, R.id.minecompanydetail_tv_tel, "field 'minecompanydetailTvTel'", TextView.class);
      target.minecompanydetailTvFax = finder.findRequiredViewAsType(source, R.id.minecompanydetail_tv_fax, "field 'minecompanydetailTvFax'", TextView.class);
      target.minecompanydetailTvAdss = finder.findRequiredViewAsType(source, R.id.minecompanydetail_tv_adss, "field 'minecompanydetailTvAdss'", TextView.class);
      target.minecompanydetailTvPostcode = finder.findRequiredViewAsType(source, R.id.minecompanydetail_tv_postcode, "field 'minecompanydetailTvPostcode'", TextView.class);
      target.minecompanydetailTvWebsite = finder.findRequiredViewAsType(source, R.id.minecompanydetail_tv_website, "field 'minecompanydetailTvWebsite'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means bindings were already cleared; the check makes repeated unbind calls
      // fail loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.minecompanydetailTvBack = null;
      target.minecompanydetailTvComanyname = null;
      target.minecompanydetailTvCountry = null;
      target.minecompanydetailTvShengshi = null;
      target.minecompanydetailTvTel = null;
      target.minecompanydetailTvFax = null;
      target.minecompanydetailTvAdss = null;
      target.minecompanydetailTvPostcode = null;
      target.minecompanydetailTvWebsite = null;

      // The listener captures the activity, so it is removed before the reference is dropped to
      // keep the view from holding the activity.
      minecompanydetailTvBackView.setOnClickListener(null);
      minecompanydetailTvBackView = null;

      this.target = null;
    }
  }
}
