/*
 * Holds the parsed reply of the member-center request: a status block with a succeed number, and a
 * data block carrying a VIP price, a list of goods and a two-level list of icon groups. Every
 * nested type is a plain holder with getters and setters and no logic. Callers read the tree
 * top-down: data, then goods_list or icon_list, then each element. They must null-check each step,
 * since no reference field has a default. Field names follow the snake_case keys of the sample
 * JSON in the comments, so renaming a field breaks its match with those keys.
 */
package com.telnotix.hamster.model;

import java.util.List;

public class TelnoTix_VIPMESSAGE {

	/**
	 * 获取会员中心的接口
	 */

	private DataBean data;
	/**
	 * Both data and status stay null until set, so a reply without either key leaves the matching
	 * getter returning null.
	 */
	private StatusBean status;

	public DataBean getData() {
		return data;
	}

	public StatusBean getStatus() {
		return status;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public void setStatus(StatusBean status) {
		this.status = status;
	}

	/**
	 * succeed is a primitive int, so a reply that lacks the key reads as 0 rather than null, and
	 * that 0 cannot be told apart from a real 0.
	 */
	public static class StatusBean {
		/**
		 * succeed : 1
		 */

		private int succeed;

		public int getSucceed() {
			return succeed;
		}

		public void setSucceed(int succeed) {
			this.succeed = succeed;
		}
	}

	/**
	 * vip_price is kept as text, as in the sample's 8.00, so any arithmetic needs parsing first.
	 * goods_list and icon_list are separate lists, and each may be null or empty on its own.
	 */
	public static class DataBean {
		/**
		 * vip_price : 8.00
		 * goods_list : [{"goods_id":17,"object_id":17,"name":"共25条口红","subname":"","goods_brief":"","market_price":"￥755.00","shop_price":"￥605.52","formated_market_price":"￥755.00","formated_shop_price":"￥605.52","promote_price_org":"569.12","url":"http://shop.example/mobile/index.php?m=default&c=goods&a=init&id=17&extension_code=&token=YOUR_TOKEN","promote_price_formated":"￥569.12","img":{"thumb":"http://shop.example/data/afficheimg/1/1555300920134665543.jpg","url":"http://shop.example/data/afficheimg/1/1555300920134665543.jpg","small":"http://shop.example/data/afficheimg/1/1555300920134665543.jpg"},"vip_price":"￥484.42","formated_market_price_num":"755.00","formated_shop_price_num":"605.52","goods_discount":"9","country":{"id":92,"name":"中国","flag_emoji":"🇨🇳"},"is_shipping":0,"drp_money":"￥0","sales_volume":0,"alad_is_check_realname":0,"share_url":"http://shop.example/mobile/index.php?m=default&c=goods&a=init&type=share&id=17&token=YOUR_TOKEN","free_rate":0,"goods_managemode":"0","type":"goods","product_specification":["产品规格：252423粉色"]}]
		 * icon_list : [{"title":"为商家提供的服务","children":[{"title":"一站式服务","sub_title":"方便快捷","icon":"http://shop.example/public/static/css/h5/icon-mine-content-icon1.png?3.4.8"},{"title":"优质服务","sub_title":"专业架构团队","icon":"http://shop.example/public/static/css/h5/icon-mine-content-icon2.png?3.4.8"},{"title":"安全保障","sub_title":"内部系统多重验证保障","icon":"http://shop.example/public/static/css/h5/icon-mine-content-icon3.png?3.4.8"},{"title":"7x24小时服务","sub_title":"专业响应、真诚服务","icon":"http://shop.example/public/static/css/h5/icon-mine-content-icon4.png?3.4.8"},{"title":"资源整合强大便捷","sub_title":"一键部署，独立运营","icon":"http://shop.example/public/static/css/h5/icon-mine-content-icon5.png?3.4.8"}]},{"title":"为消费者提供的服务","children":[{"title":"一店一策","sub_title":"不同消费者不同产品","icon":"http://shop.example/public/static/css/h5/icon-mine-content-icon6.png?3.4.8"},{"title":"便捷安全","sub_title":"覆盖全国","icon":"http://shop.example/public/static/css/h5/icon-mine-content-icon7.png?3.4.8"},{"title":"质量保证","sub_title":"源自全球优质供应链","icon":"http://shop.example/public/static/css/h5/icon-mine-content-icon8.png?3.4.8"},{"title":"全天候","sub_title":"一站式服务信息更新","icon":"http://shop.example/public/static/css/h5/icon-mine-content-icon9.png?3.4.8"}]}]
		 */

		private String vip_price;
		/**
		 * Each element is one GoodsListBean, and the list order is the order the reply gave.
		 */
		private List<GoodsListBean> goods_list;
		/**
		 * Each element is one titled group whose entries sit in its own children list, giving two
		 * levels to walk.
		 */
		private List<IconListBean> icon_list;

		public List<GoodsListBean> getGoods_list() {
			return goods_list;
		}

		public List<IconListBean> getIcon_list() {
			return icon_list;
		}

		public String getVip_price() {
			return vip_price;
		}

		public void setGoods_list(List<GoodsListBean> goods_list) {
			this.goods_list = goods_list;
		}

		public void setIcon_list(List<IconListBean> icon_list) {
			this.icon_list = icon_list;
		}

		public void setVip_price(String vip_price) {
			this.vip_price = vip_price;
		}

		/**
		 * Only sample keys that have a matching field below are held. Price keys such as
		 * market_price, shop_price and their formatted forms have no field in this class, so
		 * vip_price is the only price text it keeps.
		 */
		public static class GoodsListBean {
			/**
			 * goods_id : 17
			 * object_id : 17
			 * name : 共25条口红
			 * subname :
			 * goods_brief :
			 * market_price : ￥755.00
			 * shop_price : ￥605.52
			 * formated_market_price : ￥755.00
			 * formated_shop_price : ￥605.52
			 * promote_price_org : 569.12
			 * url : http://shop.example/mobile/index.php?m=default&c=goods&a=init&id=17&extension_code=&token=YOUR_TOKEN
			 * promote_price_formated : ￥569.12
			 * img : {"thumb":"http://shop.example/data/afficheimg/1/1555300920134665543.jpg","url":"http://shop.example/data/afficheimg/1/1555300920134665543.jpg","small":"http://shop.example/data/afficheimg/1/1555300920134665543.jpg"}
			 * vip_price : ￥484.42
			 * formated_market_price_num : 755.00
			 * formated_shop_price_num : 605.52
			 * goods_discount : 9
			 * country : {"id":92,"name":"中国","flag_emoji":"🇨🇳"}
			 * is_shipping : 0
			 * drp_money : ￥0
			 * sales_volume : 0
			 * alad_is_check_realname : 0
			 * share_url : http://shop.example/mobile/index.php?m=default&c=goods&a=init&type=share&id=17&token=YOUR_TOKEN
			 * free_rate : 0
			 * goods_managemode : 0
			 * type : goods
			 * product_specification : ["产品规格：252423粉色"]
			 */

			private int goods_id;
			private int object_id;
			private String name;
			private String goods_brief;
			private String url;
			private ImgBean img;
			/**
			 * Text that includes a currency sign, as in the sample's ￥484.42, so it can be shown
			 * as is but must have the sign stripped before it is parsed as a number.
			 */
			private String vip_price;
			/**
			 * Kept as a string even though the sample holds a bare 9, so a numeric comparison
			 * needs parsing.
			 */
			private String goods_discount;
			/**
			 * Typed as GoodsCountry. The field keeps the key name country, while its accessor pair
			 * is named getCountryBean and setCountryBean.
			 */
			private GoodsCountry country;
			/**
			 * is_shipping, sales_volume, alad_is_check_realname and free_rate are primitives that
			 * read 0 when their key is absent, the same value the sample shows for them.
			 */
			private int is_shipping;
			private String drp_money;
			private int sales_volume;
			private int alad_is_check_realname;
			private String share_url;
			private int free_rate;
			private String goods_managemode;
			private String type;
			/**
			 * A list of display strings; the sample has one entry, and the list is null when the
			 * key is missing.
			 */
			private List<String> product_specification;

			//商品在购物车中被选中标记
			private int isSelected = 0;

			/**
			 * isSelected is not among the reply keys and starts at 0, so it holds local selection
			 * state set through setIsSelected rather than anything read from the reply.
			 */
			public int getIsSelected() {
				return isSelected;
			}
			public void setIsSelected(int isSelected) {
				this.isSelected = isSelected;
			}
			public int getGoods_id() {
				return goods_id;
			}

			public int getObject_id() {
				return object_id;
			}

			public String getName() {
				return name;
			}

			public String getGoods_brief() {
				return goods_brief;
			}

			public String getUrl() {
				return url;
			}

			public ImgBean getImg() {
				return img;
			}

			public String getVip_price() {
				return vip_price;
			}

			public String getGoods_discount() {
				return goods_discount;
			}

			/**
			 * Returns the same object that setCountryBean stored in the country field.
			 */
			public GoodsCountry getCountryBean() {
				return country;
			}

			public int getIs_shipping() {
				return is_shipping;
			}

			public String getDrp_money() {
				return drp_money;
			}

			public int getSales_volume() {
				return sales_volume;
			}

			public int getAlad_is_check_realname() {
				return alad_is_check_realname;
			}

			/**
			 * getShare_link and getShare_url both return share_url, so either name reads the same
			 * value.
			 */
			public String getShare_link() {
				return share_url;
			}

			public String getShare_url() {
				return share_url;
			}

			public int getFree_rate() {
				return free_rate;
			}

			public String getGoods_managemode() {
				return goods_managemode;
			}

			public String getType() {
				return type;
			}

			public List<String> getProduct_specification() {
				return product_specification;
			}

			public void setGoods_id(int goods_id) {
				this.goods_id = goods_id;
			}

			public void setObject_id(int object_id) {
				this.object_id = object_id;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setGoods_brief(String goods_brief) {
				this.goods_brief = goods_brief;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public void setImg(ImgBean img) {
				this.img = img;
			}

			public void setVip_price(String vip_price) {
				this.vip_price = vip_price;
			}

			public void setGoods_discount(String goods_discount) {
				this.goods_discount = goods_discount;
			}

			public void setCountryBean(GoodsCountry countryBean) {
				this.country = countryBean;
			}

			public void setIs_shipping(int is_shipping) {
				this.is_shipping = is_shipping;
			}

			public void setDrp_money(String drp_money) {
				this.drp_money = drp_money;
			}

			public void setSales_volume(int sales_volume) {
				this.sales_volume = sales_volume;
			}

			public void setAlad_is_check_realname(int alad_is_check_realname) {
				this.alad_is_check_realname = alad_is_check_realname;
			}

			/**
			 * Writes share_url, the same field setShare_url writes, so whichever of the two runs
			 * last decides the value.
			 */
			public void setShare_link(String share_url) {
				this.share_url = share_url;
			}

			public void setFree_rate(int free_rate) {
				this.free_rate = free_rate;
			}

			public void setGoods_managemode(String goods_managemode) {
				this.goods_managemode = goods_managemode;
			}

			public void setType(String type) {
				this.type = type;
			}

			public void setProduct_specification(List<String> product_specification) {
				this.product_specification = product_specification;
			}
			public void setShare_url(String share_url) {
				this.share_url = share_url;
			}

			/**
			 * thumb, url and small are independent strings. The sample gives the same address for
			 * all three, so a caller cannot rely on them differing.
			 */
			public static class ImgBean {
				/**
				 * thumb : http://shop.example/data/afficheimg/1/1555300920134665543.jpg
				 * url : http://shop.example/data/afficheimg/1/1555300920134665543.jpg
				 * small : http://shop.example/data/afficheimg/1/1555300920134665543.jpg
				 */

				private String thumb;
				private String url;
				private String small;

				public String getThumb() {
					return thumb;
				}

				public String getUrl() {
					return url;
				}

				public String getSmall() {
					return small;
				}

				public void setThumb(String thumb) {
					this.thumb = thumb;
				}

				public void setUrl(String url) {
					this.url = url;
				}

				public void setSmall(String small) {
					this.small = small;
				}
			}
			
			
		}

		/**
		 * One titled group of icon entries. In the sample, the first group has five children and
		 * the second has four.
		 */
		public static class IconListBean {
			/**
			 * title : 为商家提供的服务
			 * children : [{"title":"一站式服务","sub_title":"方便快捷","icon":"http://shop.example/public/static/css/h5/icon-mine-content-icon1.png?3.4.8"},{"title":"优质服务","sub_title":"专业架构团队","icon":"http://shop.example/public/static/css/h5/icon-mine-content-icon2.png?3.4.8"},{"title":"安全保障","sub_title":"内部系统多重验证保障","icon":"http://shop.example/public/static/css/h5/icon-mine-content-icon3.png?3.4.8"},{"title":"7x24小时服务","sub_title":"专业响应、真诚服务","icon":"http://shop.example/public/static/css/h5/icon-mine-content-icon4.png?3.4.8"},{"title":"资源整合强大便捷","sub_title":"一键部署，独立运营","icon":"http://shop.example/public/static/css/h5/icon-mine-content-icon5.png?3.4.8"}]
			 */

			private String title;
			private List<ChildrenBean> children;

			public String getTitle() {
				return title;
			}

			public List<ChildrenBean> getChildren() {
				return children;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setChildren(List<ChildrenBean> children) {
				this.children = children;
			}

			/**
			 * A title and sub_title plus an icon address. The sample addresses end in a query
			 * suffix, which stays part of the string.
			 */
			public static class ChildrenBean {
				/**
				 * title : 一站式服务
				 * sub_title : 方便快捷
				 * icon : http://shop.example/public/static/css/h5/icon-mine-content-icon1.png?3.4.8
				 */

				private String title;
				private String sub_title;
				private String icon;

				public String getTitle() {
					return title;
				}

				public String getSub_title() {
					return sub_title;
				}

				public String getIcon() {
					return icon;
				}

				public void setTitle(String title) {
					this.title = title;
				}

				public void setSub_title(String sub_title) {
					this.sub_title = sub_title;
				}

				public void setIcon(String icon) {
					this.icon = icon;
				}
			}
		}
	}
}
