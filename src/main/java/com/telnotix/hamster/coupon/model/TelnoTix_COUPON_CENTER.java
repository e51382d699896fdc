/*
 * Holds one coupon entry that adds left_percent and whether_receive to the usual coupon fields,
 * and converts it to and from a snake_case JSON object. fromJson reads nineteen keys through the
 * lenient opt readers, and toJson writes the same nineteen keys back. Getters and setters are
 * named after those keys. availableGoodsrange is declared below the leftPercent accessors, but it
 * is read and written like every other field.
 */
package com.telnotix.hamster.coupon.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_COUPON_CENTER  implements Serializable {
	private String couponId;
	private String couponName;
	private String couponType;
	private String couponTypeId;
	private String couponTypeName;
	/**
	 * Read with optDouble, NaN when coupon_money is absent, and toJson cannot write NaN.
	 */
	private double couponMoney;
	private String formattedCouponMoney;
	private String labelRequestAmount;
	private String availableStore;
	private String storeId;
	private double requestAmount;
	private String formattedRequestAmount;
	/**
	 * Whole-number dates from optInt, 0 when missing; the formatted date strings are separate
	 * values from the JSON and are not derived from these.
	 */
	private int startDate;
	private int endDate;
	private String formattedStartDate;
	private String formattedEndDate;
	/**
	 * Kept as text: optString stores whatever the JSON holds, so a number 42 arrives as "42" and
	 * no arithmetic is done on it here.
	 */
	private String leftPercent;
	/**
	 * optInt gives 0 when whether_receive is missing, so an absent key and an explicit 0 look the
	 * same.
	 */
	private int whetherReceive;

	/**
	 * Returns the stored text unchanged, "" when left_percent was absent from the parsed JSON.
	 */
	public String getLeft_percent() {
		return leftPercent;
	}

	public void setLeft_percent(String leftPercent) {
		this.leftPercent = leftPercent;
	}

	/**
	 * Declared after the accessors above, yet fromJson fills it and toJson writes it like the
	 * other fields.
	 */
	private String availableGoodsrange;

	/**
	 * Returns null for null input; otherwise a new instance filled from each key. Example:
	 * {"coupon_id":"9","left_percent":30,"whether_receive":1} gives couponId "9", leftPercent
	 * "30", whetherReceive 1, startDate 0 and couponMoney NaN.
	 */
	public static TelnoTix_COUPON_CENTER fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		
		TelnoTix_COUPON_CENTER acc = new TelnoTix_COUPON_CENTER();
		acc.couponId = json.optString("coupon_id");
		acc.couponName = json.optString("coupon_name");
		acc.couponType = json.optString("coupon_type");
		acc.couponTypeId = json.optString("coupon_type_id");
		acc.couponTypeName = json.optString("coupon_type_name");
		acc.couponMoney = json.optDouble("coupon_money");
		acc.formattedCouponMoney = json.optString("formatted_coupon_money");
		acc.labelRequestAmount = json.optString("label_request_amount");
		acc.availableStore = json.optString("available_store");
		acc.storeId = json.optString("store_id");
		// NaN when request_amount is absent, with the same effect on toJson as couponMoney.
		acc.requestAmount = json.optDouble("request_amount");
		acc.formattedRequestAmount = json.optString("formatted_request_amount");
		acc.startDate = json.optInt("start_date");
		acc.endDate = json.optInt("end_date");
		acc.formattedStartDate = json.optString("formatted_start_date");
		acc.formattedEndDate = json.optString("formatted_end_date");
		// optString converts a numeric value to its text form instead of failing on the type
		// mismatch.
		acc.leftPercent = json.optString("left_percent");
		acc.whetherReceive = json.optInt("whether_receive");
		acc.availableGoodsrange = json.optString("available_goodsrange");

		return acc;
	}

	public String getAvailable_goodsrange() {
		return availableGoodsrange;
	}

	public String getAvailable_store() {
		return availableStore;
	}

	public String getCoupon_id() {
		return couponId;
	}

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

	public int getEnd_date() {
		return endDate;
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

	public int getStart_date() {
		return startDate;
	}

	public String getStore_id() {
		return storeId;
	}

	/**
	 * Returns 0 both when whether_receive was 0 and when it was missing from the parsed JSON.
	 */
	public int getWhether_receive() {
		return whetherReceive;
	}

	public void setAvailable_goodsrange(String availableGoodsrange) {
		this.availableGoodsrange = availableGoodsrange;
	}

	public void setAvailable_store(String availableStore) {
		this.availableStore = availableStore;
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

	public void setEnd_date(int endDate) {
		this.endDate = endDate;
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

	public void setRequest_amount(double requestAmount) {
		this.requestAmount = requestAmount;
	}

	public void setStart_date(int startDate) {
		this.startDate = startDate;
	}

	public void setStore_id(String storeId) {
		this.storeId = storeId;
	}

	/**
	 * Setters store values as given; a null string set through any of them makes toJson drop that
	 * key.
	 */
	public void setWhether_receive(int whetherReceive) {
		this.whetherReceive = whetherReceive;
	}

	/**
	 * Builds a new object with the same nineteen keys fromJson reads, so a parsed instance
	 * survives a round trip when both doubles are finite.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("coupon_id", couponId);
		json.put("coupon_name", couponName);
		json.put("coupon_type_id",couponTypeId);
		json.put("coupon_type", couponType);
		json.put("coupon_type_name", couponTypeName);
		// put throws JSONException for NaN or infinite doubles, so an entry parsed without
		// coupon_money or request_amount fails here until the amount is set.
		json.put("coupon_money", couponMoney);
		json.put("formatted_coupon_money", formattedCouponMoney);
		json.put("label_request_amount", labelRequestAmount);
		json.put("available_store", availableStore);
		json.put("store_id", storeId);
		json.put("request_amount", requestAmount);
		json.put("formatted_request_amount", formattedRequestAmount);
		json.put("start_date", startDate);
		json.put("end_date", endDate);
		json.put("formatted_start_date", formattedStartDate);
		json.put("formatted_end_date", formattedEndDate);
		// Written back as text, so a leftPercent read from the number 30 comes out as the string
		// "30", not the number.
		json.put("left_percent", leftPercent);
		json.put("whether_receive", whetherReceive);
		json.put("available_goodsrange", availableGoodsrange);


		return json;
	}
	
}
