/*
 * Keeps a region's id and name as strings and converts them to and from JSON with the same two
 * keys.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A region (country, province, city or district) of shop/region.
 */
public class TelnoTix_REGIONS {
	/**
	 * Both fields start as "", so a region made without fromJson still writes two empty strings in
	 * toJson.
	 */
	private String id = "";
	private String name = "";

	public static TelnoTix_REGIONS fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		TelnoTix_REGIONS model = new TelnoTix_REGIONS();
		model.id = json.optString("id");
		model.name = json.optString("name");
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("name", name);
		return json;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
