/*
 * One selectable filter value that round-trips through JSON together with its selection. fromJson
 * reads id, attr_value and selected, and toJson writes all three back, so which values are picked
 * is kept through serialization. setSelected is the only mutator.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One spec value that the filter screen offers (its id is what a goods list filters by).
 */
public class TelnoTix_ATTR_LIST implements Serializable {
	private String id;
	private String attr_value;
	private boolean selected;

	public static TelnoTix_ATTR_LIST fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_ATTR_LIST model = new TelnoTix_ATTR_LIST();
		model.id = json.optString("id");
		model.attr_value = json.optString("attr_value");
		// optBoolean gives false when the key is missing or not a boolean, so such values start
		// unselected.
		model.selected = json.optBoolean("selected");
		return model;
	}

	public JSONObject toJson() throws JSONException {
		// Chained because JSONObject.put returns the same object.
		return new JSONObject().put("id", id).put("attr_value", attr_value).put("selected", selected);
	}

	public String getId() {
		return id;
	}

	public String getAttr_value() {
		return attr_value;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
