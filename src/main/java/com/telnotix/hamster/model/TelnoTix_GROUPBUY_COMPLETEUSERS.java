/*
 * Holds one response made of a status object and a list of user records, each with name, phone,
 * avatar and id fields. All members are plain getters and setters with no parsing or checking, so
 * whatever fills the object sets each field directly. Nested types are static, so they can be
 * built without an outer instance.
 */
package com.telnotix.hamster.model;

import java.util.List;

public class TelnoTix_GROUPBUY_COMPLETEUSERS {

	/**
	 * Starts as null rather than an empty list, so callers must check for null before iterating;
	 * setData stores the given list reference as is, and getData returns that same reference.
	 */
	private List<DataBean> data;
	private StatusBean status;

	public List<DataBean> getData() {
		return data;
	}

	public StatusBean getStatus() {
		return status;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public void setStatus(StatusBean status) {
		this.status = status;
	}

	public static class StatusBean {
		/**
		 * A primitive int, so it reads 0 until setSucceed is called; the class gives no meaning to
		 * any value.
		 */
		private int succeed;

		public int getSucceed() {
			return succeed;
		}

		public void setSucceed(int succeed) {
			this.succeed = succeed;
		}
	}

	public static class DataBean {

		private String avatar;
		/**
		 * Kept apart from mobile_phone; neither is derived from the other, so each must be set on
		 * its own.
		 */
		private String formated_mobile_phone;
		/**
		 * Stored as an int rather than a boolean, so any number is kept as given and an unset
		 * record reads 0.
		 */
		private int is_open_group;
		private String mobile_phone;
		private String nick_name;
		private int user_id;
		private String user_name;

		public String getAvatar() {
			return avatar;
		}

		public String getFormated_mobile_phone() {
			return formated_mobile_phone;
		}

		public int getIs_open_group() {
			return is_open_group;
		}

		public String getMobile_phone() {
			return mobile_phone;
		}

		public String getNick_name() {
			return nick_name;
		}

		public int getUser_id() {
			return user_id;
		}

		public String getUser_name() {
			return user_name;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setFormated_mobile_phone(String formated_mobile_phone) {
			this.formated_mobile_phone = formated_mobile_phone;
		}

		public void setIs_open_group(int is_open_group) {
			this.is_open_group = is_open_group;
		}

		public void setMobile_phone(String mobile_phone) {
			this.mobile_phone = mobile_phone;
		}

		public void setNick_name(String nick_name) {
			this.nick_name = nick_name;
		}

		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}
	}
}
