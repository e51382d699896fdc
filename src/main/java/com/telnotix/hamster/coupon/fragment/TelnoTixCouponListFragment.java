/*
 * Lists the user's usable coupons for the filter copied from the host activity's status.
 * onCreateView binds views, reads the filter, creates a CouponRequest with this fragment as its
 * listener and starts the first load. Refresh, load-more and reload reuse that filter and the same
 * request, whose userCoupons list the adapter displays. Tapping use now on a row opens the goods
 * screen for that coupon.
 */
package com.telnotix.hamster.coupon.fragment;

import android.content.Intent;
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
import com.telnotix.hamster.coupon.TelnoTixCouponGoodsActivity;
import com.telnotix.hamster.coupon.adapter.TelnoTixCouponListAdapter;
import com.telnotix.hamster.coupon.data.CouponRequest;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.meltarix.android.aladingzg.R;

/**
 * 可用优惠券
 */
public class TelnoTixCouponListFragment extends TelnoTixBaseCouponListFragment implements ResponseListener, TelnoTixXListView.XListViewListener {

    /**
     * Assigned once from activity.status in initFilter and passed to every load; being public, it
     * can also be changed from outside.
     */
    public String filter = "";
    private TelnoTixCouponListAdapter couponListAdapter;
    private CouponRequest couponDataManager;


    @BindView(R.id.xlvCouponList)
    TelnoTixXListView xlvCouponList;

    @BindView(R.id.couponNullPager)
    TelnoTixErrorView couponNullPager;


    /**
     * Zero userCoupons hides the list and shows couponNullPager instead.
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
     * Load-more is off until the first response says more pages exist.
     */
    private void initList() {
        xlvCouponList.setPullLoadEnable(false);
        xlvCouponList.setPullRefreshEnable(true);
        xlvCouponList.setXListViewListener(this, 1);

        couponListAdapter = new TelnoTixCouponListAdapter(activity, couponDataManager.userCoupons);
        //立即使用的优惠券
        couponListAdapter.setOnUseNowListener(new TelnoTixCouponListAdapter.CouponListUseNowListener() {
            @Override
            public void onUseNowClick(View v, int position) {
                // The coupon id is the only extra sent, and the launch goes through the base class
                // override, which adds the slide transition.
                TelnoTix_COUPON coupon = couponListAdapter.getItem(position);
                Intent intent = new Intent(activity, TelnoTixCouponGoodsActivity.class);
                intent.putExtra("coupon_id", coupon.getCoupon_id());
                startActivity(intent);
            }
        });
        xlvCouponList.setAdapter(couponListAdapter);
    }

    @Override
    public void onRefresh(int id) {
        // false here, while reload and the first load pass true.
        couponDataManager.loadUserCoupons(filter, false);
    }

    @Override
    public void onLoadMore(int id) {
        couponDataManager.loadMoreUserCoupons(filter);
    }


    /**
     * Re-runs the first-load request with the current filter.
     */
    public void reload() {
        couponDataManager.loadUserCoupons(filter, true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.telnotix_coupon_recommend_fragment, null);
        ButterKnife.bind(this, view);

        // The filter must be set before initList and the first load, and the request must be
        // created before initList reads its userCoupons list.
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
                // The indicators stop whether or not the request succeeded; only a succeed value
                // of 1 updates the refresh time, load-more state and list.
                xlvCouponList.stopRefresh();
                xlvCouponList.stopLoadMore();
                if (status.getSucceed() == 1) {
                    xlvCouponList.setRefreshTime();
                    // Load-more is enabled only while isCanLoadMore reports more pages for
                    // paginated.
                    if (couponDataManager.isCanLoadMore(couponDataManager.paginated)) {
                        xlvCouponList.setPullLoadEnable(true);
                    } else {
                        xlvCouponList.setPullLoadEnable(false);
                    }
                    // The adapter is refreshed before the empty check, which then hides the list
                    // if userCoupons is empty.
                    couponListAdapter.notifyDataSetChanged();
                    updateEmptyState();
                }
                break;

            default:
                break;
        }
    }
}
