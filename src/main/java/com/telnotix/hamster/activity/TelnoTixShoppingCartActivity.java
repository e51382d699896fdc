/*
 * Shows the cart and keeps its check marks in step with the server, then starts checkout or
 * deletion from them. Every onResume reloads cart/list, and that response rebuilds cartList and
 * derives the buy flags of goods, warehouses and shops from the server's is_checked. Quantity
 * changes, deletions and buy checks are sent to the server and followed by a reload, while delete
 * checks live only in local flags until the delete is sent. mode is held both here and in the
 * adapter and switches only through setMode; checkout first loads the address list and goes on
 * from that response.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.network.AddressListRequest;
import com.telnotix.component.network.CartCreateRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.adapter.CartListAdapter;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_ShOPPINGCARTDATA.DataBean.CartListBean;
import com.telnotix.hamster.model.TelnoTix_ShOPPINGCARTDATA.DataBean.CartListBean.FreeShippingDataBean;
import com.telnotix.hamster.model.TelnoTix_ShOPPINGCARTDATA.DataBean.CartListBean.FreeShippingDataBean.GoodsListBeanX;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车: the cart's goods by warehouse, checked for buying (mode 1) or, while editing, for
 * deleting (mode 0); quantities, the total of the checked goods, and the checkout of them.
 */
