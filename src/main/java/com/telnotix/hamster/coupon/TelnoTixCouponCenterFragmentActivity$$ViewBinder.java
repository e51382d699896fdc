/*
 * Binds and releases the top bar and tab strip of the coupon center screen. bind finds each
 * required view by id in the source, casts it into the target's field and returns the unbinder
 * made first, while unbind nulls both fields. createUnbinder lets a subclass supply a different
 * unbinder.
 */
package com.telnotix.hamster.coupon;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;

public class TelnoTixCouponCenterFragmentActivity$$ViewBinder<T extends TelnoTixCouponCenterFragmentActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    FragmentActivityUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.topview_coupon, "field 'topviewCoupon'");
    target.topviewCoupon = (TelnoTixTopView) finder.castView(view, R.id.topview_coupon, "field 'topviewCoupon'");
    view = finder.findRequiredView(source, R.id.tl_coupon_list, "field 'tlCouponList'");
    target.tlCouponList = (TabLayout) finder.castView(view, R.id.tl_coupon_list, "field 'tlCouponList'");
    return unbinder;
  }

  protected FragmentActivityUnbinder<T> createUnbinder(T target) {
    return new FragmentActivityUnbinder<T>(target);
  }

  protected static class FragmentActivityUnbinder<T extends TelnoTixCouponCenterFragmentActivity> implements Unbinder {
    private T target;

    protected FragmentActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A repeat call throws, since the first call clears the target after releasing the views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.topviewCoupon = null;
      target.tlCouponList = null;
    }
  }
}
