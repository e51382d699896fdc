/*
 * Parses a ship-from filter option: id and name come from JSON, selected goes into the superclass
 * field, and the getter and setter overrides let a list toggle it.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ship-from option in a filter (the warehouse a goods ships from; its id is sent as partner_ru_id).
 */
public class TelnoTix_FILTER_PARENT extends TelnoTix_SelectedInterface {

	private int id;
	private String name;

	public static TelnoTix_FILTER_PARENT fromJson(JSONObject jsonp) throws JSONException {
		if (jsonp == null) {
			return null;
		}
		TelnoTix_FILTER_PARENT item = new TelnoTix_FILTER_PARENT();
		item.id = jsonp.optInt("id");
		item.name = jsonp.optString("name");
		// A missing or non-boolean selected key reads as false, so the option starts unselected.
		item.selected = jsonp.optBoolean("selected");
		return item;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
