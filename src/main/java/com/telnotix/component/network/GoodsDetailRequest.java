/*
 * Sends the goods page's requests and keeps each answer in its fields. These cover the detail
 * (with its coupons, rank prices, related goods, description images and shop), the description
 * HTML, related goods on their own, a group buy's open teams and a shared wish. base builds every
 * body with the token, session, device and area_id. onHttpResult stores data by url only when the
 * status succeed is 1, then calls onParserResult. After a successful goods/detail asked for by the
 * five-argument getGoodsDetail, it sends goods/desc for the same goods, so the page receives two
 * answers in a row.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.google.gson.Gson;

import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_GOODS;
import com.telnotix.hamster.model.TelnoTix_GOODS;
import com.telnotix.hamster.model.TelnoTix_MERCHANTINFO;
import com.telnotix.hamster.model.TelnoTix_PRICE;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_TEAMOPENLISTBEAN;
import com.telnotix.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods' detail (goods/detail: the goods with its gallery, specifications and products, the
 * coupons it takes, the member rank prices, related goods, its shop and the pictures of its
 * description), its description HTML (goods/desc), collecting it (user/collect/create and
 * user/collect/delete), a seckill reminder (user/remind) and sharing a wish of it.
 */
public class GoodsDetailRequest extends ApiRequest {

	public TelnoTix_GOODS goods = new TelnoTix_GOODS();
	/** The same goods, under the name the property lists read it by. */
	public TelnoTix_GOODS goodsDetail = goods;
	public ArrayList<TelnoTix_COUPON_GOODS> coupons = new ArrayList<TelnoTix_COUPON_GOODS>();
	public ArrayList<TelnoTix_PRICE> rankPrices = new ArrayList<TelnoTix_PRICE>();
	public ArrayList<TelnoTix_GOODS> relatedGoods = new ArrayList<TelnoTix_GOODS>();
	public ArrayList<String> detailImages = new ArrayList<String>();
	public TelnoTix_MERCHANTINFO merchantInfo;
	/**
	 * Read from ru_id and empty when that key is absent.
	 */
	public String merchantId = "";
	public boolean hasGift;
	/** Whether the add-to-cart button sends the goods' team (group buy) or its plain object. */
	public boolean cartFlag;
	/** The description HTML; goodsDesc and descHtml are the same text. */
	public String goodsDesc = "";
	public String descHtml = "";
	// the wish that wishgoods/share made or found, for its share dialog
	public int wishShareState;
	public String wishShareCode = "";
	public String wishHelpUrl = "";
	public int wishLogId;
	public int wishNum;
	public double wishSaveAmount;
	public String goodsThumb = "";

	/** A group-buy goods' teams that wait for members (teamgoods/openlist). */
	public TelnoTix_TEAMOPENLISTBEAN teamOpenBean;

	// the goods page also shows the description, so its detail request fetches that next
	private boolean descAfterDetail;

	public GoodsDetailRequest(Context context) {
		super(context);
		model.addResponseListener(this);
	}

	/**
	 * The goods page's request: the detail, then its description. tomorrow is "1" for a seckill
	 * goods of tomorrow's period.
	 */
	public void getGoodsDetail(String goodsId, String objectId, String recType, boolean showDialog, String tomorrow) {
		requestDetail(goodsId, objectId, recType, showDialog, tomorrow);
		// Set after the request is sent and read when the answer comes; the four-argument form
		// clears it, so the last call decides whether goods/desc follows.
		descAfterDetail = true;
	}

	public void getGoodsDetail(String goodsId, String objectId, String recType, boolean showDialog) {
		requestDetail(goodsId, objectId, recType, showDialog, "0");
		descAfterDetail = false;
	}

