/*
 * Converts one entry of a goods list between JSON and fields; toJson writes back every key that
 * fromJson reads, handing the picture to TelnoTix_PHOTO and the origin to GoodsCountry. Two
 * fields, isShowShare and completed, never come from or go to JSON. They start at 1 and false,
 * change only through their setters, and are lost in a JSON round trip.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods entry of a goods list (goods/list and the home page's goods).
 */
public class TelnoTix_SIMPLEGOODS implements Serializable {
	/**
	 * id and goods_id are read separately as ints; a missing key gives 0 for either, and neither
	 * is copied from the other.
	 */
	private int id;
	private int goods_id;
	private String name;
	/**
	 * Prices stay the server's strings; nothing here parses them as numbers.
	 */
	private String shop_price;
	private String market_price;
	private String promote_price;
	private TelnoTix_PHOTO img;
	private String activity_type;
	private String formatted_saving_price;
	private String goods_discount;
	private String alad_discount_list_icon;
	/**
	 * This flag, is_new_group and is_team_goods are ints read by optInt, so a missing or
	 * non-numeric value becomes 0.
	 */
	private int alad_is_check_realname;
	private String free_rate;
	private String goods_active_type;
	private String goods_managemode;
	private int is_new_group;
	/**
	 * is_shipping is kept as the raw string from the reply, not as an int like the flags around
	 * it.
	 */
	private String is_shipping;
	private int is_team_goods;
	private String sales_volume;
	private String team_num;
	private String team_price_formated;
	private String wish_price_formated;
	private GoodsCountry country;
	/**
	 * Starts at 1; fromJson leaves it there, so every parsed goods has 1 until setIsShowShare
	 * changes it.
	 */
	private int isShowShare = 1;
	/**
	 * Local state only: false after fromJson and changed only through setCompleted.
	 */
	private boolean completed;

	/**
	 * Null input gives null; otherwise missing strings become "" and missing ints 0, while img and
	 * country receive null when their objects are absent.
	 */
	public static TelnoTix_SIMPLEGOODS fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_SIMPLEGOODS model = new TelnoTix_SIMPLEGOODS();
		model.id = json.optInt("id");
		model.goods_id = json.optInt("goods_id");
		model.name = json.optString("name");
		model.shop_price = json.optString("shop_price");
		model.market_price = json.optString("market_price");
		model.promote_price = json.optString("promote_price");
		model.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		model.activity_type = json.optString("activity_type");
		model.formatted_saving_price = json.optString("formatted_saving_price");
		model.goods_discount = json.optString("goods_discount");
		model.alad_discount_list_icon = json.optString("alad_discount_list_icon");
		model.alad_is_check_realname = json.optInt("alad_is_check_realname");
		model.free_rate = json.optString("free_rate");
		model.goods_active_type = json.optString("goods_active_type");
		model.goods_managemode = json.optString("goods_managemode");
		model.is_new_group = json.optInt("is_new_group");
		model.is_shipping = json.optString("is_shipping");
		model.is_team_goods = json.optInt("is_team_goods");
		model.sales_volume = json.optString("sales_volume");
		model.team_num = json.optString("team_num");
		model.team_price_formated = json.optString("team_price_formated");
		model.wish_price_formated = json.optString("wish_price_formated");
		model.country = GoodsCountry.fromJson(json.optJSONObject("country"));
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("goods_id", goods_id);
		json.put("name", name);
		json.put("shop_price", shop_price);
		json.put("market_price", market_price);
		json.put("promote_price", promote_price);
		// img here and country below are written only when non-null, because calling toJson on
		// null would throw; their keys are then absent.
		if (img != null) {
			json.put("img", img.toJson());
		}
		json.put("activity_type", activity_type);
		json.put("formatted_saving_price", formatted_saving_price);
		json.put("goods_discount", goods_discount);
		json.put("alad_discount_list_icon", alad_discount_list_icon);
		json.put("alad_is_check_realname", alad_is_check_realname);
		json.put("free_rate", free_rate);
		json.put("goods_active_type", goods_active_type);
		json.put("goods_managemode", goods_managemode);
		json.put("is_new_group", is_new_group);
		json.put("is_shipping", is_shipping);
		json.put("is_team_goods", is_team_goods);
		json.put("sales_volume", sales_volume);
		json.put("team_num", team_num);
		json.put("team_price_formated", team_price_formated);
		json.put("wish_price_formated", wish_price_formated);
		if (country != null) {
			json.put("country", country.toJson());
		}
		return json;
	}

	public int getId() {
		return id;
	}

	public int getGoods_id() {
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

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public String getActivity_type() {
		return activity_type;
	}

	public String getFormatted_saving_price() {
		return formatted_saving_price;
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

	public String getGoods_managemode() {
		return goods_managemode;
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

	public String getSales_volume() {
		return sales_volume;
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
	 * Returns the object that fromJson built from "country", under a name that differs from the
	 * field.
	 */
	public GoodsCountry getCountryBean() {
		return country;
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
