/*
 * Binds the fifteen view fields of the coupon-list adapter's ViewHolder to the views with matching
 * ids in an inflated row, and returns an Unbinder that can null them again. bind runs a
 * find-then-cast step for each typed field and stores the result on the target. The unbinder holds
 * the target until its single permitted unbind call. The lookups in bind and the assignments in
 * clearFields form two matching lists, so adding a holder field means editing both, or the field
 * is either never set or kept after unbinding.
 */
package com.telnotix.hamster.coupon.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TelnoTixCouponListAdapter$ViewHolder$$ViewBinder<T extends TelnoTixCouponListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Overridable factory, so a subclass can supply an unbinder that clears additional fields of its
   * own.
   */
  protected CouponListViewHolderUnbinder<T> createUnbinder(T target) {
    return new CouponListViewHolderUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first but handed out only after every lookup succeeds, because any failed lookup
    // throws out of bind.
    CouponListViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;

    // findRequiredView throws an exception naming "field 'tvCouponTitle'" when source lacks the
    // id, and castView does the same when the view is not a TextView.
    view = finder.findRequiredView(source, R.id.tvCouponTitle, "field 'tvCouponTitle'");
    target.tvCouponTitle = finder.castView(view, R.id.tvCouponTitle, "field 'tvCouponTitle'");

    view = finder.findRequiredView(source, R.id.tvCouponAccountUnit, "field 'tvCouponAccountUnit'");
    target.tvCouponAccountUnit = finder.castView(view, R.id.tvCouponAccountUnit, "field 'tvCouponAccountUnit'");

    view = finder.findRequiredView(source, R.id.tvCouponAccount, "field 'tvCouponAccount'");
    target.tvCouponAccount = finder.castView(view, R.id.tvCouponAccount, "field 'tvCouponAccount'");

    view = finder.findRequiredView(source, R.id.llCouponAccount, "field 'llCouponAccount'");
    target.llCouponAccount = finder.castView(view, R.id.llCouponAccount, "field 'llCouponAccount'");

    // These five lookups (type, goods range, type explanation, event name and use range) are the
    // fields this holder has beyond the goods-detail holder.
    view = finder.findRequiredView(source, R.id.tvCouponType, "field 'tvCouponType'");
    target.tvCouponType = finder.castView(view, R.id.tvCouponType, "field 'tvCouponType'");

    view = finder.findRequiredView(source, R.id.tvCouponAvailableGoodsrange, "field 'tvCouponAvailableGoodsrange'");
    target.tvCouponAvailableGoodsrange = finder.castView(view, R.id.tvCouponAvailableGoodsrange, "field 'tvCouponAvailableGoodsrange'");

    view = finder.findRequiredView(source, R.id.tvCouponTypeExplain, "field 'tvCouponTypeExplain'");
    target.tvCouponTypeExplain = finder.castView(view, R.id.tvCouponTypeExplain, "field 'tvCouponTypeExplain'");

    view = finder.findRequiredView(source, R.id.tvCouponUsePrerequisite, "field 'tvCouponUsePrerequisite'");
    target.tvCouponUsePrerequisite = finder.castView(view, R.id.tvCouponUsePrerequisite, "field 'tvCouponUsePrerequisite'");

    view = finder.findRequiredView(source, R.id.tvCouponEventName, "field 'tvCouponEventName'");
    target.tvCouponEventName = finder.castView(view, R.id.tvCouponEventName, "field 'tvCouponEventName'");

    view = finder.findRequiredView(source, R.id.tvCouponUseRange, "field 'tvCouponUseRange'");
    target.tvCouponUseRange = finder.castView(view, R.id.tvCouponUseRange, "field 'tvCouponUseRange'");

    view = finder.findRequiredView(source, R.id.tvCouponUseTime, "field 'tvCouponUseTime'");
    target.tvCouponUseTime = finder.castView(view, R.id.tvCouponUseTime, "field 'tvCouponUseTime'");

    view = finder.findRequiredView(source, R.id.tvCouponUseNow, "field 'tvCouponUseNow'");
    target.tvCouponUseNow = finder.castView(view, R.id.tvCouponUseNow, "field 'tvCouponUseNow'");

    view = finder.findRequiredView(source, R.id.llCouponUseNow, "field 'llCouponUseNow'");
    target.llCouponUseNow = finder.castView(view, R.id.llCouponUseNow, "field 'llCouponUseNow'");

    view = finder.findRequiredView(source, R.id.flCouponItem, "field 'flCouponItem'");
    target.flCouponItem = finder.castView(view, R.id.flCouponItem, "field 'flCouponItem'");

    // bottomView is a plain View field, so no cast is needed and any view type with this id is
    // accepted.
    view = finder.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    target.bottomView = view;

    // The caller keeps this to release the fifteen references later through unbind.
    return unbinder;
  }

  /**
   * Tracks one bound holder and nulls its view fields exactly once.
   */
  protected static class CouponListViewHolderUnbinder<T extends TelnoTixCouponListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected CouponListViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Rejects repeated calls: after the first unbind, target is null and the next call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Nulling target here is what makes a later call fail the check above.
      target = null;
    }

    /**
     * Must list the same fifteen fields that bind assigns, so none keeps a view after unbinding.
     */
    protected void clearFields(T target) {
      target.tvCouponTitle = null;
      target.tvCouponAccountUnit = null;
      target.tvCouponAccount = null;
      target.llCouponAccount = null;
      target.tvCouponType = null;
      target.tvCouponAvailableGoodsrange = null;
      target.tvCouponTypeExplain = null;
      target.tvCouponUsePrerequisite = null;
      target.tvCouponEventName = null;
      target.tvCouponUseRange = null;
      target.tvCouponUseTime = null;
      target.tvCouponUseNow = null;
      target.llCouponUseNow = null;
      target.flCouponItem = null;
      target.bottomView = null;
    }
  }
}
