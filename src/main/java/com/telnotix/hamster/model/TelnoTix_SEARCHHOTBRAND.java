/*
 * Plain holder that Gson fills by field name, with one DataBean per brand; data stays null if the
 * reply has no "data" key.
 */
package com.telnotix.hamster.model;

import java.util.List;

/**
 * The goods/category_brand reply as Gson reads it: the hot brands (of a category, or of the shop).
 */
public class TelnoTix_SEARCHHOTBRAND {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private int brand_id;
		private String brand_name;
		private String logo_img;

		public int getBrand_id() {
			return brand_id;
		}

		public String getBrand_name() {
			return brand_name;
		}

		public String getLogo_img() {
			return logo_img;
		}
	}
}
