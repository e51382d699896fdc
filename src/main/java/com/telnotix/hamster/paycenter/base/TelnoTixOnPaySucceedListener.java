/*
 * Both methods are defaults, so an implementer need override only onPaySucceed, and
 * notifyPaySucceed simply forwards the same payment type and pay code to it.
 */
package com.telnotix.hamster.paycenter.base;

/**
 * Told when a payment has gone through. A screen implements onPaySucceed; a payment (PayBase)
 * reports through notifyPaySucceed, which hands on to its listener.
 */
public interface TelnoTixOnPaySucceedListener {

	enum PaymentType {
		PAYMENT_ALIPAY
	}

	default void onPaySucceed(PaymentType type, String payCode) {
	}

	default void notifyPaySucceed(PaymentType type, String payCode) {
		onPaySucceed(type, payCode);
	}
}
