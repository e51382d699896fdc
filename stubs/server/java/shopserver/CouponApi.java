package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Coupons: the user's coupons (unused, used, expired), the coupon centre (what can be received by
 * kind, how many are left, whether the user has one), the goods a coupon applies to, the goods that
 * bring the user's cart up to the thresholds of the coupons held, the coupon share link, and the
 * coupon an order gives once it is paid.
 * A coupon applies to the goods of its top category (cat), or to all goods (cat 0); kind is
 * good_coupon (default), task_coupon, freeship_coupon, or shopping (given by paid orders only).
 * The user's object keeps the ids of the coupons held under "coupons" and of those used under
 * "coupons_used".
 */
public class CouponApi {
	private final Shop shop;

	CouponApi(Shop shop) {
		this.shop = shop;
	}

	static boolean holds(JSONObject user, String couponId) {
		return user != null && (GoodsApi.contains(user.optJSONArray("coupons"), couponId)
				|| GoodsApi.contains(user.optJSONArray("coupons_used"), couponId));
	}

	/** How many of the coupon have been received (held or used). */
	int received(String couponId) {
		int count = 0;
		for (JSONObject user : shop.users) {
			count += holds(user, couponId) ? 1 : 0;
		}
		return count;
	}

	static boolean expired(JSONObject coupon) {
		return LocalDate.parse(coupon.optString("end")).isBefore(LocalDate.now());
	}

	private JSONObject couponJson(JSONObject coupon, JSONObject user) throws Exception {
		JSONObject cat = Shop.byIdOrNull(shop.list("categories"), coupon.getInt("cat"));
		LocalDate start = LocalDate.parse(coupon.getString("start"));
		LocalDate end = LocalDate.parse(coupon.getString("end"));
		String kind = coupon.optString("kind", "good_coupon");
		boolean used = user != null && GoodsApi.contains(user.optJSONArray("coupons_used"), coupon.getString("id"));
		String status = used ? "used" : expired(coupon) ? "expired" : "unuse";
		return new JSONObject().put("coupon_id", coupon.getString("id")).put("coupon_type_id", coupon.getString("id"))
				.put("coupon_name", coupon.getString("name"))
				.put("coupon_type", kind.equals("freeship_coupon") ? "freeship" : kind.equals("shopping") ? "shopping" : "normal")
				.put("coupon_type_name", kind.equals("freeship_coupon") ? "免邮券" : kind.equals("shopping") ? "购物返券" : "满减券")
				.put("coupon_money", coupon.getDouble("money")).put("formatted_coupon_money", Shop.money(coupon.getDouble("money")))
				.put("request_amount", coupon.getDouble("min_amount")).put("formatted_request_amount", Shop.money(coupon.getDouble("min_amount")))
				.put("label_request_amount", "满" + coupon.getInt("min_amount") + "元可用")
				.put("use_range", cat == null ? "全场" : cat.getString("name"))
				.put("available_goodsrange", cat == null ? "全品类通用" : "限分类").put("available_store", "自营")
				.put("receive_only_new", coupon.optInt("new_user")).put("store_id", "0")
				.put("start_date", start.atStartOfDay(ZoneId.systemDefault()).toEpochSecond())
				.put("end_date", end.atTime(23, 59, 59).atZone(ZoneId.systemDefault()).toEpochSecond())
				.put("formatted_start_date", start + " 00:00:00").put("formatted_end_date", end + " 23:59:59")
				.put("coupon_start", start.isAfter(LocalDate.now()) ? 0 : 1)
				.put("status", status).put("label_status", used ? "已使用" : expired(coupon) ? "已过期" : "未使用");
	}