	private void requestDetail(String goodsId, String objectId, String recType, boolean showDialog, String tomorrow) {
		httpUrl = "goods/detail";
		if (showDialog) {
			pd.show();
		}
		JSONObject object = base();
		try {
			object.put("goods_id", goodsId);
			// A null id goes as an empty string and a null tomorrow as "0", so every key is
			// present.
			object.put("object_id", objectId == null ? "" : objectId);
			object.put("rec_type", recType == null ? "" : recType);
			object.put("tomorrow", tomorrow == null ? "0" : tomorrow);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(httpUrl, object.toString());
	}

	/** A wished goods' detail; the wish id is the object the goods is bought under. */
	public void loadGoodsDetail(String goodsId, ArrayList<Integer> specIds, String wishId, boolean showDialog) {
		// The spec ids are not sent: the goods is asked for under rec_type WISH_GOODS, with the
		// wish id as its object, and no description follows.
		getGoodsDetail(goodsId, wishId, "WISH_GOODS", showDialog);
	}

	/** Makes a wish for the goods with the chosen spec (or finds the user's wish for it), to share. */
	public void shareWishGoods(String goodsId, ArrayList<Integer> specIds, String teamId, boolean showDialog) {
		if (showDialog) {
			pd.show();
		}
		JSONObject object = base();
		try {
			object.put("goods_id", goodsId);
			// The spec ids go as a JSON array of numbers, with team_id empty when null.
			object.put("spec", new JSONArray(specIds));
			object.put("team_id", teamId == null ? "" : teamId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This and shareWish both use wishgoods/share, and both answers are read into the same
		// wish fields.
		httpUrl = "wishgoods/share";
		model.sendRequest(httpUrl, object.toString());
	}

	/** Up to size goods related to the goods (goods/related), into relatedGoods. */
	public void getRelatedGoods(String goodsId, String size, String teamId, boolean showDialog) {
		if (showDialog) {
			pd.show();
		}
		httpUrl = "goods/related";
		JSONObject object = base();
		try {
			object.put("goods_id", goodsId);
			object.put("size", size);
			object.put("team_id", teamId == null ? "" : teamId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(httpUrl, object.toString());
	}

	public void getGoodsDesc(String goodsId) {
		send("goods/desc", goodsId);
	}

	public void collectCreate(String goodsId) {
		send("user/collect/create", goodsId);
	}

	public void collectDelete(String goodsId) {
		send("user/collect/delete", goodsId);
	}

	/** Reminds the user before a seckill goods (its seckill id, objectId) goes on sale (user/remind). */
	public void remindGoods(String goodsId, String objectId, String type, String endTime, String startTime) {
		httpUrl = "user/remind";
		JSONObject object = base();
		try {
			object.put("goods_id", goodsId);
			object.put("extension_id", objectId);
			object.put("type", type);
			object.put("end_time", endTime);
			object.put("start_time", startTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(httpUrl, object.toString());
	}

	/**
	 * A group-buy goods' team prices of its specifications (teamgoods/attrprice), then its teams
	 * that wait for members (teamgoods/openlist).
	 */
	public void getTeamData(String goodsId, String teamId, String recType) {
		// The two requests go out back to back, and httpUrl ends as teamgoods/openlist.
		// onHttpResult tells the answers apart by their own url, and the attrprice answer, which
		// no branch stores, reaches the listeners only through onParserResult.
		for (String url : new String[] {"teamgoods/attrprice", "teamgoods/openlist"}) {
			httpUrl = url;
			JSONObject object = base();
			try {
				object.put("goods_id", goodsId);
				object.put("team_id", teamId == null ? "" : teamId);
				object.put("rec_type", recType == null ? "" : recType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			model.sendRequest(url, object.toString());
		}
	}

	/** Tells the shop that the user shares a wish (wishgoods/share). */
	public void shareWish(String wishLogId) {
		httpUrl = "wishgoods/share";
		JSONObject object = base();
		try {
			object.put("wish_log_id", wishLogId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(httpUrl, object.toString());
	}

	private void send(String url, String goodsId) {
		httpUrl = url;
		JSONObject object = base();
		try {
			object.put("goods_id", goodsId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(url, object.toString());
	}

	/**
	 * Every request of this class carries area_id from getArea_id alongside the common fields.
	 */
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
				if (url.equals("goods/detail")) {
					// getJSONObject throws when data is missing or not an object, which skips
					// onParserResult and the description request.
					readDetail(json.getJSONObject("data"));
				} else if (url.equals("goods/desc")) {
					// Here data is the HTML string itself; optString gives an empty string when it
					// is absent.
					goodsDesc = json.optString("data");
					descHtml = goodsDesc;
				} else if (url.equals("goods/related")) {
					// goods/related replaces the related goods that a detail answer may have
					// filled, and throws when there is no data array.
					relatedGoods.clear();
					JSONArray array = json.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						relatedGoods.add(TelnoTix_GOODS.fromJson(array.getJSONObject(i)));
					}
				} else if (url.equals("teamgoods/openlist")) {
					// Gson reads the whole answer into the bean, status included, not only data.
					teamOpenBean = new Gson().fromJson(result, TelnoTix_TEAMOPENLISTBEAN.class);
				} else if (url.equals("wishgoods/share")) {
					JSONObject data = json.getJSONObject("data");
					wishShareState = data.optInt("state");
					wishShareCode = data.optString("wish_share_code");
					wishHelpUrl = data.optString("wish_help_url");
					wishLogId = data.optInt("wish_log_id");
					wishNum = data.optInt("wish_num");
					// optDouble gives NaN when saving_price is missing, and optInt gives 0 for the
					// other numbers.
					wishSaveAmount = data.optDouble("saving_price");
					goodsThumb = data.optString("goods_thumb");
				}
			}
			onParserResult(url, result, responseStatus);
			// Checked after the listeners have run, so they see the detail before the description
			// is asked for; a goods with id 42 sends goods/desc with "42".
			if (url.equals("goods/detail") && responseStatus.getSucceed() == 1 && descAfterDetail) {
				getGoodsDesc("" + goods.getId());
			}
		} catch (JSONException e) {
			DebugLog.logDebug("===" + url + "返回===" + result);
			e.printStackTrace();
		}
		errorCallback(result);
	}

	private void readDetail(JSONObject data) throws JSONException {
		goods = TelnoTix_GOODS.fromJson(data);
		goodsDetail = goods;
		// Each list is cleared and refilled, so the list objects stay the same across answers; a
		// missing array leaves its list empty.
		coupons.clear();
		JSONArray couponArray = data.optJSONArray("coupons");
		for (int i = 0; couponArray != null && i < couponArray.length(); i++) {
			coupons.add(TelnoTix_COUPON_GOODS.fromJson(couponArray.getJSONObject(i)));
		}
		rankPrices.clear();
		JSONArray rankArray = data.optJSONArray("rank_prices");
		for (int i = 0; rankArray != null && i < rankArray.length(); i++) {
			rankPrices.add(TelnoTix_PRICE.fromJson(rankArray.getJSONObject(i)));
		}
		relatedGoods.clear();
		JSONArray relatedArray = data.optJSONArray("related_goods");
		for (int i = 0; relatedArray != null && i < relatedArray.length(); i++) {
			relatedGoods.add(TelnoTix_GOODS.fromJson(relatedArray.getJSONObject(i)));
		}
		detailImages.clear();
		JSONArray imageArray = data.optJSONArray("desc_images");
		for (int i = 0; imageArray != null && i < imageArray.length(); i++) {
			detailImages.add(imageArray.getString(i));
		}
		merchantInfo = TelnoTix_MERCHANTINFO.fromJson(data.optJSONObject("merchant_info"));
		merchantId = data.optString("ru_id");
		// Only an exact has_gift of 1 sets the flag; a missing key gives 0, which means false.
		hasGift = data.optInt("has_gift") == 1;
	}
}
