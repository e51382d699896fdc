/*
 * Converts a recommended goods between JSON and fields, reading the picture through TelnoTix_PHOTO
 * and the origin through GoodsCountry. The promotion countdown is not parsed: a caller works it
 * out and stores it with setPromotetime. Like isShowShare and completed, it is left out of toJson,
 * so these three are lost in a JSON round trip.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A suggested (recommended) goods, with its promotion window.
 */
public class TelnoTix_SUGGEST implements Serializable {
	/**
	 * goods_id is a string here but an int in TelnoTix_SIMPLEGOODS, so code that moves ids between
	 * the two must convert them.
	 */
	private String goods_id;
	private String name;
	private String shop_price;
	private String market_price;
	private String promote_price;
	/**
	 * The promotion window is kept as the two raw date strings from the reply; nothing here parses
	 * them or checks that start comes before end.
	 */
	private String promote_start_date;
	private String promote_end_date;
	private TelnoTix_PHOTO photo;
	private String goods_discount;
	private String alad_discount_list_icon;
	/**
	 * The int flags are read by optInt and become 0 when missing or not numeric.
	 */
	private int alad_is_check_realname;
	private String free_rate;
	private String goods_active_type;
	private int is_new_group;
	/**
	 * is_shipping is stored as the raw string, unlike the int flags.
	 */
	private String is_shipping;
	private int is_team_goods;
	private String team_num;
	private String team_price_formated;
	private String wish_price_formated;
	private GoodsCountry country;
	/**
	 * Null after fromJson until setPromotetime is called, so callers reading it must allow for
	 * null.
	 */
	private TelnoTix_PROMOTETIME promotetime;
	/**
	 * Starts at 1 and changes only through setIsShowShare.
	 */
	private int isShowShare = 1;
	/**
	 * Local state only: false after fromJson and set only by setCompleted.
	 */
	private boolean completed;

	/**
	 * Null input gives null; otherwise missing strings become "" and missing ints 0. Unlike
	 * TelnoTix_SIMPLEGOODS, there is no id or sales_volume key, and the picture is read from
	 * "photo", not "img".
	 */
	public static TelnoTix_SUGGEST fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_SUGGEST model = new TelnoTix_SUGGEST();
		model.goods_id = json.optString("goods_id");
		model.name = json.optString("name");
		model.shop_price = json.optString("shop_price");
		model.market_price = json.optString("market_price");
		model.promote_price = json.optString("promote_price");
		model.promote_start_date = json.optString("promote_start_date");
		model.promote_end_date = json.optString("promote_end_date");
		model.photo = TelnoTix_PHOTO.fromJson(json.optJSONObject("photo"));
		model.goods_discount = json.optString("goods_discount");
		model.alad_discount_list_icon = json.optString("alad_discount_list_icon");
		model.alad_is_check_realname = json.optInt("alad_is_check_realname");
		model.free_rate = json.optString("free_rate");
		model.goods_active_type = json.optString("goods_active_type");
		model.is_new_group = json.optInt("is_new_group");
		model.is_shipping = json.optString("is_shipping");
		model.is_team_goods = json.optInt("is_team_goods");
		model.team_num = json.optString("team_num");
		model.team_price_formated = json.optString("team_price_formated");
		model.wish_price_formated = json.optString("wish_price_formated");
		model.country = GoodsCountry.fromJson(json.optJSONObject("country"));
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("goods_id", goods_id);
		json.put("name", name);
		json.put("shop_price", shop_price);
		json.put("market_price", market_price);
		json.put("promote_price", promote_price);
		json.put("promote_start_date", promote_start_date);
		json.put("promote_end_date", promote_end_date);
		// photo and country are written only when non-null, because calling toJson on null would
		// throw; their keys are then absent.
		if (photo != null) {
			json.put("photo", photo.toJson());
		}
		json.put("goods_discount", goods_discount);
		json.put("alad_discount_list_icon", alad_discount_list_icon);
		json.put("alad_is_check_realname", alad_is_check_realname);
		json.put("free_rate", free_rate);
		json.put("goods_active_type", goods_active_type);
		json.put("is_new_group", is_new_group);
		json.put("is_shipping", is_shipping);
		json.put("is_team_goods", is_team_goods);
		json.put("team_num", team_num);
		json.put("team_price_formated", team_price_formated);
		json.put("wish_price_formated", wish_price_formated);
		if (country != null) {
			json.put("country", country.toJson());
		}
		return json;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getName() {
		return name;
	}

	public String getShop_price() {
		return shop_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public String getPromote_price() {
		return promote_price;
	}

	public String getPromote_start_date() {
		return promote_start_date;
	}

	public String getPromote_end_date() {
		return promote_end_date;
	}

	public TelnoTix_PHOTO getPhoto() {
		return photo;
	}

	public String getGoods_discount() {
		return goods_discount;
	}

	public String getAlad_discount_list_icon() {
		return alad_discount_list_icon;
	}

	public int getAlad_is_check_realname() {
		return alad_is_check_realname;
	}

	public String getFree_rate() {
		return free_rate;
	}

	public String getGoods_active_type() {
		return goods_active_type;
	}

	public int getIs_new_group() {
		return is_new_group;
	}

	public String getIs_shipping() {
		return is_shipping;
	}

	public int getIs_team_goods() {
		return is_team_goods;
	}

	public String getTeam_num() {
		return team_num;
	}

	public String getTeam_price_formated() {
		return team_price_formated;
	}

	public String getWish_price_formated() {
		return wish_price_formated;
	}

	/**
	 * Returns the country object under a name that differs from the field.
	 */
	public GoodsCountry getCountryBean() {
		return country;
	}

	public TelnoTix_PROMOTETIME getPromotetime() {
		return promotetime;
	}

	public void setPromotetime(TelnoTix_PROMOTETIME promotetime) {
		this.promotetime = promotetime;
	}

	public void setIsShowShare(int isShowShare) {
		this.isShowShare = isShowShare;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}
}
