/*
 * Parses one red packet from JSON into text fields, each kept exactly as optString returns it.
 * received_coupon is the only field that can change afterwards.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A red packet a goods page offers to receive: its type, amount ("15.00"), the order amount it
 * needs, its dates, and received_coupon "1" once the user has it.
 */
public class TelnoTix_GOODS_COUPON {
	private String bonus_type_id;
	private String bonus_amount;
	private String request_amount;
	private String formatted_start_date;
	private String formatted_end_date;
	private String received_coupon;

	/**
	 * Each missing key becomes an empty string, and a number sent for bonus_amount, such as 15, is
	 * kept as the text "15". Amounts are never parsed to numbers here.
	 */
	public static TelnoTix_GOODS_COUPON fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_GOODS_COUPON coupon = new TelnoTix_GOODS_COUPON();
		coupon.bonus_type_id = json.optString("bonus_type_id");
		coupon.bonus_amount = json.optString("bonus_amount");
		coupon.request_amount = json.optString("request_amount");
		coupon.formatted_start_date = json.optString("formatted_start_date");
		coupon.formatted_end_date = json.optString("formatted_end_date");
		coupon.received_coupon = json.optString("received_coupon");
		return coupon;
	}


	public String getBonus_type_id() {
		return bonus_type_id;
	}

	public String getBonus_amount() {
		return bonus_amount;
	}

	public String getRequest_amount() {
		return request_amount;
	}

	public String getFormatted_start_date() {
		return formatted_start_date;
	}

	public String getFormatted_end_date() {
		return formatted_end_date;
	}

	public String getReceived_coupon() {
		return received_coupon;
	}

	/**
	 * The value is not checked: whatever string is passed is what getReceived_coupon returns next.
	 */
	public void setReceived_coupon(String received_coupon) {
		this.received_coupon = received_coupon;
	}
}
