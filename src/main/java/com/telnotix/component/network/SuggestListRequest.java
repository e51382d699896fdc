/*
 * The four public calls choose the url and the page and hand them to send. send builds the whole
 * body (token, session, device, the type under both action_type and type, and pagination) and
 * records which page was asked for. onHttpResult uses that recorded page: on page 1 it clears
 * goodsList before adding the reply's goods, and a page-1 suggestlist reply is also copied into
 * suggestList. Both urls share goodsList and paginated, so these hold whichever reply came last.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_PAGINATION;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_SUGGEST;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The promotion pages' goods of a type, a page of 10 at a time: the suggested goods
 * (goods/suggestlist; its first page is also kept as suggestList) and the goods on promotion
 * (goods/ultimate_list). A first-page request replaces goodsList, a next-page one appends to it.
 */
public class SuggestListRequest extends ApiRequest {

	/**
	 * Goods per page; the next page number is worked out from how many goods are already held.
	 */
	private static final int PAGE_SIZE = 10;

	public ArrayList<TelnoTix_SUGGEST> goodsList = new ArrayList<TelnoTix_SUGGEST>();
	public ArrayList<TelnoTix_SUGGEST> suggestList = new ArrayList<TelnoTix_SUGGEST>();
	/**
	 * Paging data from the last successful reply.
	 */
	public TelnoTix_PAGINATED paginated;
	// the page last asked for; the reply to page 1 replaces the lists
	private int page;

	public SuggestListRequest(Context context) {
		super(context);
		model.addResponseListener(this);
	}

	public void requestSuggestList(String type) {
		send("goods/suggestlist", type, 1);
	}

	public void requestMoreSuggestList(String type) {
		// The next page follows from the goods held; for example, 20 goods give 20 / 10 + 1 = 3.
		send("goods/suggestlist", type, goodsList.size() / PAGE_SIZE + 1);
	}

	public void getGoodsList(String type) {
		send("goods/ultimate_list", type, 1);
	}

	public void getGoodsListMore(String type) {
		send("goods/ultimate_list", type, goodsList.size() / PAGE_SIZE + 1);
	}

	private void send(String url, String type, int page) {
		httpUrl = url;
		// Kept so that the reply knows whether to replace the list or add to it; a later call made
		// before the reply arrives overwrites it.
		this.page = page;
		TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
		pagination.setPage(page);
		pagination.setCount(PAGE_SIZE);
		JSONObject object = new JSONObject();
		try {
			object.put("token", getToken());
			object.put("session", TelnoTix_SESSION.getInstance().toJson());
			object.put("device", device.toJson());
			object.put("action_type", type);
			// The same type is sent under both names.
			object.put("type", type);
			object.put("pagination", pagination.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(url, object.toString());
	}

	@Override
	public void onHttpResult(String url, String result) {
		super.onHttpResult(url, result);
		try {
			JSONObject json = new JSONObject(result);
			responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
			// A failed status leaves the lists and paginated as they were, but onParserResult
			// still runs.
			if (responseStatus.getSucceed() == 1) {
				paginated = TelnoTix_PAGINATED.fromJson(json.optJSONObject("paginated"));
				if (page == 1) {
					goodsList.clear();
				}
				JSONArray data = json.optJSONArray("data");
				// A missing data array adds nothing; on page 1 the list is then left empty.
				for (int i = 0; data != null && i < data.length(); i++) {
					goodsList.add(TelnoTix_SUGGEST.fromJson(data.getJSONObject(i)));
				}
				if (page == 1 && url.equals("goods/suggestlist")) {
					suggestList.clear();
					// suggestList holds the same item references, and later pages added to
					// goodsList do not change it.
					suggestList.addAll(goodsList);
				}
			}
			onParserResult(url, result, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		errorCallback(result);
	}
}
