/*
 * Builds every cart, checkout, gift and payment body on base(), which adds token, session, device
 * and area_id, and sends most of them through send, which records httpUrl and shows the dialog.
 * Replies come back to onHttpResult, which on a succeeded status picks a parser by url and fills
 * the public fields that the screens read once onParserResult tells them; a failed status leaves
 * those fields as they were. Some fields are shared between endpoints, such as orderAmount, which
 * both a checkout and order/payment set.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.google.gson.Gson;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_BALANCE;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_BONUS;
import com.telnotix.hamster.model.TelnoTix_COUDANlIST;
import com.telnotix.hamster.model.TelnoTix_GIFTCOMPLETEADDRESSORDERINFO;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.hamster.model.TelnoTix_INV_CONTENT_LIST;
import com.telnotix.hamster.model.TelnoTix_INV_TYPE_LIST;
import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_STORE;
import com.telnotix.hamster.model.TelnoTix_ShOPPINGCARTDATA;
import com.telnotix.util.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cart: adding a goods (cart/create), whose line id comes back in recIds for a checkout
 * of it, and reading the cart (cart/list), whose goods count becomes the app's cart count;
 * changing, checking and deleting its lines, and the goods that add up to free shipping
 * (cart/coudan). The checkout of some lines (flow/checkOrder) and the order made of them
 * (flow/done); paying an order (order/payment, order/pay).
 */
public class CartCreateRequest extends ApiRequest {

	/** The cart line that the last cart/create made or added to. */
	public String recIds = "";

	/** The cart/list reply: the cart's lines by warehouse and the total of the checked ones. */
	public TelnoTix_ShOPPINGCARTDATA cartData = new TelnoTix_ShOPPINGCARTDATA();
	/** The cart/coudan reply. */
	public TelnoTix_COUDANlIST addOnGoods = new TelnoTix_COUDANlIST();

	/** The last reply, whole. */
	public JSONObject responseJson;
	/** The checkout (flow/checkOrder): its address, goods, stores with their shipping, ... */
	public TelnoTix_ADDRESS consignee = new TelnoTix_ADDRESS();
	/**
	 * These checkout lists are cleared and refilled by parseCheckout on each flow/checkOrder or
	 * gifttrade/checkOrder reply, so they describe the last checkout read.
	 */
	public ArrayList<TelnoTix_GOODS_LIST> goodsList = new ArrayList<TelnoTix_GOODS_LIST>();
	public ArrayList<TelnoTix_STORE> storeList = new ArrayList<TelnoTix_STORE>();
	/**
	 * Payments whose is_online is "1" go to onlinePaymentList, any other value to
	 * offlinePaymentList.
	 */
	public ArrayList<TelnoTix_PAYMENT> onlinePaymentList = new ArrayList<TelnoTix_PAYMENT>();
	public ArrayList<TelnoTix_PAYMENT> offlinePaymentList = new ArrayList<TelnoTix_PAYMENT>();
	public ArrayList<TelnoTix_BONUS> bonusList = new ArrayList<TelnoTix_BONUS>();
	public ArrayList<TelnoTix_COUPON_BALANCE> couponList = new ArrayList<TelnoTix_COUPON_BALANCE>();
	/** The coupon the checkout uses, null for none. */
	public TelnoTix_COUPON_BALANCE selectedCoupon;
	public ArrayList<TelnoTix_INV_TYPE_LIST> invTypeList = new ArrayList<TelnoTix_INV_TYPE_LIST>();
	public ArrayList<TelnoTix_INV_CONTENT_LIST> invContentList = new ArrayList<TelnoTix_INV_CONTENT_LIST>();
	/** The checkout's sums (goods, shipping, tax, red packet, coupon, order), as the server adds them up. */
	public JSONObject orderTotal = new JSONObject();
	/**
	 * Set from total.order_amount by a checkout and from data.order_amount by order/payment, so it
	 * holds whichever reply came last; a missing key gives NaN.
	 */
	public double orderAmount;
	/** The largest amount one order may have (goods from abroad have a lower one). */
	public double maxAmount;
	/** The online payments of an order to pay (order/payment), and the string that pays it (order/pay). */
	public ArrayList<TelnoTix_PAYMENT> paymentList = new ArrayList<TelnoTix_PAYMENT>();
	/**
	 * data.order_string of the last succeeded order/pay reply.
	 */
	public String payOrderString;
	// gifts: the sender's share of a paid gift, the recipient's view of it and the gift order taken
	public String presentShareCode = "";
	public String shareImageUrl = "";
	public TelnoTix_GIFTCOMPLETEADDRESSORDERINFO giftOrderInfo = new TelnoTix_GIFTCOMPLETEADDRESSORDERINFO();
	public String giftOrderId = "";

