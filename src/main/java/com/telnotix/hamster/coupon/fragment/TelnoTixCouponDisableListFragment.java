/*
 * Lists the user's coupons for the filter taken from the host activity's status, driven by a
 * CouponRequest whose userCoupons list backs the adapter. onCreateView binds views, copies the
 * filter, registers this fragment as the request's listener and issues the first load.
 * Pull-to-refresh, load-more and reload all reuse the same filter, and only the user/coupons
 * response updates the list.
 */
package com.telnotix.hamster.coupon.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.coupon.adapter.TelnoTixCouponDisableListAdapter;
import com.telnotix.hamster.coupon.data.CouponRequest;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.meltarix.android.aladingzg.R;

/**
 * 不可用优惠券
 */
public class TelnoTixCouponDisableListFragment extends TelnoTixBaseCouponListFragment implements ResponseListener, TelnoTixXListView.XListViewListener {

    /**
     * Set from activity.status in initFilter; it is public, so other code can change the filter
     * that later loads use.
     */
    public String filter = "";
    private TelnoTixCouponDisableListAdapter disableListAdapter;
    private CouponRequest couponDataManager;

    @BindView(R.id.xlvCouponList)
    TelnoTixXListView xlvCouponList;

    @BindView(R.id.couponNullPager)
    TelnoTixErrorView couponNullPager;


    /**
     * With zero userCoupons the list is hidden and couponNullPager is shown.
     */
    private void updateEmptyState() {
        if (couponDataManager.userCoupons.size() > 0) {
            xlvCouponList.setVisibility(View.VISIBLE);
            couponNullPager.setVisibility(View.GONE);
        } else {
            xlvCouponList.setVisibility(View.GONE);
            couponNullPager.setVisibility(View.VISIBLE);
        }
    }


    private void initFilter() {
        filter = activity.status;
    }


    /**
     * Load-more stays off until a response reports further pages.
     */
    private void initList() {
        xlvCouponList.setPullLoadEnable(false);
        xlvCouponList.setPullRefreshEnable(true);
        xlvCouponList.setXListViewListener(this, 1);

        // Unlike the available list, this adapter also receives the filter, and no click listener
        // is set.
        disableListAdapter = new TelnoTixCouponDisableListAdapter(activity, couponDataManager.userCoupons, filter);
        xlvCouponList.setAdapter(disableListAdapter);
    }


    @Override
    public void onRefresh(int id) {
        couponDataManager.loadUserCoupons(filter, false);
    }

    @Override
    public void onLoadMore(int id) {
        couponDataManager.loadMoreUserCoupons(filter);
    }


    /**
     * Passes true, as the first load does, while onRefresh passes false.
     */
    public void reload() {
        couponDataManager.loadUserCoupons(filter, true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.telnotix_coupon_recommend_fragment, null);
        ButterKnife.bind(this, view);

        // Read after binding and before the request is created, because both initList and the
        // first load use the filter.
        initFilter();

        couponDataManager = new CouponRequest(activity);
        couponDataManager.addResponseListener(this);
        initList();
        couponDataManager.loadUserCoupons(filter, true);
        return view;
    }


    @Override
    public void onParserResult(String urlstr, String resulthandler, TelnoTix_STATUS status) {
        switch (urlstr) {
            case "user/coupons":
                // The pull indicators stop before the status check, so a failed request also ends
                // the spinner. Only a succeed value of 1 updates the refresh time, load-more state
                // and data.
                xlvCouponList.stopRefresh();
                xlvCouponList.stopLoadMore();
                if (status.getSucceed() == 1) {
                    xlvCouponList.setRefreshTime();
                    if (couponDataManager.isCanLoadMore(couponDataManager.paginated)) {
                        xlvCouponList.setPullLoadEnable(true);
                    } else {
                        xlvCouponList.setPullLoadEnable(false);
                    }
                    disableListAdapter.notifyDataSetChanged();
                    updateEmptyState();
                }
                break;

            default:
                break;
        }
    }
}
