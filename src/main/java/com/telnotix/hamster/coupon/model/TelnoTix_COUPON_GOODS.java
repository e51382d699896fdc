/*
 * Holds a smaller coupon record of twelve fields (identity, type, amounts and formatted dates) and
 * converts it to and from a snake_case JSON object. fromJson fills each field through the lenient
 * opt readers, and toJson writes the same twelve keys back. Unlike the other coupon models here,
 * it has no store, status or whole-number date fields.
 */
package com.telnotix.hamster.coupon.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_COUPON_GOODS  implements Serializable {
	private String couponId;
	private String couponName;
	private String couponType;
	private String couponTypeId;
	private String couponTypeName;
	/**
	 * Read with optDouble, so it is NaN when coupon_money is absent, and toJson cannot write NaN.
	 */
	private double couponMoney;
	private String formattedCouponMoney;
	private String labelRequestAmount;
	private double requestAmount;
	private String formattedRequestAmount;
	/**
	 * Only the formatted date strings exist in this model; there are no numeric start or end dates
	 * to fall back on.
	 */
	private String formattedStartDate;
	private String formattedEndDate;

	/**
	 * Returns null for null input; otherwise a new instance. Example:
	 * {"coupon_id":"3","coupon_money":2.5} gives couponId "3", couponMoney 2.5, formattedStartDate
	 * "" and requestAmount NaN.
	 */
	public static TelnoTix_COUPON_GOODS fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		
		TelnoTix_COUPON_GOODS acc = new TelnoTix_COUPON_GOODS();
		acc.couponId = json.optString("coupon_id");
		acc.couponName = json.optString("coupon_name");
		acc.couponType = json.optString("coupon_type");
		acc.couponTypeId = json.optString("coupon_type_id");
		acc.couponTypeName = json.optString("coupon_type_name");
		acc.couponMoney = json.optDouble("coupon_money");
		acc.formattedCouponMoney = json.optString("formatted_coupon_money");
		acc.labelRequestAmount = json.optString("label_request_amount");
		// NaN when request_amount is absent, so this value also blocks toJson until it is set.
		acc.requestAmount = json.optDouble("request_amount");
		acc.formattedRequestAmount = json.optString("formatted_request_amount");
		acc.formattedStartDate = json.optString("formatted_start_date");
		acc.formattedEndDate = json.optString("formatted_end_date");

		return acc;
	}

	public String getCoupon_id() {
		return couponId;
	}

	/**
	 * May return NaN for a record parsed without coupon_money; test it with Double.isNaN.
	 */
	public double getCoupon_money() {
		return couponMoney;
	}

	public String getCoupon_name() {
		return couponName;
	}

	public String getCoupon_type() {
		return couponType;
	}

	public String getCoupon_type_id() {
		return couponTypeId;
	}

	public String getCoupon_type_name() {
		return couponTypeName;
	}

	public String getFormatted_coupon_money() {
		return formattedCouponMoney;
	}

	public String getFormatted_end_date() {
		return formattedEndDate;
	}

	public String getFormatted_request_amount() {
		return formattedRequestAmount;
	}

	public String getFormatted_start_date() {
		return formattedStartDate;
	}

	public String getLabel_request_amount() {
		return labelRequestAmount;
	}

	public double getRequest_amount() {
		return requestAmount;
	}

	public void setCoupon_id(String couponId) {
		this.couponId = couponId;
	}

	public void setCoupon_money(double couponMoney) {
		this.couponMoney = couponMoney;
	}

	public void setCoupon_name(String couponName) {
		this.couponName = couponName;
	}

	public void setCoupon_type(String couponType) {
		this.couponType = couponType;
	}

	public void setCoupon_type_id(String couponTypeId) {
		this.couponTypeId = couponTypeId;
	}

	public void setCoupon_type_name(String couponTypeName) {
		this.couponTypeName = couponTypeName;
	}

	public void setFormatted_coupon_money(String formattedCouponMoney) {
		this.formattedCouponMoney = formattedCouponMoney;
	}

	public void setFormatted_end_date(String formattedEndDate) {
		this.formattedEndDate = formattedEndDate;
	}

	public void setFormatted_request_amount(String formattedRequestAmount) {
		this.formattedRequestAmount = formattedRequestAmount;
	}

	public void setFormatted_start_date(String formattedStartDate) {
		this.formattedStartDate = formattedStartDate;
	}

	public void setLabel_request_amount(String labelRequestAmount) {
		this.labelRequestAmount = labelRequestAmount;
	}

	/**
	 * Setting a finite value here lets toJson succeed for a record parsed without request_amount.
	 */
	public void setRequest_amount(double requestAmount) {
		this.requestAmount = requestAmount;
	}

	/**
	 * Builds a new object with the same twelve keys fromJson reads; a string field set to null
	 * through a setter is dropped, because put with null removes the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("coupon_id", couponId);
		json.put("coupon_name", couponName);
		json.put("coupon_type_id",couponTypeId);
		json.put("coupon_type", couponType);
		json.put("coupon_type_name", couponTypeName);
		// put throws JSONException for NaN or infinite doubles, so both amounts must be finite
		// before this method can return.
		json.put("coupon_money", couponMoney);
		json.put("formatted_coupon_money", formattedCouponMoney);
		json.put("label_request_amount", labelRequestAmount);
		json.put("request_amount", requestAmount);
		json.put("formatted_request_amount", formattedRequestAmount);
		json.put("formatted_start_date", formattedStartDate);
		json.put("formatted_end_date", formattedEndDate);


		return json;
	}
	
}
