/*
 * Fetches the shop's information list or one article's content through a shared send that adds
 * token, session and device to the body. onHttpResult tells the two replies apart by the url they
 * came back with, filling infoList for shop/info and content for shop/info/detail.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_SHOPINFO;
import com.telnotix.hamster.model.TelnoTix_STATUS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The shop's information pages: their list (shop/info) and one page's content (shop/info/detail).
 */
public class InfoRequest extends ApiRequest {

	public ArrayList<TelnoTix_SHOPINFO> infoList = new ArrayList<TelnoTix_SHOPINFO>();
	// the page's content (HTML)
	public String content;

	public InfoRequest(Context context) {
		super(context);
		model.addResponseListener(this);
	}

	public void requestInfo() {
		send("shop/info", new JSONObject());
	}

	public void loadInfo(int id) {
		// Only the detail load calls pd.show(); requestInfo does not.
		pd.show();
		JSONObject json = new JSONObject();
		try {
			json.put("article_id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("shop/info/detail", json);
	}

	private void send(String url, JSONObject json) {
		httpUrl = url;
		try {
			json.put("token", getToken());
			json.put("session", TelnoTix_SESSION.getInstance().toJson());
			json.put("device", device.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(httpUrl, json.toString());
	}

	@Override
	public void onHttpResult(String url, String result) {
		super.onHttpResult(url, result);
		try {
			JSONObject json = new JSONObject(result);
			responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
			if (responseStatus.getSucceed() == 1) {
				// The url must match the one send was given exactly, or a successful reply changes
				// nothing.
				if (url.equals("shop/info")) {
					infoList.clear();
					JSONArray list = json.optJSONArray("data");
					for (int i = 0; list != null && i < list.length(); i++) {
						infoList.add(TelnoTix_SHOPINFO.fromJson(list.getJSONObject(i)));
					}
				} else if (url.equals("shop/info/detail")) {
					// optString yields an empty string when the reply has no data, so content is
					// never null after a successful detail reply.
					content = json.optString("data");
				}
			}
			onParserResult(url, result, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		errorCallback(result);
	}
}
