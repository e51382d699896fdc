/*
 * Reads one reviewable goods of an order from JSON, with three int flags for its review states. It
 * also keeps a separate type value that JSON never sets and only setType changes. The class only
 * reads JSON; no method writes it back.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods of a received order as the review list shows it: whether it has been reviewed, shown
 * with photos (shared) and reviewed again (appended). type is the list's own state of the row.
 */
public class TelnoTix_ORDER_COMMENTS_LIST {
	private String rec_id;
	private int comment_id;
	private String goods_name;
	private String goods_price;
	private String goods_attr;
	private TelnoTix_PHOTO img;
	/**
	 * The three flags are read with optInt, so a missing flag and an explicit 0 look the same, and
	 * the text "1" still reads as 1.
	 */
	private int is_commented;
	private int is_showorder;
	private int is_append_comment;
	/**
	 * Starts at 0 for every parsed row, since fromJson does not touch it.
	 */
	private int type;

	public static TelnoTix_ORDER_COMMENTS_LIST fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_ORDER_COMMENTS_LIST item = new TelnoTix_ORDER_COMMENTS_LIST();
		item.rec_id = json.optString("rec_id");
		item.comment_id = json.optInt("comment_id");
		item.goods_name = json.optString("goods_name");
		item.goods_price = json.optString("goods_price");
		item.goods_attr = json.optString("goods_attr");
		// optJSONObject gives null for a missing img, and that null goes to
		// TelnoTix_PHOTO.fromJson.
		item.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		item.is_commented = json.optInt("is_commented");
		item.is_showorder = json.optInt("is_showorder");
		item.is_append_comment = json.optInt("is_append_comment");
		return item;
	}

	public String getRec_id() {
		return rec_id;
	}

	public int getComment_id() {
		return comment_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getGoods_attr() {
		return goods_attr;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public int getIs_commented() {
		return is_commented;
	}

	public int getIs_showorder() {
		return is_showorder;
	}

	public int getIs_append_comment() {
		return is_append_comment;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
