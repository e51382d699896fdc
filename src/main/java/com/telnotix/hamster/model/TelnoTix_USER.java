/*
 * Holds the signed-in user's profile read from a JSON reply. fromJson copies the string and
 * integer fields, builds an OrderNum from the nested order_num object, and builds a TelnoTix_BONUS
 * for each entry of bonus_list. String fields start as empty strings, and optString gives an empty
 * string for a missing key. toJson writes only the scalar fields, so a model rebuilt from that
 * JSON has an empty bonus list and a null OrderNum. Unlike the other models, fromJson declares no
 * JSONException: a bonus entry that fails is logged and skipped.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user, from user/info and the sign-in replies.
 */
public class TelnoTix_USER {
	private String id = "";
	private String name = "";
	private String nick_name = "";
	private String rank_name = "";
	private String mobile_phone = "";
	private String avatar_img = "";
	private String share_code = "";
	/**
	 * Read with optInt, so a missing or non-numeric value becomes 0.
	 */
	private int is_bind_mobile;
	/**
	 * Points, counts and money are kept as the reply's text and not parsed, so they are shown
	 * exactly as sent.
	 */
	private String user_points = "";
	private String user_bonus_count = "";
	private String user_coupon_count = "";
	private String formated_user_money = "";
	private String signup_reward_url = "";
	private String rel_name = "";
	private String id_num = "";
	/**
	 * Filled only by fromJson, and left empty when the reply has no bonus_list.
	 */
	private ArrayList<TelnoTix_BONUS> bonus_list = new ArrayList<TelnoTix_BONUS>();
	private OrderNum order_num;

	public static TelnoTix_USER fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		TelnoTix_USER model = new TelnoTix_USER();
		model.id = json.optString("id");
		model.name = json.optString("name");
		model.nick_name = json.optString("nick_name");
		model.rank_name = json.optString("rank_name");
		model.mobile_phone = json.optString("mobile_phone");
		model.avatar_img = json.optString("avatar_img");
		model.share_code = json.optString("share_code");
		model.is_bind_mobile = json.optInt("is_bind_mobile");
		model.user_points = json.optString("user_points");
		model.user_bonus_count = json.optString("user_bonus_count");
		model.user_coupon_count = json.optString("user_coupon_count");
		model.formated_user_money = json.optString("formated_user_money");
		model.signup_reward_url = json.optString("signup_reward_url");
		model.rel_name = json.optString("rel_name");
		model.id_num = json.optString("id_num");
		// optJSONObject gives null for a missing or non-object value, and OrderNum.fromJson passes
		// that null on as the model's order_num.
		model.order_num = OrderNum.fromJson(json.optJSONObject("order_num"));
		JSONArray bonuses = json.optJSONArray("bonus_list");
		// Each entry is parsed in its own try, so an entry that fails is skipped while the rest
		// are still added.
		for (int i = 0; bonuses != null && i < bonuses.length(); i++) {
			try {
				model.bonus_list.add(TelnoTix_BONUS.fromJson(bonuses.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("name", name);
		json.put("nick_name", nick_name);
		json.put("rank_name", rank_name);
		json.put("mobile_phone", mobile_phone);
		json.put("avatar_img", avatar_img);
		json.put("share_code", share_code);
		// is_bind_mobile goes out as a number; every other key goes out as a string.
		json.put("is_bind_mobile", is_bind_mobile);
		json.put("user_points", user_points);
		json.put("user_bonus_count", user_bonus_count);
		json.put("user_coupon_count", user_coupon_count);
		json.put("formated_user_money", formated_user_money);
		json.put("signup_reward_url", signup_reward_url);
		json.put("rel_name", rel_name);
		json.put("id_num", id_num);
		return json;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getRank_name() {
		return rank_name;
	}

	public void setRank_name(String rank_name) {
		this.rank_name = rank_name;
	}

	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public String getAvatar_img() {
		return avatar_img;
	}

	public void setAvatar_img(String avatar_img) {
		this.avatar_img = avatar_img;
	}

	public String getShare_code() {
		return share_code;
	}

	public void setShare_code(String share_code) {
		this.share_code = share_code;
	}

	public int getIs_bind_mobile() {
		return is_bind_mobile;
	}

	public void setIs_bind_mobile(int is_bind_mobile) {
		this.is_bind_mobile = is_bind_mobile;
	}

	public String getUser_points() {
		return user_points;
	}

	public void setUser_points(String user_points) {
		this.user_points = user_points;
	}

	public String getUser_bonus_count() {
		return user_bonus_count;
	}

	public void setUser_bonus_count(String user_bonus_count) {
		this.user_bonus_count = user_bonus_count;
	}

	public String getUser_coupon_count() {
		return user_coupon_count;
	}

	public void setUser_coupon_count(String user_coupon_count) {
		this.user_coupon_count = user_coupon_count;
	}

	public String getFormated_user_money() {
		return formated_user_money;
	}

	public void setFormated_user_money(String formated_user_money) {
		this.formated_user_money = formated_user_money;
	}

	public String getSignup_reward_url() {
		return signup_reward_url;
	}

	public void setSignup_reward_url(String signup_reward_url) {
		this.signup_reward_url = signup_reward_url;
	}

	public String getRel_name() {
		return rel_name;
	}

	public void setRel_name(String rel_name) {
		this.rel_name = rel_name;
	}

	public String getId_num() {
		return id_num;
	}

	public void setId_num(String id_num) {
		this.id_num = id_num;
	}

	/** The user's usable red packets (bonuses). */
	public ArrayList<TelnoTix_BONUS> getBonus_list() {
		return bonus_list;
	}

	/** How many of the user's orders wait in each state; null when the reply has none. */
	public OrderNum getOrder_num() {
		return order_num;
	}

	/**
	 * Order counts for each state; each is read with optInt, so a key missing from the reply
	 * counts as 0.
	 */
	public static class OrderNum {
		private int await_pay;
		private int await_ship;
		private int shipped;
		private int allow_comment;
		private int returns;

		/**
		 * Package-private, so only TelnoTix_USER builds it; a null object gives null rather than
		 * an all-zero model.
		 */
		static OrderNum fromJson(JSONObject json) {
			if (json == null) {
				return null;
			}
			OrderNum model = new OrderNum();
			model.await_pay = json.optInt("await_pay");
			model.await_ship = json.optInt("await_ship");
			model.shipped = json.optInt("shipped");
			model.allow_comment = json.optInt("allow_comment");
			model.returns = json.optInt("returns");
			return model;
		}

		public int getAwait_pay() {
			return await_pay;
		}

		public int getAwait_ship() {
			return await_ship;
		}

		public int getShipped() {
			return shipped;
		}

		public int getAllow_comment() {
			return allow_comment;
		}

		public int getReturns() {
			return returns;
		}
	}
}
