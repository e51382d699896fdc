/*
 * Reads one product row of a goods from JSON into plain fields, with getters and setters for use
 * after parsing. There is no toJson, so an instance comes only from fromJson or from the
 * no-argument constructor plus the setters.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product of a goods: a combination of specification values (their ids joined by "|", e.g.
 * "101|205") with its own prices, stock and limits.
 */
public class TelnoTix_PRODUCT_SPECIFICATION {
	/**
	 * Kept as the raw joined string, e.g. "101|205"; nothing in this class splits it into separate
	 * ids.
	 */
	private String goods_attr_ids;
	private String product_number;
	/**
	 * optInt gives 0 when "wish_limit" is missing or not a number, so a limit of 0 also results
	 * when none was sent.
	 */
	private int wish_limit;
	/**
	 * Prices stay the server's strings; no arithmetic is done on them here.
	 */
	private String product_price;
	private String product_market_price;
	private String product_promote_price;
	private String format_product_price;
	private String format_product_market_price;
	private String label_alad_discount;

	/**
	 * Returns null for null input. Otherwise a missing key never becomes null: optString falls
	 * back to "" and optInt to 0.
	 */
	public static TelnoTix_PRODUCT_SPECIFICATION fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_PRODUCT_SPECIFICATION product = new TelnoTix_PRODUCT_SPECIFICATION();
		product.goods_attr_ids = json.optString("goods_attr_ids");
		product.product_number = json.optString("product_number");
		product.wish_limit = json.optInt("wish_limit");
		product.product_price = json.optString("product_price");
		product.product_market_price = json.optString("product_market_price");
		product.product_promote_price = json.optString("product_promote_price");
		product.format_product_price = json.optString("format_product_price");
		product.format_product_market_price = json.optString("format_product_market_price");
		product.label_alad_discount = json.optString("label_alad_discount");
		return product;
	}


	public String getGoods_attr_ids() {
		return goods_attr_ids;
	}

	public void setGoods_attr_ids(String goods_attr_ids) {
		this.goods_attr_ids = goods_attr_ids;
	}

	public String getProduct_number() {
		return product_number;
	}

	public void setProduct_number(String product_number) {
		this.product_number = product_number;
	}

	public int getWish_limit() {
		return wish_limit;
	}

	public void setWish_limit(int wish_limit) {
		this.wish_limit = wish_limit;
	}

	public String getProduct_price() {
		return product_price;
	}

	public void setProduct_price(String product_price) {
		this.product_price = product_price;
	}

	public String getProduct_market_price() {
		return product_market_price;
	}

	public void setProduct_market_price(String product_market_price) {
		this.product_market_price = product_market_price;
	}

	public String getProduct_promote_price() {
		return product_promote_price;
	}

	public void setProduct_promote_price(String product_promote_price) {
		this.product_promote_price = product_promote_price;
	}

	public void setFormat_product_price(String format_product_price) {
		this.format_product_price = format_product_price;
	}

	public void setFormat_product_market_price(String format_product_market_price) {
		this.format_product_market_price = format_product_market_price;
	}

	public String getLabel_alad_discount() {
		return label_alad_discount;
	}

	public void setLabel_alad_discount(String label_alad_discount) {
		this.label_alad_discount = label_alad_discount;
	}
}
