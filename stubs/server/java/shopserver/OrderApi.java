package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The user's orders, kept on each user's object under "orders" (Shop.orders) in the form the
 * checkout makes them (CartApi.done); the data's orders (data/orders.json) are added there in that
 * form, with their goods' names, pictures and prices filled in from the shop. Here: the list by
 * status (searched, paged), one order, cancel (an unpaid order), remind (an order waiting to ship),
 * confirm receipt (a shipped order), and the logistics, computed from the order's shipment record
 * ("express": company, number, time) and the clock; reviews of received goods.
 */
public class OrderApi {
	static final int WRONG_STATE = 10008;
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final Shop shop;

	OrderApi(Shop shop) throws JSONException {
		this.shop = shop;
		for (JSONObject order : shop.list("orders")) {
			double amount = order.optDouble("shipping_fee", 0);
			int count = 0;
			for (JSONObject line : Shop.list(order.getJSONArray("goods_list"))) {
				JSONObject goods = Shop.byIdOrNull(shop.goods, line.getInt("goods_id"));
				int number = line.getInt("goods_number");
				amount += Shop.price(goods) * number;
				count += number;
				line.put("name", goods.getString("name")).put("img", shop.photo(goods.getString("img")))
						.put("goods_price", Shop.money(Shop.price(goods))).put("subtotal", Shop.money(Shop.price(goods) * number))
						.put("alad_is_check_realname", goods.optInt("country") == 92 ? 0 : 1);
			}
			order.put("label_order_status", label(order.getString("order_status_code"))).put("pay_status", order.getString("order_status_code")
					.equals("await_pay") ? 0 : 1).put("order_amount", amount).put("formated_total_fee", Shop.money(amount)).put("goods_num", count);
			shop.orders(Shop.byIdOrNull(shop.users, order.getInt("user"))).put(order);
			shop.lastOrderId = Math.max(shop.lastOrderId, order.getInt("order_id"));
		}
	}

	/** The user's orders (Shop.orders), for the parts that have no Shop at hand. */
	static JSONArray orders(JSONObject user) throws JSONException {
		if (!user.has("orders")) {
			user.put("orders", new JSONArray());
		}
		return user.getJSONArray("orders");
	}

	/** The user's order that the request's order_id names. */
	JSONObject order(Call call) throws Exception {
		return order(call.user(), call.str("order_id"));
	}

	JSONObject order(JSONObject user, String orderId) throws Exception {
		for (JSONObject order : Shop.list(shop.orders(user))) {
			if (order.getString("order_id").equals(orderId)) {
				return order;
			}
		}
		throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
	}

	static String label(String status) {
		switch (status) {
			case "await_pay": return "待付款";
			case "await_ship": return "待发货";
			case "shipped": return "已发货";
			case "finished": return "已完成";
			default: return "已取消";
		}
	}

