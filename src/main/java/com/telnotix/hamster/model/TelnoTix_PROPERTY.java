/*
 * Holds one name/value pair describing a product and converts it to and from a JSON object with
 * the keys name and value.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于商品的属性
 *
 */
public class TelnoTix_PROPERTY {
	private String name;
	private String value;

	/**
	 * create property from json
	 *
	 * @param jsonproperty
	 * @return property
	 * @throws JSONException
	 */
	public static TelnoTix_PROPERTY fromJson(JSONObject jsonproperty) throws JSONException {
		// A null input returns null, not an empty property.
		if (jsonproperty == null) {
			return null;
		}
		TelnoTix_PROPERTY property = new TelnoTix_PROPERTY();
		// Missing keys read as empty strings, so {"name":"color"} yields name "color" and value
		// "".
		property.name = jsonproperty.optString("name");
		property.value = jsonproperty.optString("value");

		return property;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonproperty = new JSONObject();
		JSONArray jsonProducts = new JSONArray();
		// Only name and value are written, matching the two keys fromJson reads.
		jsonproperty.put("name", name);
		jsonproperty.put("value", value);
		return jsonproperty;
	}
}
