/*
 * Binds the captcha screen's six views by resource id into the activity's fields and returns an
 * unbinder that clears them. findRequiredView looks each view up by id, and the field description
 * string is used in the error when a view is absent; castView then assigns it to the field's type.
 * unbind may be called once; a second call throws because the target reference has already been
 * cleared.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.util.TelnoTixCaptchaImageCodeView;

public class TelnoTixCaptchaImageActivty$$ViewBinder<T extends TelnoTixCaptchaImageActivty> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.login_captcha_topview, "field 'login_captcha_topview'");
    target.login_captcha_topview = finder.castView(view, R.id.login_captcha_topview, "field 'login_captcha_topview'");
    view = finder.findRequiredView(source, R.id.iv_captcha, "field 'iv_captcha'");
    target.iv_captcha = finder.castView(view, R.id.iv_captcha, "field 'iv_captcha'");
    view = finder.findRequiredView(source, R.id.et_captcha, "field 'et_captcha'");
    target.et_captcha = finder.castView(view, R.id.et_captcha, "field 'et_captcha'");
    view = finder.findRequiredView(source, R.id.mobileregister_next, "field 'mobileregister_next'");
    target.mobileregister_next = finder.castView(view, R.id.mobileregister_next, "field 'mobileregister_next'");
    view = finder.findRequiredView(source, R.id.tv_change_captcha, "field 'tv_change_captcha'");
    target.tv_change_captcha = finder.castView(view, R.id.tv_change_captcha, "field 'tv_change_captcha'");
    view = finder.findRequiredView(source, R.id.captcha_verificationcodeview, "field 'captcha_verificationcodeview'");
    target.captcha_verificationcodeview = finder.castView(view, R.id.captcha_verificationcodeview, "field 'captcha_verificationcodeview'");
    return unbinder;
  }

  protected CaptchaUnbinder<T> createUnbinder(T target) {
    return new CaptchaUnbinder<T>(target);
  }

  protected static class CaptchaUnbinder<T extends TelnoTixCaptchaImageActivty> implements Unbinder {
    private T target;

    protected CaptchaUnbinder(T target) {
      this.target = target;
    }

    /**
     * Throws on a second call because target was set to null by the first.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls each field bound in bind so the views can be released; a field added to bind must also
     * be cleared here.
     */
    protected void clearFields(T target) {
      target.login_captcha_topview = null;
      target.iv_captcha = null;
      target.et_captcha = null;
      target.mobileregister_next = null;
      target.tv_change_captcha = null;
      target.captcha_verificationcodeview = null;
    }
  }
}
