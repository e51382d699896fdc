/*
 * Builds a goods-page tip from one JSON object and exposes its fields read-only. selfAdd is the
 * only value that can change after parsing.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tip shown on a goods page about another user ("... is viewing", "... bought"); action is
 * "invite" or "buy". selfAdd marks the blank entries the page puts between tips.
 */
public class TelnoTix_GOODSTIP {
	private String avatar;
	private String nick_name;
	private String action;
	/**
	 * Never read from JSON, so every parsed tip starts false, and only setSelfAdd changes it.
	 */
	private boolean selfAdd;

	/**
	 * A missing key becomes an empty string; only a null object gives null instead of an empty
	 * tip.
	 */
	public static TelnoTix_GOODSTIP fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_GOODSTIP tip = new TelnoTix_GOODSTIP();
		tip.avatar = json.optString("avatar");
		tip.nick_name = json.optString("nick_name");
		tip.action = json.optString("action");
		return tip;
	}


	public String getAvatar() {
		return avatar;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getAction() {
		return action;
	}

	public boolean isSelfAdd() {
		return selfAdd;
	}

	public void setSelfAdd(boolean selfAdd) {
		this.selfAdd = selfAdd;
	}
}
