/*
 * Holds one push notification as plain data. body carries the text shown and the sound, vibration
 * and light switches, and extra carries the message type, an in-app link and related ids. msg_id
 * and display_type identify and classify the message. The methods are plain getters and setters
 * with no parsing or checks, so a nested bean stays null until something sets it. Callers must
 * null-check getBody() and getExtra() before reading their fields.
 */
package com.telnotix.hamster.model;

public class TelnoTix_PUSHINFO {


		/**
		 * body : {"after_open":"go_app","play_sound":"true","text":"有更多优惠正在等你来领取哦！","title":"【 最新活动 】","play_vibrate":"true","play_lights":"true","ticker":"有更多优惠正在等你来领取哦！"}
		 * msg_id : 911124
		 * extra : {"msg_type":1,"app_url":"ecjiaopen://native/prize?id=21","msg_log_id":598,"coupon_id":21}
		 * display_type : notification
		 */

		private BodyBean body;
		/**
		 * Stored as a String although the sample above shows it as a bare number, 911124.
		 */
		private String msg_id;
		private ExtraBean extra;
		/**
		 * "notification" in the sample; it is free text, not an enum, so any value can be set.
		 */
		private String display_type;

		public BodyBean getBody() {
			return body;
		}

		public String getMsg_id() {
			return msg_id;
		}

		public ExtraBean getExtra() {
			return extra;
		}

		public String getDisplay_type() {
			return display_type;
		}

		public void setBody(BodyBean body) {
			this.body = body;
		}

		public void setMsg_id(String msg_id) {
			this.msg_id = msg_id;
		}

		public void setExtra(ExtraBean extra) {
			this.extra = extra;
		}

		public void setDisplay_type(String display_type) {
			this.display_type = display_type;
		}

		/**
		 * The play_ switches are Strings such as "true", not booleans, so a check reads
		 * "true".equals(getPlay_sound()). In the sample, text and ticker carry the same sentence.
		 */
		public static class BodyBean {
			/**
			 * after_open : go_app
			 * play_sound : true
			 * text : 有更多优惠正在等你来领取哦！
			 * title : 【 最新活动 】
			 * play_vibrate : true
			 * play_lights : true
			 * ticker : 有更多优惠正在等你来领取哦！
			 */

			private String after_open;
			private String play_sound;
			private String text;
			private String title;
			private String play_vibrate;
			private String play_lights;
			private String ticker;

			public String getAfter_open() {
				return after_open;
			}

			public String getPlay_sound() {
				return play_sound;
			}

			public String getText() {
				return text;
			}

			public String getTitle() {
				return title;
			}

			public String getPlay_vibrate() {
				return play_vibrate;
			}

			public String getPlay_lights() {
				return play_lights;
			}

			public String getTicker() {
				return ticker;
			}

			public void setAfter_open(String after_open) {
				this.after_open = after_open;
			}

			public void setPlay_sound(String play_sound) {
				this.play_sound = play_sound;
			}

			public void setText(String text) {
				this.text = text;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setPlay_vibrate(String play_vibrate) {
				this.play_vibrate = play_vibrate;
			}

			public void setPlay_lights(String play_lights) {
				this.play_lights = play_lights;
			}

			public void setTicker(String ticker) {
				this.ticker = ticker;
			}
		}

		/**
		 * The ids are ints, so any left unset read as 0. In the sample, the link's id=21 and
		 * coupon_id 21 carry the same number, but nothing here keeps them in step.
		 */
		public static class ExtraBean {
			/**
			 * msg_type : 1
			 * app_url : ecjiaopen://native/prize?id=21
			 * msg_log_id : 598
			 * coupon_id : 21
			 */

			private int msg_type;
			private String app_url;
			private int msg_log_id;
			private int coupon_id;
			/**
			 * Absent from the sample above, and it stays null until its setter runs.
			 */
			private String aum_coupon_img;

			public int getMsg_type() {
				return msg_type;
			}

			public String getApp_url() {
				return app_url;
			}

			public int getMsg_log_id() {
				return msg_log_id;
			}

			public int getCoupon_id() {
				return coupon_id;
			}

			public String getAum_coupon_img() {
				return aum_coupon_img;
			}

			public void setMsg_type(int msg_type) {
				this.msg_type = msg_type;
			}

			public void setApp_url(String app_url) {
				this.app_url = app_url;
			}

			public void setMsg_log_id(int msg_log_id) {
				this.msg_log_id = msg_log_id;
			}

			public void setCoupon_id(int coupon_id) {
				this.coupon_id = coupon_id;
			}

			public void setAum_coupon_img(String aum_coupon_img) {
				this.aum_coupon_img = aum_coupon_img;
			}
		}
	}
