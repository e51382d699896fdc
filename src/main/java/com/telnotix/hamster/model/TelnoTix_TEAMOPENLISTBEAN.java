/*
 * Holds a list of open team entries and a status code, filled through setters with no checks. Each
 * entry carries display text, an invite code and a count.
 */
package com.telnotix.hamster.model;

import java.util.List;

public class TelnoTix_TEAMOPENLISTBEAN {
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

	public static class DataBean {
		private String avatar;
		/**
		 * When the team closes, "yyyy/MM/dd HH:mm:ss".
		 */
		private String end_time;
		/**
		 * An int with no bound here, so zero or a negative number is stored as given.
		 */
		private int less_num;
		private String name;
		private String team_invite_code;

		public String getAvatar() {
			return avatar;
		}

		/**
		 * Returns the raw text; turning it into a date needs a parser with the pattern in the
		 * field comment, such as SimpleDateFormat, which throws ParseException on a mismatch.
		 */
		public String getEnd_time() {
			return end_time;
		}

		public int getLess_num() {
			return less_num;
		}

		public String getName() {
			return name;
		}

		public String getTeam_invite_code() {
			return team_invite_code;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public void setLess_num(int less_num) {
			this.less_num = less_num;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setTeam_invite_code(String team_invite_code) {
			this.team_invite_code = team_invite_code;
		}
	}

	/**
	 * Same shape as TelnoTix_SUMMONEY.StatusBean but a separate type, so the two cannot be assigned
	 * to each other.
	 */
	public static class StatusBean {
		private int succeed;

		public int getSucceed() {
			return succeed;
		}

		public void setSucceed(int succeed) {
			this.succeed = succeed;
		}
	}
}
