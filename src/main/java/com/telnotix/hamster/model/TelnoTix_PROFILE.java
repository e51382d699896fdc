/*
 * Holds one avatar image string and converts it to and from a JSON object under the key
 * avatar_img. It is Serializable, so it can also go through Java serialization.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_PROFILE implements Serializable {

	private String avatar_img;

	public TelnoTix_PROFILE () {

	};

	/**
	 * create profile from json
	 *
	 * @param jsonusername
	 * @return profile
	 * @throws JSONException
	 */
	public static TelnoTix_PROFILE fromJson(JSONObject jsonusername) throws JSONException {
		// A null input returns null rather than an empty profile, so callers must check the
		// result.
		if (jsonusername == null) {
			return null;
		}
		TelnoTix_PROFILE username = new TelnoTix_PROFILE();
		// optString yields an empty string when avatar_img is absent.
		username.avatar_img = jsonusername.optString("avatar_img");

		return username;
	}

	public String getAvatar_img() {
		return avatar_img;
	}

	public void setAvatar_img(String avatar_img) {
		this.avatar_img = avatar_img;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonusername = new JSONObject();
		jsonusername.put("avatar_img", avatar_img);
		return jsonusername;
	}

	public TelnoTix_PROFILE(String avatar_img) {
		super();
		this.avatar_img = avatar_img;
	}

}