	/** type: a status, or "" for all; keywords: in a goods name or the order number. */
	Object list(Call call) throws Exception {
		JSONObject user = call.user();
		String type = call.body.optString("type");
		String keywords = call.body.optString("keywords").trim();
		boolean teamBuy = call.body.optString("extension_code").equals("team_buy");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject order : Shop.list(shop.orders(user))) {
			if ((type.isEmpty() || type.equals(order.getString("order_status_code")))
					&& (!teamBuy || order.optString("extension_code").equals("team_buy"))
					&& (keywords.isEmpty() || order.getString("order_sn").contains(keywords) || names(order).contains(keywords))) {
				found.add(order);
			}
		}
		found.sort((a, b) -> b.optString("order_time").compareTo(a.optString("order_time")));
		JSONArray page = call.page(found);
		JSONArray data = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			data.put(orderJson(user, page.getJSONObject(i)));
		}
		return data;
	}

	private static String names(JSONObject order) throws Exception {
		StringBuilder names = new StringBuilder();
		for (JSONObject line : Shop.list(order.getJSONArray("goods_list"))) {
			names.append(line.getString("name")).append('\n');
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
		if (!order.getString("order_status_code").equals("await_ship")) {
			throw new ApiError(WRONG_STATE, "该订单无需提醒发货");
		}
		order.put("reminded", order.optInt("reminded") + 1);
		return new JSONObject();
	}

	private static JSONObject move(JSONObject order, String from, String to, String refusal) throws Exception {
		if (!order.getString("order_status_code").equals(from)) {
			throw new ApiError(WRONG_STATE, refusal);
		}
		order.put("order_status_code", to).put("label_order_status", label(to));
		return new JSONObject();
	}

	/** A shipped order's logistics, or of one package of a cross-border order (hn_order_no). */
	Object express(Call call) throws Exception {
		JSONObject order = order(call);
		JSONObject express = express(order);
		String number = call.body.optString("hn_order_no");
		if (number.isEmpty()) {
			number = express.getString("number");
		}
		JSONObject company = company(express);
		JSONArray steps = steps(order, company, number);
		return new JSONObject().put("order_sn", number).put("shipping_name", company.getString("name"))
				.put("shipping_number", number).put("courier_name", company.getString("name") + " " + company.getString("courier"))
				.put("status_info", steps.getJSONObject(0).getString("context")).put("avatar", shop.img(company.getString("avatar")))
				.put("content", steps);
	}

	/** The packages of a cross-border order: one a goods line, each with its own number. */
	Object houniaoTracking(Call call) throws Exception {
		JSONObject order = order(call);
		JSONObject express = express(order);
		JSONObject company = company(express);
		JSONArray data = new JSONArray();
		List<JSONObject> lines = Shop.list(order.getJSONArray("goods_list"));
		for (int i = 0; i < lines.size(); i++) {
			JSONObject line = lines.get(i);
			String number = express.getString("number") + "-" + (i + 1);
			data.put(new JSONObject().put("order_goods_id", line.getInt("goods_id")).put("goods_name", line.getString("name"))
					.put("goods_thumb", line.getJSONObject("img").getString("thumb")).put("hn_order_no", number).put("delivery_no", number)
					.put("delivery_company", company.getString("name"))
					.put("delivery_status", order.getString("order_status_code").equals("finished") ? 1 : 0)
					.put("delivery_list", steps(order, company, number)));
		}
		return data;
	}

	private static JSONObject express(JSONObject order) throws ApiError {
		JSONObject express = order.optJSONObject("express");
		if (express == null) {
			throw new ApiError(WRONG_STATE, "该订单尚未发货");
		}
		return express;
	}

	private JSONObject company(JSONObject express) throws Exception {
		for (JSONObject company : shop.list("express_companies")) {
			if (company.getString("code").equals(express.getString("company"))) {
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
		LocalDateTime shipped = LocalDateTime.parse(order.getJSONObject("express").getString("time"), TIME);
		String[] texts = {company.getString("name") + "已揽收，运单号 " + number + "，快递员" + company.getString("courier"),
				"快件已到达转运中心，正发往目的地", "快件正在派送中，请保持电话畅通", "快件已签收，感谢使用" + company.getString("name")};
		JSONArray steps = new JSONArray();
		for (int i = texts.length - 1; i >= 0; i--) {
			LocalDateTime at = shipped.plusDays(i);
			boolean signed = i == texts.length - 1;
			if (signed ? order.getString("order_status_code").equals("finished") : !at.isAfter(LocalDateTime.now())) {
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
		String orderId = call.str("order_id");
		JSONArray data = new JSONArray();
		for (JSONObject order : Shop.list(shop.orders(user))) {
			if (!order.getString("order_status_code").equals("finished") || !orderId.equals("-1") && !orderId.equals(order.getString("order_id"))) {
				continue;
			}
			for (JSONObject line : Shop.list(order.getJSONArray("goods_list"))) {
				String recId = order.getString("order_id") + "_" + line.getString("goods_id");
				JSONObject review = review(user, recId);
				JSONArray attrs = line.optJSONArray("goods_attr");
				data.put(new JSONObject().put("rec_id", recId).put("goods_name", line.getString("name"))
						.put("goods_price", line.getString("goods_price"))
						.put("goods_attr", attrs == null || attrs.length() == 0 ? "" : attrs.getJSONObject(0).getString("value"))
						.put("img", line.getJSONObject("img")).put("comment_id", review == null ? 0 : review.getInt("id"))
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
			JSONObject order = order(user, ids[0]);
			if (review != null || !order.getString("order_status_code").equals("finished")) {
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

	/** An order as the app's order models read it: its record, with each goods' return state. */
	JSONObject orderJson(JSONObject user, JSONObject order) throws Exception {
		JSONObject json = new JSONObject(order.toString());
		String status = order.getString("order_status_code");
		boolean returnable = status.equals("await_ship") || status.equals("shipped") || status.equals("finished");
		for (JSONObject line : Shop.list(json.getJSONArray("goods_list"))) {
			JSONObject ret = ReturnApi.returnOf(user, order.getString("order_id"), line.getString("goods_id"));
			line.put("is_return", returnable ? 1 : 0).put("allow_return", returnable && ret == null ? 1 : 0)
					.put("is_refound", ret == null ? 0 : 1).put("ret_id", ret == null ? 0 : ret.getInt("id"))
					.put("return_mark", new JSONArray().put(status.equals("await_ship") ? "refund" : "return"))
					.put("rate_price_unit", String.format(Locale.US, "%.2f", shop.goods(line.getInt("goods_id")).optDouble("price") * 0.091));
		}
		// an order of the checkout keeps what it summed up (tax, red packet, coupon)
		total = order.optDouble("order_amount", total);
		JSONArray team = new JSONArray();
		JSONArray members = order.optJSONArray("team");
		for (int i = 0; members != null && i < members.length(); i++) {
			team.put(Shop.userBrief(Shop.byId(shop.users, members.getInt(i), "用户")).put("avatar", shop.img("img/avatar" + members.getInt(i) + ".png")));
		}
		JSONObject first = json.getJSONArray("goods_list").getJSONObject(0);
		return json.put("seller_id", "0").put("seller_name", "自营店").put("alad_order_type", order.optString("alad_order_type", "0"))
				.put("is_team_goods", members == null ? 0 : 1).put("is_pregift", "0").put("success_user_list", team)
				.put("order_info", new JSONObject().put("pay_code", order.getString("pay_code")).put("order_id", order.getInt("order_id"))
						.put("order_sn", order.getString("order_sn")).put("order_amount", String.format(Locale.US, "%.2f", order.getDouble("order_amount")))
						.put("subject", first.getString("name")).put("desc", order.getString("order_sn")));
	}
}
