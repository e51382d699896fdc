/*
 * Turns one checkout goods line from JSON into fields and back. Its chosen attributes travel as a
 * list of TelnoTix_GOODS_ATTR, which fromJson fills and toJson writes out as an array. Prices and
 * tax stay as the server's strings; only alad_is_check_realname is read as a number.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods line at checkout: what is bought, how many, its price and, for goods that need a
 * real-name check (cross-border), the tax rate and the estimated tax.
 */
public class TelnoTix_GOODS_LIST implements Serializable {
	private String goods_id;
	private String goods_name;
	private String goods_number;
	private String goods_price;
	private String formated_goods_price;
	private String tax_rate;
	private String format_estimate_tax;
	private String rate_price_unit;
	private int alad_is_check_realname;
	private TelnoTix_PHOTO img;
	/**
	 * Starts empty and is only appended to, so a line without attributes has an empty list rather
	 * than null.
	 */
	private ArrayList<TelnoTix_GOODS_ATTR> goods_attr = new ArrayList<>();

	public static TelnoTix_GOODS_LIST fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_GOODS_LIST goods = new TelnoTix_GOODS_LIST();
		goods.goods_id = json.optString("goods_id");
		goods.goods_name = json.optString("goods_name");
		goods.goods_number = json.optString("goods_number");
		goods.goods_price = json.optString("goods_price");
		goods.formated_goods_price = json.optString("formated_goods_price");
		goods.tax_rate = json.optString("tax_rate");
		goods.format_estimate_tax = json.optString("format_estimate_tax");
		goods.rate_price_unit = json.optString("rate_price_unit");
		// optInt gives 0 when the key is missing or not numeric, and turns the text "1" into 1.
		goods.alad_is_check_realname = json.optInt("alad_is_check_realname");
		// optJSONObject returns null when img is absent or is not an object, and that null is what
		// TelnoTix_PHOTO.fromJson receives.
		goods.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		JSONArray attrs = json.optJSONArray("goods_attr");
		// The null test in the loop condition makes a missing or non-array goods_attr give zero
		// passes instead of a NullPointerException. Three attributes give three appends, in array
		// order.
		for (int i = 0; attrs != null && i < attrs.length(); i++) {
			// getJSONObject throws JSONException when an element is not an object, and fromJson
			// passes that on rather than skipping the element.
			goods.goods_attr.add(TelnoTix_GOODS_ATTR.fromJson(attrs.getJSONObject(i)));
		}
		return goods;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("goods_id", goods_id);
		json.put("goods_name", goods_name);
		json.put("goods_number", goods_number);
		json.put("goods_price", goods_price);
		json.put("formated_goods_price", formated_goods_price);
		json.put("tax_rate", tax_rate);
		json.put("format_estimate_tax", format_estimate_tax);
		json.put("rate_price_unit", rate_price_unit);
		json.put("alad_is_check_realname", alad_is_check_realname);
		JSONArray attrs = new JSONArray();
		for (TelnoTix_GOODS_ATTR attr : goods_attr) {
			attrs.put(attr.toJson());
		}
		json.put("goods_attr", attrs);
		return json;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getFormated_goods_price() {
		return formated_goods_price;
	}

	public String getTax_rate() {
		return tax_rate;
	}

	public String getFormat_estimate_tax() {
		return format_estimate_tax;
	}

	public String getRate_price_unit() {
		return rate_price_unit;
	}

	public int getAlad_is_check_realname() {
		return alad_is_check_realname;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public ArrayList<TelnoTix_GOODS_ATTR> getGoods_attr() {
		return goods_attr;
	}
}
