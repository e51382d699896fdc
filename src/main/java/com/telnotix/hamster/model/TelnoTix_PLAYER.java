/*
 * Holds one carousel banner read from a JSON object and writes it back; fromJson and toJson use
 * the same three keys, so a banner can be stored as JSON and rebuilt from it.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A banner of the home page's carousel: its picture, the action and the link it opens.
 */
public class TelnoTix_PLAYER implements Serializable {
	private TelnoTix_PHOTO photo;
	private String action;
	private String url;

	public static TelnoTix_PLAYER fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_PLAYER model = new TelnoTix_PLAYER();
		// optJSONObject yields null when "photo" is missing or is not an object, and that null is
		// handed on to TelnoTix_PHOTO.fromJson; toJson leaves the key out whenever photo is null.
		model.photo = TelnoTix_PHOTO.fromJson(json.optJSONObject("photo"));
		model.action = json.optString("action");
		model.url = json.optString("url");
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		if (photo != null) {
			json.put("photo", photo.toJson());
		}
		json.put("action", action);
		json.put("url", url);
		return json;
	}

	public TelnoTix_PHOTO getPhoto() {
		return photo;
	}

	public String getAction() {
		return action;
	}

	public String getUrl() {
		return url;
	}
}
