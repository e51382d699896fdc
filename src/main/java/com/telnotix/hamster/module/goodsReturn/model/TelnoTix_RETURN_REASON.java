/*
 * Plain holder for one return reason: Gson fills the two fields from the JSON keys of the same
 * names, and the screen reads them through the getters.
 */
package com.telnotix.hamster.module.goodsReturn.model;

/**
 * One return reason of the reason tree (order/return/reason), read with Gson.
 */
public class TelnoTix_RETURN_REASON {
	private String reason_id;
	private String reason_name;

	public String getReason_id() {
		return reason_id;
	}

	public void setReason_id(String reason_id) {
		this.reason_id = reason_id;
	}

	public String getReason_name() {
		return reason_name;
	}

	public void setReason_name(String reason_name) {
		this.reason_name = reason_name;
	}
}
