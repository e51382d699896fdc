/*
 * Maps a brand's id, name and logo between a JSON object and this Serializable model. fromJson
 * returns null for null input and fills missing keys with empty strings.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods' brand: its id, name and logo.
 */
public class TelnoTix_BRAND implements Serializable {
	private String brand_id;
	private String brand_name;
	private String brand_logo;

	public static TelnoTix_BRAND fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_BRAND model = new TelnoTix_BRAND();
		model.brand_id = json.optString("brand_id");
		model.brand_name = json.optString("brand_name");
		model.brand_logo = json.optString("brand_logo");
		return model;
	}

	/**
	 * A null field makes put drop its key, so output from a model not built by fromJson may lack
	 * keys.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("brand_id", brand_id);
		json.put("brand_name", brand_name);
		json.put("brand_logo", brand_logo);
		return json;
	}
}
