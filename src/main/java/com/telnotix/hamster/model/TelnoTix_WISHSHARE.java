/*
 * Holds the parsed reply for one wish record used for sharing. It has a status block with a
 * succeed number and a data block for one wished goods item. That block carries the item's
 * attributes, owner id, wish counters, price text, share code and help address. Both types are
 * plain getter/setter holders with no logic; the top-level fields are declared after their
 * accessors, which does not change behaviour.
 */
package com.telnotix.hamster.model;

import java.util.List;

public class TelnoTix_WISHSHARE {

	public DataBean getData() {
		return data;
	}

	public StatusBean getStatus() {
		return status;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public void setStatus(StatusBean status) {
		this.status = status;
	}

	/**
	 * Both stay null until set, so a reply missing either key makes its getter return null.
	 */
	private DataBean data;
	private StatusBean status;
	
	/**
	 * succeed is a primitive, so an absent key reads 0.
	 */
	public static class StatusBean {
		/**
		 * succeed : 1
		 */

		private int succeed;

		public int getSucceed() {
			return succeed;
		}

		public void setSucceed(int succeed) {
			this.succeed = succeed;
		}
	}
	
	/**
	 * wish_price is display text with a currency sign. saving_price is a double whose sample value
	 * is -1, so negative numbers reach this field. add_wish_time keeps the reply's timestamp text
	 * without parsing it.
	 */
	public static class DataBean {
		/**
		 * goods_id : 280
		 * goods_name : AMARNTH阿玛兰茜护手霜乳木果乳油木果滋润宝宝手脚嫩白保湿新生儿保湿孕妇
		 * product_id : 363
		 * goods_thumb : http://shop.example/data/afficheimg/1/1510725443554313763.png
		 * goods_attr_id : ["361","965"]
		 * goods_attr : [{"name":"2个包邮","value":""},{"name":"产品包装：包2个","value":"包2个"}]
		 * user_id : 2
		 * wish_id : 12
		 * wish_status : 0
		 * wish_num : 1
		 * wish_price : $59.00
		 * saving_price : -1
		 * wish_share_code : 000FVAhgfCT
		 * wish_help_url : http://shop.example/index.php?m=default&c=wish&a=help&code=000FVAhgfCT&status=1
		 * add_wish_time : 2019-06-25 15:52:10
		 * wish_log_id : 12
		 * can_share_wish : 1
		 */

		private int goods_id;
		private String goods_name;
		private int product_id;
		private String goods_thumb;
		private int user_id;
		private int wish_id;
		private int wish_status;
		private int wish_num;
		private String wish_price;
		private double saving_price;
		private String wish_share_code;
		private String wish_help_url;
		private String add_wish_time;
		private int wish_log_id;
		/**
		 * can_share_wish is an int flag that reads 0 when absent; the sample shows 1.
		 */
		private int can_share_wish;
		/**
		 * In the sample, goods_attr_id and goods_attr both have two entries, but nothing here ties
		 * their lengths or order together.
		 */
		private List<String> goods_attr_id;
		private List<GoodsAttrBean> goods_attr;

		public int getGoods_id() {
			return goods_id;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public int getProduct_id() {
			return product_id;
		}

		public String getGoods_thumb() {
			return goods_thumb;
		}

		public int getUser_id() {
			return user_id;
		}

		public int getWish_id() {
			return wish_id;
		}

		public int getWish_status() {
			return wish_status;
		}

		public int getWish_num() {
			return wish_num;
		}

		public String getWish_price() {
			return wish_price;
		}

		public double getSaving_price() {
			return saving_price;
		}

		public String getWish_share_code() {
			return wish_share_code;
		}

		public String getWish_help_url() {
			return wish_help_url;
		}

		public String getAdd_wish_time() {
			return add_wish_time;
		}

		public int getWish_log_id() {
			return wish_log_id;
		}

		public int getCan_share_wish() {
			return can_share_wish;
		}

		public List<String> getGoods_attr_id() {
			return goods_attr_id;
		}

		public List<GoodsAttrBean> getGoods_attr() {
			return goods_attr;
		}

		public void setGoods_id(int goods_id) {
			this.goods_id = goods_id;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public void setProduct_id(int product_id) {
			this.product_id = product_id;
		}

		public void setGoods_thumb(String goods_thumb) {
			this.goods_thumb = goods_thumb;
		}

		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}

		public void setWish_id(int wish_id) {
			this.wish_id = wish_id;
		}

		public void setWish_status(int wish_status) {
			this.wish_status = wish_status;
		}

		public void setWish_num(int wish_num) {
			this.wish_num = wish_num;
		}

		public void setWish_price(String wish_price) {
			this.wish_price = wish_price;
		}

		public void setSaving_price(double saving_price) {
			this.saving_price = saving_price;
		}

		public void setWish_share_code(String wish_share_code) {
			this.wish_share_code = wish_share_code;
		}

		public void setWish_help_url(String wish_help_url) {
			this.wish_help_url = wish_help_url;
		}

		public void setAdd_wish_time(String add_wish_time) {
			this.add_wish_time = add_wish_time;
		}

		public void setWish_log_id(int wish_log_id) {
			this.wish_log_id = wish_log_id;
		}

		public void setCan_share_wish(int can_share_wish) {
			this.can_share_wish = can_share_wish;
		}

		public void setGoods_attr_id(List<String> goods_attr_id) {
			this.goods_attr_id = goods_attr_id;
		}

		public void setGoods_attr(List<GoodsAttrBean> goods_attr) {
			this.goods_attr = goods_attr;
		}

		/**
		 * value may be an empty string, as in the sample's first entry, so a check for missing
		 * text must cover empty as well as null.
		 */
		public static class GoodsAttrBean {
			/**
			 * name : 2个包邮
			 * value :
			 */

			private String name;
			private String value;

			public String getName() {
				return name;
			}

			public String getValue() {
				return value;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setValue(String value) {
				this.value = value;
			}
		}
	}
}
