/*
 * Parses a country filter option's id, name and selected flag. selected is exposed through the
 * overrides of TelnoTix_SelectedInterface, so a filter list can toggle it.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Country option in a filter (the goods' country of origin).
 */
public class TelnoTix_FILTER_COUNTRY extends TelnoTix_SelectedInterface {

	private int id;
	private String name;

	public static TelnoTix_FILTER_COUNTRY fromJson(JSONObject jsonp) throws JSONException {
		if (jsonp == null) {
			return null;
		}
		TelnoTix_FILTER_COUNTRY item = new TelnoTix_FILTER_COUNTRY();
		item.id = jsonp.optInt("id");
		item.name = jsonp.optString("name");
		// selected is a field of the superclass. optBoolean yields false when the key is missing,
		// so such options start unselected.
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
