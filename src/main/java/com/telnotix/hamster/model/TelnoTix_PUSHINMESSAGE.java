/*
 * Models one page of an in-app message list response. status carries a success flag, paginated
 * carries the more, total and count numbers, and data holds one DataBean per message. The methods
 * are plain getters and setters with no parsing, validation or links between the parts, so nothing
 * keeps count equal to the size of data. Field names are spelled exactly like the JSON keys in the
 * sample above, so renaming a field breaks its match with that key.
 */
package com.telnotix.hamster.model;

import java.util.List;

public class TelnoTix_PUSHINMESSAGE {

	/**
	 * status : {"succeed":1}
	 * data : [{"id":1926,"user_id":0,"title":"活动：恭贺新禧,好礼送不停！","subtitle":"春节活动来啦！恭贺新禧,好礼送不停！","coupon_id":0,"coupon_type_name":"","formatted_coupon_money":"","formatted_end_date":"","formatted_start_date":"","aum_coupon_img":"","aum_category_id":"3,8,9,11","can_give":0,"available_goodsrange":"","aum_brand_id":"3","cou_id":42,"coupon_code":"6akis7w8","extension_code":"","order_sn":"","goods_id":640,"product_id":32,"order_id":0,"feedback_id":0,"msg_icon":"","msg_img":"","content":"[{\"substitution\":\"{$first}\",\"value\":\"亲爱的{tiku_name}：\"},{\"substitution\":\"{$content}\",\"value\":\"有更多优惠正在等你来领取哦！\"},{\"substitution\":\"{$engname}\",\"value\":\"如果您在购物过程中遇到任何问题，都可以联系我们\"},{\"substitution\":\"{$engurl}\",\"value\":\"点击给商家留言\"},{\"substitution\":\"{$closing}\",\"value\":\"感谢您选择{折853}，祝您生活愉快！\"}]","send_type":0,"alad_order_type":0,"alad_is_cron":0,"is_buy_order":0,"alad_condition":null,"delivery_time":null,"admin_show_msg_name":null,"is_register":0,"register_count":0,"order_count":0,"not_open_app_day":0,"not_buy_order_day":0,"execute_time":null,"msg_type":10,"shipping_internal_code":"","invoice_no":"","goods_name":"2019豹纹针织羊毛衫女麻花针越南女装2018新款夹克中长款开衫大衣8335","read_time":"","receive_user_id":0,"is_delete":0,"receive_time":null,"coupon_user_id":0,"is_push":1,"msg_log_id":2401,"rec_id":0,"send_user_type":2,"device_type":1,"send_name":"系统","bought_goods_id":"1748","app_url":"ecjiaopen://native/category?keywords=春节","is_receive":0,"is_read":1,"label_order_delivery":"您的订单","label_request_amount":"","send_status":0}]
	 * paginated : {"more":1,"total":1356,"count":1}
	 */

	private StatusBean status;
	/**
	 * Null until set. Once set, its ints default to 0, so a missing number cannot be told apart
	 * from a real 0.
	 */
	private PaginatedBean paginated;
	/**
	 * Stays null until setData runs, so loops over getData() must check for null first. The list
	 * passed in is stored as given, so later changes to it show through here.
	 */
	private List<DataBean> data;

	public StatusBean getStatus() {
		return status;
	}

