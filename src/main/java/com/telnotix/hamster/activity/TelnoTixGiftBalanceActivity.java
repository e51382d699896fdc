/*
 * Runs a gift checkout screen for one order. onCreate reads the cart ids, address and type from
 * the launching intent and asks the CartCreateRequest to check the order. The
 * "gifttrade/checkOrder" answer in onParserResult fills the goods, payment, coupon and total views
 * from lists held by that request object. Choosing a coupon opens a list screen under request code
 * 8, and its result checks the order again. The pay button validates the amount, payment and
 * shipping before calling submitOrder. The "gifttrade/done" answer opens the payment-choice screen
 * for the new order and closes this one.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.network.CartCreateRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.coupon.TelnoTixCouponBalanceListActivity;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_BALANCE;
import com.telnotix.hamster.model.TelnoTix_BONUS;
import com.telnotix.hamster.model.TelnoTix_GOODS_ATTR;
import com.telnotix.hamster.model.TelnoTix_ORDER_INFO;
import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.telnotix.hamster.model.TelnoTix_SHIPPING;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.utils.MaxLengthInputFilter;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PriceUtil;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.QuickEntry;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TelnoTixGiftBalanceActivity extends BaseActivity implements OnClickListener, ResponseListener {
	private LinearLayout llGoods;
	/**
	 * Created once in onCreate with this activity as listener; every server answer comes back
	 * through onParserResult, and its lists and amounts are the shared state read by all methods.
	 */
	private CartCreateRequest tradeManager;
	private String recIds = "";
	private String extraCode = "";
	private ImageView ivBack, ivGoodsImg;
	private TextView tvTitle;
	TelnoTix_BONUS bonus = new TelnoTix_BONUS();
	/**
	 * Neither these four values nor bonus's fields are assigned anywhere here, so they reach
	 * submitOrder as they were initialised.
	 */
	private String needInvoice = null;
	private String invoiceTitle = null;
	private String invoiceContent = null;
	private String shippingCode = null;
	private String remark;
	private LinearLayout llPaySuccess;
	private ImageView ivChecked, ivUnchecked;
	/**
	 * 0 or 1, toggled by the checked and unchecked icons and sent as "0" or "1" to submitOrder.
	 */
	private int checkState = 0;
	private LinearLayout llRealname;

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private void handleBack() {
		// Group-buy and spike checkouts are also cancelled on the server before the activity
		// finishes. Any other type, including the empty string that onCreate substitutes for
		// a null extra, finishes directly.
		switch (recType) {
		case "GROUPBUY_GOODS":
		case "SPIKE_GOODS":
			tradeManager.cancelCheckout(recIds);
			finish();
			break;
		default:
			finish();
		}
	}

	/**
	 * Set from tradeManager.selectedCoupon after each check, or from the coupon list result;
	 * updateCouponView replaces null with an empty instance.
	 */
	private TelnoTix_COUPON_BALANCE coupon;
	private int fromFlag;
	private String orderSn;
	private LinearLayout llPay;
	private String addressId;
	private MessageToast dialog;
	private TextView tvTotalPrice;
	private TextView tvAttr;
	private TextView tvGoodsName;
	private TextView tvTaxRate;
	private TextView tvTaxFee;
	private TextView tvGoodsPrice;
	private TextView tvGoodsNumber;
	private EditText etBlessing;
	private String recType;
	private String isDarenPay;
	private Intent intent;
	/**
	 * Joins the prefix, the first goods name, a connector, the goods count and the suffix, so with
	 * three goods the count part is "3"; it reads goodsList.get(0), so goodsList must not be
	 * empty.
	 */
	private String buildPayBody() {
		String prefix = resources.getString(R.string.trade_builder_pr);
		String under = resources.getString(R.string.trade_op_yu);
		String suffix = resources.getString(R.string.trade_builder_end);
		return prefix + tradeManager.goodsList.get(0).getGoods_name() + under + tradeManager.goodsList.size()
				+ suffix;
	}

	private TelnoTix_PAYMENT payment;
	String priceLabel;

	/**
	 * Walks every store's shipping list and, for each selected method, checks it against the
	 * current payment. A supported one is added as "storeId-shippingId", so store 12 with shipping
	 * 5 gives "12-5". An unsupported one sets shippingInvalid and shows a toast naming the store;
	 * the loop goes on, so several stores can each show one.
	 */
	private JSONArray buildShippingIds() {
		JSONArray shipping_array = new JSONArray();
		// Reset on each call, so a failed earlier attempt does not block a later one once the
		// choices fit.
		shippingInvalid = false;
		for (int i = 0; i < tradeManager.storeList.size(); i++) {
			for (int j = 0; j < tradeManager.storeList.get(i).getShipping_list().size(); j++) {
				if (((TelnoTix_SHIPPING) tradeManager.storeList.get(i).getShipping_list().get(j)).isSelected()) {
					if (isShippingSupported(payment, (TelnoTix_SHIPPING) tradeManager.storeList.get(i).getShipping_list().get(j))) {
						shipping_array.put(
								tradeManager.storeList.get(i).getRu_id() + "-" + ((TelnoTix_SHIPPING) tradeManager.storeList.get(i).getShipping_list().get(j)).getShipping_id());
					} else {
						shippingInvalid = true;
						dialog = new MessageToast(TelnoTixGiftBalanceActivity.this, tradeManager.storeList.get(i).getRu_name() + resources.getString(R.string.trade_shipping_alert3));
						dialog.setGravity(Gravity.CENTER, 0, 0);
						dialog.show();
					}
				}
			}
		}
		return shipping_array;
	}

	@Override
	public void onClick(View v) {
		String paySelect = resources.getString(R.string.trade_pay_alert1);

		int i = v.getId();
		if (i == R.id.ll_balance_coupon) {
			// With no coupons a toast is shown instead of opening the list.
			if (tradeManager.couponList.size() == 0) {
				dialog = new MessageToast(TelnoTixGiftBalanceActivity.this, R.string.bonus_no);
				dialog.setGravity(Gravity.CENTER, 0, 0);
				dialog.show();
			} else {
				Intent intent = new Intent(TelnoTixGiftBalanceActivity.this, TelnoTixCouponBalanceListActivity.class);
				intent.putExtra("coupon", coupon);
				intent.putExtra("coupon_list", tradeManager.couponList);
				// Request code 8 is the one onActivityResult checks for.
				startActivityForResult(intent, 8);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		} else if (i == R.id.ll_pay_success) {
			// The amount cap is checked before the payment, so an over-limit order shows only this
			// toast.
			if (tradeManager.orderAmount > tradeManager.maxAmount) {
				dialog = new MessageToast(TelnoTixGiftBalanceActivity.this, "跨境商品，单笔金额不能超过" + tradeManager.maxAmount);
				dialog.setGravity(Gravity.CENTER, 0, 0);
				dialog.show();
				return;
			}
			// Stays null when the last successful check returned no online or offline method.
			if (payment == null) {
				dialog = new MessageToast(TelnoTixGiftBalanceActivity.this, paySelect);
				dialog.setGravity(Gravity.CENTER, 0, 0);
				dialog.show();
				return;
			}
			// An empty blessing is replaced with the same text used as the field's hint.
			if (etBlessing.getText().toString().equals("")) {
				remark = "人海茫茫，多年未见，甚是想念！念一切皆安好~";
			} else {
				remark = etBlessing.getText().toString();
			}
			JSONArray shipping_array = buildShippingIds();
			// Submits only when every selected shipping fits the payment; the answer arrives in
			// onParserResult under "gifttrade/done".
			if (!shippingInvalid) {
				tradeManager.submitOrder(checkState + "", remark, recIds, payment.getPay_id(), addressId,
						shipping_array, bonus.getBonus_id(), extraCode, needInvoice, invoiceContent,
						invoiceTitle, orderSn, shippingCode, coupon.getUser_coupon_id(), "", "", this);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_blance);
		ButterKnife.bind(this);
		PushAgent.getInstance(this).onAppStart();

		// Guarded so that the request object and its listener are set up only on first creation.
		if (tradeManager == null) {
			tradeManager = new CartCreateRequest(TelnoTixGiftBalanceActivity.this);
			tradeManager.addResponseListener(this);
		}
		getSharedPreferences("userInfo", 0);
		tvTitle = (TextView) this.findViewById(R.id.top_view_text);
		priceLabel = resources.getString(R.string.trade_rmb);
		tvTitle.setText("宝贝信息确认");
		ivUnchecked = (ImageView) this.findViewById(R.id.iv_balance_uncheck);
		ivChecked = (ImageView) this.findViewById(R.id.iv_balance_checked);
		// Each icon hides itself and shows the other one, so only one is visible; checkState
		// starts at 0.
		ivChecked.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				checkState = 0;
				ivUnchecked.setVisibility(View.VISIBLE);
				ivChecked.setVisibility(View.GONE);
			}
		});
		ivUnchecked.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				checkState = 1;
				ivUnchecked.setVisibility(View.GONE);
				ivChecked.setVisibility(View.VISIBLE);
			}
		});
		ivGoodsImg = (ImageView) this.findViewById(R.id.iv_balance_goods_img);
		tvGoodsName = (TextView) this.findViewById(R.id.tv_balance_goods_name);
		tvAttr = (TextView) this.findViewById(R.id.tv_goods_attr);
		tvTaxRate = (TextView) this.findViewById(R.id.tv_goods_tax_rate);
		tvTaxFee = (TextView) this.findViewById(R.id.tv_goods_tax_fee);
		tvGoodsPrice = (TextView) this.findViewById(R.id.tv_balance_goods_price);
		tvGoodsNumber = (TextView) this.findViewById(R.id.tv_balance_goods_number);
		llRealname = (LinearLayout) this.findViewById(R.id.ll_realname);
		// llBalanceCoupon is assigned by ButterKnife.bind above, so that call must come before
		// this line.
		llBalanceCoupon.setOnClickListener(this);
		etBlessing = (EditText) this.findViewById(R.id.et_gift_blessing);
		etBlessing.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if (b) {
					etBlessing.setHint("");
				} else {
					etBlessing.setHint("人海茫茫，多年未见，甚是想念！念一切皆安好~");
				}
			}
		});

		etBlessing.setFilters(new InputFilter[] {new MaxLengthInputFilter(51, "祝福语最多输入50个字", TelnoTixGiftBalanceActivity.this)});

		ivBack = (ImageView) this.findViewById(R.id.top_view_back);
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				handleBack();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		llPaySuccess = (LinearLayout) this.findViewById(R.id.ll_pay_success);
		llPaySuccess.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(TelnoTixGiftBalanceActivity.this, TelnoTixGiftPaySuccessActivity.class));
			}
		});

		intent = this.getIntent();
		fromFlag = intent.getIntExtra("from_flag", 0);
		recIds = intent.getStringExtra("rec_ids");
		addressId = intent.getStringExtra("address_id");
		recType = intent.getStringExtra("rec_type");
		isDarenPay = intent.getStringExtra("is_daren_pay");
		intent.getBooleanExtra("isGroup", false);
		// Runs before recType is defaulted, so the request gets the raw extra, which can be null;
		// the first check sends coupon "0".
		tradeManager.checkOrder(recIds, addressId, fromFlag, "0", recType);

		// handleBack switches on recType, and a switch on a null String throws
		// NullPointerException, hence the empty-string default.
		if (TextUtils.isEmpty(recType)) {recType = "";}
		new ArrayList<>();
		llGoods = (LinearLayout) this.findViewById(R.id.ll_goods_list);
		tvTotalPrice = (TextView) this.findViewById(R.id.tv_total_price);
		llPay = (LinearLayout) this.findViewById(R.id.ll_pay_success);
		// llPay is the same view as llPaySuccess, and a view keeps a single click listener, so
		// this replaces the one set above and taps reach onClick's ll_pay_success branch.
		llPay.setOnClickListener(this);
		LinearLayout ll_service = (LinearLayout) findViewById(R.id.iv_service);
		ll_service.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the Unicorn customer-service screen with one quick entry.
				ConsultSource source = new ConsultSource("我的服务", "咨询", "");
				source.quickEntryList = new ArrayList<>();
				source.quickEntryList.add(new QuickEntry(0L, "发送订单", ""));
				Unicorn.openServiceActivity(TelnoTixGiftBalanceActivity.this, "咨询", source);
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// set when a selected shipping method does not fit the payment
	private boolean shippingInvalid;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the same path as the title-bar back button; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}
	TelnoTix_ORDER_INFO orderInfo;

	@Override
	public void onParserResult(String url, String response, TelnoTix_STATUS status) {
		if (url.equals("gifttrade/checkOrder")) {
			if (status.getSucceed() == 1) {
				String res = "res==" + response;
				// An online method is preferred, then an offline one; with neither, payment keeps
				// its previous value.
				if (tradeManager.onlinePaymentList.size() > 0) {
					payment = tradeManager.onlinePaymentList.get(0);
				} else if (tradeManager.offlinePaymentList.size() > 0) {
					payment = tradeManager.offlinePaymentList.get(0);
				}
				updateCouponStatus();

					// All goods write into the same single set of views, so after the loop the
					// last item is the one shown.
					if (tradeManager.goodsList.size() > 0) {
						for (int j = 0; j < tradeManager.goodsList.size(); j++) {
							ImageLoaderHelper.getInstance().displayImage2(ivGoodsImg, tradeManager.goodsList.get(j).getImg().getThumb());
							tvGoodsName.setText(tradeManager.goodsList.get(j).getGoods_name());
							tvGoodsPrice.setText(tradeManager.goodsList.get(j).getFormated_goods_price());
							tvGoodsNumber.setText("x" + tradeManager.goodsList.get(j).getGoods_number());
							if (tradeManager.goodsList.get(j).getAlad_is_check_realname() == 0) {
								// INVISIBLE hides the real-name row but keeps its space in the
								// layout.
								llRealname.setVisibility(View.INVISIBLE);
							} else {
								llRealname.setVisibility(View.VISIBLE);
							}
							tvTaxRate.setText("税率："+tradeManager.goodsList.get(j).getTax_rate());
							tvTaxFee.setText("税费："+tradeManager.goodsList.get(j).getFormat_estimate_tax());
							tvAttr.setVisibility(View.VISIBLE);
							String attrStr = "";
							// Joins the attribute values with ";" and leaves no trailing
							// separator, so values "Red" and "L" give "Red;L".
							for (int i = 0; i < tradeManager.goodsList.get(j).getGoods_attr().size(); i++) {
								if (i == tradeManager.goodsList.get(j).getGoods_attr().size() - 1) {
									attrStr += ((TelnoTix_GOODS_ATTR) tradeManager.goodsList.get(j).getGoods_attr().get(i)).getValue();
								} else {
									attrStr += ((TelnoTix_GOODS_ATTR) tradeManager.goodsList.get(j).getGoods_attr().get(i)).getValue() + ";";
								}
							}
							tvAttr.setText(attrStr);
						}
					} else {
						llGoods.setVisibility(View.GONE);// 没有商品为隐藏
					}
				coupon = tradeManager.selectedCoupon;
				updateCouponView();
			} else {
				// A failed check shows the server's message and closes the screen.
				dialog = new MessageToast(TelnoTixGiftBalanceActivity.this, status.getError_desc());
				dialog.show();
				finish();
			}
		} else if (url.equals("gifttrade/done")) {
			if (status.getSucceed() == 1) {
				try {
					// If parsing fails, the payment screen is not opened.
					orderInfo = TelnoTix_ORDER_INFO.fromJson(tradeManager.responseJson.getJSONObject("data").optJSONObject("order_info"));
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				Intent intent = new Intent(TelnoTixGiftBalanceActivity.this, TelnoTixChoosePayActivity.class);
				intent.putExtra("pay_type", "order_id");
				intent.putExtra("order_id", orderInfo.getOrder_id() + "");
				intent.putExtra("pay_is_create", true);
				intent.putExtra("pay_body", buildPayBody());
				intent.putExtra("pay_amount", orderInfo.getOrder_amount() + "");
				intent.putExtra("pay_code", orderInfo.getPay_code());
				intent.putExtra("isGift", true);
				// is_daren_pay is forwarded only when the launching intent carried it.
				if (isDarenPay != null) {
					intent.putExtra("is_daren_pay", isDarenPay);
				}
				startActivity(intent);
				finish();// 提交成功后跳转后把这个页面关闭了
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else {
				/*  回调检测不通过弹窗
				@ unsupport_shipping_goods_error 不支持商品配送地址
				*/

				if (status.getNew_error_code().equals("unsupport_shipping_goods_error")) {
					// The dialog has only an OK button that dismisses it, and the user stays on
					// this screen; other errors show a toast instead.
					final ConfirmDialog confirmDialog = new ConfirmDialog(this, resources.getString(R.string.unsupport_shipping_goods_error_title), status.getError_desc());
					confirmDialog.show();
					confirmDialog.hideCancelButton();
					confirmDialog.setType(1);
					confirmDialog.setOkClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							confirmDialog.dismiss();
						}
					});
				} else {
					dialog = new MessageToast(TelnoTixGiftBalanceActivity.this, status.getError_desc());
					dialog.show();
				}
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, cancelled results and null data are ignored.
		if (requestCode == 8 && resultCode == RESULT_OK) {
			if (data != null) {
				// receive the result
				coupon = (TelnoTix_COUPON_BALANCE) data.getSerializableExtra("coupon");
				// A null coupon from the list re-checks with "-1", and a chosen one with its user
				// coupon id; the answer refreshes every view again through onParserResult.
				if (coupon == null) {
					tradeManager.checkOrder(recIds, addressId, fromFlag, "-1", recType);
				} else {
					tradeManager.checkOrder(recIds, addressId, fromFlag, coupon.getUser_coupon_id(), recType);
				}
			}
		}
	}

	void refreshTotalPrice() {
		// orderAmount is cast to float before PriceUtil formats it, and the currency label read in
		// onCreate is put in front.
		tvTotalPrice.setText(priceLabel + PriceUtil.formatPrice((float) (tradeManager.orderAmount)));
	}

	public void updateCouponStatus() {

		resources.getString(R.string.telno_tix_gift_balance_activity_string_0708);
		resources.getString(R.string.trade_rmb);

		// With coupons the row shows the count followed by a label, and the row and arrow are
		// visible; with none they are hidden and the status shows the no-coupon text.
		if (tradeManager.couponList.size() > 0) {
			tvCoupon.setTextColor(resources.getColor(R.color.black));
			tvCouponStatus.setText(tradeManager.couponList.size() + resources.getString(R.string.check_bonus_some));
			llBalanceCoupon.setVisibility(View.VISIBLE);
			ivCoupon.setVisibility(View.VISIBLE);
		} else {
			tvCoupon.setTextColor(resources.getColor(R.color.title));
			tvCouponStatus.setText(resources.getString(R.string.check_no_bonus));
			llBalanceCoupon.setVisibility(View.GONE);
			ivCoupon.setVisibility(View.GONE);
		}
		refreshTotalPrice();
	}

	/**
	 * A free-shipping coupon shows only its name. Any other coupon with a user coupon id shows its
	 * name and formatted amount, so "Spring" with "¥10" gives "Spring[¥10]". Without an id the row
	 * shows the no-coupon text. Both paths then refresh the total.
	 */
	private void updateCouponView() {
		if (coupon == null) {
			coupon = new TelnoTix_COUPON_BALANCE();
		}
		if (coupon.getCoupon_type().equals("freeship")) {
			tvBalanceCouponNum.setText(coupon.getCoupon_name());
		} else {
			if (!TextUtils.isEmpty(coupon.getUser_coupon_id())) {
				tvBalanceCouponNum.setText(coupon.getCoupon_name() + "[" + coupon.getFormatted_coupon_money() + "]");
			} else {
				tvBalanceCouponNum.setText(R.string.couponless);
			}
		}
		refreshTotalPrice();
	}

	/**
	 * These package-private fields are assigned and cleared by the generated ViewBinder in the
	 * same package.
	 */
	@BindView(R.id.iv_arrow_coupon)
	ImageView ivCoupon;

	@BindView(R.id.tv_coupon_balance)
	TextView tvBalanceCouponNum;
	@BindView(R.id.ll_balance_coupon)
	LinearLayout llBalanceCoupon;
	@BindView(R.id.tv_coupon)
	TextView tvCoupon;
	@BindView(R.id.tv_coupon_status)
	TextView tvCouponStatus;
  	/**
  	 * Returns false only when both arguments are non-null, the payment is cash on delivery ("1")
  	 * and the shipping reports support_cod "0"; for example, a COD payment with a "0" shipping
  	 * fails, while the same shipping with a non-COD payment passes.
  	 */
  	public boolean isShippingSupported(TelnoTix_PAYMENT payment, TelnoTix_SHIPPING shippingInfo) {
		return payment == null || shippingInfo == null || !payment.getIs_cod().equals("1")
				|| !shippingInfo.getSupport_cod().equals("0");
	}

}
