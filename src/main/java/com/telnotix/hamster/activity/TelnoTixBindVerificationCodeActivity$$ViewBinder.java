/*
 * Wires the SMS-code screen's five view fields to their layout views and clears them again. bind
 * fetches each id from source with findRequiredView, which fails naming the field when the view is
 * absent, and castView checks the type. The returned unbinder nulls the same five fields once.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.util.TelnoTixVerificationCodeView;

public class TelnoTixBindVerificationCodeActivity$$ViewBinder<T extends TelnoTixBindVerificationCodeActivity> implements ViewBinder<T> {

	/**
	 * Protected factory, so every binding gets an unbinder that clears exactly the fields assigned
	 * in bind.
	 */
	protected VerificationCodeUnbinder<T> createUnbinder(T target) {
		return new VerificationCodeUnbinder(target);
	}

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		VerificationCodeUnbinder<T> unbinder = createUnbinder(target);
		target.login_code_topview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.login_code_topview, "field 'login_code_topview'"), R.id.login_code_topview, "field 'login_code_topview'");
		target.verificationcodeview = (TelnoTixVerificationCodeView) finder.castView((View) finder.findRequiredView(source, R.id.verificationcodeview, "field 'verificationcodeview'"), R.id.verificationcodeview, "field 'verificationcodeview'");
		target.textView_is = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView_is, "field 'textView_is'"), R.id.textView_is, "field 'textView_is'");
		target.tv_Resend_code = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_Resend_code, "field 'tv_Resend_code'"), R.id.tv_Resend_code, "field 'tv_Resend_code'");
		target.verification_phone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.verification_phone, "field 'verification_phone'"), R.id.verification_phone, "field 'verification_phone'");
		return unbinder;
	}

	protected static class VerificationCodeUnbinder<T extends TelnoTixBindVerificationCodeActivity> implements Unbinder {
		private T target;

		protected VerificationCodeUnbinder(T target) {
			this.target = target;
		}

		/**
		 * Single use: after the first call the target reference is null, so repeating the call
		 * throws rather than silently doing nothing.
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
		 * Keep in step with bind; any field assigned there but not nulled here stays referenced
		 * after unbind.
		 */
		protected void unbindViews(T target) {
			target.login_code_topview = null;
			target.verificationcodeview = null;
			target.textView_is = null;
			target.tv_Resend_code = null;
			target.verification_phone = null;
		}
	}
}
