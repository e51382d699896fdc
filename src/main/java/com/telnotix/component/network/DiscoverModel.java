/*
 * Loads the discover page's news in pages of ten, and its goods in a single request, into newsList
 * and goodsList. getNewsList starts from page 1, and getMoreNewsList works out the next page from
 * how many groups are held. firstPage is set when a request is sent and tells onHttpResult whether
 * to clear newsList before appending. Each answer with status succeed 1 is read into its list, and
 * the listeners get it through onParserResult.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_HOTNEWS;
import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_PAGINATION;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The discover page's data: the news (home/news, paged, each item a group of articles published
 * together) and the discover goods (home/discover).
 */
public class DiscoverModel extends ApiRequest {
	private static final int PAGE_SIZE = 10;

	/**
	 * Each entry is one group from the data array and is itself a list of articles; paging counts
	 * these groups.
	 */
	public ArrayList<ArrayList<TelnoTix_HOTNEWS>> newsList = new ArrayList<ArrayList<TelnoTix_HOTNEWS>>();
	public ArrayList<TelnoTix_SIMPLEGOODS> goodsList = new ArrayList<TelnoTix_SIMPLEGOODS>();
	public TelnoTix_PAGINATED paginated;
	/**
	 * Read when the answer arrives, so it reflects the kind of the last request sent, not of the
	 * one answering.
	 */
	private boolean firstPage;

	public DiscoverModel(Context context) {
		super(context);
		model.addResponseListener(this);
	}

	public void getNewsList() {
		firstPage = true;
		sendNews(1);
	}

	public void getMoreNewsList() {
		firstPage = false;
		// Counts groups, not articles: with 20 groups held, 20 / 10 + 1 asks for page 3.
		sendNews(newsList.size() / PAGE_SIZE + 1);
	}

	private void sendNews(int page) {
		TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
		pagination.setPage(page);
		pagination.setCount(PAGE_SIZE);
		JSONObject object = new JSONObject();
		try {
			object.put("pagination", pagination.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("home/news", object);
	}

	public void loadDiscover() {
		send("home/discover", new JSONObject());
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

	@Override
	public void onHttpResult(String url, String result) {
		super.onHttpResult(url, result);
		try {
			JSONObject json = new JSONObject(result);
			DebugLog.logDebug("===" + url + "返回===" + json.toString());
			responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
			if (responseStatus.getSucceed() == 1) {
				JSONArray data = json.optJSONArray("data");
				if (url.equals("home/news")) {
					if (firstPage) {
						newsList.clear();
					}
					for (int i = 0; data != null && i < data.length(); i++) {
						// getJSONArray throws when an entry is not an array, which skips
						// onParserResult for this answer.
						JSONArray group = data.getJSONArray(i);
						ArrayList<TelnoTix_HOTNEWS> news = new ArrayList<TelnoTix_HOTNEWS>();
						for (int j = 0; j < group.length(); j++) {
							news.add(TelnoTix_HOTNEWS.fromJson(group.getJSONObject(j)));
						}
						newsList.add(news);
					}
					// Replaced only by home/news answers; a home/discover answer leaves it alone.
					paginated = TelnoTix_PAGINATED.fromJson(json.optJSONObject("paginated"));
				} else if (url.equals("home/discover")) {
					// The discover goods are replaced whole on every successful answer.
					goodsList.clear();
					for (int i = 0; data != null && i < data.length(); i++) {
						goodsList.add(TelnoTix_SIMPLEGOODS.fromJson(data.getJSONObject(i)));
					}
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
