/*
 * Parses the goods detail object into scalar fields, an image, a country and eight lists, each
 * list built from its own model's fromJson in array order. toJson writes only the scalar fields,
 * img and country. A goods rebuilt from browse history therefore has empty lists, an empty
 * partner_attach, zero brand_id, team and buy counts, and a blank share_link. The public
 * specification lists and the setters let screens replace lists after parsing, and the getters
 * hand out the live objects rather than copies.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods as its detail page reads it: names, prices and promotion times, stock and limits, the
 * gallery, specifications and the products they combine into, properties, favours, coupons and
 * tips. Browse history keeps goods as toJson writes them.
 */
public class TelnoTix_GOODS {
	/**
	 * Numeric ids and flags are read with optInt, so a missing or non-numeric value becomes 0; a
	 * goods without an id carries id 0.
	 */
	private int id;
	private int alad_is_check_realname;
	private int collected;
	private String goods_name;
	private String goods_brief;
	private String goods_sn;
	private String brand_name;
	/**
	 * Prices, dates, timestamps and limits stay strings as the reply sends them. Nothing here
	 * parses or compares them, and a missing key reads as an empty string.
	 */
	private String market_price;
	private String shop_price;
	private String promote_price;
	private String formated_promote_price;
	private String formatted_saving_price;
	private String promote_start_date;
	private String promote_end_date;
	private String promote_start_timestamp;
	private String promote_end_timestamp;
	private String promote_limit;
	private int wish_id;
	private String wish_promote_limit;
	private String promote_num;
	private String goods_number;
	private String activity_type;
	private String object_id;
	private String alad_discount_detail_icon;
	private String alad_is_houniao;
	private String alad_xiangou_num;
	private String all_goods_weight;
	private String comment_count;
	private String estimate_tax;
	private String free_rate;
	private String give_integral;
	private String is_shipping;
	private String label_alad_discount;
	private String sales_volume;
	private int brand_id;
	private String share_link;
	private int team_num;
	private int team_open_num;
	private int dtg_buy_num;
	/**
	 * Replaced only when the reply has a partner_attach object, so getPartner_attach never returns
	 * null after fromJson. It is not written by toJson.
	 */
	private JSONObject partner_attach = new JSONObject();
	/**
	 * Starts as an empty photo so toJson can call img.toJson() even when the reply had no img
	 * object.
	 */
	private TelnoTix_PHOTO img = new TelnoTix_PHOTO();
	/**
	 * Set from GoodsCountry.fromJson on whatever optJSONObject returns, which is null for a
	 * missing key. toJson checks for null before writing it.
	 */
	private GoodsCountry country;
	private ArrayList<TelnoTix_PHOTO> pictures = new ArrayList<TelnoTix_PHOTO>();
	/**
	 * specification and product_specification are public, so callers may read or replace them
	 * without the getters.
	 */
	public ArrayList<TelnoTix_SPECIFICATION> specification = new ArrayList<TelnoTix_SPECIFICATION>();
	public ArrayList<TelnoTix_PRODUCT_SPECIFICATION> product_specification = new ArrayList<TelnoTix_PRODUCT_SPECIFICATION>();
	private ArrayList<TelnoTix_PROPERTY> properties = new ArrayList<TelnoTix_PROPERTY>();
	private ArrayList<TelnoTix_FAVOUR> favours = new ArrayList<TelnoTix_FAVOUR>();
	private ArrayList<TelnoTix_GOODS_COUPON> goods_coupon = new ArrayList<TelnoTix_GOODS_COUPON>();
	/**
	 * Every list starts empty, so a reply without the matching key gives an empty list, never
	 * null, until a setter or direct assignment replaces it.
	 */
	private ArrayList<TelnoTix_GOODSTIP> tip_list = new ArrayList<TelnoTix_GOODSTIP>();

