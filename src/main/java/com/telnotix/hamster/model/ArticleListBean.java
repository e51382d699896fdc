/*
 * Holds the home page's country pavilions as Gson fills them. It is a list of countries, each with
 * an id, a name, a flag image and goods that carry only an id and a thumbnail. There are no
 * setters, and any getter returns null when its key was absent from the reply.
 */
package com.telnotix.hamster.model;

import java.util.List;

/**
 * The country pavilions of the home page (read with Gson): each country with some of its goods.
 */
public class ArticleListBean {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private int id;
		private String name;
		private String flag_img;
		private List<GoodsBean> goods;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getFlag_img() {
			return flag_img;
		}

		public List<GoodsBean> getGoods() {
			return goods;
		}

		public static class GoodsBean {
			private int goods_id;
			private String goods_thumb;

			public int getGoods_id() {
				return goods_id;
			}

			public String getGoods_thumb() {
				return goods_thumb;
			}
		}
	}
}
