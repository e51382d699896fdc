/*
 * Sends comment requests under two groups of urls and reads their answers in onHttpResult: a
 * goods' comment pages, ten at a time, and the review requests of orders. request stores the url
 * and the page it asks for. A successful answer then makes that page current, replaces comments
 * with it and appends it to commentList, which page 1 clears first. Urls starting with orders/ go
 * to onOrderCommentResult instead, which fills orderComments only for orders/comment.
 */
package com.telnotix.component.network;

import android.content.Context;
import android.graphics.Bitmap;

import com.telnotix.hamster.activity.goodsdetail.model.CommentItem;
import com.telnotix.hamster.model.TelnoTix_ORDER_COMMENTS_LIST;
import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_PAGINATION;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
	/**
	 * commentCount and totalCount both take the "all" count and goodCount the "positive" one; all
	 * three keep their old values when comment_count is absent.
	 */
	public int commentCount;
	public int totalCount;
	public int goodCount;
	/** The goods of the user's received orders, to review (orders/comment). */
	public ArrayList<TelnoTix_ORDER_COMMENTS_LIST> orderComments = new ArrayList<TelnoTix_ORDER_COMMENTS_LIST>();

	// the page last read, and the page asked for
	private int page = 1;
	/**
	 * page moves to requestedPage only on a successful answer, so a failed next page is asked
	 * again: with page 2 read, a failed page 3 leaves page at 2, and the next call asks for 3 once
	 * more.
	 */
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
		// One page counter serves both urls, so this asks for the page after whichever comment
		// answer last succeeded.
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

	/** Writes the bitmap as a JPEG file named name in the folder dir. */
	public static void saveBitmap(String dir, String name, Bitmap bitmap) {
		// try-with-resources closes the stream also when compress fails; a missing folder throws
		// FileNotFoundException, which is printed and dropped, at JPEG quality 90.
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The goods to review of an order, or of all the received orders ("-1"). */
	public void requestComments(String orderId) {
		try {
			// If a put fails, sendOrderComment is never reached and no request goes out.
			sendOrderComment("orders/comment", new JSONObject().put("order_id", orderId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reviews a goods of an order (rank 1 to 5), shares the review (type 2), or adds to it
	 * (commentId of the review, else "").
	 */
	public void createComment(String recId, int rank, String content, int type, String commentId) {
		try {
			sendOrderComment("orders/comment/create", new JSONObject().put("rec_id", recId).put("rank", rank)
					.put("content", content).put("type", type).put("comment_id", commentId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Throws JSONException to its callers, which catch it, so a failed put stops the send.
	 */
	private void sendOrderComment(String url, JSONObject object) throws JSONException {
		httpUrl = url;
		object.put("token", getToken());
		object.put("session", TelnoTix_SESSION.getInstance().toJson());
		object.put("device", device.toJson());
		model.sendRequest(url, object.toString());
	}

	private void onOrderCommentResult(String url, String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
		JSONArray data = json.optJSONArray("data");
		if (responseStatus.getSucceed() == 1 && url.equals("orders/comment")) {
			orderComments.clear();
			for (int i = 0; data != null && i < data.length(); i++) {
				orderComments.add(TelnoTix_ORDER_COMMENTS_LIST.fromJson(data.getJSONObject(i)));
			}
		}
		onParserResult(url, result, responseStatus);
	}

	@Override
	public void onHttpResult(String url, String result) {
		super.onHttpResult(url, result);
		// orders/comment/create is routed here as well, but only orders/comment stores anything;
		// the create answer reaches the listeners through onParserResult alone.
		if (url.startsWith("orders/")) {
			try {
				onOrderCommentResult(url, result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			errorCallback(result);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
			if (responseStatus.getSucceed() == 1) {
				// getJSONObject throws when paginated is missing, which skips the counts, the
				// lists and onParserResult, while errorCallback still runs.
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
				// A first page starts commentList over and later pages append to it: after pages 1
				// and 2 of ten each, it holds 20.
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
		// Runs after every comment answer, whether or not it was parsed.
		errorCallback(result);
	}
}
