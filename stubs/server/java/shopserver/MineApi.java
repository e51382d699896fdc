package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The mine page's areas: help (groups of the shop's articles), the shop's information pages, and
 * the user's messages: the shop's messages, grouped by type, with each user's read state (the ids
 * in the user's read_messages) and the coupons the user received from them; the year bill, the
 * points and the order counts, computed from the users' orders; the purse; and feedback.
 */
public class MineApi {
	private final Shop shop;
	// feedback sent without signing in
	private final JSONArray feedback = new JSONArray();

	MineApi(Shop shop) {
		this.shop = shop;
	}

	/** The help groups, each with its articles' ids and titles. */
	Object help(Call call) throws Exception {
		JSONArray groups = new JSONArray();
		for (JSONObject group : shop.list("help")) {
			JSONArray articles = new JSONArray();
			JSONArray ids = group.getJSONArray("articles");
			for (int i = 0; i < ids.length(); i++) {
				JSONObject article = Shop.byId(shop.list("articles"), ids.getInt(i), "文章");
				articles.put(new JSONObject().put("id", article.getInt("id")).put("title", article.getString("title"))
						.put("short_title", article.optString("short_title", article.getString("title"))));
			}
			groups.put(new JSONObject().put("name", group.getString("name")).put("article", articles));
		}
		return groups;
	}

	/** The shop's information pages, without their content. */
	Object info(Call call) throws Exception {
		JSONArray pages = new JSONArray();
		for (JSONObject page : shop.list("shop_info")) {
			pages.put(new JSONObject().put("id", page.getInt("id")).put("title", page.getString("title"))
					.put("image", shop.img(page.getString("image"))));
		}
		return pages;
	}

	/** An information page's content; a help article's, for the articles the mine page lists. */
	Object infoDetail(Call call) throws Exception {
		int id = call.num("article_id");
		JSONObject page = Shop.byIdOrNull(shop.list("shop_info"), id);
		return (page != null ? page : Shop.byId(shop.list("articles"), id, "文章")).getString("content");
	}

