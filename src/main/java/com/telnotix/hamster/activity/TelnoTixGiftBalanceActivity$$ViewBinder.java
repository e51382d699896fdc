/*
 * Binds the gift checkout activity's five coupon-row views through ButterKnife and gives back an
 * Unbinder that clears them again. bind looks up each view by resource id, casts it to the field's
 * type and assigns it on the target. The returned unbinder keeps the target until its single
 * allowed unbind call.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TelnoTixGiftBalanceActivity$$ViewBinder<T extends TelnoTixGiftBalanceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first and keeps the target, so unbind later clears the same object
    // whose fields are set below.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView gets the field description, so a missing id fails with an error that names
    // the field; castView then checks the view's type against the field's type.
    target.llBalanceCoupon = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_balance_coupon, "field 'llBalanceCoupon'"), R.id.ll_balance_coupon, "field 'llBalanceCoupon'");
    target.tvCoupon = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'"), R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCouponStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_status, "field 'tvCouponStatus'"), R.id.tv_coupon_status, "field 'tvCouponStatus'");
    target.tvBalanceCouponNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_balance, "field 'tvBalanceCouponNum'"), R.id.tv_coupon_balance, "field 'tvBalanceCouponNum'");
    target.ivCoupon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow_coupon, "field 'ivCoupon'"), R.id.iv_arrow_coupon, "field 'ivCoupon'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return an unbinder that clears more fields.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  protected static class ViewBinderUnbinder<T extends TelnoTixGiftBalanceActivity> implements Unbinder {
    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Must null exactly the fields that bind assigns, so that the activity holds no views after
     * unbinding.
     */
    protected void clearBindings(T target) {
      target.llBalanceCoupon = null;
      target.tvCoupon = null;
      target.tvCouponStatus = null;
      target.tvBalanceCouponNum = null;
      target.ivCoupon = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      this.target = null;
    }
  }
}
