/*
 * Reads the selling shop's details from one JSON object into six strings. The class only reads
 * JSON and exposes the values through getters.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop that sells a goods, as its goods page shows it: name, logo, followers and its ratings
 * for goods, service and delivery.
 */
public class TelnoTix_MERCHANTINFO {
	private String seller_name;
	private String seller_logo;
	private String follower;
	/**
	 * Ratings stay as the server's text, so a rating sent as 4.8 becomes "4.8" and is not parsed
	 * to a number.
	 */
	private String comment;
	private String comment_server;
	private String comment_delivery;

	/**
	 * Every missing key becomes an empty string; only a null object yields null.
	 */
	public static TelnoTix_MERCHANTINFO fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_MERCHANTINFO info = new TelnoTix_MERCHANTINFO();
		info.seller_name = json.optString("seller_name");
		info.seller_logo = json.optString("seller_logo");
		info.follower = json.optString("follower");
		info.comment = json.optString("comment");
		info.comment_server = json.optString("comment_server");
		info.comment_delivery = json.optString("comment_delivery");
		return info;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public String getSeller_logo() {
		return seller_logo;
	}

	public String getFollower() {
		return follower;
	}

	public String getComment() {
		return comment;
	}

	public String getComment_server() {
		return comment_server;
	}

	public String getComment_delivery() {
		return comment_delivery;
	}
}
