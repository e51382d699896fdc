package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The user's orders, kept on each user's object under "orders" (the data's orders, data/orders.json,
 * start there): the list by status (searched, paged), one order, cancel (an unpaid order), remind
 * (an order waiting to ship), confirm receipt (a shipped order), and the logistics, computed from
 * the order's shipping record (company, number, time) and the clock. A group-buy order waiting for its
 * team (status wait_team) keeps the members (team) and the day the team closes (team_end_day, in days
 * from today; it closes at that day's start).
 */
public class OrderApi {
	static final int WRONG_STATE = 10008;
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final Shop shop;

	OrderApi(Shop shop) throws JSONException {
		this.shop = shop;
		for (JSONObject order : shop.list("orders")) {
			orders(Shop.byIdOrNull(shop.users, order.getInt("user"))).put(order);
		}
	}

	static JSONArray orders(JSONObject user) throws JSONException {
		if (!user.has("orders")) {
			user.put("orders", new JSONArray());
		}
		return user.getJSONArray("orders");
	}

	/** The user's order that the request's order_id names. */
	JSONObject order(Call call) throws Exception {
		return Shop.byId(Shop.list(orders(call.user())), call.num("order_id"), "订单");
	}

	static String label(String status) {
		switch (status) {
			case "await_pay": return "待付款";
			case "await_ship": return "待发货";
			case "shipped": return "已发货";
			case "finished": return "已完成";
			case "wait_team": return "待成团";
			default: return "已取消";
		}
	}

	/** type: a status, or "" for all; keywords: in a goods name or the order number. */
	Object list(Call call) throws Exception {
		String type = call.body.optString("type");
		String keywords = call.body.optString("keywords").trim();
		boolean teamBuy = call.body.optString("extension_code").equals("team_buy");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject order : Shop.list(orders(call.user()))) {
			if ((type.isEmpty() || type.equals(order.getString("status")))
					&& (!teamBuy || order.optString("extension_code").equals("team_buy"))
					&& (keywords.isEmpty() || order.getString("sn").contains(keywords) || names(order).contains(keywords))) {
				found.add(order);
			}
		}
		found.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
		JSONArray page = call.page(found);
		JSONArray data = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			data.put(orderJson(call.user(), page.getJSONObject(i)));
		}
		return data;
	}

	private String names(JSONObject order) throws Exception {
		StringBuilder names = new StringBuilder();
		for (JSONObject line : Shop.list(order.getJSONArray("goods"))) {
			names.append(shop.goods(line.getInt("goods_id")).getString("name")).append('\n');
		}
		return names.toString();
	}

	Object detail(Call call) throws Exception {
		return orderJson(call.user(), order(call));
	}

	Object cancel(Call call) throws Exception {
		return move(order(call), "await_pay", "canceled", "该订单不能取消");
	}

	Object affirmReceived(Call call) throws Exception {
		return move(order(call), "shipped", "finished", "该订单尚未发货，不能确认收货");
	}

	Object remind(Call call) throws Exception {
		JSONObject order = order(call);
		if (!order.getString("status").equals("await_ship")) {
			throw new ApiError(WRONG_STATE, "该订单无需提醒发货");
		}
		order.put("reminded", order.optInt("reminded") + 1);
		return new JSONObject();
	}

	private static JSONObject move(JSONObject order, String from, String to, String refusal) throws Exception {
		if (!order.getString("status").equals(from)) {
			throw new ApiError(WRONG_STATE, refusal);
		}
		order.put("status", to);
		return new JSONObject();
	}

	/** A shipped order's logistics, or of one package of a cross-border order (hn_order_no). */
	Object express(Call call) throws Exception {
		JSONObject order = order(call);
		JSONObject shipping = shipping(order);
		String number = shipping.getString("number");
		String packageNo = call.body.optString("hn_order_no");
		if (!packageNo.isEmpty()) {
			number = packageNo;
		}
		JSONObject company = company(shipping);
		JSONArray steps = steps(order, company, number);
		return new JSONObject().put("order_sn", number).put("shipping_name", company.getString("name"))
				.put("shipping_number", number).put("courier_name", company.getString("name") + " " + company.getString("courier"))
				.put("status_info", steps.getJSONObject(0).getString("context")).put("avatar", shop.img(company.getString("avatar")))
				.put("content", steps);
	}

	/** The packages of a cross-border order: one a goods line, each with its own number. */
	Object houniaoTracking(Call call) throws Exception {
		JSONObject order = order(call);
		JSONObject shipping = shipping(order);
		JSONObject company = company(shipping);
		JSONArray data = new JSONArray();
		List<JSONObject> lines = Shop.list(order.getJSONArray("goods"));
		for (int i = 0; i < lines.size(); i++) {
			JSONObject goods = shop.goods(lines.get(i).getInt("goods_id"));
			String number = shipping.getString("number") + "-" + (i + 1);
			data.put(new JSONObject().put("order_goods_id", goods.getInt("id")).put("goods_name", goods.getString("name"))
					.put("goods_thumb", shop.img(goods.getString("img"))).put("hn_order_no", number).put("delivery_no", number)
					.put("delivery_company", company.getString("name")).put("delivery_status", order.getString("status").equals("finished") ? 1 : 0)
					.put("delivery_list", steps(order, company, number)));
		}
		return data;
	}

	private static JSONObject shipping(JSONObject order) throws ApiError {
		JSONObject shipping = order.optJSONObject("shipping");
		if (shipping == null) {
			throw new ApiError(WRONG_STATE, "该订单尚未发货");
		}
		return shipping;
	}

	private JSONObject company(JSONObject shipping) throws Exception {
		for (JSONObject company : shop.list("express_companies")) {
			if (company.getString("code").equals(shipping.getString("company"))) {
				return company;
			}
		}
		throw new ApiError(ApiError.NOT_FOUND, "快递公司不存在");
	}

	/**
	 * The tracking steps, newest first: picked up at the shipping time, at the sorting centre a day
	 * later, out for delivery two days later (each once the clock has passed it), signed for once
	 * the order is received.
	 */
	private static JSONArray steps(JSONObject order, JSONObject company, String number) throws Exception {
		LocalDateTime shipped = LocalDateTime.parse(order.getJSONObject("shipping").getString("time"), TIME);
		String[] texts = {company.getString("name") + "已揽收，运单号 " + number + "，快递员" + company.getString("courier"),
				"快件已到达转运中心，正发往目的地", "快件正在派送中，请保持电话畅通", "快件已签收，感谢使用" + company.getString("name")};
		JSONArray steps = new JSONArray();
		for (int i = texts.length - 1; i >= 0; i--) {
			LocalDateTime at = shipped.plusDays(i);
			boolean signed = i == texts.length - 1;
			if (signed ? order.getString("status").equals("finished") : !at.isAfter(LocalDateTime.now())) {
				steps.put(new JSONObject().put("time", at.format(TIME)).put("context", texts[i]));
			}
		}
		return steps;
	}

	/** The user's review of a goods line ("order id_goods id"), or null. */
	private static JSONObject review(JSONObject user, String recId) throws JSONException {
		for (JSONObject review : Shop.list(user.optJSONArray("comments"))) {
			if (review.getString("rec_id").equals(recId)) {
				return review;
			}
		}
		return null;
	}

	/** The goods of the user's received orders (of order_id, or all for -1), to review. */
	Object comments(Call call) throws Exception {
		JSONObject user = call.user();
		int orderId = call.num("order_id");
		JSONArray data = new JSONArray();
		for (JSONObject order : Shop.list(orders(user))) {
			if (!order.getString("status").equals("finished") || orderId != -1 && orderId != order.getInt("id")) {
				continue;
			}
			for (JSONObject line : Shop.list(order.getJSONArray("goods"))) {
				JSONObject goods = shop.goods(line.getInt("goods_id"));
				String recId = order.getInt("id") + "_" + goods.getInt("id");
				JSONObject review = review(user, recId);
				data.put(new JSONObject().put("rec_id", recId).put("goods_name", goods.getString("name"))
						.put("goods_price", Shop.money(Shop.price(goods))).put("goods_attr", line.optString("attr"))
						.put("img", shop.photo(goods.getString("img"))).put("comment_id", review == null ? 0 : review.getInt("id"))
						.put("is_commented", review == null ? 0 : 1).put("is_showorder", review == null ? 0 : review.getInt("shared"))
						.put("is_append_comment", review != null && review.has("append") ? 1 : 0));
			}
		}
		return data;
	}

	/**
	 * Reviews a goods of a received order (rank, content), shares the review (type 2), or adds to
	 * it (comment_id): each once.
	 */
	Object comment(Call call) throws Exception {
		JSONObject user = call.user();
		String recId = call.str("rec_id");
		String content = call.str("content");
		JSONObject review = review(user, recId);
		if (!call.body.optString("comment_id").isEmpty()) {
			if (review == null || review.getInt("id") != call.num("comment_id") || review.has("append")) {
				throw new ApiError(ApiError.ALREADY_DONE, "不能追加评价");
			}
			review.put("append", content);
		} else if (call.body.optInt("type") == 2) {
			if (review == null || review.getInt("shared") == 1) {
				throw new ApiError(ApiError.ALREADY_DONE, "不能晒单");
			}
			review.put("shared", 1).put("share", content);
		} else {
			String[] ids = recId.split("_");
			JSONObject order = Shop.byId(Shop.list(orders(user)), Integer.parseInt(ids[0]), "订单");
			if (review != null || !order.getString("status").equals("finished")) {
				throw new ApiError(ApiError.ALREADY_DONE, "该商品已评价或尚未收货");
			}
			if (!user.has("comments")) {
				user.put("comments", new JSONArray());
			}
			user.getJSONArray("comments").put(new JSONObject().put("id", user.getJSONArray("comments").length() + 1).put("rec_id", recId)
					.put("goods_id", Integer.parseInt(ids[1])).put("rank", Math.max(1, Math.min(5, call.body.optInt("rank", 5))))
					.put("content", content).put("time", LocalDateTime.now().format(TIME)).put("shared", 0));
		}
		return new JSONObject();
	}

	/** An order as the app's order models read it. */
	JSONObject orderJson(JSONObject user, JSONObject order) throws Exception {
		String status = order.getString("status");
		double total = order.optDouble("shipping_fee", 0);
		int count = 0;
		JSONArray goodsList = new JSONArray();
		for (JSONObject line : Shop.list(order.getJSONArray("goods"))) {
			JSONObject goods = shop.goods(line.getInt("goods_id"));
			total += Shop.price(goods) * line.getInt("number");
			count += line.getInt("number");
			JSONObject ret = ReturnApi.returnOf(user, order.getInt("id"), goods.getInt("id"));
			boolean returnable = status.equals("await_ship") || status.equals("shipped") || status.equals("finished");
			JSONArray attr = new JSONArray();
			if (line.has("attr")) {
				attr.put(new JSONObject().put("name", "规格").put("value", line.getString("attr")));
			}
			goodsList.put(new JSONObject().put("goods_id", String.valueOf(goods.getInt("id"))).put("name", goods.getString("name"))
					.put("goods_number", String.valueOf(line.getInt("number"))).put("img", shop.photo(goods.getString("img")))
					.put("goods_attr", attr).put("alad_is_check_realname", goods.optInt("country") == 92 ? 0 : 1)
					.put("rate_price_unit", String.format(Locale.US, "%.2f", Shop.price(goods) * 0.091))
					.put("is_return", returnable ? 1 : 0).put("allow_return", returnable ? 1 : 0)
					.put("is_refound", ret == null ? 0 : 1).put("ret_id", ret == null ? 0 : ret.getInt("id"))
					.put("return_mark", new JSONArray().put(status.equals("await_ship") ? "refund" : "return")));
		}
		// an order of the checkout keeps what it summed up (tax, red packet, coupon)
		total = order.optDouble("order_amount", total);
		JSONArray team = new JSONArray();
		JSONArray members = order.optJSONArray("team");
		for (int i = 0; members != null && i < members.length(); i++) {
			team.put(Shop.userBrief(Shop.byId(shop.users, members.getInt(i), "用户")).put("avatar", shop.img("img/avatar" + members.getInt(i) + ".png")));
		}
		String id = String.valueOf(order.getInt("id"));
		return new JSONObject().put("order_id", id).put("order_sn", order.getString("sn")).put("order_time", order.getString("time"))
				.put("order_status_code", status).put("label_order_status", label(status))
				.put("formated_total_fee", Shop.money(total)).put("goods_num", count).put("seller_id", "0").put("seller_name", "自营店")
				.put("alad_order_type", order.optString("alad_order_type", "0")).put("extension_code", order.optString("extension_code"))
				.put("is_team_goods", order.has("team") ? 1 : 0).put("is_pregift", "0").put("success_user_list", team)
				.put("team_end_time", order.has("team_end_day") ? LocalDate.now().plusDays(order.getInt("team_end_day")).atStartOfDay().format(GroupBuyApi.CLOCK) : "")
				.put("order_info", new JSONObject().put("pay_code", order.getString("pay_code")).put("order_id", order.getInt("id"))
						.put("order_sn", order.getString("sn")).put("order_amount", String.format(Locale.US, "%.2f", total))
						.put("subject", "订单 " + order.getString("sn")).put("desc", count + "件商品"))
				.put("goods_list", goodsList);
	}
}
