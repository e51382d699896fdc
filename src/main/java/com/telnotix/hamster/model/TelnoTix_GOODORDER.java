/*
 * Turns one order object of the shop's JSON into typed fields and back again. fromJson reads every
 * key through org.json's opt getters, so a missing key gives an empty string or 0 rather than an
 * error, and it builds the nested gift, order info, goods lines and group-buy members through
 * their own fromJson methods. toJson writes the same keys back under the same names. toComment is
 * the one field that fromJson never reads and toJson never writes; the screens set it after
 * parsing. The getters hand out the fields themselves, including the two live lists.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order as the order lists show it: its state (order_status_code, e.g. await_pay, await_ship,
 * shipped, finished, canceled, and the labels to show), its goods lines, the gift it may be
 * (is_pregift "1", pre_gift) and the members of its group buy (success_user_list), with the time its
 * team closes (team_end_time, "yyyy/MM/dd HH:mm:ss", empty when it has none).
 */
public class TelnoTix_GOODORDER implements Serializable {
	private String order_id;
	private String order_sn;
	private String order_time;
	private String order_status_code;
	private String label_order_status;
	private String label_order_delivery;
	private String delivery_time;
	private String formated_total_fee;
	private String seller_id;
	private String seller_name;
	private String is_pregift;
	/**
	 * The count exactly as the server sent it; nothing derives it from goods_list, so the two can
	 * disagree.
	 */
	private int goods_num;
	private int is_team_goods;
	private String team_end_time;
	/**
	 * Outside the JSON entirely: it is false on every order fromJson builds, a toJson/fromJson
	 * round trip resets it, and only setToComment changes it.
	 */
	private boolean toComment;
	private TelnoTix_PREGIFT pre_gift;
	private String alad_order_type;
	private String extension_code;
	/**
	 * Public and reachable without the getter, so callers can also replace it directly.
	 */
	public TelnoTix_ORDER_INFO order_info;
	/**
	 * Both lists start empty and are never reassigned, so they are never null; an order whose JSON
	 * lacks the key simply keeps an empty list.
	 */
	private ArrayList<TelnoTix_ORDER_GOODS_LIST> goods_list = new ArrayList<>();
	private ArrayList<TelnoTix_GROUPBUYUSERS> success_user_list = new ArrayList<>();

	/**
	 * A null object gives null, not an empty order. A JSONException comes only from a list element
	 * that is not an object, or from the nested parsers, and it aborts the whole order.
	 */
	public static TelnoTix_GOODORDER fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_GOODORDER order = new TelnoTix_GOODORDER();
		order.order_id = json.optString("order_id");
		order.order_sn = json.optString("order_sn");
		order.order_time = json.optString("order_time");
		order.order_status_code = json.optString("order_status_code");
		order.label_order_status = json.optString("label_order_status");
		order.label_order_delivery = json.optString("label_order_delivery");
		order.delivery_time = json.optString("delivery_time");
		order.formated_total_fee = json.optString("formated_total_fee");
		order.seller_id = json.optString("seller_id");
		order.seller_name = json.optString("seller_name");
		// Unlike the other strings, a missing key becomes "0" rather than "", so a check against
		// "1" fails for orders sent without the flag.
		order.is_pregift = json.optString("is_pregift", "0");
		order.goods_num = json.optInt("goods_num");
		order.is_team_goods = json.optInt("is_team_goods");
		order.team_end_time = json.optString("team_end_time");
		// optJSONObject returns null when the key is missing or is not an object; how that null is
		// handled is up to TelnoTix_PREGIFT.fromJson.
		order.pre_gift = TelnoTix_PREGIFT.fromJson(json.optJSONObject("pre_gift"));
		order.alad_order_type = json.optString("alad_order_type");
		order.extension_code = json.optString("extension_code");
		order.order_info = TelnoTix_ORDER_INFO.fromJson(json.optJSONObject("order_info"));
		JSONArray goods = json.optJSONArray("goods_list");
		// The null test in the loop condition turns a missing or non-array key into zero
		// iterations. getJSONObject throws on an element that is not an object.
		for (int i = 0; goods != null && i < goods.length(); i++) {
			order.goods_list.add(TelnoTix_ORDER_GOODS_LIST.fromJson(goods.getJSONObject(i)));
		}
		JSONArray users = json.optJSONArray("success_user_list");
		for (int i = 0; users != null && i < users.length(); i++) {
			order.success_user_list.add(TelnoTix_GROUPBUYUSERS.fromJson(users.getJSONObject(i)));
		}
		return order;
	}

	/**
	 * Writes the keys fromJson reads, leaving out toComment. The nested gift and order info are
	 * written only when present. Both lists are always written, as [] when empty. Android's
	 * JSONObject.put drops a key whose value is null, so a string field that is still null
	 * (possible only on an order not built by fromJson) produces no key at all.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("order_id", order_id);
		json.put("order_sn", order_sn);
		json.put("order_time", order_time);
		json.put("order_status_code", order_status_code);
		json.put("label_order_status", label_order_status);
		json.put("label_order_delivery", label_order_delivery);
		json.put("delivery_time", delivery_time);
		json.put("formated_total_fee", formated_total_fee);
		json.put("seller_id", seller_id);
		json.put("seller_name", seller_name);
		json.put("is_pregift", is_pregift);
		json.put("goods_num", goods_num);
		json.put("is_team_goods", is_team_goods);
		json.put("team_end_time", team_end_time);
		if (pre_gift != null) {
			json.put("pre_gift", pre_gift.toJson());
		}
		json.put("alad_order_type", alad_order_type);
		json.put("extension_code", extension_code);
		if (order_info != null) {
			json.put("order_info", order_info.toJson());
		}
		JSONArray goods = new JSONArray();
		for (TelnoTix_ORDER_GOODS_LIST item : goods_list) {
			goods.put(item.toJson());
		}
		json.put("goods_list", goods);
		JSONArray users = new JSONArray();
		for (TelnoTix_GROUPBUYUSERS user : success_user_list) {
			users.put(user.toJson());
		}
		json.put("success_user_list", users);
		return json;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getOrder_time() {
		return order_time;
	}

	public String getOrder_status_code() {
		return order_status_code;
	}

	public String getLabel_order_status() {
		return label_order_status;
	}

	public String getLabel_order_delivery() {
		return label_order_delivery;
	}

	public String getDelivery_time() {
		return delivery_time;
	}

	public String getFormated_total_fee() {
		return formated_total_fee;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public String getIs_pregift() {
		return is_pregift;
	}

	public int getGoods_num() {
		return goods_num;
	}

	public int getIs_team_goods() {
		return is_team_goods;
	}

	public String getTeam_end_time() {
		return team_end_time;
	}

	public boolean isToComment() {
		return toComment;
	}

	public void setToComment(boolean toComment) {
		this.toComment = toComment;
	}

	public TelnoTix_PREGIFT getPre_gift() {
		return pre_gift;
	}

	/**
	 * Returns the order's own list, not a copy, so adding to or removing from it changes what
	 * toJson later writes.
	 */
	public ArrayList<TelnoTix_ORDER_GOODS_LIST> getGoods_list() {
		return goods_list;
	}

	public ArrayList<TelnoTix_GROUPBUYUSERS> getSuccess_user_list() {
		return success_user_list;
	}

	public String getAlad_order_type() {
		return alad_order_type;
	}

	public String getExtension_code() {
		return extension_code;
	}

	public TelnoTix_ORDER_INFO getOrder_info() {
		return order_info;
	}
}
