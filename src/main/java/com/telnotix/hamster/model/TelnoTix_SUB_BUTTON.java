/*
 * Converts a name and url pair to and from an org.json object. fromJson returns null for null
 * input and reads both keys with optString.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_SUB_BUTTON{
	private String	name;
	private String	url;
	public static TelnoTix_SUB_BUTTON fromJson(JSONObject jsonObj) throws JSONException{
		if(jsonObj == null)return null;
		TelnoTix_SUB_BUTTON prize = new TelnoTix_SUB_BUTTON();
		// optString yields an empty string for a missing key, so a parsed object holds "" rather
		// than null, and toJson then writes "" back.
		prize.name = jsonObj.optString("name");
		prize.url = jsonObj.optString("url");
		return prize;
	}

	public String getName(){
		return name;
	}

	public String getUrl(){
		return url;
	}

	public void setName(String name){
		this.name = name;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public JSONObject toJson() throws JSONException{
		JSONObject jsonObj = new JSONObject();
		JSONArray jsonArr = new JSONArray();

		jsonObj.put("name", name);
		jsonObj.put("url", url);
		return jsonObj;
	}
}
