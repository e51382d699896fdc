/*
 * Holds one message record and converts it to and from an org.json JSONObject. fromJson builds a
 * fresh instance by reading sixteen keys with opt lookups, and toJson writes those same sixteen
 * keys under the same names. A record that goes out through toJson and comes back through fromJson
 * therefore keeps those fields. The remaining fields, such as the coupon, count, icon, header and
 * log-id fields, are reached only through their setters and getters, and neither JSON method
 * carries them.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_MYMESSAGE {
	/**
	 * The two flag values for un_read: 1 marks a message unread and 0 marks it read. Any zero
	 * default for un_read therefore reads as already read.
	 */
	public static final int UN_READ = 1;
	public static final int IS_READ = 0;


	private String title;
	private String content;
	private String custom;
	private String time;
	private String type;
	private String url;

	private String gotoActivity;
	private String msg_id;
	private String open_type;

	private String category_id;

	private String date;
	/**
	 * Holds UN_READ or IS_READ. Of all the int fields, it is the only one that fromJson and toJson
	 * carry.
	 */
	private int un_read;

	private String keyword;

	private String webUrl;
	private String goods_id_comment;
	private String goods_id;
	private String order_id;


	/**
	 * Neither fromJson nor toJson reads or writes any field from here to the end of the field
	 * list, and date above is left out in the same way. These values only change through their
	 * setters and are lost in a JSON round trip.
	 */
	private int msg_log_id;
	private int msg_type;
	private String thumb_img;
	private String  msg_icon;
	private int message_count;

	//优惠券
	private int coupon_id;
	private int can_give;
	private int is_receive;

	private String header_pic;

	private String app_url;
	private int un_read_count;

	public String getApp_url() {
		return app_url;
	}

	public int getCan_give() {
		return can_give;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getContent() {
		return content;
	}

	public int getCoupon_id() {
		return coupon_id;
	}

	public String getCustom() {
		return custom;
	}

	public String getDate() {
		return date;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_id_comment() {
		return goods_id_comment;
	}

	public String getGotoActivity() {
		return gotoActivity;
	}

	public String getHeader_pic() {
		return header_pic;
	}

	public int getIs_receive() {
		return is_receive;
	}

	public String getKeyword() {
		return keyword;
	}

	public int getMessage_count() {
		return message_count;
	}

	public String getMsg_icon() {
		return msg_icon;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public int getMsg_log_id() {
		return msg_log_id;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public String getOpen_type() {
		return open_type;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public int getUn_read() {
		return un_read;
	}

	public int getUn_read_count() {
		return un_read_count;
	}

	public String getUrl() {
		return url;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}

	public void setCan_give(int can_give) {
		this.can_give = can_give;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCoupon_id(int coupon_id) {
		this.coupon_id = coupon_id;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setGoods_id_comment(String goods_id_comment) {
		this.goods_id_comment = goods_id_comment;
	}

	public void setGotoActivity(String gotoActivity) {
		this.gotoActivity = gotoActivity;
	}

	public void setHeader_pic(String header_pic) {
		this.header_pic = header_pic;
	}

	public void setIs_receive(int is_receive) {
		this.is_receive = is_receive;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setMessage_count(int message_count) {
		this.message_count = message_count;
	}

	public void setMsg_icon(String msg_icon) {
		this.msg_icon = msg_icon;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public void setMsg_log_id(int msg_log_id) {
		this.msg_log_id = msg_log_id;
	}

	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}

	public void setOpen_type(String open_type) {
		this.open_type = open_type;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUn_read(int un_read) {
		this.un_read = un_read;
	}

	public void setUn_read_count(int un_read_count) {
		this.un_read_count = un_read_count;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	/**
	 * Returns null for a null input instead of throwing, so callers must check the result. Each
	 * key is read with optString or optInt, which fall back to an empty string or 0 when a key is
	 * absent. A sparse object therefore still yields a complete instance with no null strings, and
	 * these opt lookups do not raise the declared JSONException.
	 */
	public static TelnoTix_MYMESSAGE fromJson(JSONObject json) throws JSONException {

		if (json == null)
			return null;

		TelnoTix_MYMESSAGE message = new TelnoTix_MYMESSAGE();
		/** 标题. */
		message.title = json.optString("title");
		/** 内容 */
		message.content = json.optString("content");

		message.custom = json.optString("custom");
		/** 时间 time */
		message.time = json.optString("time");

		message.type = json.optString("type");

		message.url = json.optString("url");

		message.gotoActivity = json.optString("gotoActivity");

		message.msg_id = json.optString("msg_id");

		message.open_type = json.optString("open_type");

		message.category_id = json.optString("category_id");


		message.webUrl = json.optString("webUrl");

		message.goods_id_comment = json.optString("goods_id_comment");

		message.goods_id = json.optString("goods_id");

		message.order_id = json.optString("order_id");

		message.keyword = json.optString("keyword");

		// optInt also gives 0 for a missing or non-numeric value. For example, {"title":"a"}
		// produces un_read 0, which is the IS_READ value, so such a message counts as read.
		message.un_read = json.optInt("un_read");

		return message;
	}

	/**
	 * Writes the same sixteen keys that fromJson reads, under identical names, with un_read
	 * written as a number. A new JSONObject is built on every call, so later setter calls on this
	 * instance do not change an object that was already returned.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("title", title);
		json.put("content", content);
		json.put("custom", custom);
		json.put("time", time);
		json.put("type", type);
		json.put("url", url);
		json.put("gotoActivity", gotoActivity);
		json.put("msg_id", msg_id);
		json.put("open_type", open_type);
		json.put("category_id",category_id);
		json.put("webUrl", webUrl);
		json.put("goods_id_comment", goods_id_comment);
		json.put("goods_id", goods_id);
		json.put("order_id", order_id);
		json.put("keyword", keyword);
		json.put("un_read", un_read);

		return json;
	}
}
