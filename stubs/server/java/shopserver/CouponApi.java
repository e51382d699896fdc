package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * Coupons: the user's received coupons, the coupon centre (what can be received, and how many are
 * left), the goods a coupon applies to, goods that suit the user's coupons, and the coupon share
 * link.
 */
public class CouponApi {
	private final Shop shop;

	CouponApi(Shop shop) {
		this.shop = shop;
	}

	private int received(String couponId) {
		int count = 0;
		for (JSONObject user : shop.users) {
			count += GoodsApi.contains(user.optJSONArray("coupons"), couponId) ? 1 : 0;
		}
		return count;
	}

	private JSONObject couponJson(JSONObject coupon) throws Exception {
		JSONObject cat = Shop.byIdOrNull(shop.list("categories"), coupon.getInt("cat"));
		LocalDate start = LocalDate.parse(coupon.getString("start"));
		LocalDate end = LocalDate.parse(coupon.getString("end"));
		boolean expired = end.isBefore(LocalDate.now());
		return new JSONObject().put("coupon_id", coupon.getString("id")).put("coupon_type_id", coupon.getString("id"))
				.put("coupon_name", coupon.getString("name")).put("coupon_type_name", coupon.getString("name"))
				.put("coupon_type", coupon.getInt("cat") == 0 ? "1" : "2")
				.put("coupon_money", coupon.getDouble("money")).put("formatted_coupon_money", Shop.money(coupon.getDouble("money")))
				.put("request_amount", coupon.getDouble("min_amount")).put("formatted_request_amount", Shop.money(coupon.getDouble("min_amount")))
				.put("label_request_amount", "满" + coupon.getInt("min_amount") + "元可用")
				.put("use_range", cat == null ? "全场通用" : cat.getString("name")).put("available_goodsrange", cat == null ? "全场通用" : cat.getString("name"))
				.put("start_date", start.atStartOfDay(ZoneId.systemDefault()).toEpochSecond())
				.put("end_date", end.atStartOfDay(ZoneId.systemDefault()).toEpochSecond())
				.put("formatted_start_date", start.toString()).put("formatted_end_date", end.toString())
				.put("status", expired ? "expired" : "unuse").put("label_status", expired ? "已过期" : "未使用");
	}

	/** use_status picks the coupons' state ("unuse", "expired"); time "today": those valid today. */
	Object userCoupons(Call call) throws Exception {
		JSONObject user = call.user();
		String status = call.body.optString("use_status");
		boolean today = "today".equals(call.body.optString("time"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject coupon : shop.list("coupons")) {
			JSONObject json = couponJson(coupon);
			if (GoodsApi.contains(user.optJSONArray("coupons"), coupon.getString("id"))
					&& (status.isEmpty() || status.equals(json.getString("status")))
					&& (!today || !LocalDate.parse(coupon.getString("start")).isAfter(LocalDate.now()) && "unuse".equals(json.getString("status")))) {
				rows.add(json);
			}
		}
		return call.page(rows);
	}

	/** The coupons that can still be received, with the share of them left and whether the user has one. */
	Object availableCoupons(Call call) throws Exception {
		JSONObject user = GoodsApi.signedInOrNull(call);
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject coupon : shop.list("coupons")) {
			JSONObject json = couponJson(coupon);
			if (json.getString("status").equals("unuse")) {
				int total = coupon.getInt("total");
				rows.add(json.put("left_percent", String.valueOf(100 * (total - received(coupon.getString("id"))) / total))
						.put("whether_receive", user != null && GoodsApi.contains(user.optJSONArray("coupons"), coupon.getString("id")) ? 1 : 0));
			}
		}
		return call.page(rows);
	}

	/** The goods a coupon applies to (its category, or all), through the goods filter. */
	Object containGoods(Call call) throws Exception {
		JSONObject coupon = Shop.byId(shop.list("coupons"), call.num("coupon_id"), "优惠券");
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
		return data;
	}

	/** Best-selling goods of the categories the user's coupons apply to. */
	Object mutualGoods(Call call) throws Exception {
		JSONObject user = call.user();
		JSONArray data = new JSONArray();
		for (JSONObject coupon : shop.list("coupons")) {
			if (GoodsApi.contains(user.optJSONArray("coupons"), coupon.getString("id"))) {
				JSONObject filter = new JSONObject().put("sort_by", "sales_volume").put("category_id", coupon.getString("cat"));
				for (JSONObject g : shop.filterGoods(filter).subList(0, 2)) {
					JSONObject json = shop.goodsJson(g);
					data.put(json.put("photo", json.get("img")));
				}
			}
		}
		return data;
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
