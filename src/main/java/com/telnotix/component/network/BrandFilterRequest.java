/*
 * Sends the category and brand requests with token, session and device added in send, and parses
 * only the goods/category reply itself, into categories. A succeeded goods/category reply is also
 * stored whole in the category_cache preferences under its url, and readCategoryCache reads that
 * text back through the same readCategories, so the tab can fill from the last good reply before a
 * new one arrives. Every other reply reaches the listeners unparsed.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_CATEGORY;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Categories and brands: the category tree (goods/category, kept in the preferences so that the
 * category tab fills before the reply), the category tab's recommendations (recommend/links), the
 * hot brands of a category (goods/category_brand), the lettered brand list (brand/list) and a
 * brand's page (brand/detail). The screens read the Gson models from the reply text themselves.
 */
public class BrandFilterRequest extends ApiRequest {

	private static final String CACHE = "category_cache";

	public ArrayList<TelnoTix_CATEGORY> categories = new ArrayList<TelnoTix_CATEGORY>();

	public BrandFilterRequest(Context context) {
		super(context);
		model.addResponseListener(this);
	}

	/** The categories of the last goods/category reply, without waiting for the server. */
	public void readCategoryCache() {
		String cached = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE).getString("goods/category", "");
		// An empty string means nothing is cached yet, and categories are left as they are.
		if (cached.length() > 0) {
			try {
				readCategories(new JSONObject(cached).optJSONArray("data"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/** The category tree and the category tab's recommendations. */
	public void requestCategories() {
		// Two requests go out, so httpUrl ends as recommend/links; listeners must tell the replies
		// apart by the url passed to onParserResult, and the replies may come in either order.
		send("goods/category", new JSONObject());
		send("recommend/links", new JSONObject());
	}

	/** The hot brands of a category; "" for the shop's. */
	public void requestCategoryBrands(String categoryId) {
		JSONObject object = new JSONObject();
		try {
			object.put("category_id", categoryId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("goods/category_brand", object);
	}

	/**
	 * getCategoryBrand, getBrandList and fetchBrandList only forward to the request methods beside
	 * them.
	 */
	public void getCategoryBrand(String categoryId) {
		requestCategoryBrands(categoryId);
	}

	/** All brands, grouped by initial letter. */
	public void requestBrandList() {
		send("brand/list", new JSONObject());
	}

	public void getBrandList() {
		requestBrandList();
	}

	public void fetchBrandList() {
		requestBrandList();
	}

	/** A brand's page; categoryId ("" for all) picks the category whose goods are counted. */
	public void getBrandDetail(String brandId, String categoryId) {
		JSONObject object = new JSONObject();
		try {
			object.put("brand_id", brandId);
			object.put("cat_id", categoryId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("brand/detail", object);
	}

	private void send(String url, JSONObject object) {
		httpUrl = url;
		try {
			object.put("token", getToken());
			object.put("session", TelnoTix_SESSION.getInstance().toJson());
			object.put("device", device.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(url, object.toString());
	}

	private void readCategories(JSONArray array) throws JSONException {
		// Clearing first makes categories hold only the latest read; a missing data array leaves
		// it empty.
		categories.clear();
		for (int i = 0; array != null && i < array.length(); i++) {
			categories.add(TelnoTix_CATEGORY.fromJson(array.getJSONObject(i)));
		}
	}

	@Override
	public void onHttpResult(String url, String result) {
		super.onHttpResult(url, result);
		try {
			JSONObject json = new JSONObject(result);
			DebugLog.logDebug("===" + url + "返回===" + json.toString());
			responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
			if (url.equals("goods/category") && responseStatus.getSucceed() == 1) {
				readCategories(json.optJSONArray("data"));
				// Only succeeded replies are cached, so a failure never overwrites the last good
				// tree.
				context.getSharedPreferences(CACHE, Context.MODE_PRIVATE).edit().putString(url, result).apply();
			}
			onParserResult(url, result, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		errorCallback(result);
	}
}
