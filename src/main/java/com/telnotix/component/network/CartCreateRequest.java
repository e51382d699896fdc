package com.telnotix.component.network;

import android.content.Context;

import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cart: adding a goods (cart/create), whose line id comes back in recIds for a checkout
 * of it, and reading the cart (cart/list), whose goods count becomes the app's cart count.
 */
public class CartCreateRequest extends ApiRequest {

	/** The cart line that the last cart/create made or added to. */
	public String recIds = "";

	public CartCreateRequest(Context context) {
		super(context);
		model.addResponseListener(this);
	}

	/**
	 * Adds number of a goods with the chosen specification values. objectId and recType name the
	 * promotion it is bought under; isBuyNow makes a line of its own for an immediate checkout;
	 * inviteCode joins a group buy.
	 */
	public void addToCart(String goodsId, ArrayList<Integer> specIds, int number, String objectId, String recType,
			boolean isBuyNow, String inviteCode) {
		httpUrl = "cart/create";
		pd.show();
		JSONObject object = base();
		try {
			object.put("goods_id", goodsId);
			object.put("spec", new JSONArray(specIds));
			object.put("number", number);
			object.put("object_id", objectId == null ? "" : objectId);
			object.put("rec_type", recType == null ? "" : recType);
			object.put("is_buynow", isBuyNow);
			object.put("invite_code", inviteCode == null ? "" : inviteCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(httpUrl, object.toString());
	}

	public void createCart(String goodsId, ArrayList<Integer> specIds, int number, String objectId, String recType,
			boolean isBuyNow, String inviteCode) {
		addToCart(goodsId, specIds, number, objectId, recType, isBuyNow, inviteCode);
	}

	public void getCartList(boolean showDialog) {
		httpUrl = "cart/list";
		if (showDialog) {
			pd.show();
		}
		model.sendRequest(httpUrl, base().toString());
	}

	private JSONObject base() {
		JSONObject object = new JSONObject();
		try {
			object.put("token", getToken());
			object.put("session", TelnoTix_SESSION.getInstance().toJson());
			object.put("device", device.toJson());
			object.put("area_id", getArea_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public void onHttpResult(String url, String result) {
		super.onHttpResult(url, result);
		try {
			JSONObject json = new JSONObject(result);
			responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
			if (responseStatus.getSucceed() == 1) {
				JSONObject data = json.optJSONObject("data");
				if (url.equals("cart/create")) {
					recIds = data.optString("rec_id");
				} else if (url.equals("cart/list") && TelnoTixApplication.getInstance() != null) {
					JSONObject total = data.optJSONObject("total");
					TelnoTixApplication.getInstance().setCartCount(total == null ? 0
							: total.optInt("real_goods_count") + total.optInt("virtual_goods_count"));
				}
			}
			onParserResult(url, result, responseStatus);
		} catch (JSONException e) {
			DebugLog.logDebug("===" + url + "返回===" + result);
			e.printStackTrace();
		}
		errorCallback(result);
	}
}
