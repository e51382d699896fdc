/*
 * Models a home-page section made of a title, a module name and a data block. The data block holds
 * a list of goods and a pair of team headings, each in its own nested bean. Every reference starts
 * as null, so reaching a goods item means checking getData() and then getGoods_list() in turn. The
 * beans only store values; nothing here parses, checks or converts them.
 */
package com.telnotix.hamster.model;

import java.util.List;

public class TelnoTix_HOME_NEWUSER {

	private String title;
	private String module;
	private DataBean data;

	public String getTitle() {
		return title;
	}

	public String getModule() {
		return module;
	}

	public DataBean getData() {
		return data;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		/**
		 * Null until setGoods_list is called; the getter returns the same list reference that the
		 * setter stored, so changes made through either are shared.
		 */
		private List<GoodsListBean> goods_list;
		private AllValueBean allValue;

		public List<GoodsListBean> getGoods_list() {
			return goods_list;
		}

		public AllValueBean getAllValue() {
			return allValue;
		}

		public void setGoods_list(List<GoodsListBean> goods_list) {
			this.goods_list = goods_list;
		}

		public void setAllValue(AllValueBean allValue) {
			this.allValue = allValue;
		}

		public static class GoodsListBean {
			/**
			 * Both ids are primitive ints, so an item that was never given an id reads 0, which
			 * looks the same as an explicit 0.
			 */
			private int goods_id;
			private String goods_name;
			/**
			 * Both prices are kept as Strings, not numbers, so any sum or comparison needs the
			 * caller to parse them; nothing here checks their format.
			 */
			private String shop_price;
			private String team_price;
			private int team_id;
			private String goods_thumb;

			public int getGoods_id() {
				return goods_id;
			}

			public String getGoods_name() {
				return goods_name;
			}

			public String getShop_price() {
				return shop_price;
			}

			public String getTeam_price() {
				return team_price;
			}

			public int getTeam_id() {
				return team_id;
			}

			public String getGoods_thumb() {
				return goods_thumb;
			}

			public void setGoods_id(int goods_id) {
				this.goods_id = goods_id;
			}

			public void setGoods_name(String goods_name) {
				this.goods_name = goods_name;
			}

			public void setShop_price(String shop_price) {
				this.shop_price = shop_price;
			}

			public void setTeam_price(String team_price) {
				this.team_price = team_price;
			}

			public void setTeam_id(int team_id) {
				this.team_id = team_id;
			}

			public void setGoods_thumb(String goods_thumb) {
				this.goods_thumb = goods_thumb;
			}
		}

		public static class AllValueBean {
			/**
			 * The title and subtitle are set apart and may be null on their own, so each is
			 * checked before it is shown.
			 */
			private String teamTitle;
			private String teamSubTitle;

			public String getTeamTitle() {
				return teamTitle;
			}

			public String getTeamSubTitle() {
				return teamSubTitle;
			}

			public void setTeamTitle(String teamTitle) {
				this.teamTitle = teamTitle;
			}

			public void setTeamSubTitle(String teamSubTitle) {
				this.teamSubTitle = teamSubTitle;
			}
		}
	}
}
