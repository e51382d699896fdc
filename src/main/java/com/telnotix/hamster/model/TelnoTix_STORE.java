/*
 * Reads a checkout store and its shipping methods from JSON, filling the list through
 * TelnoTix_SHIPPING.fromJson; this class has no toJson.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store (warehouse) of a checkout with the shipping methods its goods can go by.
 */
public class TelnoTix_STORE implements Serializable {
	private String ru_id;
	private String ru_name;
	/**
	 * Initialized at its declaration, so the list is never null, and it is empty when
	 * "shipping_list" is missing.
	 */
	private ArrayList<TelnoTix_SHIPPING> shipping_list = new ArrayList<>();

	public static TelnoTix_STORE fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_STORE store = new TelnoTix_STORE();
		store.ru_id = json.optString("ru_id");
		store.ru_name = json.optString("ru_name");
		JSONArray shippings = json.optJSONArray("shipping_list");
		for (int i = 0; shippings != null && i < shippings.length(); i++) {
			// getJSONObject throws JSONException for an element that is not an object, which ends
			// the parse of the store.
			store.shipping_list.add(TelnoTix_SHIPPING.fromJson(shippings.getJSONObject(i)));
		}
		return store;
	}

	public String getRu_id() {
		return ru_id;
	}

	public String getRu_name() {
		return ru_name;
	}

	public ArrayList<TelnoTix_SHIPPING> getShipping_list() {
		return shipping_list;
	}
}
