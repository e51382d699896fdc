/*
 * A red packet parsed from JSON into string fields. Amounts and dates come both raw and as text
 * the server has already formatted, and toJson writes the same eleven keys back. ischecked is
 * local selection state: neither JSON method touches it, so it is false after fromJson and left
 * out of toJson. Everything else has getters only, so only the selection can change after parsing.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A red packet (bonus) of the user, from user/bonus.
 */
public class TelnoTix_BONUS implements Serializable {
	private String bonus_id;
	private String bonus_name;
	private String type_name;
	private String bonus_amount;
	/**
	 * Field names match the JSON keys exactly, including this spelling, because fromJson and
	 * toJson use them as the keys.
	 */
	private String bonus_money_formated;
	private String formatted_bonus_amount;
	private String request_amount;
	private String formatted_request_amount;
	private String formatted_start_date;
	private String formatted_end_date;
	private String label_status;
	/**
	 * The only field outside the JSON, and the only one with a setter.
	 */
	private boolean ischecked;

	/**
	 * Null input gives null. Every key is read with optString, so a missing key does not throw and
	 * the declared JSONException never comes from this method.
	 */
	public static TelnoTix_BONUS fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_BONUS model = new TelnoTix_BONUS();
		model.bonus_id = json.optString("bonus_id");
		model.bonus_name = json.optString("bonus_name");
		model.type_name = json.optString("type_name");
		model.bonus_amount = json.optString("bonus_amount");
		model.bonus_money_formated = json.optString("bonus_money_formated");
		model.formatted_bonus_amount = json.optString("formatted_bonus_amount");
		model.request_amount = json.optString("request_amount");
		model.formatted_request_amount = json.optString("formatted_request_amount");
		model.formatted_start_date = json.optString("formatted_start_date");
		model.formatted_end_date = json.optString("formatted_end_date");
		model.label_status = json.optString("label_status");
		return model;
	}

	/**
	 * ischecked is not written, so a packet rebuilt from this JSON starts unchecked.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("bonus_id", bonus_id);
		json.put("bonus_name", bonus_name);
		json.put("type_name", type_name);
		json.put("bonus_amount", bonus_amount);
		json.put("bonus_money_formated", bonus_money_formated);
		json.put("formatted_bonus_amount", formatted_bonus_amount);
		json.put("request_amount", request_amount);
		json.put("formatted_request_amount", formatted_request_amount);
		json.put("formatted_start_date", formatted_start_date);
		json.put("formatted_end_date", formatted_end_date);
		json.put("label_status", label_status);
		return json;
	}

	public String getBonus_id() {
		return bonus_id;
	}

	public String getBonus_name() {
		return bonus_name;
	}

	public String getType_name() {
		return type_name;
	}

	public String getBonus_amount() {
		return bonus_amount;
	}

	public String getBonus_money_formated() {
		return bonus_money_formated;
	}

	public String getFormatted_bonus_amount() {
		return formatted_bonus_amount;
	}

	public String getRequest_amount() {
		return request_amount;
	}

	public String getFormatted_request_amount() {
		return formatted_request_amount;
	}

	public String getFormatted_start_date() {
		return formatted_start_date;
	}

	public String getFormatted_end_date() {
		return formatted_end_date;
	}

	public String getLabel_status() {
		return label_status;
	}

	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}
}
