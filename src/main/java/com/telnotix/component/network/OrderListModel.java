/*
 * Sends the user's order requests and keeps each reply's result in the fields for its endpoint.
 * Every request body starts from body, which holds token, session and device, and goes out through
 * send, which records the url in httpUrl. onHttpResult switches on the url the reply came back
 * with, so each endpoint's fields change only on its own successful replies. For order/list, the
 * replaceList flag set when the request was built decides whether the list is refilled or
 * extended.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.google.gson.Gson;
import com.telnotix.hamster.model.TelnoTix_EXPRESS;
import com.telnotix.hamster.model.TelnoTix_GOODORDER;
import com.telnotix.hamster.model.TelnoTix_HOUNIAOWULIU;
import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_PAGINATION;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's orders: the list by status (order/list, paged), one order's detail (order/detail),
 * cancel, remind to ship, confirm receipt, the logistics of an order (order/express) and the
 * tracked packages of a cross-border order (order/houniao_shipped_tracking).
 */
public class OrderListModel extends ApiRequest {

	/** The screens' adapters hold this list, so a reply refills it and never replaces it. */
	public ArrayList<TelnoTix_GOODORDER> orderList = new ArrayList<TelnoTix_GOODORDER>();
	public TelnoTix_PAGINATED paginated;
	/** The order that order/detail loaded. */
	public TelnoTix_GOODORDER order;

	// order/express
	public String orderSn;
	/**
	 * Filled from the data object of an order/express reply; a missing key yields an empty string.
	 */
	public String shippingName;
	public String shippingNumber;
	public String courierName;
	public String statusInfo;
	public String avatarUrl;
	/**
	 * Cleared and refilled on each order/express reply, so it holds only the latest order's steps.
	 */
	public ArrayList<TelnoTix_EXPRESS> expressList = new ArrayList<TelnoTix_EXPRESS>();

	// order/houniao_shipped_tracking
	public TelnoTix_HOUNIAOWULIU trackingData;

	private static final int PAGE_SIZE = 10;
	// true while the request in flight asks for a first page
	private boolean replaceList;

	public OrderListModel(Context context) {
		super(context);
		model.addResponseListener(this);
	}

	/**
	 * Throws JSONException to its caller, so each request method's catch also skips the send when
	 * the body cannot be built.
	 */
	private JSONObject body() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("token", getToken());
		object.put("session", TelnoTix_SESSION.getInstance().toJson());
		object.put("device", device.toJson());
		return object;
	}

	private void send(String url, JSONObject object) {
		httpUrl = url;
		model.sendRequest(url, object.toString());
	}

	/**
	 * The first page of the orders of a status ("" for all), whose goods match the keywords, of one
	 * kind of order (extensionCode "team_buy" for group buys, "" for all).
	 */
	public void getOrderList(String type, String keywords, boolean showDialog, String extensionCode) {
		loadOrders(type, keywords, extensionCode, 1, showDialog);
	}

	public void fetchOrderList(String type, String keywords, boolean showDialog, String extensionCode) {
		getOrderList(type, keywords, showDialog, extensionCode);
	}

	/** The next page, appended to orderList. */
	public void getOrderListMore(String type, String keywords, String extensionCode) {
		// The page follows from the orders held: 23 orders ask for 23/10+1 = 3, and replaceList is
		// false, so page 3's orders are appended.
		loadOrders(type, keywords, extensionCode, orderList.size() / PAGE_SIZE + 1, false);
	}

	public void fetchMoreOrders(String type, String keywords, String extensionCode) {
		getOrderListMore(type, keywords, extensionCode);
	}

	private void loadOrders(String type, String keywords, String extensionCode, int page, boolean showDialog) {
		// Set before the request goes out and read when the reply arrives, so the reply is taken
		// for the page last asked for.
		replaceList = page == 1;
		if (showDialog) {
			pd.show();
		}
		TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
		pagination.setPage(page);
		pagination.setCount(PAGE_SIZE);
		try {
			JSONObject object = body();
			object.put("type", type);
			object.put("keywords", keywords);
			object.put("extension_code", extensionCode);
			object.put("pagination", pagination.toJson());
			send("order/list", object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void getOrderDetail(String orderId) {
		orderRequest("order/detail", orderId);
	}

	/**
	 * The cancel, receipt and reminder replies update no field here; callers learn the outcome
	 * only from the status passed to onParserResult.
	 */
	public void cancelOrder(String orderId) {
		orderRequest("order/cancel", orderId);
	}

	public void affirmReceived(String orderId) {
		orderRequest("order/affirmReceived", orderId);
	}

	/** Asks the shop to ship the order soon; note is an optional message to the shop. */
	public void remindOrder(String orderId, String note) {
		try {
			// put returns the same JSONObject, so the calls chain onto the body.
			send("order/reminder", body().put("order_id", orderId).put("note", note));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** The logistics of an order, or of one package of it when hnOrderNo names one. */
	public void loadExpress(String orderId, String hnOrderNo) {
		// loadExpress and fetchTracking always call pd.show(); the list calls do so only when
		// showDialog is true.
		pd.show();
		try {
			send("order/express", body().put("order_id", orderId).put("hn_order_no", hnOrderNo));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void fetchTracking(String orderId) {
		pd.show();
		orderRequest("order/houniao_shipped_tracking", orderId);
	}

	private void orderRequest(String url, String orderId) {
		try {
			send(url, body().put("order_id", orderId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpResult(String url, String result) {
		super.onHttpResult(url, result);
		try {
			JSONObject json = new JSONObject(result);
			DebugLog.logDebug("===" + url + "返回===" + json.toString());
			responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
			if (responseStatus.getSucceed() == 1) {
				switch (url) {
					case "order/list": {
						// paginated is updated from every successful list reply, whether it is a
						// first page or a later one.
						paginated = TelnoTix_PAGINATED.fromJson(json.optJSONObject("paginated"));
						JSONArray data = json.optJSONArray("data");
						// A first page replaces the list, a later page is added to it.
						if (replaceList) {
							orderList.clear();
						}
						for (int i = 0; data != null && i < data.length(); i++) {
							orderList.add(TelnoTix_GOODORDER.fromJson(data.getJSONObject(i)));
						}
						break;
					}
					case "order/detail":
						order = TelnoTix_GOODORDER.fromJson(json.optJSONObject("data"));
						break;
					case "order/express": {
						JSONObject data = json.optJSONObject("data");
						orderSn = data.optString("order_sn");
						shippingName = data.optString("shipping_name");
						shippingNumber = data.optString("shipping_number");
						courierName = data.optString("courier_name");
						statusInfo = data.optString("status_info");
						avatarUrl = data.optString("avatar");
						expressList.clear();
						JSONArray content = data.optJSONArray("content");
						for (int i = 0; content != null && i < content.length(); i++) {
							expressList.add(TelnoTix_EXPRESS.fromJson(content.getJSONObject(i)));
						}
						break;
					}
					case "order/houniao_shipped_tracking":
						// Gson maps the whole reply text, not just its data object, onto
						// TelnoTix_HOUNIAOWULIU.
						trackingData = new Gson().fromJson(result, TelnoTix_HOUNIAOWULIU.class);
						break;
				}
			}
			// closeDialog runs for every reply that parses as JSON, successful or not, and before
			// the listener is told.
			closeDialog();
			onParserResult(url, result, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// errorCallback is reached even when the reply text is not JSON, since it sits after the
		// catch.
		errorCallback(result);
	}
}