	public CartCreateRequest(Context context) {
		super(context);
		model.addResponseListener(this);
	}

	/**
	 * Adds number of a goods with the chosen specification values. objectId and recType name the
	 * promotion it is bought under; isBuyNow makes a line of its own for an immediate checkout;
	 * inviteCode joins a group buy.
	 */
	public void addToCart(String goodsId, ArrayList<Integer> specIds, int number, String objectId, String recType,
			boolean isBuyNow, String inviteCode) {
		// Sets httpUrl and shows the dialog itself instead of going through send, so the reply
		// arrives under cart/create and its rec_id lands in recIds.
		httpUrl = "cart/create";
		pd.show();
		JSONObject object = base();
		try {
			object.put("goods_id", goodsId);
			// Specification ids go as a JSON array, e.g. [12, 15] becomes "spec":[12,15]; a null
			// objectId, recType or inviteCode is sent as "".
			object.put("spec", new JSONArray(specIds));
			object.put("number", number);
			object.put("object_id", objectId == null ? "" : objectId);
			object.put("rec_type", recType == null ? "" : recType);
			object.put("is_buynow", isBuyNow);
			object.put("invite_code", inviteCode == null ? "" : inviteCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(httpUrl, object.toString());
	}

	public void createCart(String goodsId, List<Integer> specIds, int number, String objectId, String recType,
			boolean isBuyNow, String inviteCode) {
		// Copies the List into the ArrayList addToCart takes; a null specIds throws a
		// NullPointerException at the copy.
		addToCart(goodsId, new ArrayList<>(specIds), number, objectId, recType, isBuyNow, inviteCode);
	}

	/** false closes the loading dialog (the next request of the screen shows its own). */
	public void setLoadingState(boolean loading) {
		// true shows pd again; the next reply's super.onHttpResult closes it.
		if (loading) {
			pd.show();
		} else {
			closeDialog();
		}
	}

	public void getCartList(boolean showDialog) {
		httpUrl = "cart/list";
		// false lets a screen refresh the cart without a dialog; the reply still closes pd if one
		// is showing.
		if (showDialog) {
			pd.show();
		}
		model.sendRequest(httpUrl, base().toString());
	}

	/** Changes the number of a cart line. */
	public void updateCart(String recId, String number) {
		JSONObject object = base();
		try {
			object.put("rec_id", recId);
			object.put("new_number", number);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("cart/update", object);
	}

	public void deleteCart(ArrayList<String> recIds) {
		JSONObject object = base();
		try {
			// The ids are joined with commas, e.g. ["3", "7"] gives "3,7".
			object.put("rec_id", join(recIds));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("cart/delete", object);
	}

	/** Checks or unchecks cart lines for the checkout. */
	public void checkCart(ArrayList<String> recIds, boolean checked) {
		JSONObject object = base();
		try {
			object.put("rec_id", join(recIds));
			object.put("is_checked", checked ? 1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("cart/checked", object);
	}

	/** The goods of a warehouse that add up to its free shipping. */
	public void getAddOnGoods(String partnerId) {
		JSONObject object = base();
		try {
			object.put("partner_id", partnerId);
			// Always asks for the first page of 40 goods.
			object.put("pagination", new JSONObject().put("page", 1).put("count", 40));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("cart/coudan", object);
	}

	/**
	 * The checkout of cart lines (recIds, "1,2") to an address with a red packet (bonusId, none if
	 * empty), a coupon (couponId: "0" lets the server choose, "-1" none) and the shipping of each
	 * store ("ru_id-shipping_id").
	 */
	public void flowCheckOrder(String recIds, String addressId, String recType, String bonusId, String couponId, JSONArray shipping) {
		// bonusId and couponId pass through as given, so the caller spells out "0" and "-1" for
		// the coupon choices.
		JSONObject object = base();
		try {
			object.put("rec_id", recIds);
			object.put("address_id", addressId);
			object.put("rec_type", recType);
			object.put("bonus_id", bonusId);
			object.put("coupon_id", couponId);
			object.put("shipping", shipping);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("flow/checkOrder", object);
	}

	/** Makes the order of a checkout; the reply's data.order_info is what paying it needs. */
	public void flowDone(String recIds, String addressId, String recType, String payId, JSONArray shipping, String bonusId,
			String couponId, String invType, String invPayee, String invContent, String postscript) {
		// Shares rec_id, address_id, rec_type, shipping, bonus_id and coupon_id with
		// flow/checkOrder, so passing the values of the last checkout orders what that checkout
		// showed.
		JSONObject object = base();
		try {
			object.put("rec_id", recIds);
			object.put("address_id", addressId);
			object.put("rec_type", recType);
			object.put("pay_id", payId);
			object.put("shipping", shipping);
			object.put("bonus_id", bonusId);
			object.put("coupon_id", couponId);
			object.put("inv_type", invType);
			object.put("inv_payee", invPayee);
			object.put("inv_content", invContent);
			object.put("postscript", postscript);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("flow/done", object);
	}

	/** Leaves a checkout: its cart lines ("1,2") are removed. */
	public void cancelCheckout(String recIds) {
		// Splits "12,15" into ["12", "15"] for deleteCart, which joins them back into "12,15"; the
		// reply therefore comes under cart/delete, not a checkout url.
		deleteCart(new ArrayList<String>(Arrays.asList(recIds.split(","))));
	}

	/** The checkout of a gift: as flow/checkOrder; couponId "0" lets the server choose, "-1" none. */
	public void checkOrder(String recIds, String addressId, int fromFlag, String couponId, String recType) {
		// The gifttrade/checkOrder reply goes through parseCheckout like flow/checkOrder, so both
		// checkouts fill the same fields.
		JSONObject object = base();
		try {
			object.put("rec_id", recIds);
			object.put("address_id", addressId);
			object.put("from_flag", fromFlag);
			object.put("coupon_id", couponId);
			object.put("rec_type", recType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("gifttrade/checkOrder", object);
	}

	/** Makes the gift order of a checkout, with the sender's blessing (remark) for the recipient. */
	public void submitOrder(String isMystery, String remark, String recIds, String payId, String addressId, JSONArray shipping,
			String bonusId, String extraCode, String needInvoice, String invContent, String invPayee, String orderSn,
			String shippingCode, String couponId, String realName, String idNum, Context context) {
		JSONObject object = base();
		try {
			object.put("is_mystery", isMystery);
			// The blessing travels as postscript, the same field flowDone uses for the buyer's
			// note.
			object.put("postscript", remark);
			object.put("rec_id", recIds);
			object.put("pay_id", payId);
			object.put("address_id", addressId);
			object.put("shipping", shipping);
			object.put("bonus_id", bonusId);
			object.put("coupon_id", couponId);
			object.put("inv_type", needInvoice);
			object.put("inv_payee", invPayee);
			object.put("inv_content", invContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("gifttrade/done", object);
	}

	/** The share code of a paid gift order, for the recipient's link. */
	public void loadGiftShare(String orderId) {
		JSONObject object = base();
		try {
			object.put("order_id", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("gifttrade/share", object);
	}

	/** A received gift order, to be sent to the address (none yet if empty). */
	public void loadGiftOrder(String orderId, String addressId) {
		JSONObject object = base();
		try {
			// An empty addressId asks for the gift before an address is chosen; the reply fills
			// giftOrderInfo.
			object.put("order_id", orderId);
			object.put("address_id", addressId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("gifttrade/recorder", object);
	}

	/** Takes a received gift to the address, with the recipient's real name where the goods need it. */
	public void submitGiftOrder(String orderId, String addressId, String realName, String idNum, String remark) {
		JSONObject object = base();
		try {
			// The reply's data.order_id becomes giftOrderId.
			object.put("order_id", orderId);
			object.put("address_id", addressId);
			object.put("real_name", realName);
			object.put("id_num", idNum);
			object.put("postscript", remark == null ? "" : remark);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("gifttrade/recorderdone", object);
	}

	/** Records the user's real name (as user/realname/update); the signature fields go along. */
	public void verifyRealName(String type, String orderId, String realName, String idCard, String time, String random, String sign, int flag) {
		JSONObject object = base();
		try {
			object.put("type", type);
			object.put("real_name", realName);
			object.put("id_card", idCard);
			object.put("time", time);
			object.put("random", random);
			object.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("user/realname/update", object);
	}

	/**
	 * The reply's payment_list refills paymentList, cleared first, and its order_amount replaces
	 * orderAmount.
	 */
	public void getOrderPayment(String orderId) {
		JSONObject object = base();
		try {
			object.put("order_id", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("order/payment", object);
	}

	public void payOrder(String orderId, String payId) {
		JSONObject object = base();
		try {
			object.put("order_id", orderId);
			object.put("pay_id", payId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("order/pay", object);
	}

	private void send(String url, JSONObject object) {
		// Every request but addToCart and getCartList comes through here, so each shows the
		// dialog; super.onHttpResult closes it when the reply, success or failure, is delivered.
		httpUrl = url;
		pd.show();
		model.sendRequest(httpUrl, object.toString());
	}

	private static String join(ArrayList<String> recIds) {
		StringBuilder joined = new StringBuilder();
		for (String recId : recIds) {
			// A comma goes before every id but the first; an empty list gives "".
			joined.append(joined.length() > 0 ? "," : "").append(recId);
		}
		return joined.toString();
	}

	/** Reads a checkout (flow/checkOrder). */
	private void parseCheckout(JSONObject data) throws JSONException {
		// Fields are replaced, not merged: each list is cleared before refilling, and a missing
		// array leaves its list empty.
		consignee = TelnoTix_ADDRESS.fromJson(data.optJSONObject("consignee"));
		goodsList.clear();
		storeList.clear();
		onlinePaymentList.clear();
		offlinePaymentList.clear();
		bonusList.clear();
		couponList.clear();
		invTypeList.clear();
		invContentList.clear();
		JSONArray array = data.optJSONArray("goods_list");
		for (int i = 0; array != null && i < array.length(); i++) {
			goodsList.add(TelnoTix_GOODS_LIST.fromJson(array.getJSONObject(i)));
		}
		array = data.optJSONArray("store_list");
		for (int i = 0; array != null && i < array.length(); i++) {
			storeList.add(TelnoTix_STORE.fromJson(array.getJSONObject(i)));
		}
		array = data.optJSONArray("payment_list");
		for (int i = 0; array != null && i < array.length(); i++) {
			TelnoTix_PAYMENT payment = TelnoTix_PAYMENT.fromJson(array.getJSONObject(i));
			(payment.getIs_online().equals("1") ? onlinePaymentList : offlinePaymentList).add(payment);
		}
		array = data.optJSONArray("bonus");
		for (int i = 0; array != null && i < array.length(); i++) {
			bonusList.add(TelnoTix_BONUS.fromJson(array.getJSONObject(i)));
		}
		array = data.optJSONArray("coupon_list");
		for (int i = 0; array != null && i < array.length(); i++) {
			couponList.add(TelnoTix_COUPON_BALANCE.fromJson(array.getJSONObject(i)));
		}
		selectedCoupon = TelnoTix_COUPON_BALANCE.fromJson(data.optJSONObject("selected_coupon"));
		array = data.optJSONArray("inv_type_list");
		for (int i = 0; array != null && i < array.length(); i++) {
			invTypeList.add(TelnoTix_INV_TYPE_LIST.fromJson(array.getJSONObject(i)));
		}
		array = data.optJSONArray("inv_content_list");
		for (int i = 0; array != null && i < array.length(); i++) {
			invContentList.add(TelnoTix_INV_CONTENT_LIST.fromJson(array.getJSONObject(i)));
		}
		// optDouble gives NaN for a missing order_amount or max_amount, so screens see NaN rather
		// than 0.
		orderTotal = data.optJSONObject("total");
		orderAmount = orderTotal.optDouble("order_amount");
		maxAmount = orderTotal.optDouble("max_amount");
	}

	private JSONObject base() {
		JSONObject object = new JSONObject();
		try {
			object.put("token", getToken());
			object.put("session", TelnoTix_SESSION.getInstance().toJson());
			object.put("device", device.toJson());
			// Unlike the other request classes, this body also carries area_id, "" before an area
			// is chosen.
			object.put("area_id", getArea_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public void onHttpResult(String url, String result) {
		super.onHttpResult(url, result);
		try {
			JSONObject json = new JSONObject(result);
			// responseJson is set for every parsed reply, failed ones included, while the fields
			// below change only on success.
			responseJson = json;
			responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
			// A failed status skips both chains, leaving the previous values for the screens.
			if (responseStatus.getSucceed() == 1) {
				JSONObject data = json.optJSONObject("data");
				if (url.equals("cart/list")) {
					// Gson reads the whole reply text into the model, not only its data.
					cartData = new Gson().fromJson(result, TelnoTix_ShOPPINGCARTDATA.class);
				} else if (url.equals("cart/coudan")) {
					addOnGoods = new Gson().fromJson(result, TelnoTix_COUDANlIST.class);
				} else if (url.equals("flow/checkOrder") || url.equals("gifttrade/checkOrder")) {
					parseCheckout(data);
				} else if (url.equals("gifttrade/share")) {
					presentShareCode = data.optString("present_share_code");
					shareImageUrl = data.optString("share_img");
				} else if (url.equals("gifttrade/recorder")) {
					giftOrderInfo = new Gson().fromJson(result, TelnoTix_GIFTCOMPLETEADDRESSORDERINFO.class);
				} else if (url.equals("gifttrade/recorderdone")) {
					giftOrderId = data.optString("order_id");
				} else if (url.equals("order/payment")) {
					orderAmount = data.optDouble("order_amount");
					paymentList.clear();
					JSONArray payments = data.optJSONArray("payment_list");
					for (int i = 0; payments != null && i < payments.length(); i++) {
						paymentList.add(TelnoTix_PAYMENT.fromJson(payments.getJSONObject(i)));
					}
				} else if (url.equals("order/pay")) {
					payOrderString = data.optString("order_string");
				}
				// A chain of its own, separate from the one above, so a cart/list reply both fills
				// cartData and updates the cart count.
				if (url.equals("cart/create")) {
					recIds = data.optString("rec_id");
				} else if (url.equals("cart/list") && TelnoTixApplication.getInstance() != null) {
					JSONObject total = data.optJSONObject("total");
					// The count is real plus virtual goods, e.g. 3 real and 1 virtual give 4; a
					// reply without total sets 0.
					TelnoTixApplication.getInstance().setCartCount(total == null ? 0
							: total.optInt("real_goods_count") + total.optInt("virtual_goods_count"));
				}
			}
			onParserResult(url, result, responseStatus);
		} catch (JSONException e) {
			// On a parse failure the raw text is logged and the listeners are not told;
			// errorCallback still runs.
			DebugLog.logDebug("===" + url + "返回===" + result);
			e.printStackTrace();
		}
		errorCallback(result);
	}
}
