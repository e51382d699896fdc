/*
 * Gson builds this tree from the whole reply by matching field names to JSON keys, so data,
 * drp_info and user_info nest exactly as the reply does. No setters exist: values arrive only
 * through Gson's reflection, and any key absent from the reply leaves its field null, or 0 for an
 * int.
 */
package com.telnotix.hamster.model;

import java.util.List;

/**
 * The reply to user/info_drp (read with Gson): the distributor's (daren's) shop, goods, money and tasks.
 */
public class TelnoTix_MINEUSERDRP {
	/**
	 * Null when the reply has no data object, and getData().getDrp_info() then throws
	 * NullPointerException.
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private DrpInfoBean drp_info;
		private UserInfoBean user_info;

		public DrpInfoBean getDrp_info() {
			return drp_info;
		}

		public UserInfoBean getUser_info() {
			return user_info;
		}

		public static class UserInfoBean {
			/**
			 * Flags such as is_drp_shop_flag and is_vip are plain ints as sent, so a missing key
			 * reads as 0, the same as an explicit 0.
			 */
			private int is_drp_shop_flag;
			private int is_vip;
			private String contacts_url;
			private String drp_parent_url;
			/**
			 * The field name must stay FAQ_url, capitals included, because Gson matches the key by
			 * the exact field name.
			 */
			private String FAQ_url;

			public int getIs_drp_shop_flag() {
				return is_drp_shop_flag;
			}

			public int getIs_vip() {
				return is_vip;
			}

			public String getContacts_url() {
				return contacts_url;
			}

			public String getDrp_parent_url() {
				return drp_parent_url;
			}

			public String getFAQ_url() {
				return FAQ_url;
			}
		}

		public static class DrpInfoBean {
			private String share_url;
			private int user_count;
			private String qrcode;
			/**
			 * Null, not empty, when qrcode_list is absent from the reply; an empty JSON array
			 * gives an empty list.
			 */
			private List<String> qrcode_list;
			private String wechat;
			private String wechat_referrer;
			private String alipay_account;
			private List<GoodsListBean> goods_list;
			/**
			 * A single object, not a list, that holds the money totals as strings.
			 */
			private MoneySumListBean money_sum_list;
			private List<TaskBean> task;

			public String getShare_url() {
				return share_url;
			}

			public int getUser_count() {
				return user_count;
			}

			public String getQrcode() {
				return qrcode;
			}

			public List<String> getQrcode_list() {
				return qrcode_list;
			}

			public String getWechat() {
				return wechat;
			}

			public String getWechat_referrer() {
				return wechat_referrer;
			}

			public String getAlipay_account() {
				return alipay_account;
			}

			public List<GoodsListBean> getGoods_list() {
				return goods_list;
			}

			public MoneySumListBean getMoney_sum_list() {
				return money_sum_list;
			}

			public List<TaskBean> getTask() {
				return task;
			}

			/**
			 * One goods of the distributor's shop. Prices, commission and discount stay as
			 * strings, so any arithmetic on them needs parsing first.
			 */
			public static class GoodsListBean {
				private int goods_id;
				private String name;
				private String shop_price;
				private String market_price;
				private String promote_price;
				private ImgBean img;
				private String activity_type;
				private String dis_commission;
				private String drp_money;
				private String formatted_saving_price;
				private String goods_discount;
				private String goods_managemode;
				private int is_share;
				private String sales_volume;
				private String share_url;
				/**
				 * Read from the country key: the getter is named getCountryBean, but Gson looks
				 * only at this field's name.
				 */
				private GoodsCountry country;

				public int getGoods_id() {
					return goods_id;
				}

				public String getName() {
					return name;
				}

				public String getShop_price() {
					return shop_price;
				}

				public String getMarket_price() {
					return market_price;
				}

				public String getPromote_price() {
					return promote_price;
				}

				public ImgBean getImg() {
					return img;
				}

				public String getActivity_type() {
					return activity_type;
				}

				public String getDis_commission() {
					return dis_commission;
				}

				public String getDrp_money() {
					return drp_money;
				}

				public String getFormatted_saving_price() {
					return formatted_saving_price;
				}

				public String getGoods_discount() {
					return goods_discount;
				}

				public String getGoods_managemode() {
					return goods_managemode;
				}

				public int getIs_share() {
					return is_share;
				}

				public String getSales_volume() {
					return sales_volume;
				}

				public String getShare_url() {
					return share_url;
				}

				public GoodsCountry getCountryBean() {
					return country;
				}

				/**
				 * Three picture entries keyed small, thumb and url, each null when its key is
				 * absent.
				 */
				public static class ImgBean {
					private String small;
					private String thumb;
					private String url;

					public String getSmall() {
						return small;
					}

					public String getThumb() {
						return thumb;
					}

					public String getUrl() {
						return url;
					}
				}
			}

			/**
			 * Money totals by state, all text as sent, so "12.50" stays "12.50" and comparing
			 * totals needs parsing.
			 */
			public static class MoneySumListBean {
				private String all;
				private String cancel;
				private String waiting_account;
				private String waiting_withdraw;
				private String withdrawing;

				public String getAll() {
					return all;
				}

				public String getCancel() {
					return cancel;
				}

				public String getWaiting_account() {
					return waiting_account;
				}

				public String getWaiting_withdraw() {
					return waiting_withdraw;
				}

				public String getWithdrawing() {
					return withdrawing;
				}
			}

			/**
			 * One distributor task with its progress. The progress values are ints, so a task at 3
			 * of 10 has progress_current 3 and progress_total 10.
			 */
			public static class TaskBean {
				private int id;
				private String title;
				private String desc;
				private String icon_url;
				private String rule_url;
				private int progress_current;
				/**
				 * Is 0 when the key is missing, so a ratio of current to total computed from these
				 * must guard against dividing by zero.
				 */
				private int progress_total;
				/**
				 * user_status is an int read as sent; its values are not interpreted here.
				 */
				private int user_status;

				public int getId() {
					return id;
				}

				public String getTitle() {
					return title;
				}

				public String getDesc() {
					return desc;
				}

				public String getIcon_url() {
					return icon_url;
				}

				public String getRule_url() {
					return rule_url;
				}

				public int getProgress_current() {
					return progress_current;
				}

				public int getProgress_total() {
					return progress_total;
				}

				public int getUser_status() {
					return user_status;
				}
			}
		}
	}
}
