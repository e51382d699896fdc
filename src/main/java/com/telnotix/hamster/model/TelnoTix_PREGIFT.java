/*
 * Carries one gift reservation record between JSON and Java: fromJson reads eighteen keys into
 * fields, getters and setters expose each field, and toJson writes the same eighteen keys back
 * under identical names. Numeric keys land in int fields and the rest in strings. Nothing is
 * checked or converted beyond that, so dates stay as the text received and times stay as raw
 * integers. A record parsed and then serialised comes back with every key present, and missing
 * ones are filled as 0 or an empty string.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约礼物对象
 *
 */
public class TelnoTix_PREGIFT implements Serializable{
	/**
	 * *   "rg_log_id": "334",
	 "present_gift_uid": 0,
	 "rg_order_id": 51,
	 "present_msg": "888",
	 "present_gift_time": 1475656550,
	 "receive_gift_uid": 0,
	 "receive_gift_status": 0,
	 "receive_gift_time": 0,
	 "add_time": 1475655881,
	 "update_time": 1475656550,
	 "remark": "",
	 "is_pregift_self": 0,
	 "pre_gift_date": "2016-10-01",
	 "rec_gift_date": "2016-10-10",
	 "is_mystery": 0
	 *
	 */
	private int rg_log_id;//礼物ID
	private int present_gift_uid;//赠送用户ID
	private int rg_order_id;//预约订单ID
	private String present_share_code;//分享码
	private String present_msg;//赠送祝福语
	private int present_gift_time;//赠送时间
	private int receive_gift_uid;//领取用户ID
	private int receive_gift_status;//领取状态，0：未领取，1：确认领取
	private int receive_gift_time;//领取时间
	/**
	 * add_time and update_time have no description here; the sample gives them integer values such
	 * as 1475655881, which fit below int's upper limit of 2147483647.
	 */
	private int add_time;
	private int update_time;
	private String remark;//备注
	private int is_pregift_self;//是否是自取
	private String pre_mobile;//预约手机号
	private String rec_mobile;//收货人手机号
	private String pre_gift_date;//预约领取日期
	private String rec_gift_date;//接收日期
	private int is_mystery;//是否神秘店

	
	/**
	 * Returns null for a null argument instead of throwing, so callers must null-check the result
	 * when the source object may be absent.
	 */
	public static TelnoTix_PREGIFT fromJson(JSONObject jsonObject) throws JSONException {
		
		if (jsonObject == null) {
			return  null;
		}

		TelnoTix_PREGIFT pregift = new TelnoTix_PREGIFT();
		
		// optInt also converts numeric strings, so the sample's quoted "334" becomes 334. A
		// missing or non-numeric value gives 0, which can't be told apart from a real zero id.
		pregift.rg_log_id = jsonObject.optInt("rg_log_id");
		pregift.present_gift_uid = jsonObject.optInt("present_gift_uid");
		pregift.rg_order_id = jsonObject.optInt("rg_order_id");
		// optString returns an empty string for a missing key, so the string fields read here are
		// never null. present_share_code, pre_mobile and rec_mobile are not in the sample above
		// and are simply left empty when the JSON leaves them out.
		pregift.present_share_code = jsonObject.optString("present_share_code");
		pregift.present_msg = jsonObject.optString("present_msg");
		pregift.present_gift_time = jsonObject.optInt("present_gift_time");
		pregift.receive_gift_uid = jsonObject.optInt("receive_gift_uid");
		pregift.receive_gift_status = jsonObject.optInt("receive_gift_status");
		pregift.receive_gift_time = jsonObject.optInt("receive_gift_time");
		pregift.add_time = jsonObject.optInt("add_time");
		pregift.update_time = jsonObject.optInt("update_time");
		pregift.remark = jsonObject.optString("remark");
		pregift.is_pregift_self = jsonObject.optInt("is_pregift_self");
		pregift.pre_mobile = jsonObject.optString("pre_mobile");
		pregift.rec_mobile = jsonObject.optString("rec_mobile");
		// Dates are kept as the text given, e.g. "2016-10-01"; nothing here parses or validates
		// them.
		pregift.pre_gift_date = jsonObject.optString("pre_gift_date");
		pregift.rec_gift_date = jsonObject.optString("rec_gift_date");
		pregift.is_mystery = jsonObject.optInt("is_mystery");

		return pregift;
	}


	public int getAdd_time() {
		return add_time;
	}


	public int getIs_mystery() {
		return is_mystery;
	}


