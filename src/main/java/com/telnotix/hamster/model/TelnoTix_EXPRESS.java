/*
 * Holds one time and context pair and copies it to and from JSON under the same two keys, with a
 * new object per fromJson call and null for null input.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_EXPRESS {
	
	private String time;
	private String context;
	
	public static TelnoTix_EXPRESS fromJson(JSONObject jsonp) throws JSONException{
		if (jsonp == null) {
			return null;
		}
		
		TelnoTix_EXPRESS item = new TelnoTix_EXPRESS();
		item.time = jsonp.optString("time");
		item.context = jsonp.optString("context");
		return item;
	}

	public String getContext() {
		return context;
	}
	
	public String getTime() {
		return time;
	}
	
	public void setContext(String context) {
		this.context = context;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject jsonp = new JSONObject();
		// put with a null value drops the key, so unset fields are left out of the output.
		jsonp.put("time", time);
		jsonp.put("context", context);
		return jsonp;
	}
	
}
