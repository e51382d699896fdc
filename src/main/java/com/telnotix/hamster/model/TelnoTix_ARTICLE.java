/*
 * A help article parsed from JSON (id, title, short_title) and written back with the same three
 * keys. parentName is not in the JSON. It stays at its starting value until setParentName is
 * called, and toJson leaves it out.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A help article: its id and titles, and the name of the help group it stands in.
 */
public class TelnoTix_ARTICLE {
	private int id;
	/**
	 * The text fields start non-null, so an article made with new still gives strings.
	 */
	private String title = "";
	private String short_title = "";
	private String parentName = "";

	public static TelnoTix_ARTICLE fromJson(JSONObject json) {
		// Null input gives null.
		if (json == null) {
			return null;
		}
		TelnoTix_ARTICLE model = new TelnoTix_ARTICLE();
		model.id = json.optInt("id");
		model.title = json.optString("title");
		model.short_title = json.optString("short_title");
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("title", title);
		json.put("short_title", short_title);
		return json;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getShort_title() {
		return short_title;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
}
