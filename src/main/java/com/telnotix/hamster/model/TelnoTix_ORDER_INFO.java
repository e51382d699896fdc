/*
 * Holds the summary of one order: payment code, amount, numeric id, subject, description and
 * serial number. It converts to and from JSON. fromJson reads the six keys with opt* methods, and
 * toJson writes them back under the same names, so feeding toJson output into fromJson restores
 * every field.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_ORDER_INFO implements Serializable {
	private String pay_code;
	private String order_amount;
	private int order_id;
	private String subject;
	private String desc;
	private String order_sn;
	/**
	 * A null input yields null. An absent order_id becomes 0, and each absent string becomes "".
	 * order_amount stays text, so a value such as "12.50" is kept as written.
	 */
	public static TelnoTix_ORDER_INFO fromJson(JSONObject json)
			throws JSONException {
		if (json == null) {
			return null;
		}

		TelnoTix_ORDER_INFO ecjsuborderinfo = new TelnoTix_ORDER_INFO();
		ecjsuborderinfo.pay_code = json.optString("pay_code");
		ecjsuborderinfo.order_amount = json.optString("order_amount");
		ecjsuborderinfo.order_id = json.optInt("order_id");
		ecjsuborderinfo.subject = json.optString("subject");
		ecjsuborderinfo.desc = json.optString("desc");
		ecjsuborderinfo.order_sn = json.optString("order_sn");
		return ecjsuborderinfo;
	}
	public String getDesc() {
		return desc;
	}
	public String getOrder_amount() {
		return order_amount;
	}
	public int getOrder_id() {
		return order_id;
	}
	public String getOrder_sn() {
		return order_sn;
	}
	public String getPay_code() {
		return pay_code;
	}
	public String getSubject() {
		return subject;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}
	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public void setPay_code(String pay_code) {
		this.pay_code = pay_code;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	/**
	 * put drops a key whose value is null, so a String field that was set to null is missing from
	 * the output. order_id is always written, with 0 as its default.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("pay_code", pay_code);
		json.put("order_amount", order_amount);
		json.put("order_id", order_id);
		json.put("subject", subject);
		json.put("desc", desc);
		json.put("order_sn", order_sn);
		return json;
	}
	

}
