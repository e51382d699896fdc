/*
 * Binds and releases the three views of the coupon balance list screen. bind looks up each
 * required view by its resource id in the source, casts it, stores it in the target's field and
 * returns the unbinder it created before the lookups. unbind later nulls those same fields, and
 * createUnbinder lets a subclass supply its own unbinder.
 */
package com.telnotix.hamster.coupon;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;

public class TelnoTixCouponBalanceListActivity$$ViewBinder<T extends TelnoTixCouponBalanceListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // The quoted field name is the text the finder reports if the view cannot be found or cast to
    // the field's type.
    view = finder.findRequiredView(source, R.id.topview_coupon, "field 'topviewCoupon'");
    target.topviewCoupon = (TelnoTixTopView) finder.castView(view, R.id.topview_coupon, "field 'topviewCoupon'");
    view = finder.findRequiredView(source, R.id.lv_coupon_list, "field 'lvCouponList'");
    target.lvCouponList = (ListView) finder.castView(view, R.id.lv_coupon_list, "field 'lvCouponList'");
    view = finder.findRequiredView(source, R.id.null_pager, "field 'nullPager'");
    target.nullPager = (TelnoTixErrorView) finder.castView(view, R.id.null_pager, "field 'nullPager'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends TelnoTixCouponBalanceListActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because the first one clears the target reference after
      // releasing the views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.topviewCoupon = null;
      target.lvCouponList = null;
      target.nullPager = null;
    }
  }
}
