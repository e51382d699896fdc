/*
 * Holds the brand/detail reply after Gson fills its private fields by name: data carries the brand
 * summary in BrandBean and the category tabs in CatListBean. Nothing here parses or validates, so
 * each getter returns whatever Gson set, or null for a key the reply lacked. Only isSelect has a
 * setter, so the screen can move the selection mark between categories.
 */
package com.telnotix.hamster.model;

import java.util.List;

/**
 * The brand/detail reply as Gson reads it: the brand (description, logo, goods counts, share link)
 * and the categories its goods are in; isSelect ("1"/"0") marks the chosen category.
 */
public class TelnoTix_BRANDDETAIL {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private BrandBean brand;
		private List<CatListBean> cat_list;

		public BrandBean getBrand() {
			return brand;
		}

		public List<CatListBean> getCat_list() {
			return cat_list;
		}

		public static class BrandBean {
			private String brand_id;
			private String brand_name;
			private String brand_logo;
			private String brand_desc;
			private String goods_num;
			private String goods_total_num;
			private String goods_new;
			private String goods_hot;
			private String share_url;

			public String getBrand_id() {
				return brand_id;
			}

			public String getBrand_name() {
				return brand_name;
			}

			public String getBrand_logo() {
				return brand_logo;
			}

			public String getBrand_desc() {
				return brand_desc;
			}

			public String getGoods_num() {
				return goods_num;
			}

			public String getGoods_total_num() {
				return goods_total_num;
			}

			public String getGoods_new() {
				return goods_new;
			}

			public String getGoods_hot() {
				return goods_hot;
			}

			public String getShare_url() {
				return share_url;
			}
		}

		public static class CatListBean {
			private String cat_id;
			private String cat_name;
			/**
			 * Starts at "0". Gson builds the bean with its no-argument constructor, so the
			 * initializer holds and a category whose reply lacks isSelect begins unselected.
			 */
			private String isSelect = "0";

			public String getCat_id() {
				return cat_id;
			}

			public String getCat_name() {
				return cat_name;
			}

			public String getIsSelect() {
				return isSelect;
			}

			public void setIsSelect(String isSelect) {
				this.isSelect = isSelect;
			}
		}
	}
}
