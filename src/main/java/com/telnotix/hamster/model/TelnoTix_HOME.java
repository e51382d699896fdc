/*
 * Pairs a module name and a title with a date holder. fromJson reads only module and title, and
 * toJson writes only those two, so the date never passes through JSON and a parsed object always
 * holds a fresh empty date.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_HOME {

	private String module;
	private String title;
	private TelnoTix_HOME_DATE date = new TelnoTix_HOME_DATE();

	public static TelnoTix_HOME fromJson(JSONObject ob) throws JSONException {
		if (ob == null) {
			return null;
		}
		TelnoTix_HOME json = new TelnoTix_HOME();
		// optString gives its default for an absent key instead of null, so after fromJson neither
		// module nor title is null.
		json.module = ob.optString("module");
		json.title = ob.optString("title");

		return json;
	}
	
	
	public TelnoTix_HOME_DATE getDate() {
		return date;
	}
	public String getModule() {
		return module;
	}
	public String getTitle() {
		return title;
	}
	
	public void setDate(TelnoTix_HOME_DATE date) {
		this.date = date;
	}
	public void setModule(String module) {
		this.module = module;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray array_json = new JSONArray();
		// org.json's put drops the key when the value is null, so a title or module set to null
		// through a setter is left out of the output.
		json.put("module", module);
		json.put("title", title);

		return json;
	}
}
