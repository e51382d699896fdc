/*
 * Converts one seckill entry between JSON and fields, reading every scalar as a string and its
 * picture and country through TelnoTix_PHOTO and GoodsCountry. toJson writes the same keys back
 * and skips the two objects when they are null. isChecked, end_time and completed can also be
 * changed after parsing.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One seckill (spike) goods or period: its goods, spike price and stock, and the period's title and state.
 */
public class TelnoTix_PERIOD implements Serializable {
	private String id;
	private String goods_id;
	private String spike_goods_id;
	private String goods_name;
	private TelnoTix_PHOTO img;
	private String shop_price;
	private String market_price;
	private String spike_price;
	/**
	 * Stock, sales and prices are strings as sent, so a spike_num of "20" must be parsed before
	 * any comparison.
	 */
	private String spike_num;
	private String sales_count;
	private String goods_discount;
	private String is_remind;
	private String title;
	private String status;
	private String status_label;
	private String tomorrow;
	/**
	 * isChecked is read from JSON like the others, and setIsChecked can replace it; toJson writes
	 * whatever value it holds at the time.
	 */
	private String isChecked;
	private String end_time;
	private GoodsCountry country;
	/**
	 * completed is never read from JSON nor written by toJson, so it lives only on this object and
	 * starts false.
	 */
	private boolean completed;

	public static TelnoTix_PERIOD fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_PERIOD model = new TelnoTix_PERIOD();
		model.id = json.optString("id");
		model.goods_id = json.optString("goods_id");
		model.spike_goods_id = json.optString("spike_goods_id");
		model.goods_name = json.optString("goods_name");
		model.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		model.shop_price = json.optString("shop_price");
		model.market_price = json.optString("market_price");
		model.spike_price = json.optString("spike_price");
		model.spike_num = json.optString("spike_num");
		model.sales_count = json.optString("sales_count");
		model.goods_discount = json.optString("goods_discount");
		model.is_remind = json.optString("is_remind");
		model.title = json.optString("title");
		model.status = json.optString("status");
		model.status_label = json.optString("status_label");
		// tomorrow, status and is_remind are kept as raw strings, and none of them is parsed or
		// checked here.
		model.tomorrow = json.optString("tomorrow");
		model.isChecked = json.optString("isChecked");
		model.end_time = json.optString("end_time");
		// optJSONObject gives null when country is missing or not an object, and that null goes to
		// GoodsCountry.fromJson.
		model.country = GoodsCountry.fromJson(json.optJSONObject("country"));
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("goods_id", goods_id);
		json.put("spike_goods_id", spike_goods_id);
		json.put("goods_name", goods_name);
		// Nested objects are written only when present, so an entry parsed without img or country
		// produces JSON without those keys.
		if (img != null) {
			json.put("img", img.toJson());
		}
		json.put("shop_price", shop_price);
		json.put("market_price", market_price);
		json.put("spike_price", spike_price);
		json.put("spike_num", spike_num);
		json.put("sales_count", sales_count);
		json.put("goods_discount", goods_discount);
		json.put("is_remind", is_remind);
		json.put("title", title);
		json.put("status", status);
		json.put("status_label", status_label);
		json.put("tomorrow", tomorrow);
		json.put("isChecked", isChecked);
		json.put("end_time", end_time);
		if (country != null) {
			json.put("country", country.toJson());
		}
		return json;
	}

	public String getId() {
		return id;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getSpike_goods_id() {
		return spike_goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public String getShop_price() {
		return shop_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public String getSpike_price() {
		return spike_price;
	}

	public String getSpike_num() {
		return spike_num;
	}

	public String getSales_count() {
		return sales_count;
	}

	public String getGoods_discount() {
		return goods_discount;
	}

	public String getIs_remind() {
		return is_remind;
	}

	public String getTitle() {
		return title;
	}

	public String getStatus() {
		return status;
	}

	public String getStatus_label() {
		return status_label;
	}

	public String getTomorrow() {
		return tomorrow;
	}

	public String getIsChecked() {
		return isChecked;
	}

	/**
	 * Replaces end_time after parsing, and the new value is what toJson writes next.
	 */
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public GoodsCountry getCountryBean() {
		return country;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}
}
