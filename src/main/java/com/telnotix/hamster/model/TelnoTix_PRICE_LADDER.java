/*
 * Holds one tier of a tiered price as three strings, read from and written to JSON under the same
 * keys: fromJson fills them, setters replace them, and toJson emits them. Nothing is parsed as a
 * number, so prices such as "106.13" and labels such as "2件以上：" pass through unchanged.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阶梯价格
 *
 */
public class TelnoTix_PRICE_LADDER implements Serializable{

	/**
	 * *   "ladder_prices": [
					 {
					 "favorable_number": "2件以上：",
					 "favorable_price": "106.13",
					 }
					 ]
	 */
	private String favorable_number;
	private String favorable_price;
	private String formated_favorable_price;
	
	
	public static TelnoTix_PRICE_LADDER fromJson(JSONObject jsonObject) throws JSONException {
		
		if (jsonObject == null) {
			return  null;
		}

		TelnoTix_PRICE_LADDER ladder = new TelnoTix_PRICE_LADDER();
		
		ladder.favorable_number = jsonObject.optString("favorable_number");
		ladder.favorable_price = jsonObject.optString("favorable_price");
		// formated_favorable_price is not in the sample above. When the JSON leaves it out,
		// optString stores an empty string, which toJson later writes back as an empty value.
		ladder.formated_favorable_price = jsonObject.optString("formated_favorable_price");

		return ladder;
	}


	public String getFavorable_number() {
		return favorable_number;
	}


	public String getFavorable_price() {
		return favorable_price;
	}


	public String getFormated_favorable_price() {
		return formated_favorable_price;
	}


	public void setFavorable_number(String favorable_number) {
		this.favorable_number = favorable_number;
	}


	public void setFavorable_price(String favorable_price) {
		this.favorable_price = favorable_price;
	}


	public void setFormated_favorable_price(String formated_favorable_price) {
		this.formated_favorable_price = formated_favorable_price;
	}
	
	
	
	
	
	
	/**
	 * A field set to null through a setter is left out of the output, since put drops null values.
	 */
	public JSONObject toJson() throws JSONException	{
		
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put("favorable_number", favorable_number);
		jsonObject.put("favorable_price", favorable_price);
		jsonObject.put("formated_favorable_price", formated_favorable_price);
		
		return jsonObject;
	}
}
