/*
 * Drives checkout as a loop with the server. Every choice (address, red packet, coupon, a
 * warehouse's shipping) calls checkOrder, the reply lands in onParserResult, and showCheckout
 * redraws the screen from the fields CartCreateRequest filled. Choices that must survive a redraw
 * live here (addressId, bonus, coupon, payment) or in the shipping objects' selected flags, which
 * shippingIds reads back. Submit checks locally, then calls flowDone with the same selections. A
 * successful reply opens the pay screen for the new order and closes this one.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.network.CartCreateRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.adapter.GoodsListAdapter4;
import com.telnotix.hamster.adapter.InvoiceContentAdapter;
import com.telnotix.hamster.adapter.InvoiceTypeAdapter;
import com.telnotix.hamster.adapter.TelnoTixNewPaymentAdapter;
import com.telnotix.hamster.adapter.TelnoTixNewShippingAdapter;
import com.telnotix.hamster.coupon.TelnoTixCouponBalanceListActivity;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_BALANCE;
import com.telnotix.hamster.model.TelnoTix_BONUS;
import com.telnotix.hamster.model.TelnoTix_ORDER_INFO;
import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.telnotix.hamster.model.TelnoTix_SHIPPING;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_STORE;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单: the checkout of some cart lines (rec_ids) to an address: each warehouse's shipping, the
 * payment, a red packet, a coupon, an invoice and a remark; the server sums it up on every change,
 * and submitting makes the order, which is then paid on the pay screen.
 */
public class TelnoTixBalanceActivity extends BaseActivity implements ResponseListener {
	/**
	 * Request codes for the three picker screens; onActivityResult tells their results apart by
	 * these values.
	 */
	private static final int REQUEST_ADDRESS = 1;
	private static final int REQUEST_COUPON = 8;
	private static final int REQUEST_BONUS = 9;

	private CartCreateRequest tradeManager;
	/**
	 * recIds, addressId, recType and isDarenPay come from the launching intent. The first three go
	 * out with every check and with the submit, and only addressId is replaced later, by the
	 * address picker.
	 */
	private String recIds;
	private String addressId;
	private String recType;
	private String isDarenPay;
	private TelnoTix_PAYMENT payment;
	/**
	 * Starts as an empty red packet rather than null, so bonus.getBonus_id() can always be sent.
	 * An empty id is treated as no red packet chosen.
	 */
	private TelnoTix_BONUS bonus = new TelnoTix_BONUS();
	/**
	 * Null means no coupon. showCheckout overwrites it with the server's selectedCoupon after each
	 * successful check.
	 */
	private TelnoTix_COUPON_BALANCE coupon;
	/**
	 * Online then offline payments, cleared and refilled in place on every check because the grid
	 * adapter was built with this list.
	 */
	private final ArrayList<TelnoTix_PAYMENT> payments = new ArrayList<TelnoTix_PAYMENT>();

