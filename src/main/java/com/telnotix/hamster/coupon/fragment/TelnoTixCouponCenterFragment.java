/*
 * Shows the coupon center list and lets the user claim or spend coupons. onCreateView binds views,
 * copies the coupon filter from the host activity, creates a CouponRequest that reports back
 * through onParserResult, and starts the first load. Pull-to-refresh and load-more go through the
 * same request object. The list's use button either claims a coupon or opens the screen where it
 * can be used. The adapter and the empty-state check both read the request's centerCoupons list,
 * and responses are routed by URL string.
 */
package com.telnotix.hamster.coupon.fragment;

import android.app.Activity;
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
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.coupon.TelnoTixCouponGoodsActivity;
import com.telnotix.hamster.coupon.adapter.TelnoTixCouponCenterListAdapter;
import com.telnotix.hamster.coupon.data.CouponRequest;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_CENTER;
import com.telnotix.hamster.coupon.view.TelnoTixCouponDialog;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.event.EventMessage2;
import com.meltarix.android.aladingzg.R;

import de.greenrobot.event.EventBus;

public class TelnoTixCouponCenterFragment extends TelnoTixBaseCouponCenterFragment implements ResponseListener, TelnoTixXListView.XListViewListener {

    private TelnoTixCouponCenterListAdapter couponCenterAdapter;
    private CouponRequest couponDataManager;
    private TelnoTixCouponDialog couponDialog;
    /**
     * Empty until initFilter copies the host's couponType; every load passes this value.
     */
    private String couponFilter = "";

    @BindView(R.id.xlvCouponList)
    TelnoTixXListView xlvCouponList;

    @BindView(R.id.couponNullPager)
    TelnoTixErrorView couponNullPager;


    /**
     * Switches between the list and the empty page by the size of centerCoupons; for example, zero
     * coupons hides the list and shows couponNullPager.
     */
    private void updateEmptyState() {
        if (couponDataManager.centerCoupons.size() > 0) {
            xlvCouponList.setVisibility(View.VISIBLE);
            couponNullPager.setVisibility(View.GONE);
        } else {
            xlvCouponList.setVisibility(View.GONE);
            couponNullPager.setVisibility(View.VISIBLE);
        }
    }


    private void initFilter() {
        couponFilter = activity.couponType;
    }


    /**
     * Load-more starts disabled and is enabled only after a response reports more pages. The
     * listener id 1 is passed back to onRefresh and onLoadMore, which ignore it.
     */
    private void initList() {
        xlvCouponList.setPullLoadEnable(false);
        xlvCouponList.setPullRefreshEnable(true);
        xlvCouponList.setXListViewListener(this, 1);

        // The adapter is given the request's centerCoupons list; later responses only call
        // notifyDataSetChanged and pass it no new data.
        couponCenterAdapter = new TelnoTixCouponCenterListAdapter(activity, couponDataManager.centerCoupons);
        couponCenterAdapter.setUseClickListener(new TelnoTixCouponCenterListAdapter.UseClickListener() {

            @Override
            public void onUseClick(View v, int position) {
                TelnoTix_COUPON_CENTER coupons = couponCenterAdapter.getItem(position);
                // Unclaimed coupons whose type is not shopping are claimed here. Claimed coupons,
                // and shopping coupons even when unclaimed, fall through to the range switch; for
                // example, whether_receive 0 with type shopping skips the claim request.
                if (coupons.getWhether_receive() == 0 && !coupons.getCoupon_type().equals("shopping")) {
                    couponDataManager.receiveCoupon(coupons.getCoupon_id());
                } else {
                    // Only these three range values act; any other value makes the tap do nothing.
                    switch (coupons.getAvailable_goodsrange()) {
                        case "全品类通用":
                            //跳去首页
                            Intent homeIntent = new Intent();
                            homeIntent.setClass(activity, TelnoTixMainActivity.class);
                            // SINGLE_TOP reuses the main activity when it is already on top, and
                            // the EventMessage2 post reaches any EventBus subscriber registered
                            // for it.
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(homeIntent);
                            EventBus.getDefault().post(new EventMessage2("ECJIAMAIN_MAIN"));
                            break;
                        case "限分类":
                        case "限商品":
                            Intent intent = new Intent(activity, TelnoTixCouponGoodsActivity.class);
                            // The coupon id is the only extra the goods screen receives.
                            intent.putExtra("coupon_id", coupons.getCoupon_id());
                            startActivity(intent);
                            break;
                    }
                }
            }

        });

        xlvCouponList.setAdapter(couponCenterAdapter);
    }


