/*
 * Butter Knife binder that fills the coupon center fragment's list and empty-page fields from a
 * view tree. It returns an unbinder that holds the same target and later nulls those fields.
 */
package com.telnotix.hamster.coupon.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TelnoTixCouponCenterFragment$$ViewBinder<T extends TelnoTixCouponCenterFragment> implements ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when the view is missing; the string names
   * the field in that error.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    CouponCenterFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, 2131299811, "field 'xlvCouponList'");
    target.xlvCouponList = finder.castView(view, 2131299811, "field 'xlvCouponList'");
    view = finder.findRequiredView(source, 2131296692, "field 'couponNullPager'");
    target.couponNullPager = finder.castView(view, 2131296692, "field 'couponNullPager'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder type.
   */
  protected CouponCenterFragmentUnbinder<T> createUnbinder(T target) {
    return new CouponCenterFragmentUnbinder<T>(target);
  }

  protected static class CouponCenterFragmentUnbinder<T extends TelnoTixCouponCenterFragment> implements Unbinder {
    private T target;

    protected CouponCenterFragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because the first call sets target to null after clearing the fields.
     */
    @Override
    public final void unbind() {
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