	private TextView consigneeText;
	private TextView addressText;
	private TelnoTixMyListView goodsListView;
	private LinearLayout shippingLayout;
	private TelnoTixMyGridView paymentGrid;
	private TelnoTixNewPaymentAdapter paymentAdapter;
	private TextView bonusText;
	private TextView couponText;
	private CheckBox invoiceCheck;
	private EditText invoiceTitle;
	private InvoiceTypeAdapter invoiceTypeAdapter;
	private InvoiceContentAdapter invoiceContentAdapter;
	private EditText remarkText;
	private TextView feeText;
	private TextView totalText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance);
		TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.balance_top_view);
		topView.setTitleText(R.string.balance_title);
		topView.setLeftBackImage(R.drawable.ic_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		consigneeText = (TextView) findViewById(R.id.balance_consignee);
		addressText = (TextView) findViewById(R.id.balance_address);
		goodsListView = (TelnoTixMyListView) findViewById(R.id.balance_goods_list);
		shippingLayout = (LinearLayout) findViewById(R.id.balance_shipping_layout);
		paymentGrid = (TelnoTixMyGridView) findViewById(R.id.balance_payment_grid);
		bonusText = (TextView) findViewById(R.id.balance_bonus_text);
		couponText = (TextView) findViewById(R.id.balance_coupon_text);
		invoiceCheck = (CheckBox) findViewById(R.id.balance_invoice_check);
		invoiceTitle = (EditText) findViewById(R.id.balance_invoice_title);
		remarkText = (EditText) findViewById(R.id.balance_remark);
		feeText = (TextView) findViewById(R.id.balance_fee_text);
		totalText = (TextView) findViewById(R.id.balance_total_text);

		paymentAdapter = new TelnoTixNewPaymentAdapter(this, payments);
		paymentGrid.setAdapter(paymentAdapter);
		paymentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap only marks the choice locally; the payment goes to the server only with
				// the submit.
				choosePayment(payments.get(position));
			}
		});
		invoiceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				findViewById(R.id.balance_invoice_layout).setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
		});
		findViewById(R.id.balance_address_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TelnoTixBalanceActivity.this, TelnoTixAddressManageActivity.class);
				// Flag 1 opens the address list in choosing mode, so a row tap returns address_id
				// here.
				intent.putExtra("flag", 1);
				intent.putExtra("address_id", addressId);
				startActivityForResult(intent, REQUEST_ADDRESS);
			}
		});
		findViewById(R.id.balance_bonus_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the last check returned no red packets the picker is not opened, and the
				// toast says so instead.
				if (tradeManager.bonusList.isEmpty()) {
					toast(getString(R.string.balance_no_bonus));
					return;
				}
				Intent intent = new Intent(TelnoTixBalanceActivity.this, TelnoTixRedPacketsActivity.class);
				intent.putExtra("bonus_list", tradeManager.bonusList);
				intent.putExtra("bonus", bonus);
				startActivityForResult(intent, REQUEST_BONUS);
			}
		});
		findViewById(R.id.balance_coupon_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tradeManager.couponList.isEmpty()) {
					toast(getString(R.string.balance_no_coupon));
					return;
				}
				Intent intent = new Intent(TelnoTixBalanceActivity.this, TelnoTixCouponBalanceListActivity.class);
				intent.putExtra("coupon", coupon);
				intent.putExtra("coupon_list", tradeManager.couponList);
				startActivityForResult(intent, REQUEST_COUPON);
			}
		});
		findViewById(R.id.balance_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});

		Intent intent = getIntent();
		recIds = intent.getStringExtra("rec_ids");
		addressId = intent.getStringExtra("address_id");
		recType = intent.getStringExtra("rec_type");
		isDarenPay = intent.getStringExtra("is_daren_pay");
		// The request object must exist and have this screen registered before the first check,
		// since every reply reaches the screen through onParserResult.
		tradeManager = new CartCreateRequest(this);
		tradeManager.addResponseListener(this);
		// The first check lets the server pick the best coupon ("0").
		checkOrder("0");
	}

	private void checkOrder(String couponId) {
		// Sends the current state. The coupon argument is "0" on the first check, "-1" on the
		// retry after a refused red packet or coupon, and couponId() for every other change.
		tradeManager.flowCheckOrder(recIds, addressId, recType, bonus.getBonus_id(), couponId, shippingIds());
	}

	/** The chosen shipping of each warehouse, as "warehouse-shipping_id". */
	private JSONArray shippingIds() {
		// One string per selected shipping: warehouse 12 with shipping 3 gives "12-3". A warehouse
		// with nothing selected adds nothing.
		JSONArray ids = new JSONArray();
		for (TelnoTix_STORE store : tradeManager.storeList) {
			for (TelnoTix_SHIPPING shipping : store.getShipping_list()) {
				if (shipping.isSelected()) {
					ids.put(store.getRu_id() + "-" + shipping.getShipping_id());
				}
			}
		}
		return ids;
	}

	private String couponId() {
		// No coupon, or one without a user coupon id, becomes "-1"; otherwise the user coupon id
		// is sent.
		return coupon == null || TextUtils.isEmpty(coupon.getUser_coupon_id()) ? "-1" : coupon.getUser_coupon_id();
	}

	private void choosePayment(TelnoTix_PAYMENT chosen) {
		payment = chosen;
		for (TelnoTix_PAYMENT item : payments) {
			// The comparison is by identity, so only the exact object passed in is marked; it must
			// be one of the objects held in payments.
			item.setSelected(item == chosen);
		}
		paymentAdapter.notifyDataSetChanged();
	}

	private void submit() {
		// An empty consignee means the check returned no address. Instead of a toast, the dialog
		// offers to open the address list in choosing mode.
		if (TextUtils.isEmpty(tradeManager.consignee.getConsignee())) {
			final ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.telno_tix_group_buy_product_fragment_str),
					getString(R.string.telno_tix_group_buy_product_fragment_title));
			dialog.setStyle(2);
			dialog.setRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent(TelnoTixBalanceActivity.this, TelnoTixAddressManageActivity.class);
					intent.putExtra("flag", 1);
					intent.putExtra("address_id", "");
					startActivityForResult(intent, REQUEST_ADDRESS);
				}
			});
			dialog.show();
			return;
		}
		// Submit is refused when the order amount exceeds the limit the server reported, and the
		// toast shows that limit.
		if (tradeManager.orderAmount > tradeManager.maxAmount) {
			toast(getString(R.string.balance_over_max, tradeManager.maxAmount));
			return;
		}
		if (payment == null) {
			toast(getString(R.string.balance_choose_payment));
			return;
		}
		// Cash on delivery can't go with a shipping that doesn't collect it.
		for (TelnoTix_STORE store : tradeManager.storeList) {
			for (TelnoTix_SHIPPING shipping : store.getShipping_list()) {
				// A payment with is_cod "1" together with a selected shipping whose support_cod is
				// "0" stops the submit and names that warehouse; any other pairing passes.
				if (shipping.isSelected() && payment.getIs_cod().equals("1") && shipping.getSupport_cod().equals("0")) {
					toast(store.getRu_name() + getString(R.string.balance_no_cod));
					return;
				}
			}
		}
		String invType = "";
		String invContent = "";
		if (invoiceCheck.isChecked()) {
			// A selectedPosition of -1 means nothing was picked in that list, and an empty string
			// is sent. With the invoice box unchecked, type, title and content all go out empty.
			int type = invoiceTypeAdapter.selectedPosition;
			int content = invoiceContentAdapter.selectedPosition;
			invType = type == -1 ? "" : tradeManager.invTypeList.get(type).getValue();
			invContent = content == -1 ? "" : tradeManager.invContentList.get(content).getValue();
		}
		// shippingIds() and couponId() are read again here, so the order is made with the current
		// selections.
		tradeManager.flowDone(recIds, addressId, recType, payment.getPay_id(), shippingIds(), bonus.getBonus_id(), couponId(),
				invType, invoiceCheck.isChecked() ? invoiceTitle.getText().toString() : "", invContent,
				remarkText.getText().toString());
	}

	private void showCheckout() {
		// With no consignee, the row turns into a prompt to add an address.
		consigneeText.setText(TextUtils.isEmpty(tradeManager.consignee.getConsignee()) ? getString(R.string.balance_add_address)
				: tradeManager.consignee.getConsignee() + "  " + tradeManager.consignee.getMobile());
		addressText.setText(tradeManager.consignee.getRegion_name() + " " + tradeManager.consignee.getAddress());
		goodsListView.setAdapter(new GoodsListAdapter4(this, tradeManager.goodsList, true));

		// Shipping rows are rebuilt on every check, one per warehouse, so each row's listener
		// points at the current store objects.
		shippingLayout.removeAllViews();
		for (final TelnoTix_STORE store : tradeManager.storeList) {
			View row = LayoutInflater.from(this).inflate(R.layout.balance_shipping_item, shippingLayout, false);
			((TextView) row.findViewById(R.id.balance_store_name)).setText(store.getRu_name());
			final TelnoTixNewShippingAdapter adapter = new TelnoTixNewShippingAdapter(this, store.getShipping_list());
			adapter.setListener(new TelnoTixNewShippingAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					// Selecting one shipping deselects only the other shippings of the same
					// warehouse, then asks the server to reprice.
					for (TelnoTix_SHIPPING shipping : store.getShipping_list()) {
						shipping.setSelected(shipping == adapter.getItem(position));
					}
					checkOrder(couponId());
				}
			});
			((TelnoTixMyGridView) row.findViewById(R.id.balance_shipping_grid)).setAdapter(adapter);
			shippingLayout.addView(row);
		}

		// Online payments first; the one chosen before stays chosen, else the first.
		payments.clear();
		payments.addAll(tradeManager.onlinePaymentList);
		payments.addAll(tradeManager.offlinePaymentList);
		// The match is by pay_id because the list holds new objects after each check. With an
		// empty list choosePayment is skipped and payment keeps its old value.
		TelnoTix_PAYMENT chosen = payments.isEmpty() ? null : payments.get(0);
		for (TelnoTix_PAYMENT item : payments) {
			if (payment != null && item.getPay_id().equals(payment.getPay_id())) {
				chosen = item;
			}
		}
		if (chosen != null) {
			choosePayment(chosen);
		}

		// A chosen red packet shows its name and amount; otherwise the text says there are none,
		// or how many can be used.
		bonusText.setText(!TextUtils.isEmpty(bonus.getBonus_id()) ? bonus.getType_name() + " " + bonus.getBonus_money_formated()
				: tradeManager.bonusList.isEmpty() ? getString(R.string.balance_no_bonus)
				: getString(R.string.balance_bonus_count, tradeManager.bonusList.size()));
		// The reply's selectedCoupon replaces the local choice, whose id went out with the check;
		// a null there clears it.
		coupon = tradeManager.selectedCoupon;
		couponText.setText(coupon != null ? coupon.getCoupon_name() + " " + coupon.getFormatted_coupon_money()
				: tradeManager.couponList.isEmpty() ? getString(R.string.balance_no_coupon)
				: getString(R.string.balance_coupon_count, tradeManager.couponList.size()));

		// The invoice adapters are built only on the first successful check. Their
		// selectedPosition fields hold the invoice choice that submit reads.
		if (invoiceTypeAdapter == null) {
			invoiceTypeAdapter = new InvoiceTypeAdapter(this, tradeManager.invTypeList, "");
			invoiceContentAdapter = new InvoiceContentAdapter(this, tradeManager.invContentList, "");
			final TelnoTixMyListView typeList = (TelnoTixMyListView) findViewById(R.id.balance_invoice_type_list);
			final TelnoTixMyListView contentList = (TelnoTixMyListView) findViewById(R.id.balance_invoice_content_list);
			typeList.setAdapter(invoiceTypeAdapter);
			contentList.setAdapter(invoiceContentAdapter);
			typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					invoiceTypeAdapter.selectedPosition = position;
					invoiceTypeAdapter.notifyDataSetChanged();
				}
			});
			contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					invoiceContentAdapter.selectedPosition = position;
					invoiceContentAdapter.notifyDataSetChanged();
				}
			});
		}

		JSONObject total = tradeManager.orderTotal;
		// The amounts are shown as the server formatted them; optString yields an empty string for
		// a missing key rather than throwing.
		feeText.setText(getString(R.string.balance_fees, total.optString("goods_price"), total.optString("formated_shipping_fee"),
				total.optString("formated_tax"), total.optString("formated_bonus"), total.optString("formated_coupon")));
		totalText.setText(getString(R.string.balance_total, total.optString("formated_order_amount")));
	}

	private void toast(String text) {
		MessageToast toast = new MessageToast(this, text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		// Replies are told apart by path, and any other path is ignored.
		if (url.equals("flow/checkOrder")) {
			if (status.getSucceed() == 1) {
				showCheckout();
			} else {
				toast(status.getError_desc());
				// A red packet or coupon that can't be used is dropped and the checkout asked
				// again; a checkout that can't be made at all (its goods gone) closes.
				if (!TextUtils.isEmpty(bonus.getBonus_id()) || coupon != null) {
					bonus = new TelnoTix_BONUS();
					coupon = null;
					checkOrder("-1");
				} else {
					finish();
				}
			}
		} else if (url.equals("flow/done")) {
			if (status.getSucceed() == 1) {
				TelnoTix_ORDER_INFO orderInfo = null;
				try {
					// The new order is read from data.order_info of the reply the request object
					// kept.
					orderInfo = TelnoTix_ORDER_INFO.fromJson(tradeManager.responseJson.getJSONObject("data").optJSONObject("order_info"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(this, TelnoTixChoosePayActivity.class);
				intent.putExtra("pay_type", "order_id");
				intent.putExtra("order_id", orderInfo.getOrder_id() + "");
				intent.putExtra("pay_is_create", true);
				// The pay body names the first goods line and the number of lines.
				intent.putExtra("pay_body", getString(R.string.balance_pay_body, tradeManager.goodsList.get(0).getGoods_name(),
						tradeManager.goodsList.size()));
				intent.putExtra("pay_amount", orderInfo.getOrder_amount());
				intent.putExtra("pay_code", orderInfo.getPay_code());
				// is_daren_pay is passed on only when the launching intent carried it.
				if (isDarenPay != null) {
					intent.putExtra("is_daren_pay", isDarenPay);
				}
				startActivity(intent);
				// The order is made: going back from paying must not submit it again.
				finish();
			} else {
				toast(status.getError_desc());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker keeps every earlier choice and sends no new check.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_ADDRESS) {
			addressId = data.getStringExtra("address_id");
			checkOrder(couponId());
		} else if (requestCode == REQUEST_BONUS) {
			TelnoTix_BONUS chosen = (TelnoTix_BONUS) data.getSerializableExtra("bonus");
			// A picker that returns no red packet resets bonus to the empty one, so bonus is never
			// null.
			bonus = chosen == null ? new TelnoTix_BONUS() : chosen;
			checkOrder(couponId());
		} else if (requestCode == REQUEST_COUPON) {
			// A null coupon means none is chosen, and couponId() then sends "-1".
			coupon = (TelnoTix_COUPON_BALANCE) data.getSerializableExtra("coupon");
			checkOrder(couponId());
		}
	}
}
