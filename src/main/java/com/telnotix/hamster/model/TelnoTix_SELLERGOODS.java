/*
 * Converts one goods entry of a shop between JSON and fields; TelnoTix_SELLERINFO builds its
 * "sellergoods" list from these and writes each one back through toJson.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods shown with its shop.
 */
public class TelnoTix_SELLERGOODS implements Serializable {
	private String id;
	private String shop_price;
	private String activity_type;
	private TelnoTix_PHOTO img;

	public static TelnoTix_SELLERGOODS fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_SELLERGOODS model = new TelnoTix_SELLERGOODS();
		// id and shop_price stay strings, and a missing key becomes ""; a missing "img" object is
		// passed on as null.
		model.id = json.optString("id");
		model.shop_price = json.optString("shop_price");
		model.activity_type = json.optString("activity_type");
		model.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("shop_price", shop_price);
		json.put("activity_type", activity_type);
		// The guard is needed because img.toJson() on a null img would throw; the key is then
		// simply absent.
		if (img != null) {
			json.put("img", img.toJson());
		}
		return json;
	}

	public String getId() {
		return id;
	}

	public String getShop_price() {
		return shop_price;
	}

	public String getActivity_type() {
		return activity_type;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}
}
