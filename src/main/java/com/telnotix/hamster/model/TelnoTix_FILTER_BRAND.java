/*
 * Maps one brand filter option, with its id, name and selected flag, to and from JSON, creating a
 * new object per fromJson call.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Brand option in a filter. It reads and writes the selected flag inherited from
 * TelnoTix_SelectedInterface.
 */
public class TelnoTix_FILTER_BRAND extends TelnoTix_SelectedInterface{
	
	private String brand_name;
	private String brand_id;
	
	
	/**
	 * Returns null for a null input instead of an empty option.
	 */
	public static TelnoTix_FILTER_BRAND fromJson(JSONObject jsonp) throws JSONException{
		if (jsonp == null) {
			return null;
		}
		
		TelnoTix_FILTER_BRAND item = new TelnoTix_FILTER_BRAND();
		item.brand_id = jsonp.optString("brand_id");
		item.brand_name = jsonp.optString("brand_name");
		// optBoolean yields false when selected is missing, so options start unselected unless the
		// JSON marks them.
		item.selected = jsonp.optBoolean("selected");
		return item;
	}
	
	public String getBrand_id() {
		return brand_id;
	}
	public String getBrand_name() {
		return brand_name;
	}
	@Override
	public boolean isSelected() {
	
		return this.selected;
	}
	
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
	
	
	

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	@Override
	public void setSelected(boolean selected) {
		
		this.selected = selected;
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject jsonp = new JSONObject();
		jsonp.put("brand_id", brand_id);
		jsonp.put("brand_name", brand_name);
		// Unlike the string fields, the boolean is a primitive and is always written, so the key
		// is present even when false.
		jsonp.put("selected", selected);
		return jsonp;
	}
	
}
