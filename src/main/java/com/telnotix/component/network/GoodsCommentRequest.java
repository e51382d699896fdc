package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.activity.goodsdetail.model.CommentItem;
import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_PAGINATION;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods' comments, a page at a time, of one type: "all", "positive", "moderate" or
 * "negative". comments holds the page last read; commentList holds every page read since the
 * first. The counts are of all the goods' comments (goodCount: the positive ones).
 * loadComments and loadMoreComments answer under the url "comments", the others under
 * "goods/comment/list".
 */
public class GoodsCommentRequest extends ApiRequest {
	private static final int PAGE_SIZE = 10;

	public ArrayList<CommentItem> comments = new ArrayList<CommentItem>();
	public ArrayList<CommentItem> commentList = new ArrayList<CommentItem>();
	public TelnoTix_PAGINATED paginated = new TelnoTix_PAGINATED();
	public int commentCount;
	public int totalCount;
	public int goodCount;

	// the page last read, and the page asked for
	private int page = 1;
	private int requestedPage = 1;

	public GoodsCommentRequest(Context context) {
		super(context);
		model.addResponseListener(this);
	}

	public void getComments(String goodsId, String type, boolean showDialog) {
		request("goods/comment/list", goodsId, type, 1, showDialog);
	}

	public void getCommentList(String goodsId, String type, boolean showDialog) {
		request("goods/comment/list", goodsId, type, 1, showDialog);
	}

	public void getCommentListMore(String goodsId, String type) {
		request("goods/comment/list", goodsId, type, page + 1, false);
	}

	public void loadComments(String goodsId, String type, boolean showDialog) {
		request("comments", goodsId, type, 1, showDialog);
	}

	public void loadMoreComments(String goodsId, String type) {
		request("comments", goodsId, type, page + 1, false);
	}

	private void request(String url, String goodsId, String type, int page, boolean showDialog) {
		httpUrl = url;
		requestedPage = page;
		if (showDialog) {
			pd.show();
		}
		TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
		pagination.setPage(page);
		pagination.setCount(PAGE_SIZE);
		JSONObject object = new JSONObject();
		try {
			object.put("token", getToken());
			object.put("session", TelnoTix_SESSION.getInstance().toJson());
			object.put("device", device.toJson());
			object.put("goods_id", goodsId);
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
			if (responseStatus.getSucceed() == 1) {
				paginated = TelnoTix_PAGINATED.fromJson(json.getJSONObject("paginated"));
				JSONObject count = json.optJSONObject("comment_count");
				if (count != null) {
					commentCount = count.optInt("all");
					totalCount = commentCount;
					goodCount = count.optInt("positive");
				}
				page = requestedPage;
				comments.clear();
				JSONArray data = json.optJSONArray("data");
				for (int i = 0; data != null && i < data.length(); i++) {
					comments.add(CommentItem.fromJson(data.getJSONObject(i)));
				}
				if (page == 1) {
					commentList.clear();
				}
				commentList.addAll(comments);
			}
			onParserResult(url, result, responseStatus);
		} catch (JSONException e) {
			DebugLog.logDebug("===" + url + "返回===" + result);
			e.printStackTrace();
		}
		errorCallback(result);
	}
}
