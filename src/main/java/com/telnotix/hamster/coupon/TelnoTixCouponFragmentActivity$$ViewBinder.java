/*
 * Binds the coupon screen's top bar, tab strip and add button into a
 * TelnoTixCouponFragmentActivity, and returns an unbinder that undoes the binding. bind finds each
 * required view in source and casts it into the target's field. It keeps the add-button view in
 * the unbinder so that clearFields can later detach its click listener. unbind works once: it
 * nulls target, so a second call throws.
 */
package com.telnotix.hamster.coupon;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;

public class TelnoTixCouponFragmentActivity$$ViewBinder<T extends TelnoTixCouponFragmentActivity> implements ViewBinder<T> {
  protected static class ActivityUnbinder<T extends TelnoTixCouponFragmentActivity> implements Unbinder {
    private T target;

    /**
     * Set by bind before the listener is attached, so clearFields can always reach it after a
     * successful bind.
     */
    View clickView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.topviewCoupon = null;
      target.tlCouponList = null;

      clickView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }

  /**
   * A protected factory, so a subclass binder can supply its own unbinder type.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topview_coupon, "field 'topviewCoupon'");
    target.topviewCoupon = finder.castView(view, R.id.topview_coupon, "field 'topviewCoupon'");
    view = finder.findRequiredView(source, R.id.tl_coupon_list, "field 'tlCouponList'");
    target.tlCouponList = finder.castView(view, R.id.tl_coupon_list, "field 'tlCouponList'");
    view = finder.findRequiredView(source, R.id.iv_coupon_add, "method 'onClick'");
    unbinder.clickView = view;
    // The click is forwarded to the activity's onClick, which opens the coupon centre.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }
}
