/*
 * Fills the twelve view fields of a coupon list row's holder from a row view, and returns an
 * unbinder that nulls them again. Each field is found with findRequiredView against source and
 * then cast to the field's type. bottomView is assigned without a cast because its field is a
 * plain View. No listeners are attached, so unbinding only clears fields. Unbinding can happen
 * once, after which target is null and a repeat call throws.
 */
package com.telnotix.hamster.coupon.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TelnoTixCouponBalanceListAdapter$ViewHolder$$ViewBinder<T extends TelnoTixCouponBalanceListAdapter.ViewHolder> implements ViewBinder<T> {
  protected static class ViewHolderUnbinder<T extends TelnoTixCouponBalanceListAdapter.ViewHolder> implements Unbinder {
    /**
     * Set to null by unbind, which makes it the marker for whether the bindings have already been
     * cleared.
     */
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears exactly the fields bind sets, in the same order. A field added to bind must also be
     * added here, or it keeps its view after unbinding.
     */
    protected void clearFields(T target) {
      target.tvCouponTitle = null;
      target.tvCouponType = null;
      target.tvCouponAvailableGoodsrange = null;
      target.tvCouponAccount = null;
      target.llCouponAccount = null;
      target.tvCouponUsePrerequisite = null;
      target.tvCouponEventName = null;
      target.tvCouponUseRange = null;
      target.tvCouponUseTime = null;
      target.ivCouponSelect = null;
      target.flCouponItem = null;
      target.bottomView = null;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }

  /**
   * A protected factory, so a subclass binder can return its own unbinder type.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  /**
   * For this holder, source is the row view that the ViewHolder constructor passes to
   * ButterKnife.bind.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the layout lacks the id. The description string names the field so
    // the error points to it.
    view = finder.findRequiredView(source, R.id.tv_coupon_title, "field 'tvCouponTitle'");
    target.tvCouponTitle = finder.castView(view, R.id.tv_coupon_title, "field 'tvCouponTitle'");
    view = finder.findRequiredView(source, R.id.tv_coupon_type, "field 'tvCouponType'");
    target.tvCouponType = finder.castView(view, R.id.tv_coupon_type, "field 'tvCouponType'");
    view = finder.findRequiredView(source, R.id.tv_coupon_available_goodsrange, "field 'tvCouponAvailableGoodsrange'");
    target.tvCouponAvailableGoodsrange = finder.castView(view, R.id.tv_coupon_available_goodsrange, "field 'tvCouponAvailableGoodsrange'");
    view = finder.findRequiredView(source, R.id.tv_coupon_account, "field 'tvCouponAccount'");
    target.tvCouponAccount = finder.castView(view, R.id.tv_coupon_account, "field 'tvCouponAccount'");
    view = finder.findRequiredView(source, R.id.ll_coupon_account, "field 'llCouponAccount'");
    target.llCouponAccount = finder.castView(view, R.id.ll_coupon_account, "field 'llCouponAccount'");
    view = finder.findRequiredView(source, R.id.tv_coupon_use_prerequisite, "field 'tvCouponUsePrerequisite'");
    target.tvCouponUsePrerequisite = finder.castView(view, R.id.tv_coupon_use_prerequisite, "field 'tvCouponUsePrerequisite'");
    view = finder.findRequiredView(source, R.id.tv_coupon_event_name, "field 'tvCouponEventName'");
    target.tvCouponEventName = finder.castView(view, R.id.tv_coupon_event_name, "field 'tvCouponEventName'");
    view = finder.findRequiredView(source, R.id.tv_coupon_use_range, "field 'tvCouponUseRange'");
    target.tvCouponUseRange = finder.castView(view, R.id.tv_coupon_use_range, "field 'tvCouponUseRange'");
    view = finder.findRequiredView(source, R.id.tv_coupon_use_time, "field 'tvCouponUseTime'");
    target.tvCouponUseTime = finder.castView(view, R.id.tv_coupon_use_time, "field 'tvCouponUseTime'");
    view = finder.findRequiredView(source, R.id.iv_coupon_select, "field 'ivCouponSelect'");
    target.ivCouponSelect = finder.castView(view, R.id.iv_coupon_select, "field 'ivCouponSelect'");
    view = finder.findRequiredView(source, R.id.fl_coupon_item, "field 'flCouponItem'");
    target.flCouponItem = finder.castView(view, R.id.fl_coupon_item, "field 'flCouponItem'");
    // No castView here, because the field is declared as View and any found view fits.
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.bottomView = view;
    return unbinder;
  }
}
