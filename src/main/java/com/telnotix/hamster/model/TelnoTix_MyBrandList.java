/*
 * Gson fills this from the reply's data array, one DataBean per letter group with its brands in
 * list. Every field is matched by name and left null when absent.
 */
package com.telnotix.hamster.model;

import java.util.List;

/**
 * The brand/list reply as Gson reads it: the brands grouped under their initial letter (info).
 */
public class TelnoTix_MyBrandList {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String info;
		private List<ListBean> list;

		public String getInfo() {
			return info;
		}

		public List<ListBean> getList() {
			return list;
		}

		public static class ListBean {
			private String brand_id;
			private String brand_name;
			private String brand_logo;

			public String getBrand_id() {
				return brand_id;
			}

			public String getBrand_name() {
				return brand_name;
			}

			public String getBrand_logo() {
				return brand_logo;
			}
		}
	}
}