	/**
	 * use_status picks the coupons' state ("unuse", "used", "expired"); time "today": the unused
	 * ones that can be used today.
	 */
	Object userCoupons(Call call) throws Exception {
		JSONObject user = call.user();
		String status = call.body.optString("use_status");
		boolean today = "today".equals(call.body.optString("time"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject coupon : shop.list("coupons")) {
			JSONObject json = couponJson(coupon, user);
			if (holds(user, coupon.getString("id"))
					&& (status.isEmpty() || status.equals(json.getString("status")))
					&& (!today || json.getInt("coupon_start") == 1 && "unuse".equals(json.getString("status")))) {
				rows.add(json);
			}
		}
		return call.page(rows);
	}

	/** The centre's coupons of a kind (coupon_type) that can still be received, with the share left. */
	Object availableCoupons(Call call) throws Exception {
		JSONObject user = GoodsApi.signedInOrNull(call);
		String kind = call.body.optString("coupon_type");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject coupon : shop.list("coupons")) {
			String couponKind = coupon.optString("kind", "good_coupon");
			if (!expired(coupon) && !couponKind.equals("shopping") && (kind.isEmpty() || kind.equals(couponKind))) {
				int total = coupon.getInt("total");
				rows.add(couponJson(coupon, user).put("left_percent", String.valueOf(100 * (total - received(coupon.getString("id"))) / total))
						.put("whether_receive", holds(user, coupon.getString("id")) ? 1 : 0));
			}
		}
		return call.page(rows);
	}

	/** Gives the user a coupon of the centre: each coupon once, while it lasts and has not expired. */
	Object receive(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject coupon = Shop.byId(shop.list("coupons"), call.num("coupon_id"), "优惠券");
		if (holds(user, coupon.getString("id"))) {
			throw new ApiError(ApiError.ALREADY_DONE, "已领取过该优惠券");
		}
		if (expired(coupon) || coupon.optString("kind").equals("shopping")) {
			throw new ApiError(ApiError.BAD_FIELD, "该优惠券不可领取");
		}
		if (received(coupon.getString("id")) >= coupon.getInt("total")) {
			throw new ApiError(ApiError.BAD_FIELD, "优惠券已领完");
		}
		if (user.optJSONArray("coupons") == null) {
			user.put("coupons", new JSONArray());
		}
		user.getJSONArray("coupons").put(coupon.getString("id"));
		return new JSONObject();
	}

