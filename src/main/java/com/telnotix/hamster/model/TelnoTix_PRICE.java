package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各种价格
 *
 */
public class TelnoTix_PRICE implements Serializable{

	/**
	 * *   "id": "41",
	 "price": "¥7640.00",
	 "rank_name": "会员价"
	 */
	private int id;
	private String price;
	private String rank_name;
	// the price as a bare number ("7640.00"), which the goods page compares
	private String unformatted_price;
	
	/**
	 * Returns null for a null object. A missing id reads as 0, and missing strings read as "".
	 */
	public static TelnoTix_PRICE fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject == null) {
			return  null;
		}

		TelnoTix_PRICE price = new TelnoTix_PRICE();

		price.id = jsonObject.optInt("id");
		// The price is kept as display text with its currency sign, for example "¥7640.00". It is
		// not a number and must be parsed before any arithmetic.
		price.price = jsonObject.optString("price");
		price.rank_name = jsonObject.optString("rank_name");
		price.unformatted_price = jsonObject.optString("unformatted_price");

		return price;
	}


	public int getId() {
		return id;
	}


	public String getPrice() {
		return price;
	}


	public String getRank_name() {
		return rank_name;
	}


	public String getUnformatted_price() {
		return unformatted_price;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setPrice(String price) {
		this.price = price;
	}


	public void setRank_name(String rank_name) {
		this.rank_name = rank_name;
	}
	
	
	
	
	/**
	 * The array created here never reaches the output. Only id, price, rank_name and unformatted_price are written.
	 */
	public JSONObject toJson() throws JSONException	{
		
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		
		jsonObject.put("id", id);
		jsonObject.put("price", price);
		jsonObject.put("rank_name", rank_name);
		jsonObject.put("unformatted_price", unformatted_price);
		
		return jsonObject;
	}
}
