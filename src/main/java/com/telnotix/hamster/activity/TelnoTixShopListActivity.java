/*
 * Shows one shop by paging through seller/list until an entry's id equals the merchant_id extra,
 * then fills the header, follow button and goods grid from that entry. onParserResult routes every
 * response by url: seller/list searches the loaded sellers, and the follow and unfollow responses
 * update the cached seller and the result returned to the opener. seller stays null until the shop
 * is found, so a tap on follow does nothing before that. The follower count is adjusted locally by
 * one per change rather than reloaded.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.network.ResponseRequester;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_SELLERGOODS;
import com.telnotix.hamster.model.TelnoTix_SELLERINFO;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * A shop's page (the extra merchant_id): its logo, name, description and followers, following it,
 * and its goods, each opening its goods page. Following changes the follower count, which goes
 * back to the screen that opened it as collect_num.
 */
public class TelnoTixShopListActivity extends BaseActivity implements ResponseListener {
	private ResponseRequester requester;
	private String merchantId;
	private TelnoTix_SELLERINFO seller;
	/**
	 * Refilled in place by showSeller, because GoodsAdapter and the grid's click listener read
	 * this list directly.
	 */
	private final ArrayList<TelnoTix_SELLERGOODS> goods = new ArrayList<TelnoTix_SELLERGOODS>();
	private BaseAdapter goodsAdapter;
	private TextView followersView;
	private TextView followView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telno_tix_shop_list_activity);
		// String.valueOf turns a missing extra into the text "null", so merchantId is never null
		// and equals() can be called on it below.
		merchantId = String.valueOf(getIntent().getStringExtra("merchant_id"));
		topView = (TelnoTixTopView) findViewById(R.id.topview);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		followersView = (TextView) findViewById(R.id.shop_followers);
		followView = (TextView) findViewById(R.id.shop_follow);
		followView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (seller == null) {
					return;
				}
				// A user with no id, or an empty one, is sent to the login screen instead; nothing
				// is followed, and the tap is not repeated after login.
				if (app.getUser() == null || app.getUser().getId() == null || app.getUser().getId().isEmpty()) {
					startActivity(new Intent(TelnoTixShopListActivity.this, TelnoTixLoginActivity.class));
				} else if ("1".equals(seller.getIs_follower())) {
					requester.unfollowSeller(merchantId);
				} else {
					requester.followSeller(merchantId);
				}
			}
		});
		GridView grid = (GridView) findViewById(R.id.shop_goods);
		goodsAdapter = new GoodsAdapter();
		grid.setAdapter(goodsAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TelnoTixShopListActivity.this, TelnoTixGoodsDetailActivity.class);
				intent.putExtra("goods_id", goods.get(position).getId());
				startActivity(intent);
			}
		});

		requester = new ResponseRequester(this);
		requester.addResponseListener(this);
		// Requests the first page of all sellers; the shop is picked out by id when the response
		// arrives.
		requester.fetchSellers("");
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		// A failed response of any url only shows its error text and changes nothing on screen.
		if (status.getSucceed() != 1) {
			new MessageToast(this, status.getError_desc()).show();
		} else if (url.equals("seller/list")) {
			// Scans every entry in requester.sellers; if an id appears twice, the last match wins.
			for (TelnoTix_SELLERINFO shop : requester.sellers) {
				if (merchantId.equals(shop.getId())) {
					seller = shop;
				}
			}
			if (seller != null) {
				showSeller();
			} else if (requester.isCanLoadMore(requester.paginated)) {
				requester.fetchMoreSellers("");
			}
		} else if (url.equals("seller/collect/create") || url.equals("seller/collect/delete")) {
			// The url alone decides the new state: create sets "1" and adds one follower, delete
			// sets "0" and subtracts one, e.g. 12 followers become 13 after a follow.
			boolean follows = url.equals("seller/collect/create");
			seller.setIs_follower(follows ? "1" : "0");
			seller.setFollower(seller.getFollower() + (follows ? 1 : -1));
			showFollow();
			// The result is set again on every change, so the opener gets the latest count
			// whenever this screen finishes.
			setResult(RESULT_OK, new Intent().putExtra("collect_num", String.valueOf(seller.getFollower())));
		}
	}

	private void showSeller() {
		topView.setTitleText(seller.getSeller_name());
		((TextView) findViewById(R.id.shop_name)).setText(seller.getSeller_name());
		((TextView) findViewById(R.id.shop_desc)).setText(seller.getSeller_desc());
		ImageLoaderHelper.getInstance(this).displayImage((ImageView) findViewById(R.id.shop_logo), seller.getSeller_logo());
		showFollow();
		goods.clear();
		goods.addAll(seller.getSellergoods());
		goodsAdapter.notifyDataSetChanged();
	}

	private void showFollow() {
		followersView.setText(getString(R.string.shop_followers, seller.getFollower()));
		// The label names the action a tap will take: unfollow while following, follow otherwise.
		followView.setText("1".equals(seller.getIs_follower()) ? R.string.shop_unfollow : R.string.shop_follow);
	}

	private class GoodsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return goods.size();
		}

		@Override
		public Object getItem(int position) {
			return goods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.shop_goods_item, parent, false);
			}
			ImageLoaderHelper.getInstance(TelnoTixShopListActivity.this)
					.displayImage((ImageView) view.findViewById(R.id.shop_goods_image), goods.get(position).getImg().getThumb());
			((TextView) view.findViewById(R.id.shop_goods_price)).setText(goods.get(position).getShop_price());
			return view;
		}
	}
}
