/*
 * Maps one discover-page news item between JSON and five string fields. fromJson and toJson use
 * the same keys, so one undoes the other.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A news item of the discover page: title, description, picture, the page it links to and when it
 * was published.
 */
public class TelnoTix_HOTNEWS {
	/**
	 * The "" defaults mean a new instance has no null field, and optString also never yields null,
	 * so toJson always writes all five keys.
	 */
	private String title = "";
	private String description = "";
	private String image = "";
	private String content_url = "";
	private String create_time = "";

	/**
	 * Declares no JSONException, since it only calls optString; a null object gives null rather
	 * than an empty item.
	 */
	public static TelnoTix_HOTNEWS fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		TelnoTix_HOTNEWS model = new TelnoTix_HOTNEWS();
		model.title = json.optString("title");
		model.description = json.optString("description");
		model.image = json.optString("image");
		model.content_url = json.optString("content_url");
		model.create_time = json.optString("create_time");
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("title", title);
		json.put("description", description);
		json.put("image", image);
		json.put("content_url", content_url);
		json.put("create_time", create_time);
		return json;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImage() {
		return image;
	}

	public String getContent_url() {
		return content_url;
	}

	public String getCreate_time() {
		return create_time;
	}
}
