/*
 * Binds the ten view fields of the goods-detail adapter's ViewHolder to the views with matching
 * ids in an inflated row, and returns an Unbinder that can later null them all. bind looks up each
 * id as a required view, casts it to the field's declared type and stores it on the target. The
 * returned unbinder keeps the same target until unbind clears it. bind and clearFields must cover
 * the same fields, so a field added to the holder needs both a lookup here and a null-out below.
 */
package com.telnotix.hamster.coupon.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TelnoTixCouponGoodsDetailAdapter$ViewHolder$$ViewBinder<T extends TelnoTixCouponGoodsDetailAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Kept as a separate factory so a subclass can return its own unbinder subtype, for example one
   * whose clearFields also nulls extra fields.
   */
  protected GoodsDetailViewHolderUnbinder<T> createUnbinder(T target) {
    return new GoodsDetailViewHolderUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup; if a required view is missing, findRequiredView
    // throws and this unbinder is never returned.
    GoodsDetailViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;

    // The description string only labels the field in the exception thrown when the id is absent
    // from source or the found view has the wrong type.
    view = finder.findRequiredView(source, R.id.tvCouponTitle, "field 'tvCouponTitle'");
    target.tvCouponTitle = finder.castView(view, R.id.tvCouponTitle, "field 'tvCouponTitle'");

    view = finder.findRequiredView(source, R.id.tvCouponAccountUnit, "field 'tvCouponAccountUnit'");
    target.tvCouponAccountUnit = finder.castView(view, R.id.tvCouponAccountUnit, "field 'tvCouponAccountUnit'");

    view = finder.findRequiredView(source, R.id.tvCouponAccount, "field 'tvCouponAccount'");
    target.tvCouponAccount = finder.castView(view, R.id.tvCouponAccount, "field 'tvCouponAccount'");

    view = finder.findRequiredView(source, R.id.llCouponAccount, "field 'llCouponAccount'");
    target.llCouponAccount = finder.castView(view, R.id.llCouponAccount, "field 'llCouponAccount'");

    view = finder.findRequiredView(source, R.id.tvCouponUsePrerequisite, "field 'tvCouponUsePrerequisite'");
    target.tvCouponUsePrerequisite = finder.castView(view, R.id.tvCouponUsePrerequisite, "field 'tvCouponUsePrerequisite'");

    view = finder.findRequiredView(source, R.id.tvCouponUseTime, "field 'tvCouponUseTime'");
    target.tvCouponUseTime = finder.castView(view, R.id.tvCouponUseTime, "field 'tvCouponUseTime'");

    view = finder.findRequiredView(source, R.id.tvCouponUseNow, "field 'tvCouponUseNow'");
    target.tvCouponUseNow = finder.castView(view, R.id.tvCouponUseNow, "field 'tvCouponUseNow'");

    view = finder.findRequiredView(source, R.id.llCouponUseNow, "field 'llCouponUseNow'");
    target.llCouponUseNow = finder.castView(view, R.id.llCouponUseNow, "field 'llCouponUseNow'");

    view = finder.findRequiredView(source, R.id.flCouponItem, "field 'flCouponItem'");
    target.flCouponItem = finder.castView(view, R.id.flCouponItem, "field 'flCouponItem'");

    // bottomView is declared as a plain View, so the found view is stored directly without a
    // castView step.
    view = finder.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    target.bottomView = view;

    return unbinder;
  }

  protected static class GoodsDetailViewHolderUnbinder<T extends TelnoTixCouponGoodsDetailAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected GoodsDetailViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference marks this unbinder as spent and no longer keeps the holder
      // reachable.
      target = null;
    }

    protected void clearFields(T target) {
      target.tvCouponTitle = null;
      target.tvCouponAccountUnit = null;
      target.tvCouponAccount = null;
      target.llCouponAccount = null;
      target.tvCouponUsePrerequisite = null;
      target.tvCouponUseTime = null;
      target.tvCouponUseNow = null;
      target.llCouponUseNow = null;
      target.flCouponItem = null;
      target.bottomView = null;
    }
  }
}
