/*
 * Fills the points label, the coupon list and the confirm button of
 * TelnoTixCouponGoodsDetailDialog from a source view. It returns an unbinder that sets those three
 * fields to null. Each required lookup fails, naming the quoted field, when the id is missing from
 * the source or the view has the wrong type.
 */
package com.telnotix.hamster.coupon.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TelnoTixCouponGoodsDetailDialog$$ViewBinder<T extends TelnoTixCouponGoodsDetailDialog> implements ViewBinder<T> {
  protected GoodsDetailDialogUnbinder<T> createUnbinder(T target) {
    return new GoodsDetailDialogUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and keeps the same target whose fields are assigned below.
    GoodsDetailDialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, 2131299416, "field 'tvPresentPoints'");
    target.tvPresentPoints = finder.castView(view, 2131299416, "field 'tvPresentPoints'");
    view = finder.findRequiredView(source, 2131297935, "field 'lvCouponList'");
    target.lvCouponList = finder.castView(view, 2131297935, "field 'lvCouponList'");
    view = finder.findRequiredView(source, 2131299483, "field 'tvSure'");
    target.tvSure = finder.castView(view, 2131299483, "field 'tvSure'");
    return unbinder;
  }

  protected static class GoodsDetailDialogUnbinder<T extends TelnoTixCouponGoodsDetailDialog> implements Unbinder {
    private T target;

    protected GoodsDetailDialogUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears only these three references; the adapter and click listeners attached to the views
     * are not touched.
     */
    protected void releaseFields(T target) {
      target.tvPresentPoints = null;
      target.lvCouponList = null;
      target.tvSure = null;
    }

    @Override public final void unbind() {
      // unbind is single-use: after the first call target is null, so a second call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      this.target = null;
    }
  }
}
