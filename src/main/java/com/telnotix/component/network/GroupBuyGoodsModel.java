/*
 * Loads the group-buy goods from goods/groupbuygoods ten at a time into goodsList, and keeps the
 * reply's paging info in paginated. fetchGoods and fetchMoreGoods each pick a page number and hand
 * it to send, which stores it in page before building the request. onHttpResult then reads page to
 * decide whether the reply replaces the list or is added to it, so page always describes the most
 * recent request sent.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_PAGINATION;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_SUGGEST;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The group-buy goods (goods/groupbuygoods), a page at a time: the first page replaces goodsList,
 * a next page is appended to it.
 */
public class GroupBuyGoodsModel extends ApiRequest {

	/**
	 * Both the count asked of the server and the divisor that turns the list size into the next
	 * page number.
	 */
	private static final int PAGE_SIZE = 10;

	public ArrayList<TelnoTix_SUGGEST> goodsList = new ArrayList<TelnoTix_SUGGEST>();
	public TelnoTix_PAGINATED paginated;
	// the page last asked for; the reply to page 1 replaces the list
	private int page;

	public GroupBuyGoodsModel(Context context) {
		super(context);
		model.addResponseListener(this);
	}

	public void fetchGoods() {
		send(1);
	}

	public void fetchMoreGoods() {
		// Derives the next page from what is held: 20 goods give 20/10+1 = 3, and by integer
		// division 25 goods give 2+1 = 3 as well.
		send(goodsList.size() / PAGE_SIZE + 1);
	}

	private void send(int page) {
		httpUrl = "goods/groupbuygoods";
		this.page = page;
		TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
		pagination.setPage(page);
		pagination.setCount(PAGE_SIZE);
		JSONObject object = new JSONObject();
		try {
			object.put("token", getToken());
			object.put("session", TelnoTix_SESSION.getInstance().toJson());
			object.put("device", device.toJson());
			object.put("pagination", pagination.toJson());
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
			if (responseStatus.getSucceed() == 1) {
				paginated = TelnoTix_PAGINATED.fromJson(json.optJSONObject("paginated"));
				// Only a successful reply clears the list, so a failed refresh keeps the goods
				// already loaded.
				if (page == 1) {
					goodsList.clear();
				}
				JSONArray data = json.optJSONArray("data");
				for (int i = 0; data != null && i < data.length(); i++) {
					goodsList.add(TelnoTix_SUGGEST.fromJson(data.getJSONObject(i)));
				}
			}
			onParserResult(url, result, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		errorCallback(result);
	}
}
