/*
 * Holds a status and a list of order-item records, each with goods details, two status codes,
 * delivery identifiers and a list of timed text entries. The status codes are raw ints with no
 * meaning given to them here. Apart from the data fields, each record carries an isOpen flag that
 * starts false. Only setOpen changes the flag, and only for that record. All lists and nested
 * objects start as null and are stored by reference.
 */
package com.telnotix.hamster.model;

import java.util.List;

public class TelnoTix_HOUNIAOWULIU {

	public static class StatusBean {
		/**
		 * A primitive int, so it reads 0 until setSucceed is called.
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
	 * Both start as null; an instance that has not been filled returns null from getStatus and
	 * getData.
	 */
	private StatusBean status;
	private List<DataBean> data;
	public static class DataBean {
		private int order_goods_id;
		private String goods_name;
		private String goods_thumb;
		/**
		 * hn_order_status and delivery_status are stored as given; no mapping from a number to a
		 * state exists in this class.
		 */
		private int hn_order_status;
		private String hn_order_no;
		private int delivery_status;
		private String delivery_no;
		private String delivery_company;
		/**
		 * Held beside delivery_company and delivery_no as a separate String; the three are set one
		 * by one and never derived from each other.
		 */
		private String delivery_oms_code;
		
		/**
		 * Null until set; setDelivery_list keeps the given list itself, so later changes to that
		 * list show through getDelivery_list.
		 */
		private List<DeliveryListBean> delivery_list;

		public static class DeliveryListBean {
			private String context;
			/**
			 * time is an unparsed String, so entries keep the list's own order; nothing here sorts
			 * them by time.
			 */
			private String time;

			public String getContext() {
				return context;
			}

			public String getTime() {
				return time;
			}

			public void setContext(String context) {
				this.context = context;
			}

			public void setTime(String time) {
				this.time = time;
			}
		}

		public int getOrder_goods_id() {
			return order_goods_id;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getGoods_thumb() {
			return goods_thumb;
		}

		public int getHn_order_status() {
			return hn_order_status;
		}
		
		public String getHn_order_no() {
			return hn_order_no;
		}

		public int getDelivery_status() {
			return delivery_status;
		}

		public String getDelivery_no() {
			return delivery_no;
		}

		public String getDelivery_company() {
			return delivery_company;
		}

		public String getDelivery_oms_code() {
			return delivery_oms_code;
		}
		
		public List<DeliveryListBean> getDelivery_list() {
			return delivery_list;
		}

		public void setOrder_goods_id(int order_goods_id) {
			this.order_goods_id = order_goods_id;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public void setGoods_thumb(String goods_thumb) {
			this.goods_thumb = goods_thumb;
		}

		public void setHn_order_status(int hn_order_status) {
			this.hn_order_status = hn_order_status;
		}
		
		public void setHn_order_no(String hn_order_no) {
			this.hn_order_no = hn_order_no;
		}

		public void setDelivery_status(int delivery_status) {
			this.delivery_status = delivery_status;
		}

		public void setDelivery_no(String delivery_no) {
			this.delivery_no = delivery_no;
		}

		public void setDelivery_company(String delivery_company) {
			this.delivery_company = delivery_company;
		}

		public void setDelivery_oms_code(String delivery_oms_code) {
			this.delivery_oms_code = delivery_oms_code;
		}
		
		public void setDelivery_list(List<DeliveryListBean> delivery_list) {
			this.delivery_list = delivery_list;
		}

		//是否展开属性
		private boolean isOpen;
		
		//获取判断是否展开
		public boolean isOpen() {
			// A primitive boolean, so each record reads false until setOpen(true) is called on it.
			return isOpen;
		}
		
		public void setOpen(boolean isOpen){
			this.isOpen = isOpen;
		}
	}

	public StatusBean getStatus() {
		return status;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setStatus(StatusBean status) {
		this.status = status;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}
}
