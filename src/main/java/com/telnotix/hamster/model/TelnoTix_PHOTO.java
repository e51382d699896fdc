/*
 * Maps a JSON object with small, thumb and url keys onto three string fields and back: fromJson
 * builds the object, the setters adjust it, and toJson writes the same three keys.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片对象
 *
 */
public class TelnoTix_PHOTO implements Serializable{

	
	private String small;
	private String thumb;
	private String url;
	
	public static TelnoTix_PHOTO fromJson(JSONObject jsonObject) throws JSONException {
		
		if (jsonObject == null) {
			return  null;
		}

		TelnoTix_PHOTO photo = new TelnoTix_PHOTO();
		
		// optString gives an empty string rather than null for a missing key, so a parsed photo
		// never holds null and toJson then writes every key.
		photo.small = jsonObject.optString("small");
		photo.thumb = jsonObject.optString("thumb");
		photo.url = jsonObject.optString("url");
		
		return photo;
	}


	public String getSmall() {
		return small;
	}


	public String getThumb() {
		return thumb;
	}


	public String getUrl() {
		return url;
	}


	public void setSmall(String small) {
		this.small = small;
	}


	public void setThumb(String thumb) {
		this.thumb = thumb;
	}


	public void setUrl(String url) {
		this.url = url;
	}


	
	
	public JSONObject toJson() throws JSONException	{
		JSONObject jsonObject = new JSONObject();

		jsonObject.put("small", small);
		jsonObject.put("thumb", thumb);
		jsonObject.put("url", url);
		
		return jsonObject;
	}
}
