/*
 * Butter Knife binder for the unavailable coupon list fragment. bind finds the list and empty-page
 * views in the source tree, casts them and stores them in the target. The returned unbinder keeps
 * that target so unbind can null both fields once.
 */
package com.telnotix.hamster.coupon.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TelnoTixCouponDisableListFragment$$ViewBinder<T extends TelnoTixCouponDisableListFragment> implements ViewBinder<T> {
  /**
   * findRequiredView fails, naming the field in its message, when a view is missing instead of
   * returning null.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    CouponDisableListFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, 2131299811, "field 'xlvCouponList'");
    target.xlvCouponList = finder.castView(view, 2131299811, "field 'xlvCouponList'");
    view = finder.findRequiredView(source, 2131296692, "field 'couponNullPager'");
    target.couponNullPager = finder.castView(view, 2131296692, "field 'couponNullPager'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected CouponDisableListFragmentUnbinder<T> createUnbinder(T target) {
    return new CouponDisableListFragmentUnbinder<T>(target);
  }

  protected static class CouponDisableListFragmentUnbinder<T extends TelnoTixCouponDisableListFragment> implements Unbinder {
    private T target;

    protected CouponDisableListFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.xlvCouponList = null;
      target.couponNullPager = null;
    }
  }
}
