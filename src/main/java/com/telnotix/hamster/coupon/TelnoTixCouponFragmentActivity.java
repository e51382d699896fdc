/*
 * Shows the user's coupons in three tabs: unused, used and expired. Each tab has its own fragment,
 * created the first time that tab is shown and hidden or shown on later switches. onCreate binds
 * the views, drops any fragments restored from saved state, builds the top bar and tabs, then
 * shows tab 0. Tab selection and a successful return from the coupon centre both go through
 * showTab. showTab records the tab, sets the public status string, hides every created fragment,
 * and then adds or re-shows and reloads the chosen fragment in one transaction.
 */
package com.telnotix.hamster.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.TelnoTixBaseFragmentActivity;
import com.telnotix.hamster.coupon.fragment.TelnoTixCouponDisableListFragment;
import com.telnotix.hamster.coupon.fragment.TelnoTixCouponListFragment;

public class TelnoTixCouponFragmentActivity extends TelnoTixBaseFragmentActivity {

    @BindView(R.id.topview_coupon)
    TelnoTixTopView topviewCoupon;
    @BindView(R.id.tl_coupon_list)
    TabLayout tlCouponList;

    /**
     * Cached in onCreate before showTab first runs; showTab dereferences it, so it must not be
     * called earlier.
     */
    private FragmentManager fragmentManager;

    /**
     * Each of the three stays null until its tab's first visit. Used and expired are separate
     * instances of the same fragment class.
     */
    private TelnoTixCouponListFragment unusedFragment;
    private TelnoTixCouponDisableListFragment usedFragment;
    private TelnoTixCouponDisableListFragment expiredFragment;

    /**
     * showTab sets this to "unuse", "used" or "expired" for tabs 0, 1 and 2; before the first call
     * it is empty.
     */
    public String status = "";
    /**
     * The last index passed to showTab, reused by onActivityResult to redisplay and reload the
     * same tab.
     */
    private int tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telnotix_activity_coupon);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        // Tab fragments restored with the screen are dropped: each is made again, for its own
        // tab, on that tab's first visit.
        if (savedInstanceState != null) {
            FragmentTransaction restored = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                restored.remove(fragment);
            }
            // commitNow applies the removals at once, before showTab(0) adds a fresh fragment to
            // the same container.
            restored.commitNow();
        }

        applySystemBarStyle();

        // The tab listener is attached only after the tabs are added, so the first tab becoming
        // selected during setup does not call showTab; this call shows it.
        showTab(0);
    }

    private void applySystemBarStyle() {
        //顶部栏
        topviewCoupon.setTitleText(R.string.coupon_title);
        topviewCoupon.setLeftBackImage(R.drawable.ecjialogo, v -> finish());

        //tab
        tlCouponList.addTab(tlCouponList.newTab().setText(resources.getString(R.string.coupon_unused)));
        tlCouponList.addTab(tlCouponList.newTab().setText(resources.getString(R.string.coupon_used)));
        tlCouponList.addTab(tlCouponList.newTab().setText(resources.getString(R.string.coupon_overdue)));
        tlCouponList.setTabMode(TabLayout.MODE_FIXED);

        tlCouponList.setTabTextColors(getResources().getColor(R.color.tab_normal_color), getResources().getColor(R.color.tab_selected_color));
        tlCouponList.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_selected_color));

        // Only selection triggers work here; tapping the tab that is already selected does nothing
        // and does not reload.
        tlCouponList.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void showTab(int i) {

        // Stored before the switch. An index outside 0 to 2 is still recorded, and every fragment
        // is hidden with none shown.
        tabIndex = i;

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Hides every fragment created so far, so that after the commit only the chosen tab's
        // fragment is visible.
        if (unusedFragment != null) {
            transaction.hide(unusedFragment);
        }
        if (usedFragment != null) {
            transaction.hide(usedFragment);
        }
        if (expiredFragment != null) {
            transaction.hide(expiredFragment);
        }

        switch (i) {
            case 0:
                status = "unuse";
                // First visit: the fragment is added to the container. Every later visit shows it
                // again and calls reload.
                if (unusedFragment == null) {
                    unusedFragment = new TelnoTixCouponListFragment();
                    transaction.add(R.id.rl_frame_coupon_container, unusedFragment);
                } else {
                    transaction.show(unusedFragment);
                    unusedFragment.reload();
                }
                break;
            case 1:
                status = "used";
                if (usedFragment == null) {
                    usedFragment = new TelnoTixCouponDisableListFragment();
                    transaction.add(R.id.rl_frame_coupon_container, usedFragment);
                } else {
                    transaction.show(usedFragment);
                    usedFragment.reload();
                }
                break;
            case 2:
                status = "expired";
                if (expiredFragment == null) {
                    expiredFragment = new TelnoTixCouponDisableListFragment();
                    transaction.add(R.id.rl_frame_coupon_container, expiredFragment);
                } else {
                    transaction.show(expiredFragment);
                    expiredFragment.reload();
                }
                break;
            default:
                break;
        }

        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used in onClick. Only an OK result refreshes the current tab; a
        // cancelled return leaves it unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            showTab(tabIndex);
        }
    }

    @OnClick(R.id.iv_coupon_add)
    public void onClick() {
        startActivityForResult(new Intent(TelnoTixCouponFragmentActivity.this, TelnoTixCouponCenterFragmentActivity.class), 101);
    }
}
