/*
 * Carries a set of product search filters and converts it to and from JSON, with one key per field
 * and the price range as a nested object handled by TelnoTix_PRICE_RANGE. fromJson builds a new
 * object, reads each string with optString and hands the nested block on, and toJson writes the
 * same keys back. The class keeps no rules between fields, such as a brand belonging to a
 * category.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_FILTER implements Serializable{
	
	private String keywords;
	private String sort_by;
	private String brand_id;
	private String category_id;
	private String shop_id;
	/**
	 * Starts non-null, but fromJson replaces it with whatever TelnoTix_PRICE_RANGE.fromJson returns
	 * for the nested object.
	 */
	private TelnoTix_PRICE_RANGE price_range = new TelnoTix_PRICE_RANGE();
	private String filter_attr;//字符串 为 35_26_55筛选的内容的id的拼接
	private String intro;
	private String partner_ru_id;//商家ID
	private String country_id;//国家ID
	private String discount_cat_id;//特惠专区筛选商品所属分类ID
	private String discount_brand_id;//特惠专区筛选商品所属品牌ID
	
	/**
	 * Returns null for a null input. Missing string keys come back as empty strings, so a round
	 * trip turns a null field into "": a filter with keywords null is written without that key,
	 * and reading it back yields keywords equal to "".
	 */
	public static TelnoTix_FILTER fromJson(JSONObject jsonp) throws JSONException{
		if (jsonp == null) {
			return null;
		}
		
		TelnoTix_FILTER item = new TelnoTix_FILTER();
		item.keywords = jsonp.optString("keywords");
		item.sort_by = jsonp.optString("sort_by");
		item.brand_id = jsonp.optString("brand_id");
		item.shop_id = jsonp.optString("shop_id");
		item.category_id = jsonp.optString("category_id");
		item.filter_attr = jsonp.optString("filter_attr");
		// optJSONObject gives null when price_range is absent or not an object, and that null is
		// what TelnoTix_PRICE_RANGE.fromJson receives.
		item.price_range = TelnoTix_PRICE_RANGE.fromJson(jsonp.optJSONObject("price_range"));
		item.intro = jsonp.optString("intro");
		item.partner_ru_id =jsonp.optString("partner_ru_id");
		item.country_id =jsonp.optString("country_id");
		item.discount_cat_id =jsonp.optString("discount_cat_id");
		item.discount_brand_id =jsonp.optString("discount_brand_id");
		return item;
	}
	
	public String getBrand_id() {
		return brand_id;
	}
	public String getCategory_id() {
		return category_id;
	}
	public String getCountry_id() {
		return country_id;
	}
	public String getDiscount_brand_id() {
		return discount_brand_id;
	}
	public String getDiscount_cat_id() {
		return discount_cat_id;
	}
	public String getFilter_attr() {
		return filter_attr;
	}
	public String getIntro() {
		return intro;
	}
	public String getKeywords() {
		return keywords;
	}
	public String getPartner_ru_id() {
		return partner_ru_id;
	}
	public TelnoTix_PRICE_RANGE getPrice_range() {
		return price_range;
	}
	public String getShop_id() {
		return shop_id;
	}
	public String getSort_by() {
		return sort_by;
	}
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}
	public void setDiscount_brand_id(String discount_brand_id) {
		this.discount_brand_id = discount_brand_id;
	}
	public void setDiscount_cat_id(String discount_cat_id) {
		this.discount_cat_id = discount_cat_id;
	}
	public void setFilter_attr(String filter_attr) {
		this.filter_attr = filter_attr;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public void setPartner_ru_id(String partner_ru_id) {
		this.partner_ru_id = partner_ru_id;
	}
	/**
	 * Accepts null, in which case toJson leaves the price_range key out.
	 */
	public void setPrice_range(TelnoTix_PRICE_RANGE price_range) {
		this.price_range = price_range;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public void setSort_by(String sort_by) {
		this.sort_by = sort_by;
	}
	
	public JSONObject toJson() throws JSONException {
		
		JSONObject jsonp = new JSONObject();
		// put with a null value drops the key, so only fields that hold a value appear in the
		// output.
		jsonp.put("keywords", keywords);
		jsonp.put("sort_by", sort_by);
		jsonp.put("brand_id", brand_id);
		jsonp.put("category_id", category_id);
		jsonp.put("shop_id", shop_id);
		// Skipping a null range avoids calling toJson on it; the key is then simply absent.
		if (price_range != null) {
			jsonp.put("price_range", price_range.toJson());
		}
		jsonp.put("filter_attr", filter_attr);
		jsonp.put("intro", intro);
		jsonp.put("partner_ru_id", partner_ru_id);
		jsonp.put("country_id", country_id);
		jsonp.put("discount_cat_id", discount_cat_id);
		jsonp.put("discount_brand_id", discount_brand_id);
		
		return jsonp;
	}
	
}
