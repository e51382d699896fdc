/*
 * Holds one coupon record as a plain mutable bean, with a getter and setter per private field and
 * no validation, defaults or logic between them. Amounts are kept as strings, while identifiers,
 * the total count and the start and end dates are ints. Several values come in a raw form and a
 * display form, such as coupon_money and formatted_coupon_money. The class keeps no link between
 * the two, so whoever fills it must set each one.
 */
package com.telnotix.hamster.model;

public class TelnoTix_COUPONS {
	
	private String available_goodsrange;
	private String avatar;
	/**
	 * Int fields start at 0 when never set, so 0 cannot be told apart from an absent value; String
	 * fields start as null.
	 */
	private int cou_total;
	private int coupon_id;
	/**
	 * Kept as a String rather than a number, so any arithmetic needs the caller to parse it first.
	 */
	private String coupon_money;
	private String coupon_name ;
	private String coupon_type;
	private int coupon_type_id;
	private String coupon_type_name;
	/**
	 * Stored as an int, while formatted_end_date holds a separate display string; start_date and
	 * formatted_start_date are split the same way.
	 */
	private int end_date;
	private String formatted_coupon_money;
	private String formatted_end_date;
	private String formatted_request_amount;
	private String formatted_start_date;
	private String label_request_amount;
	private String nick_name;
	private int parent_id;
	/**
	 * Paired with formatted_request_amount and label_request_amount, which are set on their own
	 * and are not derived from this value.
	 */
	private String request_amount;
	private int start_date;
	private int store_id;
	private String use_range;//使用范围
	
	
	public String getAvailable_goodsrange() {
		return available_goodsrange;
	}
	public String getAvatar() {
		return avatar;
	}
	public int getCou_total() {
		return cou_total;
	}
	public int getCoupon_id() {
		return coupon_id;
	}
	public String getCoupon_money() {
		return coupon_money;
	}

	public String getCoupon_name() {
		return coupon_name;
	}
	public String getCoupon_type() {
		return coupon_type;
	}

	public int getCoupon_type_id() {
		return coupon_type_id;
	}

	public String getCoupon_type_name() {
		return coupon_type_name;
	}
	public int getEnd_date() {
		return end_date;
	}

	public String getFormatted_coupon_money() {
		return formatted_coupon_money;
	}
	public String getFormatted_end_date() {
		return formatted_end_date;
	}

	public String getFormatted_request_amount() {
		return formatted_request_amount;
	}
	public String getFormatted_start_date() {
		return formatted_start_date;
	}
	public String getLabel_request_amount() {
		return label_request_amount;
	}
	public String getNick_name() {
		return nick_name;
	}
	public int getParent_id() {
		return parent_id;
	}
	public String getRequest_amount() {
		return request_amount;
	}
	public int getStart_date() {
		return start_date;
	}
	public int getStore_id() {
		return store_id;
	}
	public String getUse_range() {
		return use_range;
	}
	public void setAvailable_goodsrange(String available_goodsrange) {
		this.available_goodsrange = available_goodsrange;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setCou_total(int cou_total) {
		this.cou_total = cou_total;
	}
	public void setCoupon_id(int coupon_id) {
		this.coupon_id = coupon_id;
	}
	/**
	 * Changes only coupon_money; formatted_coupon_money keeps its old text.
	 */
	public void setCoupon_money(String coupon_money) {
		this.coupon_money = coupon_money;
	}
	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}
	public void setCoupon_type(String coupon_type) {
		this.coupon_type = coupon_type;
	}
	public void setCoupon_type_id(int coupon_type_id) {
		this.coupon_type_id = coupon_type_id;
	}
	public void setCoupon_type_name(String coupon_type_name) {
		this.coupon_type_name = coupon_type_name;
	}
	/**
	 * Changes only end_date; formatted_end_date keeps its old text until setFormatted_end_date is
	 * called too.
	 */
	public void setEnd_date(int end_date) {
		this.end_date = end_date;
	}
	public void setFormatted_coupon_money(String formatted_coupon_money) {
		this.formatted_coupon_money = formatted_coupon_money;
	}
	public void setFormatted_end_date(String formatted_end_date) {
		this.formatted_end_date = formatted_end_date;
	}
	public void setFormatted_request_amount(String formatted_request_amount) {
		this.formatted_request_amount = formatted_request_amount;
	}
	public void setFormatted_start_date(String formatted_start_date) {
		this.formatted_start_date = formatted_start_date;
	}
	public void setLabel_request_amount(String label_request_amount) {
		this.label_request_amount = label_request_amount;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}
	public void setRequest_amount(String request_amount) {
		this.request_amount = request_amount;
	}
	/**
	 * As with setEnd_date, formatted_start_date is left untouched.
	 */
	public void setStart_date(int start_date) {
		this.start_date = start_date;
	}
	public void setStore_id(int store_id) {
		this.store_id = store_id;
	}
	public void setUse_range(String use_range) {
		this.use_range = use_range;
	}
	
	
	
	
	

}
