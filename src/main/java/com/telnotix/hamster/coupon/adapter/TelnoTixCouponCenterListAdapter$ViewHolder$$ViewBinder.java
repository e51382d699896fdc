/*
 * Fills each view field of a coupon-center row holder by looking up its id in the row, and returns
 * an Unbinder that later sets those same fields back to null. bind creates the unbinder first. It
 * then requires every view, casts each to its field's declared type and assigns it, and returns
 * the unbinder. The unbinder keeps the holder only until its first unbind call, which clears the
 * fields and drops the holder, so a second unbind throws. A field added to or removed from the
 * holder must change in both bind and unbindViews, or stale views stay referenced after unbinding.
 */
package com.telnotix.hamster.coupon.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * butterknife ViewHolder静态内部类注入
 */
public class TelnoTixCouponCenterListAdapter$ViewHolder$$ViewBinder<T extends com.telnotix.hamster.coupon.adapter.TelnoTixCouponCenterListAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder only remembers the target here; if any required lookup below throws, bind
        // exits and the caller never receives it.
        CenterViewHolderUnbinder<T> unbinder = createUnbinder(target);
        // The field name goes into each lookup so a missing or wrongly typed view fails with a
        // message naming that field; castView turns the found View into the field's own type, here
        // TextView.
        target.tvCouponTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_coupon_title, "field 'tvCouponTitle'"), R.id.tv_coupon_title, "field 'tvCouponTitle'");
        target.tvCouponAccountUnit = finder.castView(finder.<View>findRequiredView(source, R.id.tv_coupon_account_unit, "field 'tvCouponAccountUnit'"), R.id.tv_coupon_account_unit, "field 'tvCouponAccountUnit'");
        target.tvCouponAccount = finder.castView(finder.<View>findRequiredView(source, R.id.tv_coupon_account, "field 'tvCouponAccount'"), R.id.tv_coupon_account, "field 'tvCouponAccount'");
        target.llCouponAccount = finder.castView(finder.<View>findRequiredView(source, R.id.ll_coupon_account, "field 'llCouponAccount'"), R.id.ll_coupon_account, "field 'llCouponAccount'");
        target.tvCouponType = finder.castView(finder.<View>findRequiredView(source, R.id.tv_coupon_type, "field 'tvCouponType'"), R.id.tv_coupon_type, "field 'tvCouponType'");
        target.tvCouponAvailableGoodsrange = finder.castView(finder.<View>findRequiredView(source, R.id.tv_coupon_available_goodsrange, "field 'tvCouponAvailableGoodsrange'"), R.id.tv_coupon_available_goodsrange, "field 'tvCouponAvailableGoodsrange'");
        target.tvCouponTypeExplain = finder.castView(finder.<View>findRequiredView(source, R.id.tv_coupon_type_explain, "field 'tvCouponTypeExplain'"), R.id.tv_coupon_type_explain, "field 'tvCouponTypeExplain'");
        target.tvCouponUsePrerequisite = finder.castView(finder.<View>findRequiredView(source, R.id.tv_coupon_use_prerequisite, "field 'tvCouponUsePrerequisite'"), R.id.tv_coupon_use_prerequisite, "field 'tvCouponUsePrerequisite'");
        target.tvCouponEventName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_coupon_event_name, "field 'tvCouponEventName'"), R.id.tv_coupon_event_name, "field 'tvCouponEventName'");
        target.tvCouponUseRange = finder.castView(finder.<View>findRequiredView(source, R.id.tv_coupon_use_range, "field 'tvCouponUseRange'"), R.id.tv_coupon_use_range, "field 'tvCouponUseRange'");
        target.tvCouponUseTime = finder.castView(finder.<View>findRequiredView(source, R.id.tv_coupon_use_time, "field 'tvCouponUseTime'"), R.id.tv_coupon_use_time, "field 'tvCouponUseTime'");
        // The same generic cast yields the arc progress bar type, so the view with this id in the
        // layout must be that class.
        target.capbCoupon = finder.castView(finder.<View>findRequiredView(source, R.id.capb_coupon, "field 'capbCoupon'"), R.id.capb_coupon, "field 'capbCoupon'");
        target.tvCouponRemainNum = finder.castView(finder.<View>findRequiredView(source, R.id.tv_coupon_remain_num, "field 'tvCouponRemainNum'"), R.id.tv_coupon_remain_num, "field 'tvCouponRemainNum'");
        target.tvCouponUseNow = finder.castView(finder.<View>findRequiredView(source, R.id.tv_coupon_use_now, "field 'tvCouponUseNow'"), R.id.tv_coupon_use_now, "field 'tvCouponUseNow'");
        target.flCouponItem = finder.castView(finder.<View>findRequiredView(source, R.id.fl_coupon_item, "field 'flCouponItem'"), R.id.fl_coupon_item, "field 'flCouponItem'");
        target.ivCouponStatus = finder.castView(finder.<View>findRequiredView(source, R.id.iv_coupon_status, "field 'ivCouponStatus'"), R.id.iv_coupon_status, "field 'ivCouponStatus'");
        // bottomView is declared as a plain View, so the found view is assigned directly without a
        // cast.
        target.bottomView = finder.findRequiredView(source, R.id.bottom, "field 'bottomView'");
        return unbinder;
    }

    /**
     * Protected so a subclass can supply its own unbinder while bind keeps the same lookup
     * sequence.
     */
    protected CenterViewHolderUnbinder<T> createUnbinder(T target) {
        return new CenterViewHolderUnbinder<>(target);
    }

    /**
     * Simple implementation of {@link Unbinder} that just sets the fields in {@code T} to {@code null}.
     */
    protected static class CenterViewHolderUnbinder<T extends com.telnotix.hamster.coupon.adapter.TelnoTixCouponCenterListAdapter.ViewHolder> implements Unbinder {

        /**
         * Set from construction until the first unbind; null afterwards is the marker that the
         * bindings were already cleared.
         */
        private T holder;

        protected CenterViewHolderUnbinder(T holder) {
            this.holder = holder;
        }

        /**
         * Sets every field that bind assigned back to null so the holder stops referencing the
         * row's views.
         */
        protected void unbindViews(T holder) {
            holder.tvCouponTitle = null;
            holder.tvCouponAccountUnit = null;
            holder.tvCouponAccount = null;
            holder.llCouponAccount = null;
            holder.tvCouponType = null;
            holder.tvCouponAvailableGoodsrange = null;
            holder.tvCouponTypeExplain = null;
            holder.tvCouponUsePrerequisite = null;
            holder.tvCouponEventName = null;
            holder.tvCouponUseRange = null;
            holder.tvCouponUseTime = null;
            holder.capbCoupon = null;
            holder.tvCouponRemainNum = null;
            holder.tvCouponUseNow = null;
            holder.flCouponItem = null;
            holder.ivCouponStatus = null;
            holder.bottomView = null;
        }

        @Override
        public final void unbind() {
            // Read into a local so the null check and the clearing use the same holder.
            T holder = this.holder;
            if (holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(holder);
            // Dropping the reference after clearing makes any later unbind call reach the
            // exception above.
            this.holder = null;
        }
    }
}
