/*
 * Holds one coupon entry that, beyond the fields of the plain coupon model, carries
 * user_coupon_id, available_store and an in-memory selected flag. fromJson reads seventeen keys
 * through the lenient opt readers and toJson writes the same seventeen back. The selected flag is
 * never read from or written to JSON. The empty-string starting values for some fields last only
 * in instances created with new and not filled from JSON.
 */
package com.telnotix.hamster.coupon.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_COUPON_BALANCE  implements Serializable {
	/**
	 * These "" initial values mean a default-constructed instance returns "" rather than null for
	 * these four fields; fromJson overwrites them, with "" again when a key is missing.
	 */
	private String couponId = "";
	private String couponName;
	private String userCouponId = "";
	private String couponType = "";
	private String couponTypeId;
	private String couponTypeName;
	/**
	 * Read with optDouble, so it is NaN when coupon_money is absent, and put in toJson rejects
	 * NaN.
	 */
	private double couponMoney;
	private String formattedCouponMoney;
	private String labelRequestAmount;
	private String availableStore;
	private String storeId = "";
	private double requestAmount;
	private String formattedRequestAmount;
	private String formattedStartDate;
	private String formattedEndDate;
	private String availableGoodsrange;
	private int receiveOnlyNew;
	/**
	 * Changed only through setIs_selected; fromJson leaves it false and toJson omits it, so a JSON
	 * round trip always resets it to false.
	 */
	private boolean selected = false;

	/**
	 * Returns null for null input; otherwise a new instance with selected false. Example:
	 * {"user_coupon_id":"u1","request_amount":10} gives userCouponId "u1", requestAmount 10.0,
	 * couponMoney NaN and receiveOnlyNew 0.
	 */
	public static TelnoTix_COUPON_BALANCE fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		
		TelnoTix_COUPON_BALANCE acc = new TelnoTix_COUPON_BALANCE();
		acc.couponId = json.optString("coupon_id");
		acc.couponName = json.optString("coupon_name");
		acc.couponType = json.optString("coupon_type");
		acc.couponTypeId = json.optString("coupon_type_id");
		// A missing user_coupon_id replaces the initial "" with "" again, so the field stays
		// non-null.
		acc.userCouponId = json.optString("user_coupon_id");
		acc.couponTypeName = json.optString("coupon_type_name");
		acc.couponMoney = json.optDouble("coupon_money");
		acc.formattedCouponMoney = json.optString("formatted_coupon_money");
		acc.labelRequestAmount = json.optString("label_request_amount");
		acc.availableStore = json.optString("available_store");
		acc.storeId = json.optString("store_id");
		// NaN when request_amount is absent, with the same effect on toJson as couponMoney.
		acc.requestAmount = json.optDouble("request_amount");
		acc.formattedRequestAmount = json.optString("formatted_request_amount");
		acc.formattedStartDate = json.optString("formatted_start_date");
		acc.formattedEndDate = json.optString("formatted_end_date");
		acc.availableGoodsrange = json.optString("available_goodsrange");
		// Absent receive_only_new reads as 0.
		acc.receiveOnlyNew = json.optInt("receive_only_new");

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

	public int getReceive_only_new() {
		return receiveOnlyNew;
	}

	public double getRequest_amount() {
		return requestAmount;
	}

	public String getStore_id() {
		return storeId;
	}

	public String getUser_coupon_id() {
		return userCouponId;
	}

	/**
	 * The flag's accessors are named is_selected and setIs_selected, so bean-style lookups of
	 * isSelected or getSelected will not find it.
	 */
	public boolean is_selected() {
		return selected;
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

	public void setIs_selected(boolean selected) {
		this.selected = selected;
	}

	public void setLabel_request_amount(String labelRequestAmount) {
		this.labelRequestAmount = labelRequestAmount;
	}

	public void setReceive_only_new(int receiveOnlyNew) {
		this.receiveOnlyNew = receiveOnlyNew;
	}

	public void setRequest_amount(double requestAmount) {
		this.requestAmount = requestAmount;
	}

	public void setStore_id(String storeId) {
		this.storeId = storeId;
	}

	/**
	 * A null passed to this or any other string setter makes toJson drop that key, because put
	 * with null removes the mapping.
	 */
	public void setUser_coupon_id(String userCouponId) {
		this.userCouponId = userCouponId;
	}


	/**
	 * Writes the same seventeen keys fromJson reads, in a new object on each call; the selected
	 * flag is not among them.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("coupon_id", couponId);
		json.put("coupon_name", couponName);
		json.put("coupon_type_id", couponTypeId);
		json.put("coupon_type", couponType);
		json.put("user_coupon_id", userCouponId);
		json.put("coupon_type_name", couponTypeName);
		// put throws JSONException for NaN, so an entry parsed without coupon_money or
		// request_amount fails here until the amount is set to a finite value.
		json.put("coupon_money", couponMoney);
		json.put("formatted_coupon_money", formattedCouponMoney);
		json.put("label_request_amount", labelRequestAmount);
		json.put("available_store", availableStore);
		json.put("store_id", storeId);
		json.put("request_amount", requestAmount);
		json.put("formatted_request_amount", formattedRequestAmount);
		json.put("formatted_start_date", formattedStartDate);
		json.put("formatted_end_date", formattedEndDate);
		json.put("available_goodsrange", availableGoodsrange);
		// An absent receive_only_new on input is written back as an explicit 0.
		json.put("receive_only_new", receiveOnlyNew);


		return json;
	}
	
}
