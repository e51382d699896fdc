/*
 * Reads one check-in entry from JSON without throwing and writes the same four keys back. fromJson
 * returns null for null input.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One sign-in (check-in) of a user: who, when, and the points it earned.
 */
public class TelnoTix_CHECKIN_RECORD {
	/**
	 * The empty-string defaults matter only for objects made with new. fromJson overwrites them,
	 * and optString also yields an empty string for a missing key.
	 */
	private String user_name = "";
	private String avatar_img = "";
	private String formatted_time = "";
	private int integral;

	public static TelnoTix_CHECKIN_RECORD fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		TelnoTix_CHECKIN_RECORD model = new TelnoTix_CHECKIN_RECORD();
		model.user_name = json.optString("user_name");
		model.avatar_img = json.optString("avatar_img");
		model.formatted_time = json.optString("formatted_time");
		// A missing or non-numeric integral becomes 0.
		model.integral = json.optInt("integral");
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("user_name", user_name);
		json.put("avatar_img", avatar_img);
		json.put("formatted_time", formatted_time);
		json.put("integral", integral);
		return json;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getAvatar_img() {
		return avatar_img;
	}

	public String getFormatted_time() {
		return formatted_time;
	}

	public int getIntegral() {
		return integral;
	}
}
