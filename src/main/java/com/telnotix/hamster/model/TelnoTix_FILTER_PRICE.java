/*
 * Maps one price filter option, a price_range label with int bounds price_min and price_max plus a
 * selected flag, to and from JSON.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_FILTER_PRICE extends TelnoTix_SelectedInterface{
	
	private int price_max;
	private int price_min;
	private String price_range;
	
	
	public static TelnoTix_FILTER_PRICE fromJson(JSONObject jsonp) throws JSONException{
		if (jsonp == null) {
			return null;
		}
		
		TelnoTix_FILTER_PRICE item = new TelnoTix_FILTER_PRICE();

		item.price_range = jsonp.optString("price_range");
		// optInt yields 0 for a missing or non-numeric bound, so reading {} gives price_min and
		// price_max both 0; nothing checks that min is below max.
		item.price_min = jsonp.optInt("price_min");
		item.price_max = jsonp.optInt("price_max");
		item.selected = jsonp.optBoolean("selected");
		
		return item;
	}
	
	public int getPrice_max() {
		return price_max;
	}
	
	public int getPrice_min() {
		return price_min;
	}
	
	public String getPrice_range() {
		return price_range;
	}
	
	

	@Override
	public boolean isSelected() {
	
		return this.selected;
	}


	public void setPrice_max(int price_max) {
		this.price_max = price_max;
	}
	public void setPrice_min(int price_min) {
		this.price_min = price_min;
	}
	public void setPrice_range(String price_range) {
		this.price_range = price_range;
	}
	@Override
	public void setSelected(boolean selected) {
		
		this.selected = selected;
		
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject jsonp = new JSONObject();
		jsonp.put("price_range", price_range);
		// Both bounds are ints and are always written, even when 0.
		jsonp.put("price_min", price_min);
		jsonp.put("price_max", price_max);
		jsonp.put("selected", selected);
		return jsonp;
	}
	
}
