/*
 * Turns one bonus-info JSON object into four string fields and back. fromJson gives null for a
 * null object, and any key missing from the object reads as an empty string because every read
 * uses optString.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The red packet that bonus/validate found for a bonus number.
 */
public class TelnoTix_BONUSINFO {
	private String bonus_id;
	private String bonus_name;
	private String bonus_amount;
	private String formatted_bonus_amount;

	/**
	 * The declared JSONException is never raised here, since every read goes through optString.
	 */
	public static TelnoTix_BONUSINFO fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_BONUSINFO model = new TelnoTix_BONUSINFO();
		model.bonus_id = json.optString("bonus_id");
		model.bonus_name = json.optString("bonus_name");
		model.bonus_amount = json.optString("bonus_amount");
		model.formatted_bonus_amount = json.optString("formatted_bonus_amount");
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("bonus_id", bonus_id);
		json.put("bonus_name", bonus_name);
		json.put("bonus_amount", bonus_amount);
		json.put("formatted_bonus_amount", formatted_bonus_amount);
		return json;
	}
}
