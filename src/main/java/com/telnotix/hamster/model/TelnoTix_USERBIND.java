/*
 * Holds the user/userbind reply as two strings read with optString, so a missing key is empty. The
 * values stay as text and are not parsed into numbers or booleans. toJson writes both back under
 * the same keys, and a null object gives a null model.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply to user/userbind: whether the mobile number belongs to a registered user ("1"/"0") and
 * whether that user was invited.
 */
public class TelnoTix_USERBIND {
	private String registered;
	private String is_invited;

	public static TelnoTix_USERBIND fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		TelnoTix_USERBIND model = new TelnoTix_USERBIND();
		model.registered = json.optString("registered");
		model.is_invited = json.optString("is_invited");
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("registered", registered);
		json.put("is_invited", is_invited);
		return json;
	}

	public String getRegistered() {
		return registered;
	}

	public String getIs_invited() {
		return is_invited;
	}
}
