/*
 * Maps one home-page shortcut between JSON and fields; toJson writes back the same three keys that
 * fromJson reads, so a shortcut survives being saved and reloaded as JSON.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shortcut (quick entry) of the home page: icon, text and link.
 */
public class TelnoTix_QUICK implements Serializable {
	private String img;
	private String text;
	private String url;

	/**
	 * Null input gives null; a missing key reads as "" through optString, so the getters of a
	 * parsed shortcut do not return null.
	 */
	public static TelnoTix_QUICK fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_QUICK model = new TelnoTix_QUICK();
		model.img = json.optString("img");
		model.text = json.optString("text");
		model.url = json.optString("url");
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("img", img);
		json.put("text", text);
		json.put("url", url);
		return json;
	}

	public String getImg() {
		return img;
	}

	public String getText() {
		return text;
	}

	public String getUrl() {
		return url;
	}
}
