/*
 * Holds uid and sid and shares them through the lazily created getInstance object; fromJson builds
 * a separate object and does not replace that shared instance.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's session (uid and sid), sent with every request; empty when signed out.
 */
public class TelnoTix_SESSION {
	private static TelnoTix_SESSION instance;

	/**
	 * Both fields start as "", and the setters turn null into "", so getUid and getSid do not
	 * return null.
	 */
	private String uid = "";
	private String sid = "";

	public static TelnoTix_SESSION getInstance() {
		if (instance == null) {
			instance = new TelnoTix_SESSION();
		}
		return instance;
	}

	/**
	 * Null input gives an empty session rather than null.
	 */
	public static TelnoTix_SESSION fromJson(JSONObject json) {
		TelnoTix_SESSION session = new TelnoTix_SESSION();
		if (json != null) {
			session.uid = json.optString("uid");
			session.sid = json.optString("sid");
		}
		return session;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("uid", uid);
		json.put("sid", sid);
		return json;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid == null ? "" : uid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid == null ? "" : sid;
	}
}