	public int getIs_pregift_self() {
		return is_pregift_self;
	}


	public String getPre_gift_date() {
		return pre_gift_date;
	}


	public String getPre_mobile() {
		return pre_mobile;
	}


	public int getPresent_gift_time() {
		return present_gift_time;
	}


	public int getPresent_gift_uid() {
		return present_gift_uid;
	}


	public String getPresent_msg() {
		return present_msg;
	}


	public String getPresent_share_code() {
		return present_share_code;
	}


	public String getRec_gift_date() {
		return rec_gift_date;
	}


	public String getRec_mobile() {
		return rec_mobile;
	}


	public int getReceive_gift_status() {
		return receive_gift_status;
	}


	public int getReceive_gift_time() {
		return receive_gift_time;
	}


	public int getReceive_gift_uid() {
		return receive_gift_uid;
	}


	public String getRemark() {
		return remark;
	}


	public int getRg_log_id() {
		return rg_log_id;
	}


	public int getRg_order_id() {
		return rg_order_id;
	}


	public int getUpdate_time() {
		return update_time;
	}


	public void setAdd_time(int add_time) {
		this.add_time = add_time;
	}


	public void setIs_mystery(int is_mystery) {
		this.is_mystery = is_mystery;
	}


	public void setIs_pregift_self(int is_pregift_self) {
		this.is_pregift_self = is_pregift_self;
	}


	public void setPre_gift_date(String pre_gift_date) {
		this.pre_gift_date = pre_gift_date;
	}


	public void setPre_mobile(String pre_mobile) {
		this.pre_mobile = pre_mobile;
	}


	public void setPresent_gift_time(int present_gift_time) {
		this.present_gift_time = present_gift_time;
	}


	public void setPresent_gift_uid(int present_gift_uid) {
		this.present_gift_uid = present_gift_uid;
	}


	public void setPresent_msg(String present_msg) {
		this.present_msg = present_msg;
	}


	public void setPresent_share_code(String present_share_code) {
		this.present_share_code = present_share_code;
	}


	public void setRec_gift_date(String rec_gift_date) {
		this.rec_gift_date = rec_gift_date;
	}


	public void setRec_mobile(String rec_mobile) {
		this.rec_mobile = rec_mobile;
	}


	public void setReceive_gift_status(int receive_gift_status) {
		this.receive_gift_status = receive_gift_status;
	}


	public void setReceive_gift_time(int receive_gift_time) {
		this.receive_gift_time = receive_gift_time;
	}


	public void setReceive_gift_uid(int receive_gift_uid) {
		this.receive_gift_uid = receive_gift_uid;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public void setRg_log_id(int rg_log_id) {
		this.rg_log_id = rg_log_id;
	}


	public void setRg_order_id(int rg_order_id) {
		this.rg_order_id = rg_order_id;
	}


	public void setUpdate_time(int update_time) {
		this.update_time = update_time;
	}


	/**
	 * Writes the same eighteen keys that fromJson reads, so each value survives a round trip, and
	 * keys absent from the input reappear as 0 or "". A string field set to null through a setter
	 * is dropped, because org.json's put removes a key whose value is null.
	 */
	public JSONObject toJson() throws JSONException	{
		
		JSONObject jsonObject = new JSONObject();
		
		// Ints are written as JSON numbers, so an rg_log_id received as the string "334" goes out
		// as the number 334.
		jsonObject.put("rg_log_id", rg_log_id);
		jsonObject.put("present_gift_uid", present_gift_uid);
		jsonObject.put("rg_order_id", rg_order_id);
		jsonObject.put("present_share_code", present_share_code);
		jsonObject.put("present_msg", present_msg);
		jsonObject.put("present_gift_time", present_gift_time);
		jsonObject.put("receive_gift_uid", receive_gift_uid);
		jsonObject.put("receive_gift_status", receive_gift_status);
		jsonObject.put("receive_gift_time", receive_gift_time);
		jsonObject.put("add_time", add_time);
		jsonObject.put("update_time", update_time);
		jsonObject.put("remark", remark);
		jsonObject.put("is_pregift_self", is_pregift_self);
		jsonObject.put("pre_mobile", pre_mobile);
		jsonObject.put("rec_mobile", rec_mobile);
		jsonObject.put("pre_gift_date", pre_gift_date);
		jsonObject.put("rec_gift_date", rec_gift_date);
		jsonObject.put("is_mystery", is_mystery);
		
		return jsonObject;
	}
	
}
