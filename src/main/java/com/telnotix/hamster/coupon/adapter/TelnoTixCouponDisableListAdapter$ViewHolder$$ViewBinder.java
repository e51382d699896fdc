/*
 * Fills the view fields of a disabled-coupon row holder by looking up its id in the row, and
 * returns an Unbinder that clears those fields again. bind first creates the unbinder. It then
 * requires each view by id, casts it to the type of the field it goes into, and returns the
 * unbinder at the end. The unbinder holds the target until unbind runs once; after that its holder
 * is null and any further unbind throws. bind and unbindViews must list the same fields.
 */
package com.telnotix.hamster.coupon.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * butterknife ViewHolder静态内部类注入
 */
public class TelnoTixCouponDisableListAdapter$ViewHolder$$ViewBinder<T extends com.telnotix.hamster.coupon.adapter.TelnoTixCouponDisableListAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before the lookups; if a required view is missing, the exception leaves bind and
        // no unbinder reaches the caller.
        DisableViewHolderUnbinder<T> unbinder = createUnbinder(target);
        // bottomView is a plain View field, so the lookup result is assigned without castView.
        target.bottomView = finder.findRequiredView(source, R.id.bottom, "field 'bottomView'");
        // Each lookup and cast carries the field name, so a missing view or one of the wrong class
        // is reported under that name.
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
        target.tvCouponUseNow = finder.castView(finder.<View>findRequiredView(source, R.id.tv_coupon_use_now, "field 'tvCouponUseNow'"), R.id.tv_coupon_use_now, "field 'tvCouponUseNow'");
        target.ivCouponStatus = finder.castView(finder.<View>findRequiredView(source, R.id.iv_coupon_status, "field 'ivCouponStatus'"), R.id.iv_coupon_status, "field 'ivCouponStatus'");
        target.flCouponItem = finder.castView(finder.<View>findRequiredView(source, R.id.fl_coupon_item, "field 'flCouponItem'"), R.id.fl_coupon_item, "field 'flCouponItem'");
        return unbinder;
    }

    /**
     * Overridable hook, so a subclass can return a different unbinder without changing the lookups
     * in bind.
     */
    protected DisableViewHolderUnbinder<T> createUnbinder(T target) {
        return new DisableViewHolderUnbinder<>(target);
    }

    /**
     * Simple implementation of {@link Unbinder} that just sets the fields in {@code T} to {@code null}.
     */
    protected static class DisableViewHolderUnbinder<T extends com.telnotix.hamster.coupon.adapter.TelnoTixCouponDisableListAdapter.ViewHolder> implements Unbinder {

        /**
         * Holds the target until the first unbind; null after that means the fields were already
         * cleared.
         */
        private T holder;

        protected DisableViewHolderUnbinder(T holder) {
            this.holder = holder;
        }

        /**
         * Sets back to null every field that bind assigned.
         */
        protected void unbindViews(T holder) {
            holder.bottomView = null;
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
            holder.tvCouponUseNow = null;
            holder.ivCouponStatus = null;
            holder.flCouponItem = null;
        }

        @Override
        public final void unbind() {
            // The local copy keeps the check and the clearing on one reference.
            T holder = this.holder;
            if (holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(holder);
            // Setting the holder to null after clearing is what makes a second unbind throw
            // IllegalStateException.
            this.holder = null;
        }
    }
}
