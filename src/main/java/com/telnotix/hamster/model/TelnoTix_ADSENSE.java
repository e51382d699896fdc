/*
 * One advert, an image URL and a link. fromJson reads both with optString, so missing keys do not
 * throw, and toJson writes them back under the same keys. Null input gives null.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One advert of an advert group: its image and the link it opens.
 */
public class TelnoTix_ADSENSE implements Serializable {
	private String img;
	private String link;

	public static TelnoTix_ADSENSE fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_ADSENSE model = new TelnoTix_ADSENSE();
		model.img = json.optString("img");
		model.link = json.optString("link");
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("img", img);
		json.put("link", link);
		return json;
	}

	public String getImg() {
		return img;
	}

	public String getLink() {
		return link;
	}
}
