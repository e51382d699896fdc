/*
 * Asks drp/goods_filter for the distributor's filter choices, sending only the token, session and
 * device. The answer is read by the inherited onHttpResult, which fills the six lists whatever the
 * url.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_FILTER_ATTR;
import com.telnotix.hamster.model.TelnoTix_FILTER_BRAND;
import com.telnotix.hamster.model.TelnoTix_FILTER_CATEGORY;
import com.telnotix.hamster.model.TelnoTix_FILTER_COUNTRY;
import com.telnotix.hamster.model.TelnoTix_FILTER_PARENT;
import com.telnotix.hamster.model.TelnoTix_FILTER_PRICE;
import com.telnotix.hamster.model.TelnoTix_SESSION;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The filter screen's choices for the distributor's goods (drp/goods_filter), read as
 * FilterDataRequest reads goods/filter; the lists under the names the distributor screens use.
 */
public class FilterRequest extends FilterDataRequest {

	/**
	 * These fields hold the parent's own list objects, which the parent clears and refills in
	 * place and never reassigns, so they always show the latest choices.
	 */
	public final ArrayList<TelnoTix_FILTER_CATEGORY> categories = categoryList;
	public final ArrayList<TelnoTix_FILTER_BRAND> brands = brandList;
	public final ArrayList<TelnoTix_FILTER_COUNTRY> countries = countryList;
	public final ArrayList<TelnoTix_FILTER_PARENT> parents = parentList;
	public final ArrayList<TelnoTix_FILTER_PRICE> prices = priceList;
	public final ArrayList<TelnoTix_FILTER_ATTR> attrs = filterAttrList;

	public FilterRequest(Context context) {
		super(context);
	}

	/**
	 * No ids, keyword or coupon id go with this request, unlike the inherited requestFilter.
	 */
	public void requestFilter() {
		httpUrl = "drp/goods_filter";
		JSONObject object = new JSONObject();
		try {
			object.put("token", getToken());
			object.put("session", TelnoTix_SESSION.getInstance().toJson());
			object.put("device", device.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(httpUrl, object.toString());
	}
}
