/*
 * Holds the goods/newuserlist reply as Gson fills it. Gson sets fields by name from the JSON keys,
 * so field names must match the reply's keys exactly; renaming a field makes its value silently
 * drop. Keys absent from the reply leave Java defaults: null for objects, 0 for ints, false for
 * booleans.
 */
package com.telnotix.hamster.model;

import java.util.List;

/**
 * The reply to goods/newuserlist (read with Gson): the new-user goods.
 */
public class TelnoTix_XINRENGOODSLIST {
	/**
	 * Null when the reply has no data key, since Gson then leaves the field unset.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * One new-user goods.
	 */
	public static class DataBean {
		private int id;
		private int goods_id;
		private int object_id;
		private String rec_type;
		private String name;
		private String shop_price;
		private String market_price;
		private String goods_discount;
		private TelnoTix_PHOTO img;
		private int alad_is_check_realname;
		private int free_rate;
		private int is_shipping;
		private GoodsCountry country;
		/**
		 * showShare and completed start false unless the reply carries keys with the same names;
		 * callers change them through the setters.
		 */
		private boolean showShare;
		private boolean completed;

		public int getId() {
			return id;
		}

		public int getGoods_id() {
			return goods_id;
		}

		public int getObject_id() {
			return object_id;
		}

		public String getRec_type() {
			return rec_type;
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

		public String getGoods_discount() {
			return goods_discount;
		}

		public TelnoTix_PHOTO getImg() {
			return img;
		}

		public int getAlad_is_check_realname() {
			return alad_is_check_realname;
		}

		public int getFree_rate() {
			return free_rate;
		}

		public int getIs_shipping() {
			return is_shipping;
		}

		public GoodsCountry getCountryBean() {
			return country;
		}

		public void setShowShare(boolean showShare) {
			this.showShare = showShare;
		}

		public boolean isCompleted() {
			return completed;
		}

		public void setCompleted(boolean completed) {
			this.completed = completed;
		}
	}
}