	public PaginatedBean getPaginated() {
		return paginated;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setStatus(StatusBean status) {
		this.status = status;
	}

	public void setPaginated(PaginatedBean paginated) {
		this.paginated = paginated;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * succeed is an int, 1 in the sample; nothing maps it to a boolean, so callers compare it with
	 * 1 themselves.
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
	 * Three int counters with no checks between them. In the sample, count is 1 and matches the
	 * single entry in data, while total is 1356.
	 */
	public static class PaginatedBean {
		/**
		 * more : 1
		 * total : 1356
		 * count : 1
		 */

		private int more;
		private int total;
		private int count;

		public int getMore() {
			return more;
		}

		public int getTotal() {
			return total;
		}

		public int getCount() {
			return count;
		}

		public void setMore(int more) {
			this.more = more;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	/**
	 * Mirrors one message entry. Six fields absent from the sample are also declared: mobile_url,
	 * thumb_img, ads_img, push_time, created_at and goods_thumb. As Strings, they stay null until
	 * their setters run.
	 */
	public static class DataBean {
		/**
		 * id : 1926
		 * user_id : 0
		 * title : 活动：恭贺新禧,好礼送不停！
		 * subtitle : 春节活动来啦！恭贺新禧,好礼送不停！
		 * coupon_id : 0
		 * coupon_type_name :
		 * formatted_coupon_money :
		 * formatted_end_date :
		 * formatted_start_date :
		 * aum_coupon_img :
		 * aum_category_id : 3,8,9,11
		 * can_give : 0
		 * available_goodsrange :
		 * aum_brand_id : 3
		 * cou_id : 42
		 * coupon_code : 6akis7w8
		 * extension_code :
		 * order_sn :
		 * goods_id : 640
		 * product_id : 32
		 * order_id : 0
		 * feedback_id : 0
		 * msg_icon :
		 * msg_img :
		 * content : [{"substitution":"{$first}","value":"亲爱的{tiku_name}："},{"substitution":"{$content}","value":"有更多优惠正在等你来领取哦！"},{"substitution":"{$engname}","value":"如果您在购物过程中遇到任何问题，都可以联系我们"},{"substitution":"{$engurl}","value":"点击给商家留言"},{"substitution":"{$closing}","value":"感谢您选择{折853}，祝您生活愉快！"}]
		 * send_type : 0
		 * alad_order_type : 0
		 * alad_is_cron : 0
		 * is_buy_order : 0
		 * alad_condition : null
		 * delivery_time : null
		 * admin_show_msg_name : null
		 * is_register : 0
		 * register_count : 0
		 * order_count : 0
		 * not_open_app_day : 0
		 * not_buy_order_day : 0
		 * execute_time : null
		 * msg_type : 10
		 * shipping_internal_code :
		 * invoice_no :
		 * goods_name : 2019豹纹针织羊毛衫女麻花针越南女装2018新款夹克中长款开衫大衣8335
		 * read_time :
		 * receive_user_id : 0
		 * is_delete : 0
		 * receive_time : null
		 * coupon_user_id : 0
		 * is_push : 1
		 * msg_log_id : 2401
		 * rec_id : 0
		 * send_user_type : 2
		 * device_type : 1
		 * send_name : 系统
		 * bought_goods_id : 1748
		 * app_url : ecjiaopen://native/category?keywords=春节
		 * is_receive : 0
		 * is_read : 1
		 * label_order_delivery : 您的订单
		 * label_request_amount :
		 * send_status : 0
		 */

		private int id;
		/**
		 * 0 in the sample, as are receive_user_id and coupon_user_id. Ints cannot be null, so 0 is
		 * also what an unset id reads as.
		 */
		private int user_id;
		private String title;
		private String subtitle;
		private String mobile_url;
		private int coupon_id;
		private String coupon_type_name;
		private String formatted_coupon_money;
		private String formatted_end_date;
		private String formatted_start_date;
		private String aum_coupon_img;
		/**
		 * Kept as one comma-separated String, such as "3,8,9,11". Splitting on commas gives the
		 * four ids 3, 8, 9 and 11, and each must be parsed to a number separately.
		 */
		private String aum_category_id;
		private int can_give;
		private String available_goodsrange;
		/**
		 * A String ("3" in the sample), while cou_id and goods_id are ints. Comparing ids across
		 * them needs Integer.parseInt or String.valueOf first.
		 */
		private String aum_brand_id;
		private int cou_id;
		private String coupon_code;
		private String extension_code;
		private String order_sn;
		/**
		 * 640 in the sample, while bought_goods_id is the String "1748". The two hold different
		 * numbers and different types.
		 */
		private int goods_id;
		private String thumb_img;
		private String ads_img;
		private int product_id;
		private int order_id;
		private int feedback_id;
		private String msg_icon;
		private String msg_img;
		/**
		 * Holds a JSON array serialized as a single string, not parsed objects. In the sample
		 * there are five elements, each pairing a substitution placeholder such as {$first} with a
		 * value text. Callers must parse it, for example with org.json's JSONArray, before using
		 * the parts.
		 */
		private String content;
		private int send_type;
		private int alad_order_type;
		private int alad_is_cron;
		private int is_buy_order;
		/**
		 * Typed Object because the sample value is null, so the shape of a non-null value is not
		 * fixed here. The same holds for delivery_time, admin_show_msg_name, execute_time and
		 * receive_time; callers must test with instanceof before casting.
		 */
		private Object alad_condition;
		private Object delivery_time;
		private Object admin_show_msg_name;
		private int is_register;
		private int register_count;
		private int order_count;
		private int not_open_app_day;
		private int not_buy_order_day;
		private Object execute_time;
		/**
		 * Kept as an int, 10 in the sample; nothing here restricts which values it takes.
		 */
		private int msg_type;
		private String shipping_internal_code;
		private String invoice_no;
		private String goods_name;
		/**
		 * push_time and created_at are Strings missing from the sample. read_time is a String
		 * (empty in the sample), whereas receive_time is an Object.
		 */
		private String push_time;
		private String read_time;
		private int receive_user_id;
		private int is_delete;
		private String created_at;
		private Object receive_time;
		private int coupon_user_id;
		/**
		 * The is_ fields are ints, 0 or 1 in the sample, not booleans. A test reads getIs_push()
		 * == 1, and any other int is stored unchanged.
		 */
		private int is_push;
		private int msg_log_id;
		private String goods_thumb;
		private int rec_id;
		private int send_user_type;
		private int device_type;
		private String send_name;
		private String bought_goods_id;
		/**
		 * A link string with a query, such as the sample's category link whose keywords parameter
		 * holds non-ASCII text. It is stored exactly as set, with no URL decoding.
		 */
		private String app_url;
		private int is_receive;
		private int is_read;
		private String label_order_delivery;
		private String label_request_amount;
		/**
		 * 0 in the sample; like the other int fields, an unset value also reads as 0.
		 */
		private int send_status;

		public int getId() {
			return id;
		}

		public int getUser_id() {
			return user_id;
		}

		public String getTitle() {
			return title;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public String getMobile_url() {
			return mobile_url;
		}

		public int getCoupon_id() {
			return coupon_id;
		}

		public String getCoupon_type_name() {
			return coupon_type_name;
		}

		public String getFormatted_coupon_money() {
			return formatted_coupon_money;
		}

		public String getFormatted_end_date() {
			return formatted_end_date;
		}

		public String getFormatted_start_date() {
			return formatted_start_date;
		}

		public String getAum_coupon_img() {
			return aum_coupon_img;
		}

		public String getAum_category_id() {
			return aum_category_id;
		}

		public int getCan_give() {
			return can_give;
		}

		public String getAvailable_goodsrange() {
			return available_goodsrange;
		}

		public String getAum_brand_id() {
			return aum_brand_id;
		}

		public int getCou_id() {
			return cou_id;
		}

		public String getCoupon_code() {
			return coupon_code;
		}

		public String getExtension_code() {
			return extension_code;
		}

		public String getOrder_sn() {
			return order_sn;
		}

		public int getGoods_id() {
			return goods_id;
		}

		public String getThumb_img() {
			return thumb_img;
		}

		public String getAds_img() {
			return ads_img;
		}

		public int getProduct_id() {
			return product_id;
		}

		public int getOrder_id() {
			return order_id;
		}

		public int getFeedback_id() {
			return feedback_id;
		}

		public String getMsg_icon() {
			return msg_icon;
		}

		public String getMsg_img() {
			return msg_img;
		}

		/**
		 * Returns the raw JSON array text. Parsing the sample's text gives five objects, each with
		 * substitution and value keys.
		 */
		public String getContent() {
			return content;
		}

		public int getSend_type() {
			return send_type;
		}

		public int getAlad_order_type() {
			return alad_order_type;
		}

		public int getAlad_is_cron() {
			return alad_is_cron;
		}

		public int getIs_buy_order() {
			return is_buy_order;
		}

		/**
		 * Returns Object, so callers must check the type before casting; the sample value was
		 * null.
		 */
		public Object getAlad_condition() {
			return alad_condition;
		}

		public Object getDelivery_time() {
			return delivery_time;
		}

		public Object getAdmin_show_msg_name() {
			return admin_show_msg_name;
		}

		public int getIs_register() {
			return is_register;
		}

		public int getRegister_count() {
			return register_count;
		}

		public int getOrder_count() {
			return order_count;
		}

		public int getNot_open_app_day() {
			return not_open_app_day;
		}

		public int getNot_buy_order_day() {
			return not_buy_order_day;
		}

		public Object getExecute_time() {
			return execute_time;
		}

		public int getMsg_type() {
			return msg_type;
		}

		public String getShipping_internal_code() {
			return shipping_internal_code;
		}

		public String getInvoice_no() {
			return invoice_no;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getPush_time() {
			return push_time;
		}

		public String getRead_time() {
			return read_time;
		}

		public int getReceive_user_id() {
			return receive_user_id;
		}

		public int getIs_delete() {
			return is_delete;
		}

		public String getCreated_at() {
			return created_at;
		}

		public Object getReceive_time() {
			return receive_time;
		}

		public int getCoupon_user_id() {
			return coupon_user_id;
		}

		public int getIs_push() {
			return is_push;
		}

		public int getMsg_log_id() {
			return msg_log_id;
		}

		public String getGoods_thumb() {
			return goods_thumb;
		}

		public int getRec_id() {
			return rec_id;
		}

		public int getSend_user_type() {
			return send_user_type;
		}

		public int getDevice_type() {
			return device_type;
		}

		public String getSend_name() {
			return send_name;
		}

		public String getBought_goods_id() {
			return bought_goods_id;
		}

		public String getApp_url() {
			return app_url;
		}

		public int getIs_receive() {
			return is_receive;
		}

		public int getIs_read() {
			return is_read;
		}

		public String getLabel_order_delivery() {
			return label_order_delivery;
		}

		public String getLabel_request_amount() {
			return label_request_amount;
		}

		public int getSend_status() {
			return send_status;
		}

		/**
		 * Plain assignment: nothing checks that ids are positive or unique across the entries in
		 * data.
		 */
		public void setId(int id) {
			this.id = id;
		}

		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		public void setMobile_url(String mobile_url) {
			this.mobile_url = mobile_url;
		}

		public void setCoupon_id(int coupon_id) {
			this.coupon_id = coupon_id;
		}

		public void setCoupon_type_name(String coupon_type_name) {
			this.coupon_type_name = coupon_type_name;
		}

		public void setFormatted_coupon_money(String formatted_coupon_money) {
			this.formatted_coupon_money = formatted_coupon_money;
		}

		public void setFormatted_end_date(String formatted_end_date) {
			this.formatted_end_date = formatted_end_date;
		}

		public void setFormatted_start_date(String formatted_start_date) {
			this.formatted_start_date = formatted_start_date;
		}

		public void setAum_coupon_img(String aum_coupon_img) {
			this.aum_coupon_img = aum_coupon_img;
		}

		public void setAum_category_id(String aum_category_id) {
			this.aum_category_id = aum_category_id;
		}

		public void setCan_give(int can_give) {
			this.can_give = can_give;
		}

		public void setAvailable_goodsrange(String available_goodsrange) {
			this.available_goodsrange = available_goodsrange;
		}

		public void setAum_brand_id(String aum_brand_id) {
			this.aum_brand_id = aum_brand_id;
		}

		public void setCou_id(int cou_id) {
			this.cou_id = cou_id;
		}

		public void setCoupon_code(String coupon_code) {
			this.coupon_code = coupon_code;
		}

		public void setExtension_code(String extension_code) {
			this.extension_code = extension_code;
		}

		public void setOrder_sn(String order_sn) {
			this.order_sn = order_sn;
		}

		public void setGoods_id(int goods_id) {
			this.goods_id = goods_id;
		}

		public void setThumb_img(String thumb_img) {
			this.thumb_img = thumb_img;
		}

		public void setAds_img(String ads_img) {
			this.ads_img = ads_img;
		}

		public void setProduct_id(int product_id) {
			this.product_id = product_id;
		}

		public void setOrder_id(int order_id) {
			this.order_id = order_id;
		}

		public void setFeedback_id(int feedback_id) {
			this.feedback_id = feedback_id;
		}

		public void setMsg_icon(String msg_icon) {
			this.msg_icon = msg_icon;
		}

		public void setMsg_img(String msg_img) {
			this.msg_img = msg_img;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setSend_type(int send_type) {
			this.send_type = send_type;
		}

		public void setAlad_order_type(int alad_order_type) {
			this.alad_order_type = alad_order_type;
		}

		public void setAlad_is_cron(int alad_is_cron) {
			this.alad_is_cron = alad_is_cron;
		}

		public void setIs_buy_order(int is_buy_order) {
			this.is_buy_order = is_buy_order;
		}

		/**
		 * Accepts any object; neither this setter nor the getter checks its type.
		 */
		public void setAlad_condition(Object alad_condition) {
			this.alad_condition = alad_condition;
		}

		public void setDelivery_time(Object delivery_time) {
			this.delivery_time = delivery_time;
		}

		public void setAdmin_show_msg_name(Object admin_show_msg_name) {
			this.admin_show_msg_name = admin_show_msg_name;
		}

		public void setIs_register(int is_register) {
			this.is_register = is_register;
		}

		public void setRegister_count(int register_count) {
			this.register_count = register_count;
		}

		public void setOrder_count(int order_count) {
			this.order_count = order_count;
		}

		public void setNot_open_app_day(int not_open_app_day) {
			this.not_open_app_day = not_open_app_day;
		}

		public void setNot_buy_order_day(int not_buy_order_day) {
			this.not_buy_order_day = not_buy_order_day;
		}

		public void setExecute_time(Object execute_time) {
			this.execute_time = execute_time;
		}

		public void setMsg_type(int msg_type) {
			this.msg_type = msg_type;
		}

		public void setShipping_internal_code(String shipping_internal_code) {
			this.shipping_internal_code = shipping_internal_code;
		}

		public void setInvoice_no(String invoice_no) {
			this.invoice_no = invoice_no;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public void setPush_time(String push_time) {
			this.push_time = push_time;
		}

		public void setRead_time(String read_time) {
			this.read_time = read_time;
		}

		public void setReceive_user_id(int receive_user_id) {
			this.receive_user_id = receive_user_id;
		}

		public void setIs_delete(int is_delete) {
			this.is_delete = is_delete;
		}

		public void setCreated_at(String created_at) {
			this.created_at = created_at;
		}

		public void setReceive_time(Object receive_time) {
			this.receive_time = receive_time;
		}

		public void setCoupon_user_id(int coupon_user_id) {
			this.coupon_user_id = coupon_user_id;
		}

		public void setIs_push(int is_push) {
			this.is_push = is_push;
		}

		public void setMsg_log_id(int msg_log_id) {
			this.msg_log_id = msg_log_id;
		}

		public void setGoods_thumb(String goods_thumb) {
			this.goods_thumb = goods_thumb;
		}

		public void setRec_id(int rec_id) {
			this.rec_id = rec_id;
		}

		public void setSend_user_type(int send_user_type) {
			this.send_user_type = send_user_type;
		}

		public void setDevice_type(int device_type) {
			this.device_type = device_type;
		}

		public void setSend_name(String send_name) {
			this.send_name = send_name;
		}

		/**
		 * Takes the id as text, so "1748" here and an int 1748 elsewhere need conversion before
		 * they compare equal.
		 */
		public void setBought_goods_id(String bought_goods_id) {
			this.bought_goods_id = bought_goods_id;
		}

		public void setApp_url(String app_url) {
			this.app_url = app_url;
		}

		public void setIs_receive(int is_receive) {
			this.is_receive = is_receive;
		}

		/**
		 * Any int is stored; nothing limits it to the 0 and 1 seen in the sample.
		 */
		public void setIs_read(int is_read) {
			this.is_read = is_read;
		}

		public void setLabel_order_delivery(String label_order_delivery) {
			this.label_order_delivery = label_order_delivery;
		}

		public void setLabel_request_amount(String label_request_amount) {
			this.label_request_amount = label_request_amount;
		}

		/**
		 * Like the other setters, it only assigns its own field, so setting one status never
		 * updates a related one such as is_read or is_receive.
		 */
		public void setSend_status(int send_status) {
			this.send_status = send_status;
		}
	}
}
