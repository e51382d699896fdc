package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One API request as a handler sees it: the JSON body, the signed-in user, paging, and the parts
 * of the reply besides "data" (paginated and any extra top-level fields).
 */
public class Call {
	final String url;
	final JSONObject body;
	final Shop shop;
	JSONObject paginated;
	final Map<String, Object> extra = new LinkedHashMap<>();

	Call(String url, JSONObject body, Shop shop) {
		this.url = url;
		this.body = body;
		this.shop = shop;
	}

	/** A field the request must carry, as text. */
	String str(String key) throws ApiError {
		String value = body.optString(key).trim();
		if (value.isEmpty()) {
			throw new ApiError(ApiError.BAD_FIELD, "缺少参数 " + key);
		}
		return value;
	}

	/** A field the request must carry, as a number. */
	int num(String key) throws ApiError {
		try {
			return Integer.parseInt(str(key));
		} catch (NumberFormatException e) {
			throw new ApiError(ApiError.BAD_FIELD, "参数 " + key + " 不是数字");
		}
	}

	/** The user whose session the request carries (the session id, or the token, which is the same). */
	JSONObject user() throws ApiError {
		JSONObject session = body.optJSONObject("session");
		JSONObject user = shop.sessions.get(session == null ? body.optString("token") : session.optString("sid"));
		if (user == null) {
			throw new ApiError(ApiError.NOT_SIGNED_IN, "请先登录");
		}
		return user;
	}

	String udid() throws ApiError {
		JSONObject device = body.optJSONObject("device");
		String udid = device == null ? "" : device.optString("udid");
		if (udid.isEmpty()) {
			throw new ApiError(ApiError.BAD_FIELD, "缺少参数 device.udid");
		}
		return udid;
	}

	/**
	 * The page of items that the request's pagination ({page, count}) asks for; sets the reply's
	 * paginated ({total, count, more}).
	 */
	JSONArray page(List<JSONObject> items) throws JSONException {
		return page(items, 10);
	}

	/** The same, with the page size used when the request names none. */
	JSONArray page(List<JSONObject> items, int defaultCount) throws JSONException {
		JSONObject pagination = body.optJSONObject("pagination");
		int page = Math.max(1, pagination == null ? 1 : pagination.optInt("page", 1));
		int count = Math.max(1, pagination == null ? defaultCount : pagination.optInt("count", defaultCount));
		int from = Math.min(items.size(), (page - 1) * count);
		int to = Math.min(items.size(), from + count);
		paginated = new JSONObject().put("total", items.size()).put("count", to - from).put("more", to < items.size() ? 1 : 0);
		return new JSONArray(items.subList(from, to));
	}
}
