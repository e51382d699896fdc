/*
 * Asks goods/filter for the filter screen's choices and reads the answer into six lists:
 * categories, brands, countries, ship-from places (parent), price ranges and spec values.
 * requestFilter sends the ids and the keyword together with a coupon id, which
 * requestCouponFilters sets and which stays for later calls. onHttpResult does not check the url,
 * so any answer to this object fills the same lists. A successful answer with a data object
 * replaces all six lists, and a list stays empty when its key is missing.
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
import com.telnotix.hamster.model.TelnoTix_STATUS;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The filter screen's choices for the goods of a category, ship-from place, keyword and brand
 * (goods/filter): categories, brands, countries, ship-from places, price ranges and spec values.
 */
public class FilterDataRequest extends ApiRequest {

	public ArrayList<TelnoTix_FILTER_CATEGORY> categoryList = new ArrayList<TelnoTix_FILTER_CATEGORY>();
	public ArrayList<TelnoTix_FILTER_BRAND> brandList = new ArrayList<TelnoTix_FILTER_BRAND>();
	public ArrayList<TelnoTix_FILTER_COUNTRY> countryList = new ArrayList<TelnoTix_FILTER_COUNTRY>();
	public ArrayList<TelnoTix_FILTER_PARENT> parentList = new ArrayList<TelnoTix_FILTER_PARENT>();
	public ArrayList<TelnoTix_FILTER_PRICE> priceList = new ArrayList<TelnoTix_FILTER_PRICE>();
	public ArrayList<TelnoTix_FILTER_ATTR> filterAttrList = new ArrayList<TelnoTix_FILTER_ATTR>();

	/**
	 * Empty until requestCouponFilters sets it; after that, every requestFilter call sends that
	 * coupon id, since nothing resets it.
	 */
	private String couponId = "";

	public FilterDataRequest(Context context) {
		super(context);
		model.addResponseListener(this);
	}

	/** The same for the goods a coupon applies to; the later requests keep to them. */
	public void requestCouponFilters(String categoryId, String partnerId, String keywords, String brandId, String couponId) {
		this.couponId = couponId;
		requestFilter(categoryId, partnerId, keywords, brandId);
	}

	public void requestFilter(String categoryId, String partnerId, String keywords, String brandId) {
		httpUrl = "goods/filter";
		JSONObject object = new JSONObject();
		try {
			object.put("token", getToken());
			object.put("session", TelnoTix_SESSION.getInstance().toJson());
			object.put("device", device.toJson());
			object.put("category_id", categoryId);
			// The ship-from choice goes under the key partner_ru_id.
			object.put("partner_ru_id", partnerId);
			object.put("keywords", keywords);
			object.put("brand_id", brandId);
			object.put("coupon_id", couponId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(httpUrl, object.toString());
	}

	@Override
	public void onHttpResult(String url, String result) {
		super.onHttpResult(url, result);
		try {
			JSONObject json = new JSONObject(result);
			responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
			JSONObject data = json.optJSONObject("data");
			// On failure, or when there is no data object, all lists keep the previous choices.
			if (responseStatus.getSucceed() == 1 && data != null) {
				// The lists are cleared rather than replaced, so any field that refers to them,
				// such as those of FilterRequest, keeps pointing at the current contents.
				categoryList.clear();
				brandList.clear();
				countryList.clear();
				parentList.clear();
				priceList.clear();
				filterAttrList.clear();
				JSONArray array = data.optJSONArray("category");
				// A missing array ends the loop at once and leaves that list empty; an entry that
				// is not an object throws and skips onParserResult.
				for (int i = 0; array != null && i < array.length(); i++) {
					categoryList.add(TelnoTix_FILTER_CATEGORY.fromJson(array.getJSONObject(i)));
				}
				array = data.optJSONArray("brand");
				for (int i = 0; array != null && i < array.length(); i++) {
					brandList.add(TelnoTix_FILTER_BRAND.fromJson(array.getJSONObject(i)));
				}
				array = data.optJSONArray("country");
				for (int i = 0; array != null && i < array.length(); i++) {
					countryList.add(TelnoTix_FILTER_COUNTRY.fromJson(array.getJSONObject(i)));
				}
				array = data.optJSONArray("parent");
				for (int i = 0; array != null && i < array.length(); i++) {
					parentList.add(TelnoTix_FILTER_PARENT.fromJson(array.getJSONObject(i)));
				}
				array = data.optJSONArray("price");
				for (int i = 0; array != null && i < array.length(); i++) {
					priceList.add(TelnoTix_FILTER_PRICE.fromJson(array.getJSONObject(i)));
				}
				array = data.optJSONArray("filter_attr");
				for (int i = 0; array != null && i < array.length(); i++) {
					filterAttrList.add(TelnoTix_FILTER_ATTR.fromJson(array.getJSONObject(i)));
				}
			}
			onParserResult(url, result, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after every answer, parsed or not.
		errorCallback(result);
	}
}
