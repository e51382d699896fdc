/*
 * Wires the captcha screen's six view fields to their layout views and clears them again. bind
 * creates the unbinder first. It then looks up each id in source with findRequiredView, which
 * fails with the quoted field description when the view is absent, and castView checks the view's
 * type. The unbinder it returns nulls the same six fields once.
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

public class TelnoTixBindCaptchaImageActivty$$ViewBinder<T extends TelnoTixBindCaptchaImageActivty> implements ViewBinder<T> {

	/**
	 * Protected factory, so bind always pairs the target with an unbinder that later clears
	 * exactly the fields assigned below.
	 */
	protected CaptchaUnbinder<T> createUnbinder(T target) {
		return new CaptchaUnbinder(target);
	}

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		CaptchaUnbinder<T> unbinder = createUnbinder(target);
		target.login_captcha_topview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.login_captcha_topview, "field 'login_captcha_topview'"), R.id.login_captcha_topview, "field 'login_captcha_topview'");
		target.iv_captcha = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_captcha, "field 'iv_captcha'"), R.id.iv_captcha, "field 'iv_captcha'");
		target.et_captcha = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_captcha, "field 'et_captcha'"), R.id.et_captcha, "field 'et_captcha'");
		target.mobileregister_next = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mobileregister_next, "field 'mobileregister_next'"), R.id.mobileregister_next, "field 'mobileregister_next'");
		target.tv_change_captcha = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_change_captcha, "field 'tv_change_captcha'"), R.id.tv_change_captcha, "field 'tv_change_captcha'");
		target.captcha_verificationcodeview = (TelnoTixCaptchaImageCodeView) finder.castView((View) finder.findRequiredView(source, R.id.captcha_verificationcodeview, "field 'captcha_verificationcodeview'"), R.id.captcha_verificationcodeview, "field 'captcha_verificationcodeview'");
		return unbinder;
	}

	protected static class CaptchaUnbinder<T extends TelnoTixBindCaptchaImageActivty> implements Unbinder {
		private T target;

		protected CaptchaUnbinder(T target) {
			this.target = target;
		}

		/**
		 * Single use: the first call clears the fields and drops the target reference, so a second
		 * call finds null and throws instead of clearing twice.
		 */
		@Override
		public final void unbind() {
			T target = this.target;
			if (target == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}
			unbindViews(target);
			this.target = null;
		}

		/**
		 * Must null the same fields that bind assigns; a field added to bind but not here would
		 * keep its view reachable after unbind.
		 */
		protected void unbindViews(T target) {
			target.login_captcha_topview = null;
			target.iv_captcha = null;
			target.et_captcha = null;
			target.mobileregister_next = null;
			target.tv_change_captcha = null;
			target.captcha_verificationcodeview = null;
		}
	}
}
