/*
 * Sends coupon-related JSON requests through the inherited model and turns each reply into public
 * lists and fields that callers read after being notified. Each request method sets httpUrl and,
 * for list endpoints, the refreshing and fillUnused flags. It then posts a body holding the token
 * plus pagination, session, device or ids. The constructor registers this object with the model,
 * so replies come back to onHttpResult, which switches on the endpoint path. Because the flags are
 * instance state read only when a reply arrives, the call that ran most recently decides how a
 * reply is stored. The load-more methods compute their page from the current list size, so they
 * depend on an earlier refresh having filled that list.
 */
package com.telnotix.hamster.coupon.data;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.component.network.ApiRequest;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_CENTER;
import com.telnotix.hamster.model.TelnoTix_COUPONS;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_PAGINATION;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_SUGGEST;
import com.telnotix.util.DebugLog;
import com.telnotix.util.SharedPrefsHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponRequest extends ApiRequest {

	/**
	 * Filled from "user/coupons" replies when fillUnused is false. Replies to a refresh replace
	 * its contents, and load-more replies append to it.
	 */
	public ArrayList<TelnoTix_COUPON> userCoupons = new ArrayList<>();
	/**
	 * Cleared and refilled on every successful "user/coupons" reply while fillUnused is true,
	 * whatever refreshing says.
	 */
	public ArrayList<TelnoTix_COUPON> unusedCoupons = new ArrayList<>();
	/**
	 * Holds at most one coupon, the one from the latest successful "order/give_coupon" reply.
	 */
	public ArrayList<TelnoTix_COUPON> giveCoupons = new ArrayList<>();
	/**
	 * Coupon-center entries; its size also sets the page that loadMoreAvailableCoupons asks for.
	 */
	public ArrayList<TelnoTix_COUPON_CENTER> centerCoupons = new ArrayList<>();
	public ArrayList<TelnoTix_SIMPLEGOODS> containGoods = new ArrayList<>();
    public ArrayList<TelnoTix_SUGGEST> suggestions = new ArrayList<>();//偏好数据
	/**
	 * Copied from the "code" field of a successful "coupon/contain/goods" reply; 207 also fills
	 * couponsData.
	 */
	public int resultCode;
	public String couponThumb = ""; // 优惠券图片
	public TelnoTix_COUPONS couponsData;
	public String mutualUrl;

	/**
	 * Set by each "user/coupons" request method and read in onHttpResult to choose between
	 * unusedCoupons and userCoupons.
	 */
	private boolean fillUnused = false;

	/**
	 * Overwritten by whichever of the user-coupon, coupon-center or contained-goods list replies
	 * succeeded last, so it only describes that list.
	 */
	public TelnoTix_PAGINATED paginated;
	/**
	 * True means the next list reply clears its list before appending; receiveCoupon and
	 * markMessageRead leave it as it was.
	 */
	private boolean refreshing;

	/**
	 * 优惠券构造方法
	 * 
	 * @param mContext
	 */
	public CouponRequest(Context mContext) {
		super(mContext);
		// Without this registration the model would not route responses to onHttpResult.
		model.addResponseListener(this);
	}

	/**
	 * 获取用户优惠券
	 *
     * @param isPull
     */
	public void loadUserCoupons(String status, boolean isPull) {
		// Always asks for page 1 of 10 and marks the reply as a refresh, so userCoupons is
		// replaced rather than extended.
		refreshing = true;
		fillUnused = false;
		httpUrl = "user/coupons";

		// The dialog is only shown for a pull, but the cancel listener below is attached either
		// way.
		if (isPull)
			pd.show();

		TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
		pagination.setPage(1);
		pagination.setCount(10);

		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("use_status", status);
			json.put("pagination", pagination.toJson());
		} catch (JSONException e) {
		}
		model.sendRequest(httpUrl, json.toString());

		// The listener reads httpUrl when the dialog is cancelled, so it cancels whichever
		// endpoint this object set most recently.
		pd.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				model.cancelRequest(httpUrl);
			}
		});
	}

	/**
	 * 加载偏好商品
	 */
	public void loadMutualGoods() {
		// refreshing makes the reply replace suggestions. No cancel listener is attached here.
		refreshing = true;
		pd.show();
		httpUrl = "coupon/available/mutual_goods";
		TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("session", session.toJson());
			json.put("device", device.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(httpUrl, json.toString());
	}

	/**
	 * 获取偏好统计
	 */
	public void loadMutualStats(String status) {
		// The stats reply does not read refreshing, but clearing it affects any list reply that is
		// still pending.
		refreshing = false;
		pd.show();
		httpUrl = "coupon/available/mutual_stats";
		TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("session", session.toJson());
			json.put("device", device.toJson());
			json.put("action", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(httpUrl, json.toString());
	}

	/**
	 * 加载可用优惠券
	 */
	public void loadUnusedCoupons() {
		// fillUnused sends the reply to unusedCoupons; no pagination is posted, only the "unuse"
		// status and the "today" time filter.
		refreshing = true;
		fillUnused = true;
		httpUrl = "user/coupons";
		pd.show();

		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("use_status", "unuse");
			json.put("time", "today");
		} catch (JSONException e) {
		}
		model.sendRequest(httpUrl, json.toString());

		pd.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				model.cancelRequest(httpUrl);
			}
		});
	}

	/**
	 * 获取用户优惠券点击加载更多
	 */
	public void loadMoreUserCoupons(String status) {
		refreshing = false;
		fillUnused = false;
		httpUrl = "user/coupons";

		TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
		// Page is list size / 10 + 1 with integer division: 10 items gives page 2, 20 gives page
		// 3, and 15 also gives page 2.
		pagination.setPage(userCoupons.size() / 10 + 1);
		pagination.setCount(10);

		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("use_status", status);
			json.put("pagination", pagination.toJson());
		} catch (JSONException e) {
		}
		model.sendRequest(httpUrl, json.toString());

		pd.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				model.cancelRequest(httpUrl);
			}
		});
	}

	/**
	 * 优惠券中心
	 * 
	 * @param isPull
	 */
	public void loadAvailableCoupons(String type, boolean isPull) {
		// Unlike the user-coupon loaders this does not touch fillUnused, which only matters for
		// "user/coupons" replies.
		refreshing = true;
		httpUrl = "coupon/available/coupons";
		if (isPull)
			pd.show();

		TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
		pagination.setPage(1);
		pagination.setCount(10);

		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("coupon_type", type);
			json.put("pagination", pagination.toJson());
		} catch (JSONException e) {
		}
		model.sendRequest(httpUrl, json.toString());

		pd.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				model.cancelRequest(httpUrl);
			}
		});
	}

	/**
	 * 优惠券中心加载更多
	 */
	public void loadMoreAvailableCoupons(String type) {
		refreshing = false;
		httpUrl = "coupon/available/coupons";

		TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
		// Same page rule as loadMoreUserCoupons, applied to centerCoupons.
		pagination.setPage(centerCoupons.size() / 10 + 1);
		pagination.setCount(10);

		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("coupon_type", type);
			json.put("pagination", pagination.toJson());
		} catch (JSONException e) {
		}
		model.sendRequest(httpUrl, json.toString());

		pd.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				model.cancelRequest(httpUrl);
			}
		});
	}

	/**
	 * 包含优惠券的商品列表
	 * 
	 * @param isPull
	 */
	public void loadCouponGoods(String id, TelnoTix_FILTER filter, boolean isPull) {
		// filter must be non-null, since toJson is called on it and only JSONException is caught.
		refreshing = true;
		httpUrl = "coupon/contain/goods";
		if (isPull)
			pd.show();

		TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
		pagination.setPage(1);
		pagination.setCount(10);

		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("coupon_id", id);
			json.put("filter", filter.toJson());
			json.put("pagination", pagination.toJson());
		} catch (JSONException e) {
		}
		model.sendRequest(httpUrl, json.toString());

		pd.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				model.cancelRequest(httpUrl);
			}
		});
	}

	/**
	 * 包含优惠券的商品列表加载更多
	 */
	public void loadMoreCouponGoods(String id, TelnoTix_FILTER filter) {
		refreshing = false;
		httpUrl = "coupon/contain/goods";

		TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
		// Same page rule, applied to containGoods; the id and filter should match the earlier
		// loadCouponGoods call so the pages line up.
		pagination.setPage(containGoods.size() / 10 + 1);
		pagination.setCount(10);

		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("coupon_id", id);
			json.put("filter", filter.toJson());
			json.put("pagination", pagination.toJson());
		} catch (JSONException e) {
		}
		model.sendRequest(httpUrl, json.toString());

		pd.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				model.cancelRequest(httpUrl);
			}
		});
	}

	/**
	 * 领取优惠券
	 * 
	 * @param id
	 */
	public void receiveCoupon(String id) {
		// The reply's case in onHttpResult stores nothing, so callers learn the outcome only
		// through responseStatus in onParserResult.
		httpUrl = "coupon/user/receive";
		pd.show();

		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("coupon_id", id);
		} catch (JSONException e) {
		}
		model.sendRequest(httpUrl, json.toString());

		pd.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				model.cancelRequest(httpUrl);
			}
		});
	}

	/**
	 * 标记消息已读/未读
	 *
	 * @param is_read
	 * @param id
	 */
	public void markMessageRead(String is_read, String id, Context context) {
		// The message id and click time are written to the "pushLog" preferences before the
		// request is sent, so they are kept even if the request fails. No dialog is shown for this
		// request.
		SharedPrefsHelper.setString(context, "pushLog", "msg_log_id", id);
		SharedPrefsHelper.setLong(context, "pushLog", "click_time", System.currentTimeMillis());

		httpUrl = "user/message/read";
		TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("session", session.toJson());
			json.put("device", device.toJson());
			json.put("area_id", getArea_id());
			json.put("is_read", is_read);
			json.put("msg_log_id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(httpUrl, json.toString());
	}

	/**
	 * 领取消息内的优惠券
	 * 
	 * @param coupon_id
	 */
	public void receiveMessageCoupon(String coupon_id, String msg_log_id) {
		// On success the reply's coupon_thumb is stored in couponThumb.
		refreshing = false;
		pd.show();
		httpUrl = "user/message/receivecoupon";
		TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("session", session.toJson());
			json.put("device", device.toJson());
			json.put("area_id", getArea_id());
			json.put("coupon_id", coupon_id);
			json.put("msg_log_id", msg_log_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(httpUrl, json.toString());
	}

	/**
	 * 领取优惠券
	 * 
	 * @param coupon_id
	 */
	public void receiveCouponWithSession(String coupon_id) {
		// Same endpoint as receiveCoupon, but the body also carries session, device and area id.
		refreshing = false;
		pd.show();
		httpUrl = "coupon/user/receive";
		TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("session", session.toJson());
			json.put("device", device.toJson());
			json.put("area_id", getArea_id());
			json.put("coupon_id", coupon_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(httpUrl, json.toString());
	}

	/**
	 * 完成订单获取优惠券
	 *
	 * @param order_id
	 */
	public void giveCoupon(String order_id) {
		// On success the returned coupon replaces the contents of giveCoupons.
		refreshing = false;
		pd.show();
		httpUrl = "order/give_coupon";
		TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("session", session.toJson());
			json.put("device", device.toJson());
			json.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(httpUrl, json.toString());
	}

	@Override
	public void onHttpResult(String url, String result) {
		// The base class handles the result before the coupon-specific parsing below.
		super.onHttpResult(url, result);

		try {
			JSONObject data = new JSONObject(result);
			DebugLog.logDebug("===" + url + "返回===" + data.toString());
			// Each case below acts only when this status reports succeed == 1, so a failed reply
			// leaves the stored data unchanged.
			responseStatus = TelnoTix_STATUS.fromJson(data.optJSONObject("status"));
			switch (url) {
				case "user/coupons":
					if (responseStatus.getSucceed() == 1) {
						// Both request methods for this endpoint share one path, so only the flag
						// tells the two reply kinds apart.
						if (fillUnused) {
							unusedCoupons.clear();
							JSONArray array = data.optJSONArray("data");
							if (array != null && array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									TelnoTix_COUPON item = TelnoTix_COUPON.fromJson(array.getJSONObject(i));
									unusedCoupons.add(item);
								}
							}
						} else {
							JSONArray array = data.optJSONArray("data");
							// Set by the request method: the refresh loaders set it to true and
							// the load-more loaders set it to false.
							if (refreshing) {
								userCoupons.clear();
							}
							if (array != null && array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									TelnoTix_COUPON item = TelnoTix_COUPON.fromJson(array.getJSONObject(i));
									userCoupons.add(item);
								}
							}
							// Only the paged user-coupon path updates paginated; the unused-coupon
							// path leaves it alone.
							paginated = TelnoTix_PAGINATED.fromJson(data.optJSONObject("paginated"));
						}
					}
					break;
				case "coupon/available/coupons":
					if (responseStatus.getSucceed() == 1) {
						JSONArray array = data.optJSONArray("data");
						if (refreshing) {
							centerCoupons.clear();
						}
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								TelnoTix_COUPON_CENTER item = TelnoTix_COUPON_CENTER.fromJson(array.getJSONObject(i));
								centerCoupons.add(item);
							}
						}
						paginated = TelnoTix_PAGINATED.fromJson(data.optJSONObject("paginated"));
					}
					break;
				case "coupon/contain/goods":
					if (responseStatus.getSucceed() == 1) {
						JSONArray array = data.optJSONArray("data");
						if (refreshing) {
							containGoods.clear();
						}
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								TelnoTix_SIMPLEGOODS item = TelnoTix_SIMPLEGOODS.fromJson(array.getJSONObject(i));
								containGoods.add(item);
							}
						}
						resultCode = data.optInt("code");
						// Only code 207 carries a "coupons" object, which is parsed with Gson
						// instead of fromJson.
						if (resultCode == 207) {
							Gson gson = new Gson();
							couponsData = gson.fromJson(data.optJSONObject("coupons").toString(), TelnoTix_COUPONS.class);
						}
						paginated = TelnoTix_PAGINATED.fromJson(data.optJSONObject("paginated"));
					}
					break;
				case "coupon/user/receive":

					break;
				case "order/give_coupon":
					if (responseStatus.getSucceed() == 1) {
						// The list is cleared first, so a reply whose "data" object is missing
						// leaves it empty.
						giveCoupons.clear();
						JSONObject coupon = data.optJSONObject("data");
						if (coupon != null) {
							TelnoTix_COUPON item = TelnoTix_COUPON.fromJson(coupon);
							giveCoupons.add(item);
						}
					}
					break;
				case "coupon/available/mutual_goods":
					if (responseStatus.getSucceed() == 1) {
						// Only loadMutualGoods issues this endpoint, and it sets refreshing to
						// true, so the list is normally replaced.
						if (refreshing)
							suggestions.clear();
						JSONArray array = data.optJSONArray("data");
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								suggestions.add(TelnoTix_SUGGEST.fromJson(array.optJSONObject(i)));
							}
						}
					}
					break;
				case "user/message/receivecoupon":
					if (responseStatus.getSucceed() == 1) {
						couponThumb = data.optJSONObject("data").optString("coupon_thumb");
					}
					break;
				case "coupon/available/mutual_stats":
					if (responseStatus.getSucceed() == 1) {
						// Extracts the coupon_mutual_url field that loadMutualStats asks for.
						if (responseStatus.getSucceed() == 1) {
							mutualUrl = data.optJSONObject("data").optString("coupon_mutual_url");
						}
					}
					break;
				default:
					break;
			}

			// Reached only when parsing succeeds; a JSONException skips both closing the dialog
			// and onParserResult.
			closeDialog();
			onParserResult(url, result, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
			DebugLog.logDebug("===" + url + "返回===" + result);
		}

		// Runs after both the success path and the JSONException path, so every result reaches
		// errorCallback.
		errorCallback(result);
	}
}
