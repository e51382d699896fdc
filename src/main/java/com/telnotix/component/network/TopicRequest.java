/*
 * Each public call sets firstPage, chooses the page and passes a body to send, which adds the
 * token, session, device and pagination and posts it. onHttpResult routes the reply on its url.
 * topic/list fills topicList; topic/info replaces topicInfo and fills goodsList from the topic's
 * goods_list. firstPage, set when the request went out, decides whether the list is cleared first.
 * paginated is taken from every successful reply of either kind.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_PAGINATION;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_TOPIC;
import com.telnotix.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Topics: the list (topic/list) and one topic with its goods (topic/info), filtered by a kind of
 * goods and sorted ("new", "hot", "price_desc", "price_asc"). Both are paged, 10 a page; a first
 * page replaces what is held, a later one is added after it.
 */
public class TopicRequest extends ApiRequest {
	private static final int PAGE_SIZE = 10;

	public ArrayList<TelnoTix_TOPIC> topicList = new ArrayList<TelnoTix_TOPIC>();
	public TelnoTix_TOPIC topicInfo;
	public ArrayList<TelnoTix_SIMPLEGOODS> goodsList = new ArrayList<TelnoTix_SIMPLEGOODS>();
	public TelnoTix_PAGINATED paginated;
	/**
	 * Whether the request in flight asked for page 1; onHttpResult reads it to decide whether to
	 * clear the list before adding.
	 */
	private boolean firstPage;

	public TopicRequest(Context context) {
		super(context);
		model.addResponseListener(this);
	}

	public void getTopicList() {
		firstPage = true;
		send("topic/list", new JSONObject(), 1);
	}

	public void getMoreTopicList() {
		firstPage = false;
		// The next page follows from the topics held; for example, 10 topics give 10 / 10 + 1 = 2.
		send("topic/list", new JSONObject(), topicList.size() / PAGE_SIZE + 1);
	}

	public void getTopicInfo(String topicId, String type, String sortBy) {
		firstPage = true;
		// A fresh body with the topic, kind and sort is built on every call, so the first page and
		// later pages send the same filter.
		send("topic/info", topicObject(topicId, type, sortBy), 1);
	}

	public void getMoreTopicInfo(String topicId, String type, String sortBy) {
		firstPage = false;
		// The page is counted from goodsList, not topicList; for example, 30 goods ask for page 4.
		send("topic/info", topicObject(topicId, type, sortBy), goodsList.size() / PAGE_SIZE + 1);
	}

	/**
	 * JSONObject.put drops a key whose value is null, so an absent type or sortBy is simply not
	 * sent.
	 */
	private static JSONObject topicObject(String topicId, String type, String sortBy) {
		JSONObject object = new JSONObject();
		try {
			object.put("topic_id", topicId);
			object.put("type", type);
			object.put("sort_by", sortBy);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	private void send(String url, JSONObject object, int page) {
		httpUrl = url;
		TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
		pagination.setPage(page);
		pagination.setCount(PAGE_SIZE);
		try {
			object.put("token", getToken());
			object.put("session", TelnoTix_SESSION.getInstance().toJson());
			object.put("device", device.toJson());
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
			DebugLog.logDebug("===" + url + "返回===" + json.toString());
			responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
			if (responseStatus.getSucceed() == 1) {
				if (url.equals("topic/list")) {
					if (firstPage) {
						topicList.clear();
					}
					JSONArray data = json.optJSONArray("data");
					for (int i = 0; data != null && i < data.length(); i++) {
						topicList.add(TelnoTix_TOPIC.fromJson(data.getJSONObject(i)));
					}
				} else if (url.equals("topic/info")) {
					// topicInfo is replaced on every successful topic/info reply, later pages
					// included.
					JSONObject data = json.optJSONObject("data");
					topicInfo = TelnoTix_TOPIC.fromJson(data);
					if (firstPage) {
						goodsList.clear();
					}
					// With no data object or no goods_list, nothing is added; on a first page
					// goodsList is then left empty.
					JSONArray goods = data == null ? null : data.optJSONArray("goods_list");
					for (int i = 0; goods != null && i < goods.length(); i++) {
						goodsList.add(TelnoTix_SIMPLEGOODS.fromJson(goods.getJSONObject(i)));
					}
				}
				// Taken for both urls, so it describes whichever list was fetched last.
				paginated = TelnoTix_PAGINATED.fromJson(json.optJSONObject("paginated"));
			}
			onParserResult(url, result, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		errorCallback(result);
	}
}
