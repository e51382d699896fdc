/*
 * Converts a delivery address between JSON and an object. fromJson reads ten fields, but toJson
 * writes all of them except region_name, so a round trip loses the region text. The setters let an
 * edit form change fields before toJson is called.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A delivery address of the signed-in user (address/list), with the region it lies in.
 */
public class TelnoTix_ADDRESS {
	private int id;
	/**
	 * Text fields start non-null, so an address made with new and never parsed still gives
	 * strings. fromJson overwrites each one through optString.
	 */
	private String consignee = "";
	private String mobile = "";
	private String country = "";
	private String province = "";
	private String city = "";
	private String district = "";
	private String address = "";
	private String region_name = "";
	/**
	 * Kept as the int flag the server sends. fromJson gives 0 when the key is absent.
	 */
	private int default_address;

	public static TelnoTix_ADDRESS fromJson(JSONObject json) {
		// Null input gives null instead of an empty address.
		if (json == null) {
			return null;
		}
		TelnoTix_ADDRESS model = new TelnoTix_ADDRESS();
		model.id = json.optInt("id");
		model.consignee = json.optString("consignee");
		model.mobile = json.optString("mobile");
		model.country = json.optString("country");
		model.province = json.optString("province");
		model.city = json.optString("city");
		model.district = json.optString("district");
		model.address = json.optString("address");
		model.region_name = json.optString("region_name");
		model.default_address = json.optInt("default_address");
		return model;
	}

	/**
	 * region_name is left out, so the receiver gets only the separate region fields.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("consignee", consignee);
		json.put("mobile", mobile);
		json.put("country", country);
		json.put("province", province);
		json.put("city", city);
		json.put("district", district);
		json.put("address", address);
		json.put("default_address", default_address);
		return json;
	}

	public int getId() {
		return id;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Changing country, province, city or district leaves region_name as the server last sent it.
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/** The names of the address's country, province, city and district, as the server joins them. */
	public String getRegion_name() {
		return region_name;
	}

	public int getDefault_address() {
		return default_address;
	}

	public void setDefault_address(int default_address) {
		this.default_address = default_address;
	}
}
