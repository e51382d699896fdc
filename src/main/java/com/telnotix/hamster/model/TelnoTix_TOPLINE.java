/*
 * Holds one headline read from a JSON reply. fromJson copies title, tag, image, time and url as
 * strings, each empty when its key is missing, and toJson writes the same five keys back. A null
 * object gives a null model, so callers must test the result before use.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A headline of the home page's headline module.
 */
public class TelnoTix_TOPLINE implements Serializable {
	private String title;
	private String tag;
	private String image;
	private String time;
	private String url;

	public static TelnoTix_TOPLINE fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_TOPLINE model = new TelnoTix_TOPLINE();
		model.title = json.optString("title");
		model.tag = json.optString("tag");
		model.image = json.optString("image");
		model.time = json.optString("time");
		model.url = json.optString("url");
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("title", title);
		json.put("tag", tag);
		json.put("image", image);
		json.put("time", time);
		json.put("url", url);
		return json;
	}

	public String getTitle() {
		return title;
	}

	public String getTag() {
		return tag;
	}

	public String getImage() {
		return image;
	}

	public String getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}
}
