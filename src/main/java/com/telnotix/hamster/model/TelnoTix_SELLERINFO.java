/*
 * Reads a shop with its sample goods from JSON and writes it back in the same shape, handing each
 * goods entry to TelnoTix_SELLERGOODS. The follower count and follow state are the only fields
 * with setters, so they can change after parsing; toJson writes out their current values.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shop of the shop list: its name, logo, banner, description, followers and some goods.
 */
public class TelnoTix_SELLERINFO implements Serializable {
	private String id;
	private String seller_name;
	private String seller_logo;
	private String seller_banner;
	private String seller_desc;
	private String distance;
	private int follower;
	/**
	 * Kept as the server's string, not parsed to a boolean; its setter stores whatever string it
	 * is given.
	 */
	private String is_follower;
	/**
	 * fromJson always sets this to a list, which is empty when the reply has no "sellergoods"
	 * array; toJson iterates over it.
	 */
	private ArrayList<TelnoTix_SELLERGOODS> sellergoods;

	public static TelnoTix_SELLERINFO fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_SELLERINFO model = new TelnoTix_SELLERINFO();
		model.id = json.optString("id");
		model.seller_name = json.optString("seller_name");
		model.seller_logo = json.optString("seller_logo");
		model.seller_banner = json.optString("seller_banner");
		model.seller_desc = json.optString("seller_desc");
		model.distance = json.optString("distance");
		model.follower = json.optInt("follower");
		model.is_follower = json.optString("is_follower");
		model.sellergoods = new ArrayList<TelnoTix_SELLERGOODS>();
		JSONArray sellergoodsArray = json.optJSONArray("sellergoods");
		// The null check sits in the loop condition, so a missing or non-array "sellergoods" skips
		// the loop and leaves the list empty.
		for (int i = 0; sellergoodsArray != null && i < sellergoodsArray.length(); i++) {
			// getJSONObject throws JSONException for an element that is not an object, which
			// aborts the parse of the whole shop.
			model.sellergoods.add(TelnoTix_SELLERGOODS.fromJson(sellergoodsArray.getJSONObject(i)));
		}
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("seller_name", seller_name);
		json.put("seller_logo", seller_logo);
		json.put("seller_banner", seller_banner);
		json.put("seller_desc", seller_desc);
		json.put("distance", distance);
		json.put("follower", follower);
		json.put("is_follower", is_follower);
		JSONArray sellergoodsArray = new JSONArray();
		for (TelnoTix_SELLERGOODS item : sellergoods) {
			sellergoodsArray.put(item.toJson());
		}
		json.put("sellergoods", sellergoodsArray);
		return json;
	}

	public String getId() {
		return id;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public String getSeller_logo() {
		return seller_logo;
	}

	public String getSeller_banner() {
		return seller_banner;
	}

	public String getSeller_desc() {
		return seller_desc;
	}

	public String getDistance() {
		return distance;
	}

	public int getFollower() {
		return follower;
	}

	public void setFollower(int follower) {
		this.follower = follower;
	}

	public String getIs_follower() {
		return is_follower;
	}

	public void setIs_follower(String is_follower) {
		this.is_follower = is_follower;
	}

	public ArrayList<TelnoTix_SELLERGOODS> getSellergoods() {
		return sellergoods;
	}
}
