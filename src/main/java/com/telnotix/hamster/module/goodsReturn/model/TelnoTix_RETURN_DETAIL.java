/*
 * Holds one return request as Gson fills it from order/return/detail or from a row of
 * order/return/list. Fields are matched to the reply's keys by name, so renaming a field drops its
 * value, and a key the reply lacks leaves the field null. The nested types hold the log steps, the
 * labelled lines, the goods' return data and the return address. Every type implements
 * Serializable so the whole detail, with its lists, can go as one Intent extra to the progress and
 * fee screens; a field whose type could not be serialized would break that.
 */
package com.telnotix.hamster.module.goodsReturn.model;

import com.telnotix.hamster.model.TelnoTix_PHOTO;

import java.io.Serializable;
import java.util.List;

/**
 * A return request (order/return/detail and the rows of order/return/list), read with Gson:
 * its state, reason, log (newest first), the goods, the return address, the express number of the
 * goods sent back, and once refunded the refund and its fees. Serializable, so the progress and fee
 * screens get it whole.
 */
public class TelnoTix_RETURN_DETAIL implements Serializable {
	private String return_id;
	private String return_sn;
	private String order_id;
	private String order_sn;
	/**
	 * ReturnListAdapter compares this with "shipped" to decide whether to show the confirm-receipt
	 * button.
	 */
	private String order_status;
	private String return_status;
	private String label_return_status;
	private String label_return_reason;
	/**
	 * The progress screen shows one row for each entry, in list order.
	 */
	private List<ReturnLog> return_log;
	private String return_description;
	private List<String> return_images;
	private String create_time;
	private List<BriefItem> return_brief_list;
	/**
	 * Null unless the reply carries it; the fee screen iterates it directly, so it needs the key
	 * present.
	 */
	private List<BriefItem> fee_list;
	private ReturnInfo returninfo;
	private Consignor consignor;
	/**
	 * Same keys that GoodsReturnRequest.editExpress sends for the express company and number.
	 */
	private String back_other_shipping;
	private String back_invoice_no;
	private List<String> return_images_ship;
	/**
	 * ReturnListAdapter reads its thumb for the row image.
	 */
	private TelnoTix_PHOTO img;
	private String goods_name;
	private String goods_attr;
	private String rec_id;

	/**
	 * One step of the return's log: its time and what happened, both kept as the reply's text.
	 */
	public static class ReturnLog implements Serializable {
		private String log_time;
		private String log_description;

		public String getLog_time() {
			return log_time;
		}

		public String getLog_description() {
			return log_description;
		}
	}

	/** A labelled line: a fact of the refund, or one of its fees. */
	public static class BriefItem implements Serializable {
		private String label;
		private String value;

		public String getLabel() {
			return label;
		}

		public String getValue() {
			return value;
		}
	}

	public static class ReturnInfo implements Serializable {
		private String return_type;
		private String goods_price;
		private String return_number;

		public String getReturn_type() {
			return return_type;
		}

		public String getGoods_price() {
			return goods_price;
		}

		public String getReturn_number() {
			return return_number;
		}
	}

	/** Where the goods go back to. */
	public static class Consignor implements Serializable {
		private String name;
		private String mobile;
		private String address;

		public String getName() {
			return name;
		}

		public String getMobile() {
			return mobile;
		}

		public String getAddress() {
			return address;
		}
	}

	public String getReturn_id() {
		return return_id;
	}

	public String getReturn_sn() {
		return return_sn;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getOrder_status() {
		return order_status;
	}

	public String getReturn_status() {
		return return_status;
	}

	public String getLabel_return_status() {
		return label_return_status;
	}

	public String getLabel_return_reason() {
		return label_return_reason;
	}

	public List<ReturnLog> getReturn_log() {
		return return_log;
	}

	public String getReturn_description() {
		return return_description;
	}

	public List<String> getReturn_images() {
		return return_images;
	}

	public String getCreate_time() {
		return create_time;
	}

	public List<BriefItem> getReturn_brief_list() {
		return return_brief_list;
	}

	public List<BriefItem> getFee_list() {
		return fee_list;
	}

	public ReturnInfo getReturninfo() {
		return returninfo;
	}

	public Consignor getConsignor() {
		return consignor;
	}

	public String getBack_other_shipping() {
		return back_other_shipping;
	}

	public String getBack_invoice_no() {
		return back_invoice_no;
	}

	public List<String> getReturn_images_ship() {
		return return_images_ship;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_attr() {
		return goods_attr;
	}

	public String getRec_id() {
		return rec_id;
	}
}
