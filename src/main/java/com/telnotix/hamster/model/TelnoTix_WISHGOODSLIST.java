/*
 * Holds the parsed reply of a wish-goods list request. It has a page of goods entries in data, a
 * paginated block with count, more and total, and a status block with a succeed number. Each entry
 * carries goods and price text, image and country sub-objects, wish state numbers, attribute lists
 * and a list of users who helped. Two members, isChecked and activity_type, are absent from the
 * sample reply, so they act as state kept by the client. Every type is a getter/setter holder with
 * no logic, so callers walk from the data list into each DataBean and its nested beans,
 * null-checking each reference.
 */
package com.telnotix.hamster.model;

import java.util.List;

public class TelnoTix_WISHGOODSLIST {

	/**
	 * data is a list of entries, and it, paginated and status are each null when the reply omits
	 * their key.
	 */
	private List<DataBean> data;
	private PaginatedBean paginated;
	private StatusBean status;

	public List<DataBean> getData() {
		return data;
	}

	public PaginatedBean getPaginated() {
		return paginated;
	}

	public StatusBean getStatus() {
		return status;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public void setPaginated(PaginatedBean paginated) {
		this.paginated = paginated;
	}

	public void setStatus(StatusBean status) {
		this.status = status;
	}

	/**
	 * In the sample, count and total are 1 and more is 0 for a one-item list. Being primitives,
	 * all three read 0 when their key is missing, which cannot be told apart from a real 0.
	 */
	public static class PaginatedBean {
		/**
		 * count : 1
		 * more : 0
		 * total : 1
		 */

		private int count;
		private int more;
		private int total;

		public int getCount() {
			return count;
		}

		public int getMore() {
			return more;
		}

		public int getTotal() {
			return total;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setMore(int more) {
			this.more = more;
		}

		public void setTotal(int total) {
			this.total = total;
		}
	}

	/**
	 * succeed is a primitive int, so an absent key reads as 0 rather than null.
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
	 * One wished goods entry. Prices such as market_price and shop_price are text with a currency
	 * sign, as in the sample's $10.12, so comparing them needs parsing first.
	 */
	public static class DataBean {
		/**
		 * brand_id : 0
		 * goods_id : 281
		 * object_id : 281
		 * name : 黑门咖啡好时之吻巧克力味榛子威化巧克力17.4g*36支
		 * market_price : $3.02
		 * shop_price : $10.12
		 * alad_is_check_realname : 2
		 * free_rate : 1
		 * drp_money : $0
		 * formated_market_price : $3.02
		 * formated_shop_price : $10.12
		 * brief : VIP2黑门好时之吻
		 * share_url : http://shop.example/index.php?m=default&c=goods&a=init&type=share&id=281
		 * img : {"small":"http://shop.example/data/afficheimg/1/1556005385400727102.jpg","thumb":"http://shop.example/data/afficheimg/1/1556005385400727102.jpg","url":"http://shop.example/data/afficheimg/1/1556005385400727102.jpg"}
		 * country : {"id":37,"name":"加拿大","flag_emoji":"🇨🇦"}
		 * rec_type : 21
		 * saving_price : 天
		 * formatted_saving_price : $0.00
		 * is_shipping : 0
		 * goods_attr : [{"name":"2个包邮","value":"2个包邮"}]
		 * wish_id : 0
		 * wish_num : 0
		 * wish_status : 0
		 * wish_help_url : http://shop.example/index.php?m=default&c=wish&a=memorial_page&id=281
		 * wish_share_code : 。2JcRYUP
		 * few_people_wish : 1
		 * helped_wish_users : [{"user_id":1,"user_name":"13800000000","mobile_phone":"13800000000","formated_mobile_phone":"138****0000","nick_name":"13800000000","avatar":"http://shop.example/data/afficheimg/1/1557912842845695979.png"}]
		 * is_wish_new_click : 0
		 */

		private int brand_id;
		private int goods_id;
		private int object_id;
		private String name;
		private String market_price;
		private String shop_price;
		private int alad_is_check_realname;
		private int free_rate;
		private String drp_money;
		/**
		 * final_dis_commission does not appear in the sample and stays null when the reply omits
		 * it.
		 */
		private String final_dis_commission;
		private String formated_market_price;
		private String formated_shop_price;
		private String brief;
		private String share_url;
		private ImgBean img;
		private CountryBean country;
		/**
		 * Kept as a string although the sample value 21 is numeric.
		 */
		private String rec_type;
		/**
		 * saving_price is a double, and a missing key reads 0.0. formatted_saving_price is the
		 * separate display text, such as the sample's $0.00.
		 */
		private double saving_price;
		private String formatted_saving_price;
		private int is_shipping;
		/**
		 * The wish_* ints read 0 when absent. The sample shows 0 for wish_id, wish_num and
		 * wish_status, so a 0 here cannot be told apart from a missing key.
		 */
		private int wish_id;
		private int wish_num;
		private int wish_status;
		/**
		 * wish_is_on_sale, wish_log_id, wish_order_status and wish_time do not appear in the
		 * sample, so they keep their defaults (0 or null) unless the reply carries them.
		 */
		private int wish_is_on_sale;
		private int wish_log_id;
		private int wish_order_status;
		private String wish_time;
		private String wish_help_url;
		/**
		 * Passed through exactly as received; nothing here checks or builds it.
		 */
		private String wish_share_code;
		private int few_people_wish;
		private int is_wish_new_click;
		/**
		 * goods_attr holds name/value pairs, and the sample's single pair repeats the same text in
		 * both parts.
		 */
		private List<GoodsAttrBean> goods_attr;
		/**
		 * A list of id strings that does not appear in the sample; it is null unless the reply
		 * sends it.
		 */
		private List<String> goods_attr_id;
		/**
		 * Each element is one HelpedWishUsersBean; the sample has one.
		 */
		private List<HelpedWishUsersBean> helped_wish_users;
		
		/**
		 * isChecked is not a reply key. It starts false and changes only through setChecked, using
		 * the usual boolean bean naming of isChecked/setChecked.
		 */
		private boolean isChecked;
		/**
		 * activity_type is absent from the sample and stays null until setActivity_type is called.
		 */
		private String activity_type;



		public String getActivity_type() {
			return activity_type;
		}

		public void setActivity_type(String activity_type) {
			this.activity_type = activity_type;
		}

		public boolean isChecked() {
			return isChecked;
		}

		/**
		 * Assigns the field directly. The parameter name differs from the field, so no this.
		 * qualifier is needed.
		 */
		public void setChecked(boolean checked) {
			isChecked = checked;
		}

		public int getBrand_id() {
			return brand_id;
		}

		public int getGoods_id() {
			return goods_id;
		}

		public int getObject_id() {
			return object_id;
		}

		public String getName() {
			return name;
		}

		public String getMarket_price() {
			return market_price;
		}

		public String getShop_price() {
			return shop_price;
		}

		public int getAlad_is_check_realname() {
			return alad_is_check_realname;
		}

		public int getFree_rate() {
			return free_rate;
		}

		public String getDrp_money() {
			return drp_money;
		}

		public String getFinal_dis_commission() {
			return final_dis_commission;
		}

		public String getFormated_market_price() {
			return formated_market_price;
		}

		public String getFormated_shop_price() {
			return formated_shop_price;
		}

		public String getBrief() {
			return brief;
		}

		public String getShare_url() {
			return share_url;
		}

		public ImgBean getImg() {
			return img;
		}

		public CountryBean getCountry() {
			return country;
		}

		public String getRec_type() {
			return rec_type;
		}

		/**
		 * Returns the raw double. Display code uses getFormatted_saving_price for the formatted
		 * text instead.
		 */
		public double getSaving_price() {
			return saving_price;
		}

		public String getFormatted_saving_price() {
			return formatted_saving_price;
		}

		public int getIs_shipping() {
			return is_shipping;
		}

		public int getWish_id() {
			return wish_id;
		}

		public int getWish_num() {
			return wish_num;
		}

		public int getWish_status() {
			return wish_status;
		}

		public int getWish_is_on_sale() {
			return wish_is_on_sale;
		}

		public int getWish_log_id() {
			return wish_log_id;
		}

		public int getWish_order_status() {
			return wish_order_status;
		}

		public String getWish_time() {
			return wish_time;
		}

		public String getWish_help_url() {
			return wish_help_url;
		}

		public String getWish_share_code() {
			return wish_share_code;
		}

		public int getFew_people_wish() {
			return few_people_wish;
		}

		public int getIs_wish_new_click() {
			return is_wish_new_click;
		}

		public List<GoodsAttrBean> getGoods_attr() {
			return goods_attr;
		}

		public List<String> getGoods_attr_id() {
			return goods_attr_id;
		}

		public List<HelpedWishUsersBean> getHelped_wish_users() {
			return helped_wish_users;
		}

		public void setBrand_id(int brand_id) {
			this.brand_id = brand_id;
		}

		public void setGoods_id(int goods_id) {
			this.goods_id = goods_id;
		}

		public void setObject_id(int object_id) {
			this.object_id = object_id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setMarket_price(String market_price) {
			this.market_price = market_price;
		}

		public void setShop_price(String shop_price) {
			this.shop_price = shop_price;
		}

		public void setAlad_is_check_realname(int alad_is_check_realname) {
			this.alad_is_check_realname = alad_is_check_realname;
		}

		public void setFree_rate(int free_rate) {
			this.free_rate = free_rate;
		}

		public void setDrp_money(String drp_money) {
			this.drp_money = drp_money;
		}

		public void setFinal_dis_commission(String final_dis_commission) {
			this.final_dis_commission = final_dis_commission;
		}

		public void setFormated_market_price(String formated_market_price) {
			this.formated_market_price = formated_market_price;
		}

		public void setFormated_shop_price(String formated_shop_price) {
			this.formated_shop_price = formated_shop_price;
		}

		public void setBrief(String brief) {
			this.brief = brief;
		}

		public void setShare_url(String share_url) {
			this.share_url = share_url;
		}

		public void setImg(ImgBean img) {
			this.img = img;
		}

		public void setCountry(CountryBean country) {
			this.country = country;
		}

		public void setRec_type(String rec_type) {
			this.rec_type = rec_type;
		}

		public void setSaving_price(double saving_price) {
			this.saving_price = saving_price;
		}

		public void setFormatted_saving_price(String formatted_saving_price) {
			this.formatted_saving_price = formatted_saving_price;
		}

		public void setIs_shipping(int is_shipping) {
			this.is_shipping = is_shipping;
		}

		public void setWish_id(int wish_id) {
			this.wish_id = wish_id;
		}

		public void setWish_num(int wish_num) {
			this.wish_num = wish_num;
		}

		public void setWish_status(int wish_status) {
			this.wish_status = wish_status;
		}

		public void setWish_is_on_sale(int wish_is_on_sale) {
			this.wish_is_on_sale = wish_is_on_sale;
		}

		public void setWish_log_id(int wish_log_id) {
			this.wish_log_id = wish_log_id;
		}

		public void setWish_order_status(int wish_order_status) {
			this.wish_order_status = wish_order_status;
		}

		public void setWish_time(String wish_time) {
			this.wish_time = wish_time;
		}

		public void setWish_help_url(String wish_help_url) {
			this.wish_help_url = wish_help_url;
		}

		public void setWish_share_code(String wish_share_code) {
			this.wish_share_code = wish_share_code;
		}

		public void setFew_people_wish(int few_people_wish) {
			this.few_people_wish = few_people_wish;
		}

		public void setIs_wish_new_click(int is_wish_new_click) {
			this.is_wish_new_click = is_wish_new_click;
		}

		public void setGoods_attr(List<GoodsAttrBean> goods_attr) {
			this.goods_attr = goods_attr;
		}

		public void setGoods_attr_id(List<String> goods_attr_id) {
			this.goods_attr_id = goods_attr_id;
		}

		public void setHelped_wish_users(List<HelpedWishUsersBean> helped_wish_users) {
			this.helped_wish_users = helped_wish_users;
		}

		/**
		 * small, thumb and url are independent strings. The sample gives one address for all
		 * three, so they need not differ.
		 */
		public static class ImgBean {
			/**
			 * small : http://shop.example/data/afficheimg/1/1556005385400727102.jpg
			 * thumb : http://shop.example/data/afficheimg/1/1556005385400727102.jpg
			 * url : http://shop.example/data/afficheimg/1/1556005385400727102.jpg
			 */

			private String small;
			private String thumb;
			private String url;

			public String getSmall() {
				return small;
			}

			public String getThumb() {
				return thumb;
			}

			public String getUrl() {
				return url;
			}

			public void setSmall(String small) {
				this.small = small;
			}

			public void setThumb(String thumb) {
				this.thumb = thumb;
			}

			public void setUrl(String url) {
				this.url = url;
			}
		}

		/**
		 * id is a String here, even though the sample gives a bare number 37, so code that matches
		 * country ids must compare text.
		 */
		public static class CountryBean {
			/**
			 * id : 37
			 * name : 加拿大
			 * flag_emoji : 🇨🇦
			 */

			private String id;
			private String name;
			private String flag_emoji;

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getFlag_emoji() {
				return flag_emoji;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setFlag_emoji(String flag_emoji) {
				this.flag_emoji = flag_emoji;
			}
		}

		/**
		 * A name/value pair; in the sample both parts carry the same text.
		 */
		public static class GoodsAttrBean {
			/**
			 * name : 2个包邮
			 * value : 2个包邮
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

		/**
		 * user_id is an int and the remaining fields are text. mobile_phone holds the raw number,
		 * while formated_mobile_phone holds a form with asterisks in the middle, as in the sample.
		 * avatar is an image address.
		 */
		public static class HelpedWishUsersBean {
			/**
			 * user_id : 1
			 * user_name : 13800000000
			 * mobile_phone : 13800000000
			 * formated_mobile_phone : 138****0000
			 * nick_name : 13800000000
			 * avatar : http://shop.example/data/afficheimg/1/1557912842845695979.png
			 */

			private int user_id;
			private String user_name;
			private String mobile_phone;
			private String formated_mobile_phone;
			private String nick_name;
			private String avatar;

			public int getUser_id() {
				return user_id;
			}

			public String getUser_name() {
				return user_name;
			}

			public String getMobile_phone() {
				return mobile_phone;
			}

			public String getFormated_mobile_phone() {
				return formated_mobile_phone;
			}

			public String getNick_name() {
				return nick_name;
			}

			public String getAvatar() {
				return avatar;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}

			public void setUser_name(String user_name) {
				this.user_name = user_name;
			}

			public void setMobile_phone(String mobile_phone) {
				this.mobile_phone = mobile_phone;
			}

			public void setFormated_mobile_phone(String formated_mobile_phone) {
				this.formated_mobile_phone = formated_mobile_phone;
			}

			public void setNick_name(String nick_name) {
				this.nick_name = nick_name;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}
		}
	}
}
