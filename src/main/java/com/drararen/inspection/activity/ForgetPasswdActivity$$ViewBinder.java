/*
 * Looks up the password-reset screen's views through Finder, stores each in a field of the target
 * activity, and sends clicks on the back image, the get-code button and the confirm button to the
 * activity's onClick(View). bind only creates an InnerUnbinder, and its constructor does every
 * lookup and attaches every listener. The three clickable views are also kept in this object so
 * that unbind can remove their listeners. unbind clears every field it set and can run once: a
 * second call finds target null and throws IllegalStateException.
 */
package com.drararen.inspection.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drararen.inspection.R;
import com.drararen.inspection.view.EditTextDelete;

/**
 * The type bound T is ForgetPasswdActivity or a subclass, so the constructor can write that
 * activity's package-private view fields directly.
 */
public class ForgetPasswdActivity$$ViewBinder<T extends com.drararen.inspection.activity.ForgetPasswdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.drararen.inspection.activity.ForgetPasswdActivity> implements Unbinder {
    protected T target;

    /**
     * This and the next two references exist only so unbind can remove the click listeners; views
     * without a handler are not kept here.
     */
    private View forgetpwdIvLeftView;

    private View forgetpwdBtnGetcodeView;

    private View forgetpwdBtnSureView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with an error built from the description string if the id is absent
      // from the layout, so a layout change that drops this id breaks binding at once rather than
      // leaving a null field.
      view = finder.findRequiredView(source, R.id.forgetpwd_iv_left, "field 'mforgetpwdIvLeft' and method 'onClick'");
      target.mforgetpwdIvLeft = (ImageView) finder.castView(view, R.id.forgetpwd_iv_left, "field 'mforgetpwdIvLeft'");
      forgetpwdIvLeftView = view;
      // The debouncing listener ignores repeated clicks that arrive in quick succession before
      // handing the click to the activity's single onClick(View), which tells the sources apart by
      // view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views with no click handler are found and cast in one call and are not stored locally.
      target.mforgetpwdTvTitle = finder.findRequiredViewAsType(source, R.id.forgetpwd_tv_title, "field 'mforgetpwdTvTitle'", TextView.class);
      target.mforgetpwdIvRight = finder.findRequiredViewAsType(source, R.id.forgetpwd_iv_right, "field 'mforgetpwdIvRight'", ImageView.class);
      target.mforgetpwdEtPhonenumber = finder.findRequiredViewAsType(source, R.id.forgetpwd_et_phonenumber, "field 'mforgetpwdEtPhonenumber'", EditTextDelete.class);
      target.mforgetpwdEtCode = finder.findRequiredViewAsType(source, R.id.forgetpwd_et_code, "field 'mforgetpwdEtCode'", EditTextDelete.class);
      view = finder.findRequiredView(source, R.id.forgetpwd_btn_getcode, "field 'mforgetpwdBtnGetcode' and method 'onClick'");
      target.mforgetpwdBtnGetcode = (Button) finder.castView(view, R.id.forgetpwd_btn_getcode, "field 'mforgetpwdBtnGetcode'");
      forgetpwdBtnGetcodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mforgetpwdEtPwd = finder.findRequiredViewAsType(source, R.id.forgetpwd_et_pwd, "field 'mforgetpwdEtPwd'", EditTextDelete.class);
      view = finder.findRequiredView(source, R.id.forgetpwd_btn_sure, "field 'mforgetpwdBtnSure' and method 'onClick'");
      target.mforgetpwdBtnSure = (Button) finder.castView(view, R.id.forgetpwd_btn_sure, "field 'mforgetpwdBtnSure'");
      forgetpwdBtnSureView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.forgetpwdEtAgainPwd = finder.findRequiredViewAsType(source, R.id.forgetpwd_et_again_pwd, "field 'forgetpwdEtAgainPwd'", EditTextDelete.class);
    }

    @Override
    public void unbind() {
      // Copying the field to a local lets the null check and the clearing below work on one value;
      // a null here means unbind already ran.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mforgetpwdIvLeft = null;
      target.mforgetpwdTvTitle = null;
      target.mforgetpwdIvRight = null;
      target.mforgetpwdEtPhonenumber = null;
      target.mforgetpwdEtCode = null;
      target.mforgetpwdBtnGetcode = null;
      target.mforgetpwdEtPwd = null;
      target.mforgetpwdBtnSure = null;
      target.forgetpwdEtAgainPwd = null;

      // Listeners are removed before the references are dropped, because each anonymous listener
      // captures the activity and would otherwise keep it reachable through the view.
      forgetpwdIvLeftView.setOnClickListener(null);
      forgetpwdIvLeftView = null;
      forgetpwdBtnGetcodeView.setOnClickListener(null);
      forgetpwdBtnGetcodeView = null;
      forgetpwdBtnSureView.setOnClickListener(null);
      forgetpwdBtnSureView = null;

      // Clearing target last is what makes a second unbind call fail the check above.
      this.target = null;
    }
  }
}
