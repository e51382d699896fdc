/*
 * Reads a favour's type_label and name from JSON, each defaulting to an empty string. There is no
 * toJson, and setters let a screen change either field.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A favour a goods comes with: a short label ("包邮", "送", "满减") and what it gives.
 */
public class TelnoTix_FAVOUR {
	private String type_label;
	private String name;

	/**
	 * Null input gives null, and nothing here actually throws JSONException.
	 */
	public static TelnoTix_FAVOUR fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_FAVOUR favour = new TelnoTix_FAVOUR();
		favour.type_label = json.optString("type_label");
		favour.name = json.optString("name");
		return favour;
	}


	public String getType_label() {
		return type_label;
	}

	public void setType_label(String type_label) {
		this.type_label = type_label;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
