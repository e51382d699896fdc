/*
 * Converts a country of origin between JSON and an object. fromJson reads id, name and flag_emoji
 * leniently, and toJson writes the same three keys back. Being Serializable, it can be put into an
 * Intent or a Bundle.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods' country of origin: its name and flag.
 */
public class GoodsCountry implements Serializable {
	private int id;
	private String name;
	private String flag_emoji;

	/**
	 * Null input gives null. Missing keys do not throw, because optInt and optString are used, so
	 * the declared JSONException never comes from this method.
	 */
	public static GoodsCountry fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		GoodsCountry model = new GoodsCountry();
		model.id = json.optInt("id");
		model.name = json.optString("name");
		model.flag_emoji = json.optString("flag_emoji");
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("name", name);
		json.put("flag_emoji", flag_emoji);
		return json;
	}

	public String getName() {
		return name;
	}

	public String getFlag_emoji() {
		return flag_emoji;
	}
}
