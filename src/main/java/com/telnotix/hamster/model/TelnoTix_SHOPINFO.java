/*
 * Maps one information entry between JSON and an int id plus title and image strings.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An entry of the shop's information pages (shop/info) or of its help: an article's id, title and
 * picture.
 */
public class TelnoTix_SHOPINFO {
	private int id;
	/**
	 * title and image start as "", so toJson writes empty strings for an entry built without
	 * fromJson.
	 */
	private String title = "";
	private String image = "";

	public static TelnoTix_SHOPINFO fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		TelnoTix_SHOPINFO model = new TelnoTix_SHOPINFO();
		// optInt yields 0 for a missing or non-numeric id.
		model.id = json.optInt("id");
		model.title = json.optString("title");
		model.image = json.optString("image");
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("title", title);
		json.put("image", image);
		return json;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}
}
