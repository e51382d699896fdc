/*
 * Sends the return-request calls to the server and parses their replies into public fields, which
 * the screens read once onParserResult fires. Each public method builds the common body with the
 * call's own keys, records the path and hands both to model.sendRequest. The reply comes back
 * through onHttpResult with the same path, and the path picks the field to fill. The fields are
 * shared across calls, so a screen must read them in onParserResult for the matching url before
 * the next call of the same kind replaces them.
 */
package com.telnotix.hamster.module.goodsReturn;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnotix.component.network.ApiRequest;
import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_PAGINATION;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.module.goodsReturn.model.TelnoTix_RETURN_DETAIL;
import com.telnotix.hamster.module.goodsReturn.model.TelnoTix_RETURN_REASON;
import com.telnotix.util.DebugLog;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Return requests: apply for a goods of an order (order/return/apply), the list (paged), the reason
 * tree, one request's detail, cancel, the express number of the goods sent back with photos of the
 * waybill, reapply after a refusal; and confirm the receipt of an order.
 */
public class GoodsReturnRequest extends ApiRequest {

	/** The screens' adapters hold this list, so a reply refills it and never replaces it. */
	public ArrayList<TelnoTix_RETURN_DETAIL> returnList = new ArrayList<TelnoTix_RETURN_DETAIL>();
	public TelnoTix_PAGINATED paginated;
	public TelnoTix_RETURN_DETAIL returnDetail;
	public ArrayList<TelnoTix_RETURN_REASON> reasons = new ArrayList<TelnoTix_RETURN_REASON>();
	/** "true" when the reasons of the last reply are the last level of the tree, else "false". */
	public String isLastLevel;
	/** The return that order/return/apply created. */
	public String returnId;

	private static final int PAGE_SIZE = 10;
	// true while the list request in flight asks for a first page
	private boolean replaceList;

	public GoodsReturnRequest(Context context) {
		super(context);
		model.addResponseListener(this);
	}

	/**
	 * Every call starts from this body, so the token, session and device go with every request.
	 */
	private JSONObject body() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("token", getToken());
		object.put("session", TelnoTix_SESSION.getInstance().toJson());
		object.put("device", device.toJson());
		return object;
	}

	/**
	 * The path is both the address and the key onHttpResult switches on, so the strings sent here
	 * must match the cases there.
	 */
	private void send(String url, JSONObject object) {
		httpUrl = url;
		model.sendRequest(url, object.toString());
	}

	public void applyReturn(String orderId, String goodsId, String reasonId) {
		try {
			send("order/return/apply", body().put("order_id", orderId).put("goods_id", goodsId).put("reason_id", reasonId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** The first page of the returns; extensionCode "team_buy" for those of group buys only. */
	public void getReturnList(String type, String extensionCode) {
		loadReturns(type, extensionCode, 1);
	}

	public void getReturnListMore(String type, String extensionCode) {
		// The next page follows from how many returns are held: with 20 loaded, the page is 20 /
		// 10 + 1 = 3. This holds only while every earlier page came back full.
		loadReturns(type, extensionCode, returnList.size() / PAGE_SIZE + 1);
	}

	private void loadReturns(String type, String extensionCode, int page) {
		// Recorded when the request is sent and read when the reply arrives, so a first-page reply
		// clears the list and a later page appends to it.
		replaceList = page == 1;
		TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
		pagination.setPage(page);
		pagination.setCount(PAGE_SIZE);
		try {
			send("order/return/list", body().put("type", type).put("extension_code", extensionCode).put("pagination", pagination.toJson()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** The reasons under a reason ("0" for the first level). */
	public void loadReasons(String parentId) {
		try {
			send("order/return/reason", body().put("parent_id", parentId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void getReturnDetail(String returnId) {
		// Only the detail call shows the progress dialog; onHttpResult closes it through
		// closeDialog.
		pd.show();
		returnRequest("order/return/detail", returnId);
	}

	public void cancelReturn(String returnId) {
		returnRequest("order/return/cancel", returnId);
	}

	private void returnRequest(String url, String returnId) {
		try {
			send(url, body().put("return_id", returnId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void editExpress(String returnId, String shippingName, String invoiceNo, ArrayList<String> photoPaths) {
		try {
			send("order/return/edit_express", body().put("return_id", returnId).put("back_other_shipping", shippingName)
					.put("back_invoice_no", invoiceNo).put("images", images(photoPaths)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void reapply(String returnId, String remark, ArrayList<String> photoPaths) {
		try {
			send("order/return/reapply", body().put("return_id", returnId).put("remark", remark).put("images", images(photoPaths)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void affirmReceived(String orderId) {
		try {
			send("order/affirmReceived", body().put("order_id", orderId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** The photos' files, each as Base64 text; a file that can't be read is left out. */
	private static JSONArray images(ArrayList<String> paths) {
		JSONArray images = new JSONArray();
		for (String path : paths) {
			File file = new File(path);
			// The buffer is sized from the file's length, and readFully fills it exactly. A
			// missing file has length 0 and opening its stream throws, so that file is left out.
			byte[] bytes = new byte[(int) file.length()];
			try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
				in.readFully(bytes);
				// NO_WRAP keeps each image as one string without line breaks.
				images.put(Base64.encodeToString(bytes, Base64.NO_WRAP));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return images;
	}

	@Override
	public void onHttpResult(String url, String result) {
		// The base class handles the reply before this parsing starts.
		super.onHttpResult(url, result);
		try {
			// Any JSONException, whether from the reply text or a missing data key, jumps to the
			// catch and skips closeDialog and onParserResult for that reply.
			JSONObject json = new JSONObject(result);
			DebugLog.logDebug("===" + url + "返回===" + json.toString());
			// On a failed status no field is touched, so each keeps the value of the last
			// successful reply.
			responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
			if (responseStatus.getSucceed() == 1) {
				Gson gson = new Gson();
				switch (url) {
					case "order/return/apply":
						returnId = json.getJSONObject("data").optString("return_id");
						break;
					case "order/return/list": {
						paginated = TelnoTix_PAGINATED.fromJson(json.optJSONObject("paginated"));
						// Gson maps each row into TelnoTix_RETURN_DETAIL by field name.
						List<TelnoTix_RETURN_DETAIL> page = gson.fromJson(json.optJSONArray("data").toString(),
								new TypeToken<List<TelnoTix_RETURN_DETAIL>>() {}.getType());
						// A first page replaces the list, a later page is added to it.
						if (replaceList) {
							returnList.clear();
						}
						returnList.addAll(page);
						break;
					}
					case "order/return/reason": {
						JSONObject data = json.getJSONObject("data");
						isLastLevel = data.optString("is_last_level");
						// Each reply holds one level of the reason tree, so the list is replaced
						// rather than added to; isLastLevel tells the screen whether the choice is
						// final.
						reasons.clear();
						reasons.addAll(gson.<List<TelnoTix_RETURN_REASON>>fromJson(data.getJSONArray("reason_list").toString(),
								new TypeToken<List<TelnoTix_RETURN_REASON>>() {}.getType()));
						break;
					}
					case "order/return/detail":
						// A new object each time, so anyone holding the previous detail keeps the
						// old one.
						returnDetail = gson.fromJson(json.getJSONObject("data").toString(), TelnoTix_RETURN_DETAIL.class);
						break;
				}
			}
			closeDialog();
			onParserResult(url, result, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		errorCallback(result);
	}
}
