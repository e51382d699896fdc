/*
 * Reads one shipping method from JSON. selected is the only mutable field, so the checkout can
 * change the chosen method after parsing.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shipping method of one store at checkout. support_cod "0" means it can't be paid on delivery;
 * selected is the one the order uses (the server marks its default).
 */
public class TelnoTix_SHIPPING implements Serializable {
	private String shipping_id;
	private String shipping_name;
	private String support_cod;
	private boolean selected;

	public static TelnoTix_SHIPPING fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_SHIPPING shipping = new TelnoTix_SHIPPING();
		shipping.shipping_id = json.optString("shipping_id");
		shipping.shipping_name = json.optString("shipping_name");
		shipping.support_cod = json.optString("support_cod");
		// optInt gives 0 for a missing or non-numeric "selected", so only the value 1 marks the
		// method as chosen; a 2, for example, reads as not selected.
		shipping.selected = json.optInt("selected") == 1;
		return shipping;
	}

	public String getShipping_id() {
		return shipping_id;
	}

	public String getShipping_name() {
		return shipping_name;
	}

	public String getSupport_cod() {
		return support_cod;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
