/*
 * Butter Knife binder for the available coupon list fragment. It finds, casts and assigns the list
 * and empty-page views into the target, and returns an unbinder that nulls them later.
 */
package com.telnotix.hamster.coupon.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TelnoTixCouponListFragment$$ViewBinder<T extends TelnoTixCouponListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    CouponListFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails instead of returning null when the view is missing; the string names the
    // field in the error.
    view = finder.findRequiredView(source, 2131299811, "field 'xlvCouponList'");
    target.xlvCouponList = finder.castView(view, 2131299811, "field 'xlvCouponList'");
    view = finder.findRequiredView(source, 2131296692, "field 'couponNullPager'");
    target.couponNullPager = finder.castView(view, 2131296692, "field 'couponNullPager'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return a different unbinder.
   */
  protected CouponListFragmentUnbinder<T> createUnbinder(T target) {
    return new CouponListFragmentUnbinder<T>(target);
  }

  protected static class CouponListFragmentUnbinder<T extends TelnoTixCouponListFragment> implements Unbinder {
    private T target;

    protected CouponListFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second unbind, since the first one sets target to null.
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
