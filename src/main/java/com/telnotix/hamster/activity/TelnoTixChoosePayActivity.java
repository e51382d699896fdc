/*
 * One CartCreateRequest makes both calls and reports to this screen: order/payment when it opens,
 * order/pay when the button is pressed. onParserResult tells the two apart by URL. The selected
 * flag on the request's payment list is the state the list and the button share, so the button
 * needs the first reply before it can pay.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.network.CartCreateRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.adapter.PaymentAdapter2;
import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.paycenter.base.TelnoTixOnPaySucceedListener;
import com.telnotix.util.PriceUtil;

import app.pay.alipay.AlipayOrderInfo;
import app.pay.alipay.AlipayPayment;

/**
 * 选择支付方式: pays an order (order_id) online. The order's online payments are listed, the one
 * it was ordered with chosen; paying asks the server for the order string and hands it to the
 * payment service. Once paid, the payment opens the result (or the order, or the gift) and this
 * screen closes; an unpaid payment leaves it open.
 */
public class TelnoTixChoosePayActivity extends BaseActivity implements ResponseListener {
	/**
	 * Holds the payment list, the order amount and the order string that the replies fill.
	 */
	private CartCreateRequest payRequest;
	private PaymentAdapter2 adapter;
	private String orderId;
	private TextView amountText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_pay);
		TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.choose_pay_top_view);
		topView.setTitleText(R.string.choose_pay_title);
		topView.setLeftBackImage(R.drawable.ic_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent intent = getIntent();
		orderId = intent.getStringExtra("order_id");
		amountText = (TextView) findViewById(R.id.choose_pay_amount);
		// The caller's amount is shown first; the order/payment reply replaces it with the
		// server's amount.
		amountText.setText(getString(R.string.choose_pay_amount, intent.getStringExtra("pay_amount")));
		((TextView) findViewById(R.id.choose_pay_body)).setText(intent.getStringExtra("pay_body"));
		findViewById(R.id.choose_pay_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the first reply the list is empty, so the loop finds nothing and the
				// toast asks for a payment.
				for (TelnoTix_PAYMENT payment : payRequest.paymentList) {
					if (payment.isSelected()) {
						payRequest.payOrder(orderId, payment.getPay_id());
						return;
					}
				}
				toast(getString(R.string.balance_choose_payment));
			}
		});
		payRequest = new CartCreateRequest(this);
		payRequest.addResponseListener(this);
		payRequest.getOrderPayment(orderId);
	}

	private void toast(String text) {
		MessageToast toast = new MessageToast(this, text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		if (status.getSucceed() != 1) {
			toast(status.getError_desc());
		} else if (url.equals("order/payment")) {
			amountText.setText(getString(R.string.choose_pay_amount, PriceUtil.formatPrice((float) payRequest.orderAmount)));
			String payCode = getIntent().getStringExtra("pay_code");
			// The first payment is the default. The loop then picks the one whose code matches the
			// intent's pay_code, or the last one if several match. With list [a, b] and the
			// pay_code of b, b is selected; with no match, a is.
			TelnoTix_PAYMENT chosen = payRequest.paymentList.isEmpty() ? null : payRequest.paymentList.get(0);
			for (TelnoTix_PAYMENT payment : payRequest.paymentList) {
				if (payment.getPay_code().equals(payCode)) {
					chosen = payment;
				}
			}
			if (chosen != null) {
				chosen.setSelected(true);
			}
			// With an empty list, nothing is selected and the adapter gets an empty name.
			adapter = new PaymentAdapter2(this, payRequest.paymentList, chosen == null ? "" : chosen.getPay_name());
			((ListView) findViewById(R.id.choose_pay_list)).setAdapter(adapter);
		} else if (url.equals("order/pay")) {
			// The order/pay reply carries the string the payment service needs. The intent's
			// is_daren_pay and isGift flags are passed on to the payment, with isGift defaulting
			// to false.
			AlipayPayment payment = new AlipayPayment(this);
			payment.setOrderId(orderId);
			payment.setDarenPay(getIntent().getStringExtra("is_daren_pay"));
			payment.setGiftPay(getIntent().getBooleanExtra("isGift", false));
			payment.setPaySucceedListener(new TelnoTixOnPaySucceedListener() {
				@Override
				public void onPaySucceed(PaymentType type, String payCode) {
					// Only a successful payment closes this screen; otherwise it stays open.
					finish();
				}
			});
			AlipayOrderInfo orderInfo = new AlipayOrderInfo();
			orderInfo.setOrderString(payRequest.payOrderString);
			payment.pay(orderInfo);
		}
	}
}
