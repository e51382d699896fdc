/*
 * Parses a category's id, name and goods array, turning each goods entry into a
 * TelnoTix_SIMPLEGOODS through its own fromJson. toJson rebuilds the same three keys.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category with some of its goods, for the home page's goods feed.
 */
public class TelnoTix_CATEGORYGOODS implements Serializable {
	private int id;
	private String name;
	private ArrayList<TelnoTix_SIMPLEGOODS> goods;
	/**
	 * Starts at 1 and changes only through setIsShowShare. It is neither read from nor written to
	 * JSON.
	 */
	private int isShowShare = 1;

	public static TelnoTix_CATEGORYGOODS fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_CATEGORYGOODS model = new TelnoTix_CATEGORYGOODS();
		model.id = json.optInt("id");
		model.name = json.optString("name");
		// A missing goods array still leaves an empty list here. goods is set only by fromJson,
		// and toJson iterates it, so toJson needs a model that came from fromJson.
		model.goods = new ArrayList<TelnoTix_SIMPLEGOODS>();
		JSONArray goodsArray = json.optJSONArray("goods");
		for (int i = 0; goodsArray != null && i < goodsArray.length(); i++) {
			model.goods.add(TelnoTix_SIMPLEGOODS.fromJson(goodsArray.getJSONObject(i)));
		}
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("name", name);
		JSONArray goodsArray = new JSONArray();
		for (TelnoTix_SIMPLEGOODS item : goods) {
			goodsArray.put(item.toJson());
		}
		json.put("goods", goodsArray);
		return json;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ArrayList<TelnoTix_SIMPLEGOODS> getGoods() {
		return goods;
	}

	public void setIsShowShare(int isShowShare) {
		this.isShowShare = isShowShare;
	}
}
