/*
 * Hosts the coupon center: a top bar and a three-tab strip above a container, with one
 * TelnoTixCouponCenterFragment per tab. onCreate binds the views, clears any fragments restored
 * from saved state, sets up the bar and tabs, then shows the first tab. selectTab hides every
 * existing tab fragment and sets the public couponType for the chosen tab. It then adds that tab's
 * fragment on the first visit, or shows and reloads it on later ones. Tab selection calls
 * selectTab with the tab position, so the tab order must match the switch cases.
 */
package com.telnotix.hamster.coupon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.TelnoTixBaseFragmentActivity;
import com.telnotix.hamster.coupon.fragment.TelnoTixCouponCenterFragment;

/*
 * 我的优惠券，优惠券中心，优惠券集合界面
 * */
public class TelnoTixCouponCenterFragmentActivity extends TelnoTixBaseFragmentActivity {

    @BindView(R.id.topview_coupon)
    TelnoTixTopView topviewCoupon;
    @BindView(R.id.tl_coupon_list)
    TabLayout tlCouponList;

    private FragmentManager fragmentManager;
    /**
     * This is public, and it is set before the chosen fragment is added or reloaded, so it always
     * names the last tab selected.
     */
    public String couponType = "";
    /**
     * Each of these three stays null until its tab is first visited, and selectTab creates it
     * then.
     */
    private TelnoTixCouponCenterFragment goodFragment;
    private TelnoTixCouponCenterFragment taskFragment;
    private TelnoTixCouponCenterFragment freeshipFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_center);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        // Tab fragments restored with the screen are dropped: each is made again, for its own
        // tab, on that tab's first visit.
        if (savedInstanceState != null) {
            FragmentTransaction restored = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                restored.remove(fragment);
            }
            // commitNow applies the removals at once, before selectTab(0) starts its own
            // transaction.
            restored.commitNow();
        }
        applySystemBarStyle();
        selectTab(0);
    }

    private void applySystemBarStyle() {
        topviewCoupon.setTitleText(R.string.coupon_center_title);
        topviewCoupon.setLeftBackImage(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The order of these additions fixes positions 0, 1 and 2, which selectTab maps to the
        // good, task and freeship fragments.
        tlCouponList.addTab(tlCouponList.newTab().setText(resources.getString(R.string.coupon_center_coupon_buy)));
        tlCouponList.addTab(tlCouponList.newTab().setText(resources.getString(R.string.coupon_center_coupon_achieve)));
        tlCouponList.addTab(tlCouponList.newTab().setText(resources.getString(R.string.coupon_center_coupon_freship)));
        tlCouponList.setTabMode(TabLayout.MODE_FIXED);
        tlCouponList.setTabTextColors(getResources().getColor(R.color.sub_font_color), getResources().getColor(R.color.theme_color));
        tlCouponList.setSelectedTabIndicatorColor(getResources().getColor(R.color.theme_color));
        // The listener is attached after the tabs are added, so adding them calls no selectTab,
        // and onCreate shows the first tab itself.
        tlCouponList.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void selectTab(int i) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every existing fragment first leaves only the chosen one visible once the
        // transaction commits.
        if (goodFragment!=null) transaction.hide(goodFragment);
        if (taskFragment!=null) transaction.hide(taskFragment);
        if (freeshipFragment!=null) transaction.hide(freeshipFragment);
        // An index outside 0 to 2 hides everything, shows no fragment and leaves couponType
        // unchanged.
        switch (i) {
            case 0:
                couponType = "good_coupon";
                // A new fragment is added on the first visit without a reload call, while on later
                // visits the kept fragment is shown and reloaded.
                if (goodFragment==null) {
                    goodFragment = new TelnoTixCouponCenterFragment();
                    transaction.add(R.id.content_fl, goodFragment);
                } else {
                    transaction.show(goodFragment);
                    goodFragment.reload();
                }
                break;
            case 1:
                couponType = "task_coupon";
                if (taskFragment==null) {
                    taskFragment = new TelnoTixCouponCenterFragment();
                    transaction.add(R.id.content_fl, taskFragment);
                } else {
                    transaction.show(taskFragment);
                    taskFragment.reload();
                }
                break;
            case 2:
                couponType = "freeship_coupon";
                if (freeshipFragment==null) {
                    freeshipFragment = new TelnoTixCouponCenterFragment();
                    transaction.add(R.id.content_fl, freeshipFragment);
                } else {
                    transaction.show(freeshipFragment);
                    freeshipFragment.reload();
                }
                break;

        }
        // Unlike the restore step in onCreate, this commit is scheduled rather than applied at
        // once, so reload runs before the show takes effect.
        transaction.commit();
    }
}