    /**
     * Passes true, like the first load in onCreateView, while pull-to-refresh passes false.
     */
    public void reload() {
        couponDataManager.loadAvailableCoupons(couponFilter, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.telnotix_coupon_recommend_fragment, null);
        ButterKnife.bind(this, view);

        // Order matters: views are bound before initList uses them, the filter is read before the
        // first load, and the request exists before initList reads its list and before the load
        // whose result it delivers here.
        initFilter();

        couponDataManager = new CouponRequest(activity);
        couponDataManager.addResponseListener(this);
        initList();
        couponDataManager.loadAvailableCoupons(couponFilter, true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is null if onCreateView never reached initList; otherwise its timers are
        // cancelled when the view is torn down.
        if (couponCenterAdapter != null) {
            couponCenterAdapter.cancelAllTimers();
        }
    }

    @Override
    public void onParserResult(String urlstr, String resulthandler, TelnoTix_STATUS status) {
        // Responses are told apart by URL string; any other URL is ignored.
        switch (urlstr) {
            case "coupon/available/coupons":
                // Only a succeed value of 1 stops the pull indicators and refreshes the list; on
                // any other value this branch leaves the view as it was.
                if (status.getSucceed() == 1) {
                    xlvCouponList.stopRefresh();
                    xlvCouponList.stopLoadMore();
                    xlvCouponList.setRefreshTime();
                    // Load-more stays enabled only while isCanLoadMore reports more pages for the
                    // last paginated data.
                    if (couponDataManager.isCanLoadMore(couponDataManager.paginated)) {
                        xlvCouponList.setPullLoadEnable(true);
                    } else {
                        xlvCouponList.setPullLoadEnable(false);
                    }
                    couponCenterAdapter.notifyDataSetChanged();
                    updateEmptyState();
                }
                break;


            case "coupon/user/receive":
                if (status.getSucceed() == 1) {
                    // A successful claim reloads the list and sets RESULT_OK on the host activity
                    // for whoever started it.
                    reload();
                    activity.setResult(Activity.RESULT_OK);

                    couponDialog = new TelnoTixCouponDialog(activity, resources.getString(R.string.coupon_receive_finish));
                    // Mode 2 is paired here with negative and positive listeners; mode 1 below is
                    // paired with a single listener.
                    couponDialog.setMode(2);

                    couponDialog.setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            couponDialog.dismiss();
                        }
                    });

                    // The positive choice closes the dialog and goes home the same way an
                    // all-category coupon tap does.
                    couponDialog.setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            couponDialog.dismiss();

                            Intent intent = new Intent();
                            intent.setClass(activity, TelnoTixMainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            EventBus.getDefault().post(new EventMessage2("ECJIAMAIN_MAIN"));
                        }
                    });
                    couponDialog.show();
                } else {
                    // A failed claim shows the status's error description with one dismiss button.
                    couponDialog = new TelnoTixCouponDialog(activity, status.getError_desc());
                    couponDialog.setMode(1);

                    couponDialog.setSingleListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            couponDialog.dismiss();
                        }
                    });
                    couponDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pull-to-refresh passes false as the load flag, and its result returns through
     * onParserResult.
     */
    @Override
    public void onRefresh(int id) {
        couponDataManager.loadAvailableCoupons(couponFilter, false);
    }

    /**
     * Keeps the current filter when asking for more rows.
     */
    @Override
    public void onLoadMore(int id) {
        couponDataManager.loadMoreAvailableCoupons(couponFilter);
    }
}