	/**
	 * The goods a coupon applies to, through the goods filter. A user who doesn't hold the coupon
	 * yet is offered it: the reply's code is 207 and "coupons" describes it.
	 */
	Object containGoods(Call call) throws Exception {
		JSONObject coupon = Shop.byId(shop.list("coupons"), call.num("coupon_id"), "优惠券");
		JSONObject user = GoodsApi.signedInOrNull(call);
		JSONObject filter = call.body.optJSONObject("filter");
		filter = filter == null ? new JSONObject() : filter;
		if (coupon.getInt("cat") != 0) {
			filter.put("category_id", coupon.getString("cat"));
		}
		JSONArray page = call.page(shop.filterGoods(filter));
		JSONArray data = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			data.put(shop.goodsJson(page.getJSONObject(i)));
		}
		if (!holds(user, coupon.getString("id")) && !expired(coupon)) {
			JSONObject offer = couponJson(coupon, user).put("coupon_id", coupon.getInt("id")).put("coupon_type_id", coupon.getInt("id"))
					.put("coupon_money", String.valueOf(coupon.getInt("money"))).put("request_amount", String.valueOf(coupon.getInt("min_amount")))
					.put("nick_name", user == null ? "" : user.getString("name")).put("avatar", "")
					.put("cou_total", coupon.getInt("total"));
			offer.remove("start_date");
			offer.remove("end_date");
			call.extra.put("code", 207);
			call.extra.put("coupons", offer);
		}
		return data;
	}

	/**
	 * For each unused coupon the user can use today, the goods of its range that bring the cart up
	 * to its threshold: how far the cart's goods in the range are from the coupon's min amount, then
	 * the cheapest goods not in the cart that cover that gap (the best sellers when there is none).
	 */
	Object mutualGoods(Call call) throws Exception {
		JSONObject user = call.user();
		JSONArray data = new JSONArray();
		List<Integer> shown = new ArrayList<>();
		for (JSONObject coupon : shop.list("coupons")) {
			JSONObject json = couponJson(coupon, user);
			if (!GoodsApi.contains(user.optJSONArray("coupons"), coupon.getString("id"))
					|| !"unuse".equals(json.getString("status")) || json.getInt("coupon_start") == 0) {
				continue;
			}
			JSONObject range = new JSONObject().put("category_id", coupon.getString("cat"));
			double gap = coupon.getDouble("min_amount") - cartAmount(user, shop.filterGoods(range));
			List<JSONObject> goods = new ArrayList<>();
			List<JSONObject> covering = new ArrayList<>();
			for (JSONObject g : shop.filterGoods(range.put("sort_by", "sales_volume"))) {
				if (!inCart(user, g.getInt("id")) && !shown.contains(g.getInt("id"))) {
					goods.add(g);
					if (Shop.price(g) >= gap) {
						covering.add(g);
					}
				}
			}
			if (gap > 0 && !covering.isEmpty()) {
				covering.sort(Comparator.comparingDouble(Shop::price));
				goods = covering;
			}
			for (JSONObject g : goods.subList(0, Math.min(2, goods.size()))) {
				shown.add(g.getInt("id"));
				JSONObject goodsJson = shop.goodsJson(g);
				data.put(goodsJson.put("photo", goodsJson.get("img")));
			}
		}
		return data;
	}

	private static boolean inCart(JSONObject user, int goodsId) throws JSONException {
		for (JSONObject line : Shop.list(user.optJSONArray("cart"))) {
			if (line.optInt("buy_now") == 0 && line.optInt("goods_id") == goodsId) {
				return true;
			}
		}
		return false;
	}

	/** What the cart's lines of the given goods come to. */
	private static double cartAmount(JSONObject user, List<JSONObject> goods) throws JSONException {
		double amount = 0;
		for (JSONObject line : Shop.list(user.optJSONArray("cart"))) {
			for (JSONObject g : goods) {
				if (line.optInt("buy_now") == 0 && line.optInt("goods_id") == g.optInt("id")) {
					amount += Shop.price(g) * line.optInt("goods_number", 1);
				}
			}
		}
		return amount;
	}

	/**
	 * The shopping coupon a paid order (order_id) gives: the first one whose order_amount the
	 * order reaches and that the user doesn't hold yet; none (no data) when there is none.
	 */
	Object giveCoupon(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject order = null;
		for (JSONObject o : Shop.list(user.optJSONArray("orders"))) {
			order = call.str("order_id").equals(o.optString("order_id", o.optString("id"))) ? o : order;
		}
		if (order == null) {
			throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
		}
		if (order.getString("status").equals("await_pay") || order.getString("status").equals("canceled")) {
			throw new ApiError(ApiError.BAD_FIELD, "订单未支付");
		}
		double amount = order.optDouble("order_amount", MineApi.amount(shop, order));
		for (JSONObject coupon : shop.list("coupons")) {
			if (coupon.optString("kind").equals("shopping") && !holds(user, coupon.getString("id")) && !expired(coupon)
					&& amount >= coupon.optDouble("order_amount")) {
				if (user.optJSONArray("coupons") == null) {
					user.put("coupons", new JSONArray());
				}
				user.getJSONArray("coupons").put(coupon.getString("id"));
				return couponJson(coupon, user);
			}
		}
		return null;
	}

	/** Counts the coupon page's shares and clicks (action) and gives its link with the user's share code. */
	Object mutualStats(Call call) throws Exception {
		JSONObject user = call.user();
		String action = call.str("action");
		JSONObject stats = user.optJSONObject("coupon_stats");
		if (stats == null) {
			user.put("coupon_stats", stats = new JSONObject());
		}
		stats.put(action, stats.optInt(action) + 1);
		return new JSONObject().put("coupon_mutual_url",
				shop.data.getJSONObject("config").getString("site_url") + "coupon/mutual.php?share_code=" + user.getInt("id"));
	}
}
