/*
 * Shows the user's wish goods in three status tabs and lets them check and delete entries, share
 * one, or buy one through the cart and checkout screens. Every network request reports back to
 * onParserResult, which maps the request path to a local code and handles it, so each flow moves
 * forward through replies rather than direct calls. The list data lives in
 * wishListRequest.wishGoods, which the adapter, the check-all logic and the delete dialog all read
 * and change. Buying runs addToCart; the cart/create reply loads addresses, and the address/list
 * reply picks an address and opens checkout. With no address saved, the user is sent to add one,
 * and the address load is repeated when they return.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.network.AddressListRequest;
import com.telnotix.component.network.CartCreateRequest;
import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.GoodsApiClient;
import com.telnotix.component.network.GoodsDetailRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.adapter.WishListAdapter;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_WISHGOODSLIST;

import java.util.ArrayList;

public class TelnoTixWishGoodsListActivity extends BaseActivity implements View.OnClickListener, ResponseListener, TelnoTixXListView.XListViewListener, WishListAdapter.WishListener {

	/**
	 * Loads the wish list for the current tab and also sends deletes; its wishGoods list is the
	 * one data source the whole screen reads.
	 */
	private GoodsApiClient wishListRequest;
	private GoodsDetailRequest wishDetailRequest;
	private AddressListRequest addressListRequest;

	private ConfigRequest shopConfigRequest;
	private WishListAdapter adapter;
	private TelnoTixXListView listView;
	/**
	 * Index of the item last sent to the cart, kept so the later address reply can open checkout
	 * for that purchase.
	 */
	private int selectedPosition;

	//当前选中标签对应的状态("0","1","2")
	private String statusType = "0";
	private CheckBox checkAllBox;

	private RelativeLayout allTabLayout;
	private RelativeLayout secondTabLayout;
	private RelativeLayout thirdTabLayout;

	private RelativeLayout checkAllLayout;
	private TextView deleteButton;
	private ConfirmDialog confirmDialog;
	private TextView allTabView;
	private TextView secondTabView;
	private TextView thirdTabView;
	private View allTabIndicator;
	private View secondTabIndicator;
	private View thirdTabIndicator;
	private CartCreateRequest cartCreateRequest;
	private ImageView backButton;
	private View emptyView;

	private RelativeLayout bottomLayout;
	private TextView descriptionView;
	private TelnoTix_CONFIG config;
	/**
	 * Chosen in the address/list reply and passed to the checkout screen.
	 */
	private String addressId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telnotix_wishgoods_list);

		// bindViews must run before anything below touches a view, since the cached-config branch
		// writes descriptionView straight away.
		bindViews();

		wishListRequest = new GoodsApiClient(this);
		wishListRequest.addResponseListener(this);

		if (wishDetailRequest == null) {
			wishDetailRequest = new GoodsDetailRequest(this);
			wishDetailRequest.addResponseListener(this);
		}

		addressListRequest = new AddressListRequest(this);
		addressListRequest.addResponseListener(this);

		shopConfigRequest = new ConfigRequest(this);
		// The listener is added only when the config must be fetched, so a shop/config reply is
		// handled only then; otherwise the cached config fills the description at once.
		if (AppConfigCache.getConfig() == null) {
			shopConfigRequest.addResponseListener(this);
			shopConfigRequest.loadConfig();
		} else {
			config = AppConfigCache.getConfig();
			// The description is repeated twice with long runs of spaces around it, so the two
			// copies are kept apart as the text scrolls.
			descriptionView.setText("                                                      " + config.getWish_product_desc() + "                                                         " + config.getWish_product_desc());
		}

		// setupView comes last because it needs the request objects made above: the adapter wraps
		// wishListRequest.wishGoods, and the first load is fired there.
		setupView();
	}

	private void setupView() {
		//来回滚动
		descriptionView.setSelected(true);

		backButton.setOnClickListener(this);
		allTabLayout.setOnClickListener(this);
		secondTabLayout.setOnClickListener(this);
		thirdTabLayout.setOnClickListener(this);

		// Only pull-to-refresh is used here; pull loading is switched off, and onLoadMore is left
		// empty.
		listView.setPullLoadEnable(false);

		//刷新时间
		listView.setRefreshTime();
		listView.setXListViewListener(this, 1);

		checkAllLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		// The adapter is given the list object the request fills; after each load, setData hands
		// it that list again.
		adapter = new WishListAdapter(this, wishListRequest.wishGoods);
		adapter.setListener(this);
		listView.setAdapter(adapter);

		// The first load uses the default status "0", the same value the first tab sets.
		wishListRequest.loadWishGoods(true, statusType);
	}

	/**
	 * 初始化id
	 */
	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.top_view_back);
		allTabView = (TextView) findViewById(R.id.all_textview);
		secondTabView = (TextView) findViewById(R.id.second_textview);
		thirdTabView = (TextView) findViewById(R.id.third_textview);
		listView = (TelnoTixXListView) findViewById(R.id.wishlist_listview);
		emptyView = (View) findViewById(R.id.empty_view);
		LinearLayout linearLayout=(LinearLayout) findViewById(R.id.scrollview);
		checkAllBox = (CheckBox) findViewById(R.id.check_all_box);
		deleteButton = (TextView) findViewById(R.id.delete_button);

		allTabIndicator = (View) findViewById(R.id.all_tab_view);
		secondTabIndicator = (View) findViewById(R.id.second_tab_view);
		thirdTabIndicator = (View) findViewById(R.id.third_tab_view);

		allTabLayout = (RelativeLayout) findViewById(R.id.all_layout);
		secondTabLayout = (RelativeLayout) findViewById(R.id.second_layout);
		thirdTabLayout = (RelativeLayout) findViewById(R.id.third_layout);

		checkAllLayout = (RelativeLayout) findViewById(R.id.check_all_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		descriptionView = (TextView) findViewById(R.id.wish_desc_textview);
	}

	/**
	 * Returns true as soon as any item is checked; an empty list returns false, so the delete
	 * button shows a toast instead of the dialog.
	 */
	private boolean hasCheckedItem() {
		if (wishListRequest.wishGoods.size() > 0) {
			int length = wishListRequest.wishGoods.size();
			for (int i = 0; i < length; i++) {
				if (wishListRequest.wishGoods.get(i).isChecked()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Returns true only when every item is checked: it returns false at the first unchecked item
	 * and true on reaching a checked last index. For [checked, checked] it returns true at index
	 * 1; for [checked, unchecked, checked] it returns false at index 1. An empty list returns
	 * false, which leaves the check-all box clear.
	 */
	private boolean allItemsChecked() {
		if (wishListRequest.wishGoods.size() > 0) {
			int length = wishListRequest.wishGoods.size();
			for (int i = 0; i < length; i++) {
				if (wishListRequest.wishGoods.get(i).isChecked()) {
					if (i == length - 1) {
						return true;
					}
				} else {
					return false;
				}
			}
		}
		return false;
	}


	@Override
	public void onParserResult(String urlStr, String str, TelnoTix_STATUS status) {

		final int RequestCartCreate = 2;
		final int RequestConfig = 4;
		final int RequestAddress = 3;
		final int RequestGoodsList = 0;
		final int RequestWishDelete = 1;

		int method = -1;
		switch (urlStr) {
			case "wishgoods/list":
				method = RequestGoodsList;
				break;
			case "cart/create":
				method = RequestCartCreate;
				break;
			case "address/list":
				method = RequestAddress;
				break;
			case "shop/config":
				method = RequestConfig;
				break;
			case "wishgoods/delete":
				method = RequestWishDelete;
				break;
		}

		switch (method) {
			case RequestGoodsList:
				ArrayList<TelnoTix_WISHGOODSLIST.DataBean> wish = wishListRequest.wishGoods;
				if (wish != null) {
					// An empty result hides the list and the bottom layout and shows the empty
					// view; a non-empty result does the reverse.
					if (wish.size() > 0) {
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);

						bottomLayout.setVisibility(View.GONE);
					}

					adapter.setData(wishListRequest.wishGoods);
					adapter.notifyDataSetChanged();
				}

				break;
			case RequestCartCreate:
				// 加入购物车成功
				if (status.getSucceed() == 1) {
					// A successful cart add starts checkout: addresses are loaded next, and the
					// checkout screen opens from that reply.
					addressListRequest.loadAddressList(false);
				}
				break;
			case RequestAddress:
				//选取默认收货地址
				if (status.getSucceed() == 1) {
					// The address marked default_address 1 wins; if none is marked, the first
					// entry is used. With ids 7, 9 and 12 where only 9 is the default, addressId
					// becomes "9"; with no default it becomes "7".
					if (addressListRequest.addressList.size() > 0) {
						for (int i = 0; i < addressListRequest.addressList.size(); i++) {
							if (addressListRequest.addressList.get(i).getDefault_address() == 1) {
								addressId = "" + addressListRequest.addressList.get(i).getId();
								break;
							}
						}
						if (TextUtils.isEmpty(addressId)) {
							addressId = "" + addressListRequest.addressList.get(0).getId();
						}
						openBalance(selectedPosition);

					} else {
						// With no saved address the user is asked to add one; OK opens the
						// add-address screen, and a successful return reloads the address list so
						// this branch runs again.
						String message = getResources().getString(R.string.telnotix_merchant_balance_tip);
						String cancel = getResources().getString(R.string.telnotix_merchant_balance_tip_cancel);
						ConfirmDialog dialog = new ConfirmDialog(this, message, cancel);
						dialog.setType(2);
						dialog.setCancelListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.closeDialog();
							}
						});
						dialog.setOkListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.closeDialog();
								openAddressAdd();
							}
						});
						dialog.showDialog();
					}
				}
				break;
			case RequestConfig:
				if (status.getSucceed() == 1) {
					// The fetched config is kept in the field, and the description gets the same
					// padded, doubled text as in onCreate.
					config = shopConfigRequest.config;
					descriptionView.setText("                                                     " + config.getWish_product_desc() + "                                                         " + config.getWish_product_desc());
				}
				break;
			case RequestWishDelete:
				if (status.getSucceed() == 1) {
					// After a delete succeeds, the current tab is reloaded so the removed entries
					// drop out of the list.
					wishListRequest.loadWishGoods(true, statusType);
				}
				break;
		}
	}

	/**
	 * Request code 10018 ties the add-address screen to onActivityResult, and "isfirst" is sent as
	 * true.
	 */
	private void openAddressAdd(){
		Intent intent = new Intent(TelnoTixWishGoodsListActivity.this, TelnoTixAddressAddActivity.class);
		intent.putExtra("isfirst",true);
		startActivityForResult(intent, 10018);
		this.overridePendingTransition(2130772011, 2130772012);
	}

	@Override
	public void onRefresh(int id) {
		// Pull-to-refresh reloads whichever tab statusType points at.
		wishListRequest.loadWishGoods(true, statusType);
	}

	@Override
	public void onLoadMore(int id) {
	}

	@Override
	public void onItemDetail(final int position) {
		// The item's detail action buys the item straight away through addToCart.
		addToCart(position);
	}

	/**
	 * Sends one unit of the item to cart/create, tagged with its wish_log_id and the "WISH_GOODS"
	 * type. Attribute ids arrive as strings and are parsed to integers, so a non-numeric id throws
	 * NumberFormatException before any request goes out. The cart request is created on first use
	 * and then reused, with this screen as its listener.
	 */
	public void addToCart(int position) {

		selectedPosition = position;

		ArrayList<Integer> goods_attr_id = new ArrayList<Integer>();
		if (wishListRequest.wishGoods.get(position).getGoods_attr_id() != null) {
			for (int i = 0; i < wishListRequest.wishGoods.get(position).getGoods_attr_id().size(); i++) {
				goods_attr_id.add(Integer.parseInt(wishListRequest.wishGoods.get(position).getGoods_attr_id().get(i)));
			}
		}
		if (cartCreateRequest == null) {
			cartCreateRequest = new CartCreateRequest(TelnoTixWishGoodsListActivity.this);
			cartCreateRequest.addResponseListener(TelnoTixWishGoodsListActivity.this);
		}

		cartCreateRequest.createCart("" + wishListRequest.wishGoods.get(position).getGoods_id(), goods_attr_id, 1, "" + wishListRequest.wishGoods.get(position).getWish_log_id(),"WISH_GOODS",true,"");

	}

	@Override
	public void onItemShare(int position) {
		ArrayList<Integer> goods_attr_id = new ArrayList<Integer>();
		if (wishListRequest.wishGoods.get(position).getGoods_attr_id() != null) {
			for (int i = 0; i < wishListRequest.wishGoods.get(position).getGoods_attr_id().size(); i++) {
				goods_attr_id.add(Integer.parseInt(wishListRequest.wishGoods.get(position).getGoods_attr_id().get(i)));
			}
		}
		wishDetailRequest.loadGoodsDetail("" + wishListRequest.wishGoods.get(position).getGoods_id(), goods_attr_id, ""+wishListRequest.wishGoods.get(position).getWish_id(),false);

		Intent intent = new Intent(TelnoTixWishGoodsListActivity.this, TelnoTixGoodsDetailWishDialogActivity.class);

		intent.putExtra("wish_share_code",  wishListRequest.wishGoods.get(position).getWish_share_code());
		intent.putExtra("wish_help_url",  wishListRequest.wishGoods.get(position).getWish_help_url());
		intent.putExtra("goods_id", ""+wishListRequest.wishGoods.get(position).getGoods_id());
		intent.putExtra("wish_id", ""+wishListRequest.wishGoods.get(position).getWish_id());
		intent.putExtra("wish_log_id", ""+wishListRequest.wishGoods.get(position).getWish_log_id());
		intent.putExtra("goods_thumb", wishListRequest.wishGoods.get(position).getImg().getThumb());

		intent.putExtra("wish_num", ""+wishListRequest.wishGoods.get(position).getWish_num());

		// A whole saving price is cast to int so the share text shows 12 rather than 12.0; 12.5
		// fails the check and is shown as it is.
		if (isWholeNumber(wishListRequest.wishGoods.get(position).getSaving_price())) {
			intent.putExtra("share_goods_name", "我正在许愿价抢购此商品！快来帮我许愿助力1次，为我省" + (int) wishListRequest.wishGoods.get(position).getSaving_price() + "元吧！");
		} else {
			intent.putExtra("share_goods_name", "我正在许愿价抢购此商品！快来帮我许愿助力1次，为我省" + wishListRequest.wishGoods.get(position).getSaving_price() + "元吧！");
		}
		startActivity(intent);
		this.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);

	}

	/**
	 * Compares the fractional part with 1e-10. For 12.0 the part is 0 and the check passes; for
	 * 12.5 it is 0.5 and fails; for 11.9999999 it is nearly 1 and also fails, because only values
	 * at or just above a whole number pass.
	 */
	public static boolean isWholeNumber(double num) {
		return num - Math.floor(num) < .0000000001;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the add-address screen reloads addresses, which re-enters
		// the address branch of onParserResult and can open checkout.
		if (requestCode == 10018 && resultCode == RESULT_OK) {
			addressListRequest.loadAddressList(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_view_back:
				finish();
				break;
			case R.id.all_layout:
				// Each tab sets statusType before loading, so later refreshes and post-delete
				// reloads stay on that tab; it then colours its own label green and shows only its
				// own indicator.
				statusType = "0";
				wishListRequest.loadWishGoods(true, statusType);
				allTabView.setTextColor(getResources().getColor(R.color.title_color_green));
				secondTabView.setTextColor(getResources().getColor(R.color.common_gray1));
				thirdTabView.setTextColor(getResources().getColor(R.color.common_gray1));

				allTabIndicator.setVisibility(View.VISIBLE);
				thirdTabIndicator.setVisibility(View.GONE);
				secondTabIndicator.setVisibility(View.GONE);
				break;
			case R.id.second_layout:
				statusType = "1";
				wishListRequest.loadWishGoods(true, statusType);
				allTabView.setTextColor(getResources().getColor(R.color.common_gray1));
				secondTabView.setTextColor(getResources().getColor(R.color.title_color_green));
				thirdTabView.setTextColor(getResources().getColor(R.color.common_gray1));

				allTabIndicator.setVisibility(View.GONE);
				thirdTabIndicator.setVisibility(View.GONE);
				secondTabIndicator.setVisibility(View.VISIBLE);
				break;
			case R.id.third_layout:
				statusType = "2";
				wishListRequest.loadWishGoods(true, statusType);
				allTabView.setTextColor(getResources().getColor(R.color.common_gray1));
				secondTabView.setTextColor(getResources().getColor(R.color.common_gray1));
				thirdTabView.setTextColor(getResources().getColor(R.color.title_color_green));

				allTabIndicator.setVisibility(View.GONE);
				thirdTabIndicator.setVisibility(View.VISIBLE);
				secondTabIndicator.setVisibility(View.GONE);
				break;
			case R.id.check_all_layout:
				// The box's current state decides the direction: a checked box clears every item,
				// a clear box checks every item, and the list is then handed back to the adapter
				// to redraw.
				if (checkAllBox.isChecked()) {
					checkAllBox.setChecked(false);
					for (int i = 0; i < wishListRequest.wishGoods.size(); i++) {
						wishListRequest.wishGoods.get(i).setChecked(false);
					}

					adapter.setData(wishListRequest.wishGoods);
					adapter.notifyDataSetChanged();
				} else {
					checkAllBox.setChecked(true);
					for (int i = 0; i < wishListRequest.wishGoods.size(); i++) {
						wishListRequest.wishGoods.get(i).setChecked(true);
					}

					adapter.setData(wishListRequest.wishGoods);
					adapter.notifyDataSetChanged();
				}

				break;
			case R.id.delete_button:
				if (!hasCheckedItem()) {
					new MessageToast(this, "请选择要删除的商品").show();
				} else {
					confirmDialog = new ConfirmDialog(this, "提醒", "您确定要删除选中的商品？");
					confirmDialog.setType(2);
					confirmDialog.setCancelListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							confirmDialog.closeDialog();
						}
					});
					confirmDialog.setOkListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							confirmDialog.closeDialog();
							// Collects the wish_log_id of every checked item and sends them all in
							// one delete; the wishgoods/delete reply reloads the tab.
							int length = wishListRequest.wishGoods.size();
							ArrayList<Integer> goodsList = new ArrayList<Integer>();
							for (int i = 0; i < length; i++) {
								if (wishListRequest.wishGoods.get(i).isChecked()) {
									goodsList.add(wishListRequest.wishGoods.get(i).getWish_log_id());
								}
							}

							wishListRequest.deleteWishGoods(goodsList);
						}
					});
					confirmDialog.showDialog();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemChecked(int position, boolean checked) {
		// Rebuilds the check-all box from the items after any single toggle, so unchecking one
		// item clears it and checking the last unchecked one sets it.
		if (allItemsChecked()) {
			checkAllBox.setChecked(true);
		} else {
			checkAllBox.setChecked(false);
		}
	}

	/**
	 * 打开结算页面
	 */
	void openBalance(int selectedPosition) {
		// Checkout receives the cart record ids held by the cart request after cart/create, the
		// chosen addressId, and the "WISH_GOODS" type, the same type that was sent to the cart.
		Intent intent = new Intent(TelnoTixWishGoodsListActivity.this, TelnoTixBalanceActivity.class);
		intent.putExtra("rec_ids", cartCreateRequest.recIds);
		intent.putExtra("address_id", addressId);
		intent.putExtra("isGroup", false);
		intent.putExtra("rec_type","WISH_GOODS");
		startActivity(intent);
	}

}
