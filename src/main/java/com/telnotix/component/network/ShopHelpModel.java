/*
 * Sends help requests through send, which adds the shared token, session and device, and reads the
 * replies in onHttpResult, which routes on the url. A shop/help reply rebuilds helpList and then
 * flattens every group's articles into the application's list. A shop/help/detail reply stores the
 * article's HTML in content. helpArticle shows the progress dialog before sending, but
 * loadHelpList does not.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.hamster.model.TelnoTix_ARTICLE;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_SHOPHELP;
import com.telnotix.hamster.model.TelnoTix_SHOPINFO;
import com.telnotix.hamster.model.TelnoTix_STATUS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The shop's help: its groups of articles (shop/help), which also fill the application's list of
 * help articles that the mine page shows, and one article's content (shop/help/detail).
 */
public class ShopHelpModel extends ApiRequest {

	/**
	 * Help groups in reply order; the list is cleared on each successful shop/help reply.
	 */
	public ArrayList<TelnoTix_SHOPHELP> helpList = new ArrayList<TelnoTix_SHOPHELP>();
	// the article's content (HTML)
	public String content;

	public ShopHelpModel(Context context) {
		super(context);
		model.addResponseListener(this);
	}

	/**
	 * 帮助列表
	 */
	public void loadHelpList() {
		send("shop/help", new JSONObject());
	}

	/**
	 * 帮助详情
	 */
	public void helpArticle(int id) {
		pd.show();
		JSONObject json = new JSONObject();
		try {
			json.put("article_id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("shop/help/detail", json);
	}

	private void send(String url, JSONObject json) {
		httpUrl = url;
		try {
			json.put("token", getToken());
			json.put("session", TelnoTix_SESSION.getInstance().toJson());
			json.put("device", device.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(httpUrl, json.toString());
	}

	@Override
	public void onHttpResult(String url, String result) {
		super.onHttpResult(url, result);
		try {
			JSONObject json = new JSONObject(result);
			responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
			// A failed status changes neither helpList, the application's list nor content, but
			// onParserResult still runs.
			if (responseStatus.getSucceed() == 1) {
				if (url.equals("shop/help")) {
					helpList.clear();
					JSONArray groups = json.optJSONArray("data");
					// A missing data array leaves helpList empty, since it was cleared just above.
					for (int i = 0; groups != null && i < groups.length(); i++) {
						helpList.add(TelnoTix_SHOPHELP.fromJson(groups.getJSONObject(i)));
					}
					// The application's list is refilled only when the application context is a
					// TelnoTixApplication. It is cleared and rebuilt from the groups in order; for
					// example, groups of 2 and 3 articles give 5 entries.
					if (context != null && context.getApplicationContext() instanceof TelnoTixApplication) {
						ArrayList<TelnoTix_SHOPINFO> articles = ((TelnoTixApplication) context.getApplicationContext()).getShopHelpList();
						articles.clear();
						for (TelnoTix_SHOPHELP group : helpList) {
							for (TelnoTix_ARTICLE article : group.article) {
								// Each article is converted through its JSON into the
								// TelnoTix_SHOPINFO form that the application's list holds.
								articles.add(TelnoTix_SHOPINFO.fromJson(article.toJson()));
							}
						}
					}
				} else if (url.equals("shop/help/detail")) {
					// Here data is the article's content itself, not an object; optString gives an
					// empty string when it is absent.
					content = json.optString("data");
				}
			}
			onParserResult(url, result, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		errorCallback(result);
	}
}
