/*
 * Connects a RegisterActivity to its layout views. bind creates an InnerUnbinder whose constructor
 * looks up each required view by id and stores it in the matching activity field. For four
 * clickable views it also installs a click listener that forwards to the activity's onClick. The
 * unbinder keeps its own references to those four views so that unbind can detach their listeners,
 * clear every activity field and then drop the target, after which a second unbind call throws.
 */
package com.drararen.inspection.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drararen.inspection.R;
import com.drararen.inspection.view.EditTextDelete;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  /**
   * All binding happens eagerly in the returned object's constructor, so by the time bind returns,
   * every listed field is non-null or an exception has already been thrown.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity plus the four views that received listeners; target is nulled on
   * unbind and also serves as the already-cleared flag.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the regist_iv_left view only so unbind can remove the click listener set on it; the
     * other three view fields below do the same for their views.
     */
    private View view2131624202;

    private View view2131624207;

    private View view2131624213;

    private View view2131624212;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredView throws an exception naming the description string when the id is absent,
      // so a layout lacking any of these ids stops binding at that point and the remaining fields
      // stay unset.
      View view;
      view = finder.findRequiredView(source, R.id.regist_iv_left, "field 'mRegistIvLeft' and method 'onClick'");
      // castView converts the view to the field's declared type and uses the description string in
      // the error if the view has a different type.
      target.mRegistIvLeft = finder.castView(view, R.id.regist_iv_left, "field 'mRegistIvLeft'");
      view2131624202 = view;
      // The debouncing listener filters rapid repeat taps before doClick runs; every clickable
      // view here forwards to the same target.onClick, which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Display-only views are looked up and type-checked in one call; no listener is set and no
      // extra reference is kept.
      target.mRegistTvTitle = finder.findRequiredViewAsType(source, R.id.regist_tv_title, "field 'mRegistTvTitle'", TextView.class);
      target.mHeadviewIvRight = finder.findRequiredViewAsType(source, R.id.headview_iv_right, "field 'mHeadviewIvRight'", ImageView.class);
      target.mRegistEtPhonenumber = finder.findRequiredViewAsType(source, R.id.regist_et_phonenumber, "field 'mRegistEtPhonenumber'", EditTextDelete.class);
      target.mRegistEtCode = finder.findRequiredViewAsType(source, R.id.regist_et_code, "field 'mRegistEtCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.regist_btn_getcode, "field 'mRegistBtnGetcode' and method 'onClick'");
      target.mRegistBtnGetcode = finder.castView(view, R.id.regist_btn_getcode, "field 'mRegistBtnGetcode'");
      view2131624207 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mRegistEtPwd = finder.findRequiredViewAsType(source, R.id.regist_et_pwd, "field 'mRegistEtPwd'", EditText.class);
      view = finder.findRequiredView(source, R.id.regist_btn_sure, "field 'mRegistBtnSure' and method 'onClick'");
      target.mRegistBtnSure = finder.castView(view, R.id.regist_btn_sure, "field 'mRegistBtnSure'");
      view2131624213 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mRegistTvTermsOfService = finder.findRequiredViewAsType(source, R.id.regist_tv_terms_of_service, "field 'mRegistTvTermsOfService'", TextView.class);
      target.registCheckbox = finder.findRequiredViewAsType(source, R.id.regist_checkbox, "field 'registCheckbox'", CheckBox.class);
      target.registTvDeal = finder.findRequiredViewAsType(source, R.id.regist_tv_deal, "field 'registTvDeal'", TextView.class);
      view = finder.findRequiredView(source, R.id.regist_detal, "field 'registDetal' and method 'onClick'");
      target.registDetal = finder.castView(view, R.id.regist_detal, "field 'registDetal'");
      view2131624212 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.registEtAgainPwd = finder.findRequiredViewAsType(source, R.id.regist_et_again_pwd, "field 'registEtAgainPwd'", EditTextDelete.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call, or any call after unbinding, fails here instead of writing nulls again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRegistIvLeft = null;
      target.mRegistTvTitle = null;
      target.mHeadviewIvRight = null;
      target.mRegistEtPhonenumber = null;
      target.mRegistEtCode = null;
      target.mRegistBtnGetcode = null;
      target.mRegistEtPwd = null;
      target.mRegistBtnSure = null;
      target.mRegistTvTermsOfService = null;
      target.registCheckbox = null;
      target.registTvDeal = null;
      target.registDetal = null;
      target.registEtAgainPwd = null;

      // Listeners are detached through the references held in this object, so clearing the
      // activity's fields above does not affect this step.
      view2131624202.setOnClickListener(null);
      view2131624202 = null;
      view2131624207.setOnClickListener(null);
      view2131624207 = null;
      view2131624213.setOnClickListener(null);
      view2131624213 = null;
      view2131624212.setOnClickListener(null);
      view2131624212 = null;

      // Cleared last, so the null check at the top marks this unbinder as used.
      this.target = null;
    }
  }
}
