/*
 * Holds one comment parsed from a JSON object through fromJson, read through getters only.
 */
package com.telnotix.hamster.activity.goodsdetail.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One comment on a goods: who wrote it, the stars given (rank "1" to "5"), the text and when.
 */
public class CommentItem {
	private String user_name;
	private String rank;
	private String content;
	private String time;

	public static CommentItem fromJson(JSONObject json) throws JSONException {
		// A null object gives a null item, which callers need to allow for.
		if (json == null) {
			return null;
		}
		CommentItem item = new CommentItem();
		// optString gives an empty string for a missing key, so no field ends up null.
		item.user_name = json.optString("user_name");
		item.rank = json.optString("rank");
		item.content = json.optString("content");
		item.time = json.optString("time");
		return item;
	}

	public String getUserName() {
		return user_name;
	}

	public String getRank() {
		return rank;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
