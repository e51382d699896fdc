/*
 * Holds one named filter attribute with its list of options and converts both to and from JSON,
 * passing each option to TelnoTix_ATTR_LIST. The list starts empty, and the accessors getAttrs and
 * setAttrs map to the JSON key attr_list.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_FILTER_ATTR implements Serializable {
	
	private String filter_attr_name;//名称
	private ArrayList<TelnoTix_ATTR_LIST> attr_list = new ArrayList<TelnoTix_ATTR_LIST>();
	
	public static TelnoTix_FILTER_ATTR fromJson(JSONObject jsonp) throws JSONException{
		if (jsonp == null) {
			return null;
		}
		
		TelnoTix_FILTER_ATTR item = new TelnoTix_FILTER_ATTR();
		
		item.filter_attr_name = jsonp.optString("filter_attr_name");
		
		JSONArray attrs = jsonp.optJSONArray("attr_list");
		if (attrs != null && attrs.length() > 0) {
			for (int i = 0; i < attrs.length(); i++) {
				// Each element is passed on as optJSONObject returns it, which is null for a
				// non-object entry. Whatever fromJson gives back is added, so the list keeps array
				// order.
				TelnoTix_ATTR_LIST attr = TelnoTix_ATTR_LIST.fromJson(attrs.optJSONObject(i));
				item.attr_list.add(attr);
			}
		}
		
		return item;
	}
	
	
	public ArrayList<TelnoTix_ATTR_LIST> getAttrs() {
		return attr_list;
	}
	
	public String getFilter_attr_name() {
		return filter_attr_name;
	}

	public void setAttrs(ArrayList<TelnoTix_ATTR_LIST> attrs) {
		this.attr_list = attrs;
	}
	
	public void setFilter_attr_name(String filter_attr_name) {
		this.filter_attr_name = filter_attr_name;
	}

	public JSONObject toJson() throws JSONException {
		
		JSONObject jsonp = new JSONObject();
		
		jsonp.put("filter_attr_name", filter_attr_name);
		JSONArray attrs = new JSONArray();
		for (int i = 0; i < attr_list.size(); i++) {
			attrs.put(attr_list.get(i).toJson());
		}
		jsonp.put("attr_list", attrs);
		return jsonp;
	}
	
}
