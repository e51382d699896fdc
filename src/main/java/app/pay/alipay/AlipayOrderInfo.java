package app.pay.alipay;

import app.pay.model.PayOrderInfo;

/**
 * The order that AlipayPayment pays: the signed order string the shop's server hands out.
 */
public class AlipayOrderInfo extends PayOrderInfo {
}
