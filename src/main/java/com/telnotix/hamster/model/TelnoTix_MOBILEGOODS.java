/*
 * Parses one mobile-only goods from JSON into an int id, a name, a price and a TelnoTix_PHOTO, and
 * toJson writes the same keys back.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods of the home page's mobile-only (mobile buy) module.
 */
public class TelnoTix_MOBILEGOODS implements Serializable {
	private int goods_id;
	private String name;
	private String shop_price;
	private TelnoTix_PHOTO img;

	public static TelnoTix_MOBILEGOODS fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_MOBILEGOODS model = new TelnoTix_MOBILEGOODS();
		// goods_id becomes 0 when missing or not a number, and the text "42" becomes 42.
		model.goods_id = json.optInt("goods_id");
		model.name = json.optString("name");
		model.shop_price = json.optString("shop_price");
		model.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("goods_id", goods_id);
		json.put("name", name);
		json.put("shop_price", shop_price);
		// Skips img when none was parsed, so running fromJson on this output again hands null to
		// the picture parser.
		if (img != null) {
			json.put("img", img.toJson());
		}
		return json;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public String getName() {
		return name;
	}

	public String getShop_price() {
		return shop_price;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}
}
