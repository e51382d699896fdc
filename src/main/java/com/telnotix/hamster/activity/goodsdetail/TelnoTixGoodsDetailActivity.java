/*
 * Builds a pager of two fragments and sends every click from the title bar and bottom bar through
 * onClick. Most actions go to productFragment: a tab jumps to page 0 and asks it to scroll, the
 * collect and cart buttons call its methods, and login results for the collect and seckill-buy
 * paths are forwarded to it. The public methods for loaded, error, progress and title-bar state
 * let code outside this class drive the screen's chrome. onDestroy clears the static instance and
 * the shared SpecSelection.
 */
package com.telnotix.hamster.activity.goodsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixGoodsViewPager;
import com.telnotix.hamster.activity.TelnoTixGoodsDetailNewBaseFragmentActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixShoppingCartActivity;
import com.telnotix.hamster.activity.goodsdetail.adapter.TelnoTixProductDetailPagerAdapter;
import com.telnotix.hamster.activity.goodsdetail.fragment.GoodsDetailHost;
import com.telnotix.hamster.activity.goodsdetail.fragment.GoodsDetailMarker;
import com.telnotix.hamster.activity.goodsdetail.fragment.TelnoTixProductFragment;
import com.telnotix.hamster.activity.goodsdetail.fragment.TelnoTixProductNewDetailFragment;
import com.telnotix.hamster.adapter.SpecSelection;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 商品详情: started with the extras goods_id, and for promotions object_id, rec_type, seckill and
 * tomorrow, which its pages read. The pager holds the goods page and the picture-and-text detail;
 * the title bar's tabs scroll the goods page to its goods, detail and comment parts, and the
 * bottom bar collects the goods, opens the cart, adds to the cart or buys now.
 */
