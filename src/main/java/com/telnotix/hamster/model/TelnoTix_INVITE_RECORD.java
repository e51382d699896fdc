/*
 * Converts one invitation reward row between JSON and three string fields, read with optString and
 * written back under the same keys.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reward the user was given for an invitation (invite/record): its kind ("积分", "红包",
 * "余额"), when it was given, and what was given.
 */
public class TelnoTix_INVITE_RECORD {
	/**
	 * Starting at "" keeps every field non-null, so toJson writes all three keys, even for an
	 * instance never filled from JSON.
	 */
	private String label_award_type = "";
	private String award_time = "";
	private String give_award = "";

	/**
	 * Declares no JSONException because it uses only optString; a null object gives null rather
	 * than an empty record.
	 */
	public static TelnoTix_INVITE_RECORD fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		TelnoTix_INVITE_RECORD model = new TelnoTix_INVITE_RECORD();
		model.label_award_type = json.optString("label_award_type");
		model.award_time = json.optString("award_time");
		model.give_award = json.optString("give_award");
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("label_award_type", label_award_type);
		json.put("award_time", award_time);
		json.put("give_award", give_award);
		return json;
	}

	public String getLabel_award_type() {
		return label_award_type;
	}

	public String getAward_time() {
		return award_time;
	}

	public String getGive_award() {
		return give_award;
	}
}
