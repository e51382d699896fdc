/*
 * Holds an id and value string pair, read from and written to an org.json object under the keys id
 * and value, so a round trip keeps both fields.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_INV_LIST {

	private String id;
	private String value;

	public static TelnoTix_INV_LIST fromJson(JSONObject ob) throws JSONException {
		// A null input returns null, not an empty object, so callers must check before use.
		if (ob == null) {
			return null;
		}
		TelnoTix_INV_LIST json = new TelnoTix_INV_LIST();
		// optString falls back to its default for an absent key, so neither field is null after
		// parsing.
		json.id = ob.optString("id");
		json.value = ob.optString("value");

		return json;
	}

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setValue(String value) {
		this.value = value;
	}
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray array_json = new JSONArray();
		// A field left null is dropped from the output, since put removes the key for a null
		// value.
		json.put("id", id);
		json.put("value", value);

		return json;
	}
}
