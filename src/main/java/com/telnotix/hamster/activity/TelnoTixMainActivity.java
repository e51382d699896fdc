/*
 * Extends FragmentActivity directly and finds the tabs fragment from the layout. Every intent,
 * first or new, goes through handleIntent, which may select a tab and may ask couponRequest to
 * receive a pushed coupon. The screen is registered on EventBus from onCreate to onDestroy, so
 * onEvent acts on other screens' messages only while it exists. The coupon reply comes back to
 * onParserResult as a toast.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.network.GoodsApiClient;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.fragment.TelnoTixTabsFragment;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.event.EventMessage2;

import de.greenrobot.event.EventBus;

/**
 * The main screen: the tabs' fragments above the bottom bar (TelnoTixTabsFragment). It opens on
 * the home tab, or on the cart when the intent carries showCart = 1. It is single-top, so the
 * screens that go back to it hand their extras to onNewIntent. A pushed coupon (isPushCoupon with
 * coupon_id) is received for the user. The events "ECJIAMAIN_MAIN" (show home), "mode_night" (the
 * night mode changed) and "changelanguage" (the language changed), after which the screen is made
 * again, come from the other screens.
 */
public class TelnoTixMainActivity extends FragmentActivity implements ResponseListener {

	private TelnoTixTabsFragment tabs;
	private GoodsApiClient couponRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telno_tix_main_activity);
		tabs = (TelnoTixTabsFragment) getSupportFragmentManager().findFragmentById(R.id.main_tabs);
		EventBus.getDefault().register(this);
		couponRequest = new GoodsApiClient(this);
		couponRequest.addResponseListener(this);
		// A tab is picked only on a fresh start. After a restore, such as the one recreate causes,
		// savedInstanceState is non-null and no tab is selected here.
		handleIntent(getIntent(), savedInstanceState == null);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this newest intent, so later reads see these extras.
		setIntent(intent);
		// The tab changes only when the new intent carries showCart, so an intent with just a
		// coupon leaves the current tab alone.
		handleIntent(intent, intent.hasExtra("showCart"));
	}

	private void handleIntent(Intent intent, boolean selectTab) {
		if (selectTab) {
			// A value other than 1, or no extra at all, gives the home tab; showCart = 1 gives the
			// cart.
			tabs.selectTab(intent.getIntExtra("showCart", 0) == 1 ? TelnoTixTabsFragment.TAB_CART : TelnoTixTabsFragment.TAB_HOME);
		}
		String couponId = intent.getStringExtra("coupon_id");
		// Both the flag and a non-empty coupon id are needed; either one alone does nothing.
		if (intent.getBooleanExtra("isPushCoupon", false) && !TextUtils.isEmpty(couponId)) {
			couponRequest.receiveCoupon(couponId);
		}
	}

	public void onEvent(EventMessage2 event) {
		if ("ECJIAMAIN_MAIN".equals(event.getMessage())) {
			tabs.switchToHome();
		} else if ("mode_night".equals(event.getMessage()) || "changelanguage".equals(event.getMessage())) {
			// recreate rebuilds the screen so the new theme or language resources take effect.
			// onCreate then sees a saved bundle and doesn't pick a tab again.
			recreate();
		}
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		if (url.equals("coupon/user/receive")) {
			if (status.getSucceed() == 1) {
				new MessageToast(this, R.string.main_coupon_received).show();
			} else {
				new MessageToast(this, status.getError_desc()).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering comes before super, so no event reaches a screen that is being destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
