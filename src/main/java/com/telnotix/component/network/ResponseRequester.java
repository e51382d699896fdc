/*
 * Lists shops ten to a page and follows or unfollows one, sending every body through send, which
 * adds token, session, device and area_id. fetchSellers and fetchMoreSellers set firstPage before
 * sending, and onHttpResult reads it to clear or extend the list. Only seller/list replies change
 * any field; follow and unfollow replies reach the listener alone.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_PAGINATION;
import com.telnotix.hamster.model.TelnoTix_SELLERINFO;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shops list (seller/list, 10 a page, optionally of one category) and following or unfollowing
 * a shop (seller/collect/create and seller/collect/delete). The screens know the list as sellers
 * and as sellerList; both are the same list.
 */
public class ResponseRequester extends ApiRequest {
	private static final int PAGE_SIZE = 10;

	public ArrayList<TelnoTix_SELLERINFO> sellers = new ArrayList<TelnoTix_SELLERINFO>();
	/**
	 * An alias, not a copy: clearing or adding through sellers shows through sellerList, and
	 * assigning a new list to either field would break the link.
	 */
	public ArrayList<TelnoTix_SELLERINFO> sellerList = sellers;
	public TelnoTix_PAGINATED paginated;
	// whether the seller/list reply in flight replaces the list (first page) or extends it
	private boolean firstPage;

	public ResponseRequester(Context context) {
		super(context);
		model.addResponseListener(this);
	}

	/** The first page of all shops. */
	public void request() {
		fetchSellers("");
	}

	/** The first page of the shops; a category id narrows them to that category's shops. */
	public void fetchSellers(String categoryId) {
		firstPage = true;
		sendSellers(categoryId, 1);
	}

	/** The next page, after the shops already held. */
	public void fetchMoreSellers(String categoryId) {
		firstPage = false;
		// With 30 shops held the next request asks for 30/10+1 = 4 and appends; with 25 it asks
		// for 3.
		sendSellers(categoryId, sellers.size() / PAGE_SIZE + 1);
	}

	private void sendSellers(String categoryId, int page) {
		TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
		pagination.setPage(page);
		pagination.setCount(PAGE_SIZE);
		JSONObject object = new JSONObject();
		try {
			object.put("category_id", categoryId);
			object.put("pagination", pagination.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// category_id and pagination go in before send adds the shared fields.
		send("seller/list", object);
	}

	public void followSeller(String sellerId) {
		send("seller/collect/create", sellerObject(sellerId));
	}

	public void unfollowSeller(String sellerId) {
		send("seller/collect/delete", sellerObject(sellerId));
	}

	/**
	 * Static because it only builds the seller_id body; a JSONException returns the object without
	 * that key.
	 */
	private static JSONObject sellerObject(String sellerId) {
		JSONObject object = new JSONObject();
		try {
			object.put("seller_id", sellerId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	private void send(String url, JSONObject object) {
		httpUrl = url;
		try {
			object.put("token", getToken());
			object.put("session", TelnoTix_SESSION.getInstance().toJson());
			object.put("device", device.toJson());
			// area_id comes from getArea_id and goes on every request, follow and unfollow
			// included.
			object.put("area_id", getArea_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(url, object.toString());
	}

	@Override
	public void onHttpResult(String url, String result) {
		super.onHttpResult(url, result);
		try {
			JSONObject json = new JSONObject(result);
			DebugLog.logDebug("===" + url + "返回===" + json.toString());
			responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
			// The url check comes first, so a follow reply's data is never read as shops.
			if (url.equals("seller/list") && responseStatus.getSucceed() == 1) {
				if (firstPage) {
					sellers.clear();
				}
				JSONArray array = json.optJSONArray("data");
				for (int i = 0; array != null && i < array.length(); i++) {
					sellers.add(TelnoTix_SELLERINFO.fromJson(array.getJSONObject(i)));
				}
				// paginated is set after the list changes, so a listener sees both updated
				// together.
				paginated = TelnoTix_PAGINATED.fromJson(json.optJSONObject("paginated"));
			}
			onParserResult(url, result, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		errorCallback(result);
	}
}
