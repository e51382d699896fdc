/*
 * Holds an id and value string pair and converts it to and from an org.json object. fromJson and
 * toJson use the same two keys, so a round trip keeps both fields.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_INV_CONTENT_LIST {

	private String id;
	private String value;

	public static TelnoTix_INV_CONTENT_LIST fromJson(JSONObject ob) throws JSONException {
		// A null input gives back null rather than an empty instance, so callers must check before
		// use.
		if (ob == null) {
			return null;
		}
		TelnoTix_INV_CONTENT_LIST json = new TelnoTix_INV_CONTENT_LIST();
		// optString gives its default for an absent key, so neither field is null after parsing.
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
		// put removes the key when the value is null, so unset fields do not appear in the output.
		json.put("id", id);
		json.put("value", value);

		return json;
	}
}
