/*
 * Holds the shop-wide settings as strings plus the list of red packets, parsed by fromJson from
 * the shop/config object. fromJson never throws: scalar keys fall back to empty strings through
 * optString, and a bonus entry that fails to parse is printed and skipped, so the list keeps the
 * entries that did parse, in order. toJson writes the ten scalar settings but not bonus_list, so a
 * config rebuilt from its own output has no bonuses. Setters let callers overwrite single settings
 * after parsing.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop configuration from shop/config.
 */
public class TelnoTix_CONFIG {
	/**
	 * The empty-string defaults keep every getter non-null for a config made with new, until a
	 * setter changes them.
	 */
	private String service_phone = "";
	private String site_url = "";
	private String kefu_weixin = "";
	private String get_password_url = "";
	private String share_code = "";
	private String free_shipping = "";
	private String coupons_mutual = "";
	private String show_sales_volume = "";
	private String share_wish_goods_setting = "";
	private String wish_product_desc = "";
	/**
	 * Created empty here and only appended to by fromJson, with no setter, so it is never null.
	 * Callers receive this same list, not a copy.
	 */
	private ArrayList<TelnoTix_BONUS> bonus_list = new ArrayList<TelnoTix_BONUS>();

	public static TelnoTix_CONFIG fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		TelnoTix_CONFIG model = new TelnoTix_CONFIG();
		model.service_phone = json.optString("service_phone");
		model.site_url = json.optString("site_url");
		model.kefu_weixin = json.optString("kefu_weixin");
		model.get_password_url = json.optString("get_password_url");
		model.share_code = json.optString("share_code");
		model.free_shipping = json.optString("free_shipping");
		model.coupons_mutual = json.optString("coupons_mutual");
		model.show_sales_volume = json.optString("show_sales_volume");
		model.share_wish_goods_setting = json.optString("share_wish_goods_setting");
		model.wish_product_desc = json.optString("wish_product_desc");
		JSONArray bonuses = json.optJSONArray("bonus_list");
		// The null check in the loop condition treats a missing or non-array bonus_list as empty.
		for (int i = 0; bonuses != null && i < bonuses.length(); i++) {
			// The try sits inside the loop so that one bad entry loses only itself. For example, a
			// string at index 2 where an object is expected is skipped, while indexes 0, 1 and 3
			// are still added.
			try {
				model.bonus_list.add(TelnoTix_BONUS.fromJson(bonuses.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return model;
	}

	/**
	 * bonus_list is left out, and any setting a setter made null is dropped by put.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("service_phone", service_phone);
		json.put("site_url", site_url);
		json.put("kefu_weixin", kefu_weixin);
		json.put("get_password_url", get_password_url);
		json.put("share_code", share_code);
		json.put("free_shipping", free_shipping);
		json.put("coupons_mutual", coupons_mutual);
		json.put("show_sales_volume", show_sales_volume);
		json.put("share_wish_goods_setting", share_wish_goods_setting);
		json.put("wish_product_desc", wish_product_desc);
		return json;
	}

	public String getService_phone() {
		return service_phone;
	}

	public void setService_phone(String service_phone) {
		this.service_phone = service_phone;
	}

	public String getSite_url() {
		return site_url;
	}

	public void setSite_url(String site_url) {
		this.site_url = site_url;
	}

	public String getKefu_weixin() {
		return kefu_weixin;
	}

	public void setKefu_weixin(String kefu_weixin) {
		this.kefu_weixin = kefu_weixin;
	}

	public String getGet_password_url() {
		return get_password_url;
	}

	public void setGet_password_url(String get_password_url) {
		this.get_password_url = get_password_url;
	}

	public String getShare_code() {
		return share_code;
	}

	public void setShare_code(String share_code) {
		this.share_code = share_code;
	}

	public String getFree_shipping() {
		return free_shipping;
	}

	public void setFree_shipping(String free_shipping) {
		this.free_shipping = free_shipping;
	}

	public String getCoupons_mutual() {
		return coupons_mutual;
	}

	public void setCoupons_mutual(String coupons_mutual) {
		this.coupons_mutual = coupons_mutual;
	}

	public String getShow_sales_volume() {
		return show_sales_volume;
	}

	public void setShow_sales_volume(String show_sales_volume) {
		this.show_sales_volume = show_sales_volume;
	}

	public String getShare_wish_goods_setting() {
		return share_wish_goods_setting;
	}

	public void setShare_wish_goods_setting(String share_wish_goods_setting) {
		this.share_wish_goods_setting = share_wish_goods_setting;
	}

	public String getWish_product_desc() {
		return wish_product_desc;
	}

	public void setWish_product_desc(String wish_product_desc) {
		this.wish_product_desc = wish_product_desc;
	}

	/** The red packets (bonuses) a new user gets. */
	public ArrayList<TelnoTix_BONUS> getBonus_list() {
		return bonus_list;
	}
}
