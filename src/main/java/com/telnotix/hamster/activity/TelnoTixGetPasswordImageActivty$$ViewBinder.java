/*
 * Connects the six views of the image-captcha screen to the activity's fields and returns an
 * ImageUnbinder that can null them again. Each view is found by id in source through ButterKnife's
 * Finder and cast to the field's type before it is assigned. The unbinder keeps the activity only
 * until unbind, which clears the six fields and drops its reference.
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

public class TelnoTixGetPasswordImageActivty$$ViewBinder<T extends TelnoTixGetPasswordImageActivty> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups because it only stores the target and touches no view until
    // unbind.
    ImageUnbinder<T> unbinder = createUnbinder(target);

    // A missing id or a view of another type throws, with the quoted field name in the message,
    // rather than leaving the field null.
    target.login_captcha_topview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.login_captcha_topview, "field 'login_captcha_topview'"), R.id.login_captcha_topview, "field 'login_captcha_topview'");
    target.iv_captcha = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_captcha, "field 'iv_captcha'"), R.id.iv_captcha, "field 'iv_captcha'");
    target.et_captcha = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_captcha, "field 'et_captcha'"), R.id.et_captcha, "field 'et_captcha'");
    target.mobileregister_next = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mobileregister_next, "field 'mobileregister_next'"), R.id.mobileregister_next, "field 'mobileregister_next'");
    target.tv_change_captcha = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_change_captcha, "field 'tv_change_captcha'"), R.id.tv_change_captcha, "field 'tv_change_captcha'");
    target.captcha_verificationcodeview = (TelnoTixCaptchaImageCodeView) finder.castView((View) finder.findRequiredView(source, R.id.captcha_verificationcodeview, "field 'captcha_verificationcodeview'"), R.id.captcha_verificationcodeview, "field 'captcha_verificationcodeview'");
    return unbinder;
  }

  protected ImageUnbinder<T> createUnbinder(T target) {
    return new ImageUnbinder<T>(target);
  }

  protected static class ImageUnbinder<T extends TelnoTixGetPasswordImageActivty> implements Unbinder {
    private T target;

    protected ImageUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls exactly the fields that bind sets, so a field added to one list must also be added to
     * the other.
     */
    protected void clearBindings(T target) {
      target.login_captcha_topview = null;
      target.iv_captcha = null;
      target.et_captcha = null;
      target.mobileregister_next = null;
      target.tv_change_captcha = null;
      target.captcha_verificationcodeview = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Guards against a second unbind: the target is null after the first call, so a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      this.target = null;
    }
  }
}
