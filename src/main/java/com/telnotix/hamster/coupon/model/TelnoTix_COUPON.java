/*
 * Holds one coupon record and converts it to and from a JSON object with snake_case keys. fromJson
 * copies each of twenty-one keys into a private field through the lenient opt readers, so a
 * missing key becomes an empty string, 0 for ints or NaN for doubles instead of an error. toJson
 * writes those same twenty-one keys back from the fields. Getters and setters are named after the
 * JSON keys rather than the field names, and no state is shared between instances.
 */
package com.telnotix.hamster.coupon.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_COUPON  implements Serializable {
	private String couponId;
	private String couponName;
	private String couponType;
	private String couponTypeId;
	private String couponTypeName;
	/**
	 * Read with optDouble, so it is NaN when coupon_money is absent; toJson later hands this value
	 * to put, which rejects NaN.
	 */
	private double couponMoney;
	/**
	 * Stored apart from couponMoney; nothing here derives one from the other, so setting one
	 * leaves the other unchanged.
	 */
	private String formattedCouponMoney;
	private String labelRequestAmount;
	private String useRange;
	private String storeId;
	private double requestAmount;
	private String formattedRequestAmount;
	/**
	 * Whole-number dates read with optInt, 0 when the key is absent; the formatted date strings
	 * are independent values taken from the JSON, not computed from these.
	 */
	private int startDate;
	private int endDate;
	private String formattedStartDate;
	private String formattedEndDate;
	private String status;
	private String labelStatus;
	private String availableGoodsrange;
	/**
	 * Both flags come from optInt, so an absent receive_only_new or coupon_start reads as 0, the
	 * same as an explicit 0.
	 */
	private int receiveOnlyNew;
	private int couponStart;

	/**
	 * Returns null for a null argument; otherwise builds a fresh instance and fills every field
	 * from its key. Example: {"coupon_id":"7","coupon_money":5} yields couponId "7", couponMoney
	 * 5.0, couponName "", startDate 0 and requestAmount NaN.
	 */
	public static TelnoTix_COUPON fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		
		TelnoTix_COUPON acc = new TelnoTix_COUPON();
		// optString gives "" for a missing key, so no string field is null after this method; null
		// shows up only in instances made with new and not filled, or through a setter.
		acc.couponId = json.optString("coupon_id");
		acc.couponName = json.optString("coupon_name");
		acc.couponType = json.optString("coupon_type");
		acc.couponTypeId = json.optString("coupon_type_id");
		acc.couponTypeName = json.optString("coupon_type_name");
		acc.couponMoney = json.optDouble("coupon_money");
		acc.formattedCouponMoney = json.optString("formatted_coupon_money");
		acc.labelRequestAmount = json.optString("label_request_amount");
		acc.useRange = json.optString("use_range");
		acc.storeId = json.optString("store_id");
		// Missing request_amount leaves NaN here, just as a missing coupon_money does above.
		acc.requestAmount = json.optDouble("request_amount");
		acc.formattedRequestAmount = json.optString("formatted_request_amount");
		acc.startDate = json.optInt("start_date");
		acc.endDate = json.optInt("end_date");
		acc.formattedStartDate = json.optString("formatted_start_date");
		acc.formattedEndDate = json.optString("formatted_end_date");
		acc.status = json.optString("status");
		acc.labelStatus = json.optString("label_status");
		acc.availableGoodsrange = json.optString("available_goodsrange");
		acc.receiveOnlyNew = json.optInt("receive_only_new");
		acc.couponStart = json.optInt("coupon_start");

		return acc;
	}

	/**
	 * Accessors use the JSON key spelling, so the bean property seen by reflection tools is
	 * Available_goodsrange, not availableGoodsrange.
	 */
	public String getAvailable_goodsrange() {
		return availableGoodsrange;
	}

	public String getCoupon_id() {
		return couponId;
	}

	/**
	 * Can return NaN for a coupon parsed without coupon_money; compare with Double.isNaN, since
	 * NaN is not equal to itself.
	 */
	public double getCoupon_money() {
		return couponMoney;
	}

	public String getCoupon_name() {
		return couponName;
	}

	public int getCoupon_start() {
		return couponStart;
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

	/**
	 * Returns 0 when end_date was missing from the parsed JSON.
	 */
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

	public String getLabel_status() {
		return labelStatus;
	}

	public int getReceive_only_new() {
		return receiveOnlyNew;
	}

	public double getRequest_amount() {
		return requestAmount;
	}

	public int getStart_date() {
		return startDate;
	}

	public String getStatus() {
		return status;
	}

	public String getStore_id() {
		return storeId;
	}

	public String getUse_range() {
		return useRange;
	}

	/**
	 * Setters store the reference as given, null included; a null string field is then left out of
	 * toJson output, because put with a null value removes the key.
	 */
	public void setAvailable_goodsrange(String availableGoodsrange) {
		this.availableGoodsrange = availableGoodsrange;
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

	public void setCoupon_start(int couponStart) {
		this.couponStart = couponStart;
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

	public void setLabel_status(String labelStatus) {
		this.labelStatus = labelStatus;
	}

	public void setReceive_only_new(int receiveOnlyNew) {
		this.receiveOnlyNew = receiveOnlyNew;
	}

	public void setRequest_amount(double requestAmount) {
		this.requestAmount = requestAmount;
	}

	public void setStart_date(int startDate) {
		this.startDate = startDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStore_id(String storeId) {
		this.storeId = storeId;
	}

	public void setUse_range(String useRange) {
		this.useRange = useRange;
	}

	/**
	 * Builds a new object on each call with the same keys fromJson reads, so fromJson(c.toJson())
	 * restores the field values as long as both doubles are finite.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("coupon_id", couponId);
		json.put("coupon_name", couponName);
		json.put("coupon_type_id",couponTypeId);
		json.put("coupon_type", couponType);
		json.put("coupon_type_name", couponTypeName);
		// put throws JSONException for NaN or infinite doubles, so a coupon parsed without
		// coupon_money or request_amount cannot be written back until that amount is set.
		json.put("coupon_money", couponMoney);
		json.put("formatted_coupon_money", formattedCouponMoney);
		json.put("label_request_amount", labelRequestAmount);
		json.put("use_range", useRange);
		json.put("store_id", storeId);
		json.put("request_amount", requestAmount);
		json.put("formatted_request_amount", formattedRequestAmount);
		// Ints are written as numbers, so a start_date that was missing on input comes back out as
		// an explicit 0.
		json.put("start_date", startDate);
		json.put("end_date", endDate);
		json.put("formatted_start_date", formattedStartDate);
		json.put("formatted_end_date", formattedEndDate);
		json.put("status", status);
		json.put("label_status", labelStatus);
		json.put("available_goodsrange", availableGoodsrange);
		json.put("receive_only_new", receiveOnlyNew);
		json.put("coupon_start", couponStart);


		return json;
	}
	
}