public class TelnoTixShoppingCartActivity extends BaseActivity implements ResponseListener, CartListAdapter.CartListener {
	private CartCreateRequest cartRequest;
	private AddressListRequest addressRequest;
	/**
	 * Shared with CartListAdapter, so it is only cleared and refilled, never replaced.
	 */
	private final List<CartListBean> cartList = new ArrayList<CartListBean>();
	private CartListAdapter adapter;
	private TelnoTixTopView topView;
	private ListView listView;
	private TelnoTixErrorView emptyView;
	private View bottomBar;
	private CheckBox selectAll;
	private TextView totalText;
	private Button actionButton;
	/**
	 * 1 is buying mode and 0 is editing mode for deleting; the adapter is given the same value.
	 */
	private int mode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart);
		cartRequest = new CartCreateRequest(this);
		cartRequest.addResponseListener(this);
		addressRequest = new AddressListRequest(this);
		addressRequest.addResponseListener(this);

		topView = (TelnoTixTopView) findViewById(R.id.cart_top_view);
		topView.setTitleText(R.string.cart_title);
		topView.setLeftBackImage(R.drawable.ic_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topView.setRightType(11);
		topView.setRightText(R.string.cart_edit, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setMode(mode == 1 ? 0 : 1);
			}
		});
		listView = (ListView) findViewById(R.id.cart_list_view);
		emptyView = (TelnoTixErrorView) findViewById(R.id.cart_empty_view);
		bottomBar = findViewById(R.id.cart_bottom_bar);
		selectAll = (CheckBox) findViewById(R.id.cart_select_all);
		totalText = (TextView) findViewById(R.id.cart_total_text);
		actionButton = (Button) findViewById(R.id.cart_action_button);

		adapter = new CartListAdapter(this, cartList, mode);
		adapter.setListener(this);
		adapter.setItemClickListener(new CartListAdapter.ItemClickListener() {
			@Override
			public void onActionClick(int pos) {
				// Only the shop's first warehouse block supplies the seller name and shipping type
				// for the add-on page.
				FreeShippingDataBean block = cartList.get(pos).getFree_shipping_data().get(0);
				Intent intent = new Intent(TelnoTixShoppingCartActivity.this, TelnoTixSelectGoodsActivity.class);
				intent.putExtra("title", block.getSeller_name());
				intent.putExtra("partner_id", cartList.get(pos).getPartner_id());
				intent.putExtra("shipping_type", block.getFree_shipping_type() + "");
				startActivity(intent);
			}
		});
		listView.setAdapter(adapter);
		selectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A CheckBox has already toggled when its click listener runs, so isChecked is the
				// new state; the adapter reports the resulting ids back through the CartListener
				// methods below.
				if (selectAll.isChecked()) {
					adapter.selectAll();
				} else {
					adapter.clearSelection();
				}
			}
		});
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mode == 1) {
					checkout();
				} else {
					deleteChecked();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cart reloads on every resume, so changes made on the add-on or detail pages appear
		// on return.
		cartRequest.getCartList(true);
	}

	private void setMode(int mode) {
		this.mode = mode;
		// This field and adapter.mode must change together, because checkedRecIds, refreshBottom
		// and the adapter each read their own copy.
		adapter.mode = mode;
		topView.setRightText(mode == 1 ? R.string.cart_edit : R.string.cart_done, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is set again with the new label; it reads the field, because the
				// parameter shadows it inside setMode.
				setMode(TelnoTixShoppingCartActivity.this.mode == 1 ? 0 : 1);
			}
		});
		// Switching mode in either direction clears every delete mark, so a delete never carries
		// marks from an earlier edit; buy flags are left alone.
		for (CartListBean group : cartList) {
			group.setIscheckDelete(false);
			for (FreeShippingDataBean block : group.getFree_shipping_data()) {
				block.setCheckDelete(false);
				for (GoodsListBeanX item : block.getGoods_list()) {
					item.setIscheckDelete(false);
				}
			}
		}
		adapter.notifyDataSetChanged();
		refreshBottom();
	}

	/** The lines checked for buying (mode 1) or for deleting (mode 0). */
	private ArrayList<String> checkedRecIds(int mode) {
		ArrayList<String> recIds = new ArrayList<String>();
		for (CartListBean group : cartList) {
			for (FreeShippingDataBean block : group.getFree_shipping_data()) {
				for (GoodsListBeanX item : block.getGoods_list()) {
					// Buy checks come from the server's is_checked, and delete checks from the
					// local flag.
					if (mode == 1 ? item.getIs_checked() == 1 : item.getIscheckDelete()) {
						recIds.add(item.getRec_id());
					}
				}
			}
		}
		return recIds;
	}

	private void refreshBottom() {
		// Counts every goods line across shops and warehouses, e.g. two warehouses with 3 and 2
		// goods give 5.
		int lines = 0;
		for (CartListBean group : cartList) {
			for (FreeShippingDataBean block : group.getFree_shipping_data()) {
				lines += block.getGoods_list().size();
			}
		}
		ArrayList<String> checked = checkedRecIds(mode);
		// Select-all is ticked only when every line is checked in the current mode; an empty cart
		// leaves it unticked, because lines is 0.
		selectAll.setChecked(lines > 0 && checked.size() == lines);
		totalText.setVisibility(mode == 1 ? View.VISIBLE : View.INVISIBLE);
		// The total is the server's sum of the checked goods, so it changes only after a cart/list
		// reload.
		if (cartRequest.cartData.getData().getTotal() != null) {
			totalText.setText(getString(R.string.cart_total, cartRequest.cartData.getData().getTotal().getGoods_price()));
		}
		// In buy mode the button shows the checked count, e.g. 3 checked lines put 3 into the
		// checkout text.
		actionButton.setText(mode == 1 ? getString(R.string.cart_checkout, checked.size()) : getString(R.string.cart_delete));
	}

	private void checkout() {
		// Without a checked line nothing is requested; otherwise the address/list response decides
		// between opening checkout and asking for an address.
		if (checkedRecIds(1).isEmpty()) {
			toast(getString(R.string.cart_choose_goods));
			return;
		}
		addressRequest.getAddressList(true);
	}

	private void deleteChecked() {
		// Final so the dialog's listener deletes exactly the ids that were checked when the dialog
		// opened.
		final ArrayList<String> recIds = checkedRecIds(0);
		if (recIds.isEmpty()) {
			toast(getString(R.string.cart_choose_goods));
			return;
		}
		final ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.confirm), getString(R.string.cart_delete_confirm));
		dialog.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				cartRequest.deleteCart(recIds);
			}
		});
		dialog.show();
	}

	/** Opens the checkout of the checked lines, to the default address (else the first). */
	private void openBalance() {
		// Reached only when the list holds at least one address, so the first is the fallback; a
		// later default replaces it, and the last one wins if several are marked default.
		TelnoTix_ADDRESS address = addressRequest.addressList.get(0);
		for (TelnoTix_ADDRESS item : addressRequest.addressList) {
			if (item.getDefault_address() == 1) {
				address = item;
			}
		}
		Intent intent = new Intent(this, TelnoTixBalanceActivity.class);
		// The ids are collected again from cartList at this moment, joined with commas.
		intent.putExtra("rec_ids", join(checkedRecIds(1)));
		intent.putExtra("address_id", "" + address.getId());
		intent.putExtra("rec_type", "GENERAL_GOODS");
		startActivity(intent);
	}

	/** No address yet: the same prompt as a buy-now without one, whose right button adds one. */
	private void promptAddress() {
		final ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.telno_tix_group_buy_product_fragment_str),
				getString(R.string.telno_tix_group_buy_product_fragment_title));
		dialog.setStyle(2);
		dialog.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(TelnoTixShoppingCartActivity.this, TelnoTixAddressAddActivity.class);
				intent.putExtra("isfirst", true);
				startActivity(intent);
			}
		});
		dialog.show();
	}

	private static String join(ArrayList<String> recIds) {
		StringBuilder joined = new StringBuilder();
		for (String recId : recIds) {
			// A comma goes before every id but the first, e.g. ["4","9"] gives "4,9"; an empty
			// list gives "".
			joined.append(joined.length() > 0 ? "," : "").append(recId);
		}
		return joined.toString();
	}

	private void toast(String text) {
		MessageToast toast = new MessageToast(this, text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		switch (url) {
			case "cart/list":
				// The list is cleared before the status is checked, so a failed load empties it
				// and the empty view shows the error text instead.
				cartList.clear();
				if (status.getSucceed() == 1) {
					cartList.addAll(cartRequest.cartData.getData().getCart_list());
					// The server keeps which lines are checked for buying; the screen's flags
					// follow it, a shop and a warehouse being checked when all their goods are.
					for (CartListBean group : cartList) {
						boolean groupChecked = true;
						for (FreeShippingDataBean block : group.getFree_shipping_data()) {
							boolean blockChecked = true;
							for (GoodsListBeanX item : block.getGoods_list()) {
								item.setCheckedbuy(item.getIs_checked() == 1);
								// A warehouse counts as checked when all its goods are, and a shop
								// when all its warehouses are; an empty warehouse counts as
								// checked, because the flag starts true.
								blockChecked &= item.getIs_checked() == 1;
							}
							block.setCheckBuy(blockChecked);
							groupChecked &= blockChecked;
						}
						group.setCheckedbuy(groupChecked);
					}
					emptyView.setErrorText(getString(R.string.cart_empty));
				} else {
					emptyView.setErrorText(status.getError_desc());
				}
				adapter.notifyDataSetChanged();
				// The empty view and the bottom bar swap on whether any shop is left.
				emptyView.setVisibility(cartList.isEmpty() ? View.VISIBLE : View.GONE);
				bottomBar.setVisibility(cartList.isEmpty() ? View.GONE : View.VISIBLE);
				refreshBottom();
				break;
			case "cart/update":
			case "cart/delete":
			case "cart/checked":
				// The error is shown, but the reload runs either way, so the screen always
				// reflects the server's state after the change.
				if (status.getSucceed() != 1) {
					toast(status.getError_desc());
				}
				cartRequest.getCartList(false);
				break;
			case "address/list":
				if (status.getSucceed() == 1) {
					// With no address yet, the user is asked to add one instead of going to
					// checkout.
					if (addressRequest.addressList.size() > 0) {
						openBalance();
					} else {
						promptAddress();
					}
				} else {
					toast(status.getError_desc());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onGoodsChecked(int act, boolean isSelect, String recId) {
		ArrayList<String> recIds = new ArrayList<String>();
		// The single id is wrapped in a list so that all four check callbacks share onChecked.
		recIds.add(recId);
		onChecked(act, isSelect, recIds);
	}

	@Override
	public void onAllChecked(int act, boolean isSelect, ArrayList<String> recIds) {
		onChecked(act, isSelect, recIds);
	}

	@Override
	public void onGroupChecked(int act, boolean isSelect, ArrayList<String> recIds) {
		onChecked(act, isSelect, recIds);
	}

	@Override
	public void onShopChecked(int act, boolean isSelect, ArrayList<String> recIds) {
		onChecked(act, isSelect, recIds);
	}

	/** Checking for buying goes to the server, which sums the checked goods; for deleting it stays here. */
	private void onChecked(int act, boolean isSelect, ArrayList<String> recIds) {
		// Act 1 with ids sends a buy check, and its cart/checked response triggers the reload that
		// brings back the flags and the total. Any other act, or an empty list, only redraws the
		// bottom bar from the local flags.
		if (act == 1 && !recIds.isEmpty()) {
			cartRequest.checkCart(recIds, isSelect);
		} else {
			refreshBottom();
		}
	}

	@Override
	public void onCheckStateChanged() {
		refreshBottom();
	}

	@Override
	public void onCountdownFinished() {
		// Reloads the cart from the server when the adapter reports a finished countdown.
		cartRequest.getCartList(false);
	}

	@Override
	public void onGoodsAction(GoodsListBeanX item, int action, int groupPosition, int detailPosition, int childPosition) {
		// Only deleteAction deletes the line; any other action sends the quantity already held on
		// the item.
		if (action == adapter.deleteAction) {
			ArrayList<String> recIds = new ArrayList<String>();
			recIds.add(item.getRec_id());
			cartRequest.deleteCart(recIds);
		} else {
			cartRequest.updateCart(item.getRec_id(), item.getGoods_number());
		}
	}
}
