/*
 * Wires three views of TelnoTixBindingMobileActivity to its fields and returns an Unbinder that
 * clears them again. bind finds each id in source through the Finder, casts the view to the
 * field's type and stores it on the target. The returned ViewUnbinder keeps the target until
 * unbind nulls those same fields.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;

public class TelnoTixBindingMobileActivity$$ViewBinder<T extends TelnoTixBindingMobileActivity> implements ViewBinder<T> {

	protected ViewUnbinder<T> createUnbinder(T target) {
		return new ViewUnbinder<T>(target);
	}

	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {

		ViewUnbinder<T> viewBinding = createUnbinder(target);
		// The description string names the field, so a missing view is reported by field name.
		// These ids must stay in step with the @BindView fields.
		target.binding_topview = finder.castView(finder.findRequiredView(source, R.id.binding_topview, "field 'binding_topview'"),R.id.binding_topview, "field 'binding_topview'");
		target.binding_mobile_edt = finder.castView(finder.findRequiredView(source, R.id.binding_mobile_edt, "field 'binding_mobile_edt'"),R.id.binding_mobile_edt, "field 'binding_mobile_edt'");
		target.binding_login = finder.castView(finder.findRequiredView(source, R.id.binding_login, "field 'binding_login'"),R.id.binding_login, "field 'binding_login'");
		return viewBinding;
	}

	protected static class ViewUnbinder<T extends TelnoTixBindingMobileActivity> implements Unbinder {
		private T target;

		protected ViewUnbinder(T target) {
			this.target = target;
		}

		protected void unbindViews(T target){
			target.binding_topview = null;
			target.binding_mobile_edt = null;
			target.binding_login = null;
		}

		@Override
		public final void unbind() {
			T target = this.target;

			// A second unbind call finds target already null and throws instead of clearing again.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindViews(target);
			this.target = null;
		}
	}
	}
