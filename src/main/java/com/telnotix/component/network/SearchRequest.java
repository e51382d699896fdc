/*
 * Builds a JSON body for each word request, lets send add the shared token, session and device,
 * and posts it through model. The reply returns to onHttpResult, which this object registered for
 * in its constructor. The reply's url decides which public list is refilled, so the screen reads
 * hotKeywords or suggestions once onParserResult has run.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_PAGINATION;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The search screen's words: the shop's hot keywords (search/hot_keywords) and, while a keyword is
 * typed, the names of the first goods it finds (goods/list).
 */
public class SearchRequest extends ApiRequest {

	public ArrayList<String> hotKeywords = new ArrayList<String>();
	public ArrayList<String> suggestions = new ArrayList<String>();

	public SearchRequest(Context context) {
		super(context);
		// Registers this object with the model as the listener that its replies are delivered to.
		model.addResponseListener(this);
	}

	public void requestHotKeywords() {
		send("search/hot_keywords", new JSONObject());
	}

	public void requestSuggestions(String keyword) {
		JSONObject object = new JSONObject();
		TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
		pagination.setPage(1);
		// Only the first 10 matches are asked for: page 1, count 10.
		pagination.setCount(10);
		try {
			object.put("filter", new JSONObject().put("keywords", keyword));
			object.put("pagination", pagination.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Any earlier keyword's goods/list request is cancelled before this keyword's request is
		// sent.
		model.cancelRequest("goods/list");
		send("goods/list", object);
	}

	private void send(String url, JSONObject object) {
		httpUrl = url;
		try {
			// put replaces a key of the same name, so these shared fields always carry the current
			// token, session and device.
			object.put("token", getToken());
			object.put("session", TelnoTix_SESSION.getInstance().toJson());
			object.put("device", device.toJson());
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
			responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
			JSONArray data = json.optJSONArray("data");
			// On a failed status or a missing data array, both lists keep their last words, and
			// onParserResult is still called below.
			if (responseStatus.getSucceed() == 1 && data != null) {
				ArrayList<String> words = url.equals("goods/list") ? suggestions : hotKeywords;
				words.clear();
				for (int i = 0; i < data.length(); i++) {
					// goods/list items are goods objects, and only their name is kept (a goods
					// object without one gives an empty string); hot keywords arrive as plain
					// strings.
					words.add(url.equals("goods/list") ? data.getJSONObject(i).optString("name") : data.getString(i));
				}
			}
			onParserResult(url, result, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after every reply, whether or not it parsed.
		errorCallback(result);
	}
}
