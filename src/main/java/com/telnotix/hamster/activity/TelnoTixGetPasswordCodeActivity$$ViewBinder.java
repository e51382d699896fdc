/*
 * Connects the five views of the SMS-code screen to the activity's fields and returns an object
 * that can disconnect them. bind looks up each view by id in source through ButterKnife's Finder,
 * casts it to the field's type and assigns it. The returned CodeUnbinder holds the activity until
 * unbind nulls the same five fields and drops its own reference.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.util.TelnoTixVerificationCodeView;

public class TelnoTixGetPasswordCodeActivity$$ViewBinder<T extends TelnoTixGetPasswordCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first because it only stores the target, so the view lookups below need
    // not have run yet.
    CodeUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws instead of returning null when the layout lacks the id, and names
    // the field in the message. castView does the same when the view has the wrong type.
    target.login_code_topview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.login_code_topview, "field 'login_code_topview'"), R.id.login_code_topview, "field 'login_code_topview'");
    target.verificationcodeview = (TelnoTixVerificationCodeView) finder.castView((View) finder.findRequiredView(source, R.id.verificationcodeview, "field 'verificationcodeview'"), R.id.verificationcodeview, "field 'verificationcodeview'");
    target.textView_is = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView_is, "field 'textView_is'"), R.id.textView_is, "field 'textView_is'");
    target.tv_Resend_code = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_Resend_code, "field 'tv_Resend_code'"), R.id.tv_Resend_code, "field 'tv_Resend_code'");
    target.verification_phone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.verification_phone, "field 'verification_phone'"), R.id.verification_phone, "field 'verification_phone'");
    return unbinder;
  }

  protected CodeUnbinder<T> createUnbinder(T target) {
    return new CodeUnbinder<T>(target);
  }

  protected static class CodeUnbinder<T extends TelnoTixGetPasswordCodeActivity> implements Unbinder {
    private T target;

    protected CodeUnbinder(T target) {
      this.target = target;
    }

    protected void clearBindings(T target) {
      target.login_code_topview = null;
      target.verificationcodeview = null;
      target.textView_is = null;
      target.tv_Resend_code = null;
      target.verification_phone = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each unbinder clears its fields
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      this.target = null;
    }
  }
}
