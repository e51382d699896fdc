/*
 * Maps one category filter option, with its id, name, parent id and selected flag, to and from
 * JSON under the same four keys.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_FILTER_CATEGORY extends TelnoTix_SelectedInterface{

	private String cat_name;
	private String cat_id;
	private String parent_id;
	private boolean selected;
	
	
	/**
	 * Returns null for a null input; missing string keys become empty strings and a missing
	 * selected becomes false.
	 */
	public static TelnoTix_FILTER_CATEGORY fromJson(JSONObject jsonp) throws JSONException{
		if (jsonp == null) {
			return null;
		}
		
		TelnoTix_FILTER_CATEGORY item = new TelnoTix_FILTER_CATEGORY();
		
		item.cat_id = jsonp.optString("cat_id");
		item.cat_name = jsonp.optString("cat_name");
		// parent_id stays a String like the other ids, and nothing here checks that it names an
		// existing category.
		item.parent_id = jsonp.optString("parent_id");
		item.selected = jsonp.optBoolean("selected");
		return item;
	}
	
	public String getCat_id() {
		return cat_id;
	}
	
	public String getCat_name() {
		return cat_name;
	}
	
	public String getParent_id() {
		return parent_id;
	}
	@Override
	public boolean isSelected() {
		
		return this.selected;
	}
	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}
	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}
	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
	
	@Override
	public void setSelected(boolean selected) {
		
		this.selected = selected;
	}
	public JSONObject toJson() throws JSONException {
		JSONObject jsonp = new JSONObject();
		jsonp.put("cat_id", cat_id);
		jsonp.put("cat_name", cat_name);
		jsonp.put("parent_id", parent_id);
		// selected is a primitive, so this key is written even when false, while null string
		// fields are left out.
		jsonp.put("selected", selected);
		return jsonp;
	}
	
	
}