	/** The messages of a type for the user (a message with a user is for that user only), newest first. */
	private List<JSONObject> messagesOf(JSONObject user, int type) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject message : shop.list("messages")) {
			if (message.optInt("msg_type") == type && message.optInt("user", user.getInt("id")) == user.getInt("id")) {
				found.add(message);
			}
		}
		found.sort(Comparator.comparing((JSONObject m) -> m.optString("time")).reversed());
		return found;
	}

	private static boolean read(JSONObject user, JSONObject message) {
		return GoodsApi.contains(user.optJSONArray("read_messages"), String.valueOf(message.optInt("id")));
	}

	private JSONObject messageJson(JSONObject user, JSONObject message) throws Exception {
		int id = message.getInt("id");
		int coupon = message.optInt("coupon_id");
		String img = shop.img("img/message_" + id + ".png");
		return new JSONObject().put("id", id).put("msg_log_id", id).put("msg_type", message.getInt("msg_type"))
				.put("title", message.getString("title")).put("subtitle", "").put("content", message.getString("content"))
				.put("push_time", message.getString("time")).put("app_url", message.optString("app_url"))
				.put("is_read", read(user, message) ? 1 : 0).put("coupon_id", coupon).put("can_give", coupon == 0 ? 0 : 1)
				.put("is_receive", GoodsApi.contains(user.optJSONArray("coupons"), String.valueOf(coupon)) ? 1 : 0)
				.put("msg_icon", img).put("msg_img", img).put("thumb_img", img);
	}

	/** The message centre: a row a message type, with its newest message and its unread count. */
	Object messages(Call call) throws Exception {
		JSONObject user = call.user();
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject type : shop.list("message_types")) {
			List<JSONObject> messages = messagesOf(user, type.getInt("msg_type"));
			int unread = 0;
			for (JSONObject message : messages) {
				unread += read(user, message) ? 0 : 1;
			}
			if (!messages.isEmpty()) {
				rows.add(messageJson(user, messages.get(0)).put("title", type.getString("name"))
						.put("msg_icon", shop.img(type.getString("icon"))).put("un_read_count", unread));
			}
		}
		return call.page(rows);
	}

	/** The messages of one type (msg_type), newest first. */
	Object messageLog(Call call) throws Exception {
		JSONObject user = call.user();
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject message : messagesOf(user, call.num("msg_type"))) {
			rows.add(messageJson(user, message));
		}
		return call.page(rows);
	}

	/** Marks the message (msg_log_id) read, or unread when is_read is "0". */
	Object readMessage(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject message = Shop.byId(shop.list("messages"), call.num("msg_log_id"), "消息");
		JSONArray read = user.optJSONArray("read_messages");
		if (read == null) {
			user.put("read_messages", read = new JSONArray());
		}
		String id = String.valueOf(message.getInt("id"));
		for (int i = read.length() - 1; i >= 0; i--) {
			if (id.equals(read.optString(i))) {
				read.remove(i);
			}
		}
		if (!"0".equals(call.body.optString("is_read"))) {
			read.put(id);
		}
		return new JSONObject();
	}

	/** Receives the coupon that a message (msg_log_id) gives, once a user. */
	Object receiveMessageCoupon(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject message = Shop.byId(shop.list("messages"), call.num("msg_log_id"), "消息");
		int coupon = call.num("coupon_id");
		if (coupon != message.optInt("coupon_id")) {
			throw new ApiError(ApiError.BAD_FIELD, "该消息没有这张优惠券");
		}
		JSONArray coupons = user.optJSONArray("coupons");
		if (coupons == null) {
			user.put("coupons", coupons = new JSONArray());
		}
		if (GoodsApi.contains(coupons, String.valueOf(coupon))) {
			throw new ApiError(ApiError.ALREADY_DONE, "已领取过该优惠券");
		}
		coupons.put(String.valueOf(coupon));
		return new JSONObject().put("coupon_thumb", shop.img("img/coupon_" + coupon + ".png"));
	}

	/** The user's paid orders (not waiting for payment, not canceled) of the year ("" for all). */
	private static List<JSONObject> paidOrders(JSONObject user, String year) throws Exception {
		List<JSONObject> paid = new ArrayList<>();
		for (JSONObject order : Shop.list(OrderApi.orders(user))) {
			String status = order.getString("status");
			if (!status.equals("await_pay") && !status.equals("canceled") && order.getString("time").startsWith(year)) {
				paid.add(order);
			}
		}
		return paid;
	}

	static double amount(Shop shop, JSONObject order) throws Exception {
		double total = order.optDouble("shipping_fee", 0);
		for (JSONObject line : Shop.list(order.getJSONArray("goods"))) {
			total += Shop.price(shop.goods(line.getInt("goods_id"))) * line.getInt("number");
		}
		return total;
	}

	private double spent(JSONObject user, String year) throws Exception {
		double spent = 0;
		for (JSONObject order : paidOrders(user, year)) {
			spent += amount(shop, order);
		}
		return spent;
	}

	/** The name (in the list under key) that most of the bought items have (by the goods' field). */
	private String favourite(List<JSONObject> orders, String key, String field) throws Exception {
		Map<Integer, Integer> counts = new HashMap<>();
		for (JSONObject order : orders) {
			for (JSONObject line : Shop.list(order.getJSONArray("goods"))) {
				counts.merge(shop.goods(line.getInt("goods_id")).optInt(field), line.getInt("number"), Integer::sum);
			}
		}
		int best = -1;
		for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
			if (best < 0 || count.getValue() > counts.get(best) || count.getValue().equals(counts.get(best)) && count.getKey() < best) {
				best = count.getKey();
			}
		}
		JSONObject item = Shop.byIdOrNull(shop.list(key), best);
		return item == null ? "" : item.getString("name");
	}

	/**
	 * The year bill of the latest year in which the user paid an order: how many orders, the money
	 * spent, the most spent on one order and saved against market prices, the favourite category
	 * and brand, the user's place among the shop's users by money spent that year, and the share
	 * (in percent) of the other users with fewer orders that year.
	 */
	Object yearBill(Call call) throws Exception {
		JSONObject user = call.user();
		// "-" (no year) when the user has paid no order
		String year = "-";
		for (JSONObject order : paidOrders(user, "")) {
			year = order.getString("time").substring(0, 4).compareTo(year) > 0 ? order.getString("time").substring(0, 4) : year;
		}
		List<JSONObject> orders = paidOrders(user, year);
		double max = 0;
		double saved = 0;
		for (JSONObject order : orders) {
			max = Math.max(max, amount(shop, order));
			for (JSONObject line : Shop.list(order.getJSONArray("goods"))) {
				JSONObject goods = shop.goods(line.getInt("goods_id"));
				saved += (goods.getDouble("market") - Shop.price(goods)) * line.getInt("number");
			}
		}
		int place = 1;
		int fewer = 0;
		for (JSONObject other : shop.users) {
			if (other != user) {
				place += spent(other, year) > spent(user, year) ? 1 : 0;
				fewer += paidOrders(other, year).size() < orders.size() ? 1 : 0;
			}
		}
		return new JSONObject().put("order_num", String.valueOf(orders.size()))
				.put("money_sum", Shop.money(spent(user, year))).put("money_max", Shop.money(max)).put("save_money", Shop.money(saved))
				.put("fav_category", favourite(orders, "categories", "cat")).put("fav_brand", favourite(orders, "brands", "brand"))
				.put("user_sort", String.valueOf(place))
				.put("order_num_defeat_per", String.valueOf(shop.users.size() > 1 ? fewer * 100 / (shop.users.size() - 1) : 0));
	}

	/** Counts that the user shared the year bill. */
	Object yearBillStats(Call call) throws Exception {
		JSONObject user = call.user();
		return new JSONObject().put("shares", user.put("year_bill_shares", user.optInt("year_bill_shares") + 1).getInt("year_bill_shares"));
	}

	/** The points of the user's finished orders: one a whole yuan paid, an order at a time. */
	private static List<JSONObject> pointRecords(Shop shop, JSONObject user) throws Exception {
		List<JSONObject> records = new ArrayList<>();
		for (JSONObject order : Shop.list(OrderApi.orders(user))) {
			if (order.getString("status").equals("finished")) {
				int points = (int) amount(shop, order);
				records.add(new JSONObject().put("type", "integral").put("points", points)
						.put("description", "订单 " + order.getString("sn") + " 获得 " + points + " 积分"));
			}
		}
		return records;
	}

	private static int points(Shop shop, JSONObject user) throws Exception {
		int points = 0;
		for (JSONObject record : pointRecords(shop, user)) {
			points += record.getInt("points");
		}
		return points;
	}

	/**
	 * What the mine page reads of the user besides the profile (user/info): the orders in each
	 * state, the points, the balance and the distributor share status ("1" a sharer, "2" not yet).
	 */
	static JSONObject withMineFields(Shop shop, JSONObject user, JSONObject json) throws Exception {
		Map<String, Integer> states = new HashMap<>();
		for (JSONObject order : Shop.list(OrderApi.orders(user))) {
			states.merge(order.getString("status"), 1, Integer::sum);
		}
		JSONObject drp = user.optJSONObject("drp");
		return json.put("order_num", new JSONObject().put("await_pay", states.getOrDefault("await_pay", 0))
						.put("await_ship", states.getOrDefault("await_ship", 0)).put("shipped", states.getOrDefault("shipped", 0))
						.put("allow_comment", states.getOrDefault("finished", 0)).put("returns", Shop.list(user.optJSONArray("returns")).size()))
				.put("user_points", String.valueOf(points(shop, user))).put("formated_user_money", Shop.money(user.optDouble("money", 0)))
				.put("share_status", drp != null && drp.optInt("flag") == 1 ? "1" : "2");
	}

	/** The user's purse: the points with their records, and the user's red packets. */
	Object purse(Call call) throws Exception {
		JSONObject user = call.user();
		JSONArray records = new JSONArray();
		for (JSONObject bonus : Shop.list(user.optJSONArray("bonus"))) {
			JSONObject type = Shop.byId(shop.list("bonus_types"), bonus.getInt("type"), "红包");
			records.put(new JSONObject().put("type", "bonus").put("detail", new JSONObject().put("type_label", "红包")
					.put("title", type.getString("name")).put("amount", String.format(Locale.US, "%.2f", type.getDouble("amount")))
					.put("start_date", type.getString("start")).put("end_date", type.getString("end"))));
		}
		for (JSONObject record : pointRecords(shop, user)) {
			records.put(record);
		}
		return new JSONObject().put("points", String.valueOf(points(shop, user))).put("records", records);
	}

	/** Keeps the user's feedback (content); feedback without a signed-in user is kept too. */
	Object feedback(Call call) throws Exception {
		JSONObject user = GoodsApi.signedInOrNull(call);
		JSONArray list = user == null ? feedback : user.optJSONArray("feedback");
		if (list == null) {
			user.put("feedback", list = new JSONArray());
		}
		list.put(new JSONObject().put("content", call.str("content")));
		return new JSONObject();
	}
}
