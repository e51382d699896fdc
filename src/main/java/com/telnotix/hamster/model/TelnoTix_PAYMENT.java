/*
 * Reads one payment method from JSON into string fields and carries a selected flag that the
 * screen sets. The class only parses and produces no JSON.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A payment method offered at checkout and on the pay screen. is_cod "1" marks cash on delivery;
 * selected is the screen's own choice, not sent by the server.
 */
public class TelnoTix_PAYMENT implements Serializable {
	private String pay_id;
	private String pay_code;
	private String pay_name;
	/**
	 * is_cod and is_online stay as strings, so checking them means comparing text such as "1", not
	 * numbers.
	 */
	private String is_cod;
	private String is_online;
	/**
	 * False after parsing. setSelected is the only way to change it, and nothing here clears the
	 * other methods when one is selected.
	 */
	private boolean selected;

	public static TelnoTix_PAYMENT fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_PAYMENT payment = new TelnoTix_PAYMENT();
		payment.pay_id = json.optString("pay_id");
		payment.pay_code = json.optString("pay_code");
		payment.pay_name = json.optString("pay_name");
		payment.is_cod = json.optString("is_cod");
		payment.is_online = json.optString("is_online");
		return payment;
	}

	public String getPay_id() {
		return pay_id;
	}

	public String getPay_code() {
		return pay_code;
	}

	public String getPay_name() {
		return pay_name;
	}

	public String getIs_cod() {
		return is_cod;
	}

	public String getIs_online() {
		return is_online;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
