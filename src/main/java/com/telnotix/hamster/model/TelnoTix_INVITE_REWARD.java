/*
 * Maps one reward month between JSON and its key and label, and toJson writes the same two keys
 * fromJson reads. Being Serializable, the whole month can be passed on as one object.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A month in which the user was given invitation rewards (invite/reward): its key, which
 * invite/record takes as invite_data ("2026-11"), and its label ("2026年11月").
 */
public class TelnoTix_INVITE_REWARD implements Serializable {
	/**
	 * The key is kept as text exactly as sent and is never parsed as a date here.
	 */
	private String invite_data = "";
	private String label_invite_data = "";

	public static TelnoTix_INVITE_REWARD fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		TelnoTix_INVITE_REWARD model = new TelnoTix_INVITE_REWARD();
		model.invite_data = json.optString("invite_data");
		model.label_invite_data = json.optString("label_invite_data");
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("invite_data", invite_data);
		json.put("label_invite_data", label_invite_data);
		return json;
	}

	public String getInvite_data() {
		return invite_data;
	}

	public String getLabel_invite_data() {
		return label_invite_data;
	}
}
