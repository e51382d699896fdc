/*
 * Builds an advert group from JSON, with its title and adverts, each parsed through
 * TelnoTix_ADSENSE.fromJson, and toJson writes the same shape back. topRad and bottomRad are not
 * in the JSON. They are set afterwards through the setters, so fromJson leaves them false and
 * toJson drops them.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group of adverts on the home page; the flags say which corners the view rounds.
 */
public class TelnoTix_ADSENSE_GROUP implements Serializable {
	private String title;
	private ArrayList<TelnoTix_ADSENSE> adsense;
	private boolean topRad;
	private boolean bottomRad;

	public static TelnoTix_ADSENSE_GROUP fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_ADSENSE_GROUP model = new TelnoTix_ADSENSE_GROUP();
		model.title = json.optString("title");
		// After fromJson the list is always a fresh one, empty when the key is missing or not an
		// array, so callers can loop over it without a null check.
		model.adsense = new ArrayList<TelnoTix_ADSENSE>();
		JSONArray adsenseArray = json.optJSONArray("adsense");
		// The null check sits in the loop condition, so a missing array means zero passes.
		for (int i = 0; adsenseArray != null && i < adsenseArray.length(); i++) {
			// getJSONObject throws when an element is not an object, and that fails the whole
			// group.
			model.adsense.add(TelnoTix_ADSENSE.fromJson(adsenseArray.getJSONObject(i)));
		}
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("title", title);
		JSONArray adsenseArray = new JSONArray();
		// Adverts are written in list order through their own toJson.
		for (TelnoTix_ADSENSE item : adsense) {
			adsenseArray.put(item.toJson());
		}
		json.put("adsense", adsenseArray);
		return json;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<TelnoTix_ADSENSE> getAdsense() {
		return adsense;
	}

	public boolean isTopRad() {
		return topRad;
	}

	public void setTopRad(boolean topRad) {
		this.topRad = topRad;
	}

	public boolean isBottomRad() {
		return bottomRad;
	}

	public void setBottomRad(boolean bottomRad) {
		this.bottomRad = bottomRad;
	}
}