public class TelnoTixGoodsDetailActivity extends TelnoTixGoodsDetailNewBaseFragmentActivity
		implements GoodsDetailHost, GoodsDetailMarker, View.OnClickListener {

	/** The open goods detail screen; a group-buy detail screen closes it when it opens. */
	public static TelnoTixGoodsDetailActivity instance;

	/**
	 * Public, like viewPager, for code outside this class; this class only looks it up.
	 */
	public ImageView collectButton;
	public TelnoTixGoodsViewPager viewPager;

	private TelnoTixApplication app;
	private View topBar;
	private View tabLayout;
	private View bottomBar;
	private TextView[] tabs;
	private TextView cartCountView;
	private TelnoTixErrorView errorView;
	private LoadingDialog progress;
	private TelnoTixProductFragment productFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telno_tix_goods_detail_activity);
		// Set on every creation. onDestroy clears it only if no newer screen has replaced it.
		instance = this;
		app = (TelnoTixApplication) getApplication();
		progress = LoadingDialog.create(this);

		topBar = findViewById(R.id.topbar);
		tabLayout = findViewById(R.id.ll_header_content);
		bottomBar = findViewById(R.id.bottombar);
		errorView = (TelnoTixErrorView) findViewById(R.id.error_view);
		// Order matters: selectTab's indexes 0, 1 and 2 mean goods, detail and comment.
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_goods), (TextView) findViewById(R.id.tab_detail),
				(TextView) findViewById(R.id.tab_comment) };
		collectButton = (ImageView) findViewById(R.id.action_favourite);
		cartCountView = (TextView) findViewById(R.id.action_cart_count);
		// Every listed view uses this activity as its listener, and onClick tells them apart by
		// id.
		for (int id : new int[] { R.id.iv_back, R.id.tab_goods, R.id.tab_detail, R.id.tab_comment, R.id.action_favourite,
				R.id.action_cart_icon, R.id.action_cart, R.id.action_buy_now }) {
			findViewById(id).setOnClickListener(this);
		}

		// The pager is built first. The bar then starts transparent with the goods tab marked,
		// which matches a page opened at its top.
		initViewPager();
		setTitleBarTransparent();
		selectGoodsTab();
		refreshCartCount();
	}

	private void initViewPager() {
		viewPager = (TelnoTixGoodsViewPager) findViewById(R.id.view_pager);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// Kept in a field because the tabs, the bottom bar and the login results all address this
		// page directly.
		productFragment = new TelnoTixProductFragment();
		fragments.add(productFragment);
		fragments.add(new TelnoTixProductNewDetailFragment());
		// The titles list runs parallel to fragments. getPageTitle indexes it by position, so both
		// lists need the same length.
		TelnoTixProductDetailPagerAdapter adapter = new TelnoTixProductDetailPagerAdapter(getSupportFragmentManager(),
				fragments, Arrays.asList(getString(R.string.detail_tab_goods), getString(R.string.detail_tab_detail)));
		// The limit equals the page count (2 here, never less than 1). Neither page is destroyed
		// when swiped away, so productFragment stays attached for the tab and bar calls.
		viewPager.setOffscreenPageLimit(Math.max(1, adapter.getCount()));
		viewPager.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cart count may have changed in the cart or login screens opened from here.
		refreshCartCount();
	}

	@Override
	protected void onDestroy() {
		// A later detail screen may already have set instance; it is cleared only while it still
		// points here.
		if (instance == this) {
			instance = null;
		}
		progress.dismiss();
		// SpecSelection is a shared singleton holding the chosen specification and quantity, so it
		// is reset when the screen goes away.
		SpecSelection.getInstance().reset();
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.tab_goods) {
			// Every tab shows page 0: the three tabs are positions within the goods page, not
			// pager pages.
			viewPager.setCurrentItem(0);
			productFragment.scrollToTop();
			selectGoodsTab();
		} else if (id == R.id.tab_detail) {
			viewPager.setCurrentItem(0);
			productFragment.scrollToDetail();
			selectDetailTab();
		} else if (id == R.id.tab_comment) {
			viewPager.setCurrentItem(0);
			productFragment.scrollToComments();
			selectCommentTab();
		} else if (id == R.id.action_favourite) {
			// 10010: signed in, the goods page reloads and shows whether it is collected
			if (!signedIn()) {
				requireLogin(10010);
			} else if (productFragment.isCollected) {
				productFragment.cancelCollect();
			} else {
				productFragment.collect();
			}
		} else if (id == R.id.action_cart_icon) {
			startActivity(new Intent(this, TelnoTixShoppingCartActivity.class));
		} else if (id == R.id.action_cart) {
			// false opens the specification sheet for the cart; startSpikeBuy passes true.
			productFragment.openSpecification(false);
		} else if (id == R.id.action_buy_now) {
			// 10014: a seckill goods is bought once signed in
			if (!signedIn() && "SPIKE_GOODS".equals(productFragment.goodsDetailRequest.goods.getActivity_type())) {
				requireLogin(10014);
			} else {
				// Signed-in users, and guests on goods whose activity type is not SPIKE_GOODS, go
				// straight to the specification sheet.
				startSpikeBuy();
			}
		}
	}

	private boolean signedIn() {
		// A user object with an empty id counts as signed out.
		return app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId());
	}

	private void requireLogin(int requestCode) {
		// The request code returns in onActivityResult, which passes 10010 and 10014 on to the
		// goods page.
		startActivityForResult(new Intent(this, TelnoTixLoginActivity.class), requestCode);
	}

	/** Buying now: the specification screen, whose answer the goods page takes to checkout. */
	public void startSpikeBuy() {
		productFragment.openSpecification(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the goods page's own requests reach it through the fragment manager; these are this screen's
		if (requestCode == 10010 || requestCode == 10014) {
			productFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** At the top of the goods page the title bar lets the gallery show through. */
	public void setTitleBarTransparent() {
		// mutate gives this view its own drawable state, so alpha 0 does not fade other views that
		// share the background. INVISIBLE keeps the tabs' space in the layout.
		topBar.getBackground().mutate().setAlpha(0);
		tabLayout.setVisibility(View.INVISIBLE);
	}

	public void setTitleBarOpaque() {
		// showLoadError also calls this, so an error always appears under a solid bar.
		topBar.getBackground().mutate().setAlpha(255);
		tabLayout.setVisibility(View.VISIBLE);
	}

	public void selectGoodsTab() {
		selectTab(0);
	}

	public void selectDetailTab() {
		selectTab(1);
	}

	public void selectCommentTab() {
		selectTab(2);
	}

	private void selectTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			// Exactly one tab turns red for an index of 0–2. Any other index leaves all three in
			// the plain tab colour.
			tabs[i].setTextColor(getResources().getColor(i == index ? R.color.red : R.color.detail_tab_text));
		}
	}

	/** The goods page has its detail: the error view goes and the bottom bar shows. */
	public void onGoodsLoaded() {
		progress.dismiss();
		// Hides any earlier error and shows the bottom bar, which is the reverse of showLoadError.
		errorView.setVisibility(View.GONE);
		bottomBar.setVisibility(View.VISIBLE);
	}

	/** The goods could not be had (e.g. it is off the shelf): the server's reason shows instead. */
	public void showLoadError(String error) {
		progress.dismiss();
		errorView.setErrorText(error);
		errorView.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.GONE);
		setTitleBarOpaque();
	}

	public void showProgress() {
		progress.show();
	}

	/** The cart badge: hidden for a guest or an empty cart, "99+" from a hundred on. */
	public void refreshCartCount() {
		// The count is held by the application, so a change made elsewhere appears at the next
		// onResume.
		int count = app.getCartCount();
		// A guest never sees a badge. For example, 5 shows "5", 150 shows "99+" and 0 hides the
		// badge.
		if (app.getUser() != null && count > 0) {
			cartCountView.setVisibility(View.VISIBLE);
			cartCountView.setText(count < 100 ? String.valueOf(count) : "99+");
		} else {
			cartCountView.setVisibility(View.GONE);
		}
	}
}
