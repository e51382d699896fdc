/*
 * Shows the coupons passed in through the intent so the user can pick one, and returns the pick as
 * the activity result. onCreate reads the coupon list and the current coupon from the extras and
 * switches between the list and the empty view. It then hands both to a CouponSelection and builds
 * the top bar, which in turn builds the list adapter over the selection's balances. Each item tap
 * flips that item's selected flag, rewrites the result intent and redraws the list; both top bar
 * buttons only finish, so the last result set stands.
 */
package com.telnotix.hamster.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.coupon.adapter.TelnoTixCouponBalanceListAdapter;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_BALANCE;
import com.telnotix.hamster.coupon.selection.CouponSelection;

import java.util.ArrayList;

/*
 * 优惠券，选择优惠券，列表
 * */
public class TelnoTixCouponBalanceListActivity extends BaseActivity {

    @BindView(R.id.topview_coupon)
    TelnoTixTopView topviewCoupon;
    @BindView(R.id.lv_coupon_list)
    ListView lvCouponList;
    @BindView(R.id.null_pager)
    TelnoTixErrorView nullPager;

    private ArrayList<TelnoTix_COUPON_BALANCE> couponList = new ArrayList<>();
    private TelnoTix_COUPON_BALANCE coupon = new TelnoTix_COUPON_BALANCE();
    private TelnoTixCouponBalanceListAdapter adapter;

    private CouponSelection couponManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_balance_list);
        ButterKnife.bind(this);
        // The cast is unchecked, and an absent extra yields null, as can the coupon extra read
        // next.
        couponList = (ArrayList<TelnoTix_COUPON_BALANCE>) getIntent().getSerializableExtra("coupon_list");
        coupon = (TelnoTix_COUPON_BALANCE) getIntent().getSerializableExtra("coupon");
        // This must run after the list is read and before replaceAndSelect, because it turns a
        // null list into an empty one.
        refreshEmptyView();
        couponManager = new CouponSelection();
        couponManager.replaceAndSelect(couponList, coupon);
        initTopView();
    }

    private void refreshEmptyView() {
        if (couponList==null || couponList.size()==0) {
            couponList =new ArrayList<>();
            lvCouponList.setVisibility(View.GONE);
            nullPager.setVisibility(View.VISIBLE);
        } else {
            lvCouponList.setVisibility(View.VISIBLE);
            nullPager.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化优惠券列表
     */
    private void initList() {
        // The adapter draws from the selection's balances, not from couponList.
        adapter = new TelnoTixCouponBalanceListAdapter(this, couponManager.balances);
        lvCouponList.setAdapter(adapter);
        adapter.setItemClickListener(new TelnoTixCouponBalanceListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The new flag is the inverse of the item's current one, and the result is built
                // from the flag as it reads after updateSelected. Selecting therefore attaches the
                // coupon, and deselecting attaches none.
                couponManager.updateSelected(adapter.getItem(pos),!adapter.getItem(pos).is_selected());
                returnSelectedCoupon(adapter.getItem(pos),adapter.getItem(pos).is_selected());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化带确定按钮的topview
     */
    public void initTopView() {
        topviewCoupon.setTitleText(R.string.coupon_title);
        topviewCoupon.setLeftBackImage(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topviewCoupon.setRightType(11);
        topviewCoupon.setRightText(R.string.coupon_ok_txt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list is built only here, at the end of top bar setup.
        initList();
    }

    /**
     * 设置返回结果，选中时带上所选优惠券
     *
     */
    private void returnSelectedCoupon(TelnoTix_COUPON_BALANCE couponSelected,boolean isSelected) {
        Intent intent = new Intent();
        if (isSelected) {
            intent.putExtra("coupon",couponSelected);
        }
        // RESULT_OK is set even on deselect, so the caller tells the two cases apart by whether
        // the coupon extra is present.
        setResult(RESULT_OK,intent);
    }
}
