/*
 * Binds the code-countdown text view of the password-change activity. bind finds the required view
 * by id in source, casts it to TextView, stores it on the target and returns an unbinder holding
 * that target. unbind nulls the field once; a second call throws because the target was already
 * dropped.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TelnoTixChangePasswordActivity$$ViewBinder<T extends TelnoTixChangePasswordActivity> implements ViewBinder<T> {
    protected TelnoTixChangePasswordActivity$$ViewBinder.ChangePasswordUnbinder<T> createUnbinder(T target) {
        return new TelnoTixChangePasswordActivity$$ViewBinder.ChangePasswordUnbinder(target);
    }

    public Unbinder bind(Finder finder, T target, Object source) {
        TelnoTixChangePasswordActivity$$ViewBinder.ChangePasswordUnbinder<T> unbinder = this.createUnbinder(target);
        target.getpassword_codecheck_time = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.getpassword_codecheck_time, "field 'getpassword_codecheck_time'"), R.id.getpassword_codecheck_time, "field 'getpassword_codecheck_time'");
        return unbinder;
    }

    protected static class ChangePasswordUnbinder<T extends TelnoTixChangePasswordActivity> implements Unbinder {
        private T target;

        protected ChangePasswordUnbinder(T target) {
            this.target = target;
        }

        /**
         * Only this one bound view is released; the views the activity finds with findViewById are
         * left untouched.
         */
        protected void releaseViews(T target) {
            target.getpassword_codecheck_time = null;
        }

        public final void unbind() {
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;
            }
        }
    }
}
