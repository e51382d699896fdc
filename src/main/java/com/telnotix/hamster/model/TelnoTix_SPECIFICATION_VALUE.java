/*
 * Parses one specification value from JSON. The parent name and type are set afterwards by the
 * caller through setters; fromJson does not read them and toJson does not write them, so they are
 * lost when a value goes through JSON.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One value of a goods specification (e.g. "加量装" of "规格"), with the price it adds; it also
 * carries its specification's name and type, which TelnoTix_SPECIFICATION sets when it reads it.
 */
public class TelnoTix_SPECIFICATION_VALUE {
	private int id;
	private String label;
	private String price;
	private String parent_name;
	private String parent_attr_type;

	public static TelnoTix_SPECIFICATION_VALUE fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		TelnoTix_SPECIFICATION_VALUE value = new TelnoTix_SPECIFICATION_VALUE();
		// A missing id reads as 0, and a missing label or price reads as "".
		value.id = jsonObject.optInt("id");
		value.label = jsonObject.optString("label");
		value.price = jsonObject.optString("price");
		return value;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", id);
		jsonObject.put("label", label);
		jsonObject.put("price", price);
		return jsonObject;
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getPrice() {
		return price;
	}

	public String getParent_name() {
		return parent_name;
	}

	public void setParent_name(String parent_name) {
		this.parent_name = parent_name;
	}

	public String getParent_attr_type() {
		return parent_attr_type;
	}

	public void setParent_attr_type(String parent_attr_type) {
		this.parent_attr_type = parent_attr_type;
	}
}
