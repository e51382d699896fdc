/*
 * Converts one returned-goods line item between a JSON object and a Serializable Java object.
 * fromJson reads each key with optString or optInt, so an absent key gives "" or 0 instead of an
 * exception. It builds the nested photo through TelnoTix_PHOTO.fromJson and the return_mark list
 * one element at a time through TelnoTix_BRAND.fromJson. toJson writes the same keys back and
 * hands the nested objects to their own toJson. Getters and setters read and write the same fields
 * with no checks, and getReturn_mark hands out the live list itself.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_ORDER_GOODS_LIST_RETURN implements Serializable {

	private String goods_number;

	private String goods_id;

	private String name;

	/**
	 * Gives a constructor-built object a non-null img, which toJson then serialises; fromJson
	 * replaces this default.
	 */
	private TelnoTix_PHOTO img = new TelnoTix_PHOTO();

	private String formated_shop_price;

	private String subtotal;
	
	private String activity_type;
	
	private int saving_price;
	
	private String formatted_saving_price;
	
	private int is_commented;
	
	private String rec_id;
	
	private int return_number;
	
	private int allow_return;
	
	/**
	 * Starts empty so fromJson can append to it and toJson can loop over it; toJson needs this
	 * field to be non-null, so setReturn_mark must not be given null.
	 */
	private ArrayList<TelnoTix_BRAND> return_mark = new ArrayList<>();
	
	private String goods_name;

	/**
	 * A null input yields null. Otherwise absent or mistyped scalar keys do not throw, since every
	 * read here uses the opt* methods.
	 */
	public static TelnoTix_ORDER_GOODS_LIST_RETURN fromJson(JSONObject json)
			throws JSONException {
		if (json == null) {
			return null;
		}

		TelnoTix_ORDER_GOODS_LIST_RETURN ecjordergoodslistreturn = new TelnoTix_ORDER_GOODS_LIST_RETURN();
		ecjordergoodslistreturn.goods_number = json.optString("goods_number");
		ecjordergoodslistreturn.goods_id = json.optString("goods_id");
		ecjordergoodslistreturn.name = json.optString("name");
		// optJSONObject yields null when "img" is absent or not an object. The default TelnoTix_PHOTO
		// set at the field is then replaced by whatever TelnoTix_PHOTO.fromJson returns for null.
		ecjordergoodslistreturn.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		ecjordergoodslistreturn.formated_shop_price = json.optString("formated_shop_price");
		ecjordergoodslistreturn.subtotal = json.optString("subtotal");
		ecjordergoodslistreturn.activity_type = json.optString("activity_type");
		// optInt yields 0 when the key is absent, and it also parses a numeric string, so "12"
		// becomes 12.
		ecjordergoodslistreturn.saving_price = json.optInt("saving_price");
		ecjordergoodslistreturn.formatted_saving_price = json.optString("formatted_saving_price");
		ecjordergoodslistreturn.is_commented = json.optInt("is_commented");
		ecjordergoodslistreturn.rec_id = json.optString("rec_id");
		ecjordergoodslistreturn.return_number = json.optInt("return_number");
		ecjordergoodslistreturn.allow_return = json.optInt("allow_return");
		JSONArray array2 = json.optJSONArray("return_mark");

		// The bound is 0 when "return_mark" is absent or not an array, so the loop is skipped and
		// the list stays empty.
		for (int z = 0; z < (array2 != null ? array2.length() : 0); z++) {
			// Non-object elements come back as null here and are still handed to
			// TelnoTix_BRAND.fromJson. The result is added as-is, so list positions match the source
			// array.
			JSONObject returnreason_json = array2.optJSONObject(z);
			TelnoTix_BRAND ecbrand = TelnoTix_BRAND.fromJson(returnreason_json);
			ecjordergoodslistreturn.return_mark.add(ecbrand);
		}
		ecjordergoodslistreturn.goods_name = json.optString("goods_name");
		return ecjordergoodslistreturn;
	}

	public String getActivity_type() {
		return activity_type;
	}

	public int getAllow_return() {
		return allow_return;
	}

	public String getFormated_shop_price() {
		return formated_shop_price;
	}

	public String getFormatted_saving_price() {
		return formatted_saving_price;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public int getIs_commented() {
		return is_commented;
	}

	public String getName() {
		return name;
	}

	public String getRec_id() {
		return rec_id;
	}

	public ArrayList<TelnoTix_BRAND> getReturn_mark() {
		return return_mark;
	}

	public int getReturn_number() {
		return return_number;
	}

	public int getSaving_price() {
		return saving_price;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}

	public void setAllow_return(int allow_return) {
		this.allow_return = allow_return;
	}

	public void setFormated_shop_price(String formated_shop_price) {
		this.formated_shop_price = formated_shop_price;
	}

	public void setFormatted_saving_price(String formatted_saving_price) {
		this.formatted_saving_price = formatted_saving_price;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public void setImg(TelnoTix_PHOTO img) {
		this.img = img;
	}

	public void setIs_commented(int is_commented) {
		this.is_commented = is_commented;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRec_id(String rec_id) {
		this.rec_id = rec_id;
	}

	public void setReturn_mark(ArrayList<TelnoTix_BRAND> return_mark) {
		this.return_mark = return_mark;
	}

	public void setReturn_number(int return_number) {
		this.return_number = return_number;
	}

	public void setSaving_price(int saving_price) {
		this.saving_price = saving_price;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	/**
	 * JSONObject.put with a null value drops the key, so a String field that is null is left out
	 * of the output. Fields filled by fromJson hold "" rather than null, so they come back out.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray array1 = new JSONArray();
		json.put("goods_number", goods_number);
		json.put("goods_id", goods_id);
		json.put("name", name);
		
		
		// img is null after setImg(null) or when TelnoTix_PHOTO.fromJson returned null, and the
		// "img" key is then left out.
		if (img != null) {
			json.put("img", img.toJson());
		}
		json.put("formated_shop_price", formated_shop_price);
		json.put("subtotal", subtotal);
		json.put("activity_type", activity_type);
		
		json.put("saving_price", saving_price);
		json.put("formatted_saving_price", formatted_saving_price);
		json.put("is_commented", is_commented);
		json.put("rec_id", rec_id);
		json.put("return_number", return_number);
		json.put("allow_return", allow_return);
	
		// Each element's toJson is called, so the list must hold no null entries.
		for(int i=0;i<return_mark.size();i++){
		
			array1.put(return_mark.get(i).toJson());
		}
		// An empty list is written as [], so "return_mark" is present in every output.
		json.put("return_mark", array1);
		json.put("goods_name", goods_name);
		return json;
	}
}