	public static TelnoTix_GOODS fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_GOODS goods = new TelnoTix_GOODS();
		goods.id = json.optInt("id");
		goods.alad_is_check_realname = json.optInt("alad_is_check_realname");
		goods.collected = json.optInt("collected");
		goods.goods_name = json.optString("goods_name");
		goods.goods_brief = json.optString("goods_brief");
		goods.goods_sn = json.optString("goods_sn");
		goods.brand_name = json.optString("brand_name");
		goods.brand_id = json.optInt("brand_id");
		goods.share_link = json.optString("share_link");
		goods.team_num = json.optInt("team_num");
		goods.team_open_num = json.optInt("team_open_num");
		goods.dtg_buy_num = json.optInt("dtg_buy_num");
		goods.market_price = json.optString("market_price");
		goods.shop_price = json.optString("shop_price");
		goods.promote_price = json.optString("promote_price");
		goods.formated_promote_price = json.optString("formated_promote_price");
		goods.formatted_saving_price = json.optString("formatted_saving_price");
		goods.promote_start_date = json.optString("promote_start_date");
		goods.promote_end_date = json.optString("promote_end_date");
		goods.promote_start_timestamp = json.optString("promote_start_timestamp");
		goods.promote_end_timestamp = json.optString("promote_end_timestamp");
		goods.promote_limit = json.optString("promote_limit");
		// wish_id is read as an int while wish_promote_limit stays a string; a missing wish_id is
		// 0.
		goods.wish_id = json.optInt("wish_id");
		goods.wish_promote_limit = json.optString("wish_promote_limit");
		goods.promote_num = json.optString("promote_num");
		goods.goods_number = json.optString("goods_number");
		goods.activity_type = json.optString("activity_type");
		goods.object_id = json.optString("object_id");
		goods.alad_discount_detail_icon = json.optString("alad_discount_detail_icon");
		goods.alad_is_houniao = json.optString("alad_is_houniao");
		goods.alad_xiangou_num = json.optString("alad_xiangou_num");
		goods.all_goods_weight = json.optString("all_goods_weight");
		goods.comment_count = json.optString("comment_count");
		goods.estimate_tax = json.optString("estimate_tax");
		goods.free_rate = json.optString("free_rate");
		goods.give_integral = json.optString("give_integral");
		goods.is_shipping = json.optString("is_shipping");
		goods.label_alad_discount = json.optString("label_alad_discount");
		goods.sales_volume = json.optString("sales_volume");
		// Checking first keeps the empty default instead of overwriting it with null when
		// partner_attach is absent or not an object.
		if (json.optJSONObject("partner_attach") != null) {
			goods.partner_attach = json.optJSONObject("partner_attach");
		}
		// The same guard for img keeps the empty default photo when the reply has no img object.
		if (json.optJSONObject("img") != null) {
			goods.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		}
		goods.country = GoodsCountry.fromJson(json.optJSONObject("country"));
		JSONArray picturesArray = json.optJSONArray("pictures");
		// Each list loop stops at once when its array is missing. getJSONObject throws for an
		// entry that is not an object, which ends the whole parse.
		for (int i = 0; picturesArray != null && i < picturesArray.length(); i++) {
			goods.pictures.add(TelnoTix_PHOTO.fromJson(picturesArray.getJSONObject(i)));
		}
		JSONArray specificationArray = json.optJSONArray("specification");
		for (int i = 0; specificationArray != null && i < specificationArray.length(); i++) {
			goods.specification.add(TelnoTix_SPECIFICATION.fromJson(specificationArray.getJSONObject(i)));
		}
		JSONArray product_specificationArray = json.optJSONArray("product_specification");
		for (int i = 0; product_specificationArray != null && i < product_specificationArray.length(); i++) {
			goods.product_specification.add(TelnoTix_PRODUCT_SPECIFICATION.fromJson(product_specificationArray.getJSONObject(i)));
		}
		JSONArray propertiesArray = json.optJSONArray("properties");
		for (int i = 0; propertiesArray != null && i < propertiesArray.length(); i++) {
			goods.properties.add(TelnoTix_PROPERTY.fromJson(propertiesArray.getJSONObject(i)));
		}
		JSONArray favoursArray = json.optJSONArray("favours");
		for (int i = 0; favoursArray != null && i < favoursArray.length(); i++) {
			goods.favours.add(TelnoTix_FAVOUR.fromJson(favoursArray.getJSONObject(i)));
		}
		JSONArray goods_couponArray = json.optJSONArray("goods_coupon");
		for (int i = 0; goods_couponArray != null && i < goods_couponArray.length(); i++) {
			goods.goods_coupon.add(TelnoTix_GOODS_COUPON.fromJson(goods_couponArray.getJSONObject(i)));
		}
		JSONArray tip_listArray = json.optJSONArray("tip_list");
		for (int i = 0; tip_listArray != null && i < tip_listArray.length(); i++) {
			goods.tip_list.add(TelnoTix_GOODSTIP.fromJson(tip_listArray.getJSONObject(i)));
		}
		return goods;
	}

	/** The goods' names, prices, picture and country: what a browse history entry shows. */
	public JSONObject toJson() throws JSONException {
		// Key names match those fromJson reads, so this output parses back. A string field that is
		// null, as in a goods made with new, is dropped by put instead of written.
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("alad_is_check_realname", alad_is_check_realname);
		json.put("collected", collected);
		json.put("goods_name", goods_name);
		json.put("goods_brief", goods_brief);
		json.put("goods_sn", goods_sn);
		json.put("brand_name", brand_name);
		json.put("market_price", market_price);
		json.put("shop_price", shop_price);
		json.put("promote_price", promote_price);
		json.put("formated_promote_price", formated_promote_price);
		json.put("formatted_saving_price", formatted_saving_price);
		json.put("promote_start_date", promote_start_date);
		json.put("promote_end_date", promote_end_date);
		json.put("promote_start_timestamp", promote_start_timestamp);
		json.put("promote_end_timestamp", promote_end_timestamp);
		json.put("promote_limit", promote_limit);
		json.put("wish_id", wish_id);
		json.put("wish_promote_limit", wish_promote_limit);
		json.put("promote_num", promote_num);
		json.put("goods_number", goods_number);
		json.put("activity_type", activity_type);
		json.put("object_id", object_id);
		json.put("alad_discount_detail_icon", alad_discount_detail_icon);
		json.put("alad_is_houniao", alad_is_houniao);
		json.put("alad_xiangou_num", alad_xiangou_num);
		json.put("all_goods_weight", all_goods_weight);
		json.put("comment_count", comment_count);
		json.put("estimate_tax", estimate_tax);
		json.put("free_rate", free_rate);
		json.put("give_integral", give_integral);
		json.put("is_shipping", is_shipping);
		json.put("label_alad_discount", label_alad_discount);
		json.put("sales_volume", sales_volume);
		// img is assigned only by its initializer and by fromJson, so it holds an object here
		// whenever TelnoTix_PHOTO.fromJson returned one.
		json.put("img", img.toJson());
		// Without a country the key is left out, and a later fromJson on this output gets null
		// from optJSONObject for it.
		if (country != null) {
			json.put("country", country.toJson());
		}
		return json;
	}

	public int getId() {
		return id;
	}

	public int getAlad_is_check_realname() {
		return alad_is_check_realname;
	}

	public int getCollected() {
		return collected;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_brief() {
		return goods_brief;
	}

	public String getGoods_sn() {
		return goods_sn;
	}

	public int getBrand_id() {
		return brand_id;
	}

	public String getShare_link() {
		return share_link;
	}

	/** A group-buy goods' team size, its teams that wait for members, and how many have joined. */
	public int getTeam_num() {
		return team_num;
	}

	public int getTeam_open_num() {
		// Read with optInt, so a missing count is 0; it is not written by toJson.
		return team_open_num;
	}

	public int getDtg_buy_num() {
		// dtg_buy_num, like the team counts, is 0 when missing and is not written by toJson.
		return dtg_buy_num;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public String getMarket_price() {
		return market_price;
	}

	public String getShop_price() {
		return shop_price;
	}

	public String getPromote_price() {
		return promote_price;
	}

	public String getFormated_promote_price() {
		return formated_promote_price;
	}

	public String getFormatted_saving_price() {
		return formatted_saving_price;
	}

	public String getPromote_start_date() {
		return promote_start_date;
	}

	public String getPromote_end_date() {
		return promote_end_date;
	}

	public String getPromote_start_timestamp() {
		return promote_start_timestamp;
	}

	public String getPromote_end_timestamp() {
		return promote_end_timestamp;
	}

	public String getPromote_limit() {
		return promote_limit;
	}

	public int getWish_id() {
		return wish_id;
	}

	public String getWish_promote_limit() {
		return wish_promote_limit;
	}

	public String getPromote_num() {
		return promote_num;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public String getActivity_type() {
		return activity_type;
	}

	public String getObject_id() {
		return object_id;
	}

	public String getAlad_discount_detail_icon() {
		return alad_discount_detail_icon;
	}

	public String getAlad_is_houniao() {
		return alad_is_houniao;
	}

	public String getAlad_xiangou_num() {
		return alad_xiangou_num;
	}

	public String getAll_goods_weight() {
		return all_goods_weight;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getEstimate_tax() {
		return estimate_tax;
	}

	public String getFree_rate() {
		return free_rate;
	}

	public String getGive_integral() {
		return give_integral;
	}

	public String getIs_shipping() {
		return is_shipping;
	}

	public String getLabel_alad_discount() {
		return label_alad_discount;
	}

	public String getSales_volume() {
		return sales_volume;
	}

	/** The name under which the related goods' list reads it. */
	public String getGood_name() {
		// Returns the same field as getGoods_name.
		return goods_name;
	}

	public JSONObject getPartner_attach() {
		// The live object is returned, so changes a caller makes to it show in this goods.
		return partner_attach;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public GoodsCountry getCountryBean() {
		// Returns whatever GoodsCountry.fromJson produced, including null, which toJson already
		// allows for.
		return country;
	}

	public ArrayList<TelnoTix_PHOTO> getPictures() {
		return pictures;
	}

	/**
	 * Unlike the initial list, a value passed here may be null, and getPictures will then return
	 * null.
	 */
	public void setPictures(ArrayList<TelnoTix_PHOTO> pictures) {
		this.pictures = pictures;
	}

	public ArrayList<TelnoTix_PRODUCT_SPECIFICATION> getProduct_specification() {
		return product_specification;
	}

	/**
	 * Replaces the list the specification screens read; the public field and this setter change
	 * the same reference.
	 */
	public void setProduct_specification(ArrayList<TelnoTix_PRODUCT_SPECIFICATION> product_specification) {
		this.product_specification = product_specification;
	}

	/**
	 * Filled from properties through TelnoTix_PROPERTY.fromJson and not written by toJson.
	 */
	public ArrayList<TelnoTix_PROPERTY> getProperties() {
		return properties;
	}

	public ArrayList<TelnoTix_FAVOUR> getFavours() {
		return favours;
	}

	/**
	 * Filled from goods_coupon through TelnoTix_GOODS_COUPON.fromJson and not written by toJson.
	 */
	public ArrayList<TelnoTix_GOODS_COUPON> getGoods_coupon() {
		return goods_coupon;
	}

	public ArrayList<TelnoTix_GOODSTIP> getTip_list() {
		return tip_list;
	}

	/**
	 * Replaces tip_list wholesale; the old list is neither cleared nor merged.
	 */
	public void setTip_list(ArrayList<TelnoTix_GOODSTIP> tip_list) {
		this.tip_list = tip_list;
	}
}
