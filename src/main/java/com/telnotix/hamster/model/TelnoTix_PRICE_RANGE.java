/*
 * Reads a minimum and maximum price from JSON into two int fields and writes them back unchanged;
 * fromJson and toJson use the same two keys.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 价格区间
 *
 */
public class TelnoTix_PRICE_RANGE implements Serializable{	
	
	
	/**
	 * *   "price_min": 10,
	 "price_max": 50
	 */
	private int price_min;
	private int price_max;

	
	

	public static TelnoTix_PRICE_RANGE fromJson(JSONObject jsonObject) throws JSONException {
		
		if (jsonObject == null) {
			return  null;
		}

		TelnoTix_PRICE_RANGE range = new TelnoTix_PRICE_RANGE();
		
		// Missing or non-numeric values become 0, and no check keeps price_min at or below
		// price_max, so {"price_max": 50} parses as the range 0 to 50.
		range.price_min = jsonObject.optInt("price_min");
		range.price_max = jsonObject.optInt("price_max");
		return range;
	}
	
	



	public int getPrice_max() {
		return price_max;
	}




	public int getPrice_min() {
		return price_min;
	}




	public void setPrice_max(int price_max) {
		this.price_max = price_max;
	}




	public void setPrice_min(int price_min) {
		this.price_min = price_min;
	}

	
	
	
	public JSONObject toJson() throws JSONException	{
		
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put("price_min", price_min);
		jsonObject.put("price_max", price_max);
		
		return jsonObject;
	}
}
