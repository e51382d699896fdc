package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The user's cart and its checkout: the cart list with its totals and free-shipping notes, changing
 * a line's number, checking and deleting lines, the goods that make up the free-shipping sum;
 * the checkout of some lines (shipping per warehouse, red packet, coupon, tax, invoice, payment)
 * and the order made from them; and what the pay screen needs to pay an order.
 *
 * The cart's lines are kept on the user's object under "cart" (see cart/create), the orders
 * made under "orders" (OrderApi), with the checkout's sums. Goods of China (country 92) ship from the home warehouse, the others
 * come from abroad: they pay tax and need the buyer's real name. The checkout's payments,
 * shipping methods and invoice choices are in data/cart.json.
 */
public class CartApi {
	static final int HOME_COUNTRY = 92;
	static final double TAX_RATE = 0.091;
	// the largest order of goods from abroad, and of any other order
	static final double MAX_ABROAD_AMOUNT = 5000;
	static final double MAX_AMOUNT = 50000;
	static final double SHIPPING_FEE = 10;

	private final Shop shop;

	CartApi(Shop shop) {
		this.shop = shop;
	}

	/** The cart (lines that are not a buy-now checkout), grouped by warehouse, with its totals. */
	Object list(Call call) throws Exception {
		JSONObject user = call.user();
		Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
		double amount = 0;
		double market = 0;
		int count = 0;
		for (JSONObject line : Shop.list(user.optJSONArray("cart"))) {
			if (line.optInt("buy_now") == 0) {
				JSONObject g = shop.goods(line.getInt("goods_id"));
				groups.computeIfAbsent(warehouse(g), k -> new ArrayList<>()).add(line);
				count += line.getInt("goods_number");
				if (line.optInt("is_checked") == 1) {
					amount += unitPrice(g, line) * line.getInt("goods_number");
					market += (g.getDouble("market") + specPrice(g, line)) * line.getInt("goods_number");
				}
			}
		}
		double freeShipping = freeShippingAmount();
		JSONArray cartList = new JSONArray();
		for (Map.Entry<String, List<JSONObject>> group : groups.entrySet()) {
			JSONArray goods = new JSONArray();
			double checked = 0;
			for (JSONObject line : group.getValue()) {
				JSONObject g = shop.goods(line.getInt("goods_id"));
				goods.put(lineJson(g, line));
				if (line.optInt("is_checked") == 1) {
					checked += unitPrice(g, line) * line.getInt("goods_number");
				}
			}
			boolean free = checked >= freeShipping;
			JSONObject block = new JSONObject().put("seller_name", warehouseName(group.getKey()))
					.put("free_shipping_type", Integer.parseInt(group.getKey())).put("is_free_shipping", free ? 1 : 0)
					.put("total_loss", free ? 0 : round(freeShipping - checked)).put("total_price", round(checked))
					.put("goods_list", goods);
			cartList.put(new JSONObject().put("id", group.getKey()).put("name", warehouseName(group.getKey()))
					.put("partner_id", group.getKey()).put("is_manager", 0).put("total_price", round(checked))
					.put("shipping_fee", free || checked == 0 ? 0 : SHIPPING_FEE)
					.put("free_shipping_data", new JSONArray().put(block)));
		}
		JSONObject total = new JSONObject().put("goods_amount", round(amount)).put("goods_price", Shop.money(amount))
				.put("market_price", Shop.money(market)).put("saving", Shop.money(market - amount))
				.put("save_rate", market > 0 ? Math.round((market - amount) * 100 / market) + "%" : "0%")
				.put("discount", 0).put("formated_discount", Shop.money(0))
				.put("real_goods_count", count).put("virtual_goods_count", 0);
		return new JSONObject().put("cart_list", cartList).put("total", total);
	}

	/** Changes a line's number (new_number), within the stock of its goods. */
	Object update(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject line = line(user, call.str("rec_id"));
		int number = call.num("new_number");
		if (number < 1) {
			throw new ApiError(ApiError.BAD_FIELD, "购买数量不正确");
		}
		if (number > stock(shop.goods(line.getInt("goods_id")), line)) {
			throw new ApiError(ApiError.BAD_FIELD, "库存不足");
		}
		line.put("goods_number", number);
		return new JSONObject();
	}

	/** Deletes the lines rec_id names ("1,2,3"). */
	Object delete(Call call) throws Exception {
		JSONObject user = call.user();
		List<JSONObject> gone = lines(user, call.str("rec_id"));
		JSONArray kept = new JSONArray();
		for (JSONObject line : Shop.list(user.optJSONArray("cart"))) {
			if (!gone.contains(line)) {
				kept.put(line);
			}
		}
		user.put("cart", kept);
		return new JSONObject();
	}

	/** Checks (is_checked 1) or unchecks the lines rec_id names, for the next checkout. */
	Object checked(Call call) throws Exception {
		JSONObject user = call.user();
		int checked = call.num("is_checked") == 1 ? 1 : 0;
		for (JSONObject line : lines(user, call.str("rec_id"))) {
			line.put("is_checked", checked);
		}
		return new JSONObject();
	}

	/** Goods of a warehouse (partner_id) that add up to its free-shipping sum, cheapest first. */
	Object addOn(Call call) throws Exception {
		String warehouse = call.str("partner_id");
		List<JSONObject> goods = new ArrayList<>();
		for (JSONObject g : shop.goods) {
			if (warehouse(g).equals(warehouse)) {
				goods.add(g);
			}
		}
		goods.sort((a, b) -> Double.compare(Shop.price(a), Shop.price(b)));
		JSONArray page = call.page(goods);
		JSONArray data = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			data.put(shop.goodsJson(page.getJSONObject(i)));
		}
		return data;
	}

	/**
	 * The checkout of the lines rec_id names: the goods, the address, each warehouse's shipping
	 * methods (shipping: ["warehouse-shipping_id"], else the first), the payments, the red packets
	 * and coupons the order may use and the chosen ones (bonus_id; coupon_id: "0" or none for the
	 * best one, "-1" for none), the invoice choices and the totals.
	 */
	Object checkOrder(Call call) throws Exception {
		JSONObject user = call.user();
		Checkout checkout = new Checkout(user, call);
		JSONObject data = new JSONObject();
		JSONObject address = address(user, call.body.optString("address_id"));
		data.put("consignee", address == null ? new JSONObject() : withRegion(address));
		JSONArray goods = new JSONArray();
		for (JSONObject line : checkout.lines) {
			JSONObject g = shop.goods(line.getInt("goods_id"));
			goods.put(lineJson(g, line).put("goods_price", Shop.money(unitPrice(g, line))));
		}
		data.put("goods_list", goods);
		JSONArray stores = new JSONArray();
		for (String warehouse : checkout.subtotals.keySet()) {
			JSONArray methods = new JSONArray();
			for (JSONObject method : shop.list("shippings")) {
				methods.put(new JSONObject(method.toString())
						.put("selected", method.getString("shipping_id").equals(checkout.shipping.get(warehouse)) ? 1 : 0));
			}
			stores.put(new JSONObject().put("ru_id", warehouse).put("ru_name", warehouseName(warehouse)).put("shipping_list", methods));
		}
		data.put("store_list", stores);
		data.put("payment_list", new JSONArray(shop.list("payments")));
		JSONArray bonuses = new JSONArray();
		for (JSONObject bonus : Shop.list(user.optJSONArray("bonus"))) {
			JSONObject type = bonusType(bonus.getString("sn"));
			if (checkout.usable(bonus, type)) {
				bonuses.put(new JSONObject().put("bonus_id", bonus.getString("sn")).put("type_name", type.getString("name"))
						.put("bonus_name", type.getString("name")).put("bonus_money_formated", Shop.money(type.getDouble("amount"))));
			}
		}
		data.put("bonus", bonuses);
		JSONArray coupons = new JSONArray();
		for (JSONObject coupon : checkout.usableCoupons()) {
			coupons.put(couponJson(coupon));
		}
		data.put("coupon_list", coupons);
		if (checkout.coupon != null) {
			data.put("selected_coupon", couponJson(checkout.coupon));
		}
		data.put("inv_type_list", new JSONArray(shop.list("invoice_types")));
		data.put("inv_content_list", new JSONArray(shop.list("invoice_contents")));
		data.put("total", checkout.total());
		return data;
	}

	/**
	 * Makes the order of a checkout: it needs an address and a payment; the red packet and the
	 * coupon are used up, the lines leave the cart. Answers order_info, what paying it needs.
	 */
	Object done(Call call) throws Exception {
		return done(call, false);
	}

	/** The order of a checkout; a gift's needs no address, since its recipient gives one on taking it. */
	Object done(Call call, boolean gift) throws Exception {
		JSONObject user = call.user();
		JSONObject address = address(user, call.body.optString("address_id"));
		if (address == null && !gift) {
			throw new ApiError(ApiError.BAD_FIELD, "请选择收货地址");
		}
		JSONObject payment = find(shop.list("payments"), "pay_id", call.body.optString("pay_id"));
		if (payment == null) {
			throw new ApiError(ApiError.BAD_FIELD, "请选择支付方式");
		}
		Checkout checkout = new Checkout(user, call);
		JSONArray goods = new JSONArray();
		for (JSONObject line : checkout.lines) {
			JSONObject g = shop.goods(line.getInt("goods_id"));
			if (line.getInt("goods_number") > stock(g, line)) {
				throw new ApiError(ApiError.BAD_FIELD, g.getString("name") + " 库存不足");
			}
			JSONObject item = new JSONObject().put("goods_id", g.getInt("id")).put("number", line.getInt("goods_number"));
			StringBuilder attr = new StringBuilder();
			for (JSONObject[] chosen : chosen(g, line)) {
				attr.append(attr.length() > 0 ? ";" : "").append(chosen[1].getString("label"));
			}
			goods.put(attr.length() > 0 ? item.put("attr", attr.toString()) : item);
		}
		JSONObject total = checkout.total();
		if (checkout.bonus != null) {
			checkout.bonus.put("used", 1);
		}
		if (checkout.coupon != null) {
			JSONArray left = new JSONArray();
			for (int i = 0; i < user.getJSONArray("coupons").length(); i++) {
				if (!checkout.coupon.getString("id").equals(user.getJSONArray("coupons").optString(i))) {
					left.put(user.getJSONArray("coupons").get(i));
				}
			}
			user.put("coupons", left);
			user.put("coupons_used", (user.has("coupons_used") ? user.getJSONArray("coupons_used") : new JSONArray())
					.put(checkout.coupon.getString("id")));
		}
		for (JSONObject line : checkout.lines) {
			// what is bought of a seckill goods leaves its seckill's stock
			Shop.Offer offer = offer(shop.goods(line.getInt("goods_id")), line);
			if (offer != null && offer.entry != null) {
				offer.entry.put("num", offer.num - line.getInt("goods_number"));
			}
		}
		JSONArray kept = new JSONArray();
		for (JSONObject line : Shop.list(user.optJSONArray("cart"))) {
			if (!checkout.lines.contains(line)) {
				kept.put(line);
			}
		}
		user.put("cart", kept);
		int id = 0;
		for (JSONObject someone : shop.users) {
			for (JSONObject order : Shop.list(OrderApi.orders(someone))) {
				id = Math.max(id, order.getInt("id"));
			}
		}
		id++;
		LocalDateTime now = LocalDateTime.now();
		JSONObject order = new JSONObject().put("id", id).put("user", user.getInt("id"))
				.put("sn", now.format(DateTimeFormatter.ofPattern("yyyyMMddHH")) + String.format(Locale.US, "%03d", id))
				.put("status", "await_pay").put("time", now.format(OrderApi.TIME)).put("pay_code", payment.getString("pay_code"))
				.put("shipping_fee", total.getDouble("shipping_fee")).put("goods", goods)
				.put("order_amount", total.getDouble("order_amount")).put("total", total).put("address", address)
				.put("shipping_methods", new JSONObject(checkout.shipping)).put("rec_type", call.body.optString("rec_type"))
				.put("bonus_id", checkout.bonus == null ? "" : checkout.bonus.getString("sn"))
				.put("coupon_id", checkout.coupon == null ? "" : checkout.coupon.getString("id"))
				.put("inv_type", call.body.optString("inv_type")).put("inv_payee", call.body.optString("inv_payee"))
				.put("inv_content", call.body.optString("inv_content")).put("postscript", call.body.optString("postscript"));
		OrderApi.orders(user).put(order);
		String subject = shop.goods(checkout.lines.get(0).getInt("goods_id")).getString("name");
		return new JSONObject().put("order_info", new JSONObject().put("order_id", id).put("order_sn", order.getString("sn"))
				.put("order_amount", plain(total.getDouble("order_amount"))).put("pay_code", payment.getString("pay_code"))
				.put("subject", subject).put("desc", order.getString("sn")));
	}

	/** An unpaid order and the online payments it can be paid by. */
	Object payment(Call call) throws Exception {
		JSONObject order = unpaidOrder(call);
		JSONArray online = new JSONArray();
		for (JSONObject payment : shop.list("payments")) {
			if (payment.optInt("is_online") == 1) {
				online.put(payment);
			}
		}
		return new JSONObject().put("order_id", order.getInt("id")).put("order_sn", order.getString("sn"))
				.put("order_amount", plain(amount(order))).put("payment_list", online);
	}

	/** Pays an unpaid order online (pay_id): answers the order string the payment service signs. */
	Object pay(Call call) throws Exception {
		JSONObject order = unpaidOrder(call);
		JSONObject payment = find(shop.list("payments"), "pay_id", call.body.optString("pay_id"));
		if (payment == null || payment.optInt("is_online") != 1) {
			throw new ApiError(ApiError.BAD_FIELD, "请选择支付方式");
		}
		order.put("pay_code", payment.getString("pay_code"));
		String subject = shop.goods(order.getJSONArray("goods").getJSONObject(0).getInt("goods_id")).getString("name");
		return new JSONObject().put("pay_code", payment.getString("pay_code")).put("order_string", "out_trade_no="
				+ order.getString("sn") + "&total_amount=" + plain(amount(order)) + "&subject=" + URLEncoder.encode(subject, "UTF-8")
				+ "&notify_url=" + URLEncoder.encode(shop.baseUrl + "?url=order/pay/notify", "UTF-8"));
	}

	/**
	 * The payment service's notice that an order is paid (out_trade_no, total_amount, trade_status),
	 * sent to the notify_url of the order string: the order, if unpaid and of that amount, is paid.
	 */
	Object payNotify(Call call) throws Exception {
		for (JSONObject someone : shop.users) {
			for (JSONObject order : Shop.list(OrderApi.orders(someone))) {
				if (order.getString("sn").equals(call.str("out_trade_no")) && order.getString("status").equals("await_pay")
						&& plain(amount(order)).equals(call.str("total_amount")) && call.str("trade_status").equals("TRADE_SUCCESS")) {
					order.put("status", "await_ship");
					return "success";
				}
			}
		}
		throw new ApiError(ApiError.BAD_FIELD, "订单不存在或已支付");
	}

	/** What an order costs: as its checkout summed it up, else its goods and shipping. */
	private double amount(JSONObject order) throws Exception {
		double amount = order.optDouble("shipping_fee", 0);
		for (JSONObject line : Shop.list(order.getJSONArray("goods"))) {
			amount += Shop.price(shop.goods(line.getInt("goods_id"))) * line.getInt("number");
		}
		return order.optDouble("order_amount", amount);
	}

	/** An order that waits for its payment. */
	private JSONObject unpaidOrder(Call call) throws Exception {
		JSONObject order = Shop.byId(Shop.list(OrderApi.orders(call.user())), call.num("order_id"), "订单");
		if (!order.getString("status").equals("await_pay")) {
			throw new ApiError(OrderApi.WRONG_STATE, "该订单不能支付");
		}
		return order;
	}

	/** The lines of a checkout with the shipping, red packet and coupon chosen for it. */
	private class Checkout {
		final JSONObject user;
		final List<JSONObject> lines;
		final Map<String, Double> subtotals = new LinkedHashMap<>();
		final Map<String, Boolean> allFree = new LinkedHashMap<>();
		final Map<String, String> shipping = new LinkedHashMap<>();
		double amount;
		double tax;
		boolean abroad;
		JSONObject bonus;
		double bonusMoney;
		JSONObject coupon;

		Checkout(JSONObject user, Call call) throws Exception {
			this.user = user;
			lines = lines(user, call.str("rec_id"));
			for (JSONObject line : lines) {
				JSONObject g = shop.goods(line.getInt("goods_id"));
				double subtotal = unitPrice(g, line) * line.getInt("goods_number");
				String warehouse = warehouse(g);
				amount += subtotal;
				subtotals.merge(warehouse, subtotal, Double::sum);
				allFree.merge(warehouse, g.optInt("shipping") == 1, Boolean::logicalAnd);
				if (g.optInt("country") != HOME_COUNTRY) {
					tax += subtotal * TAX_RATE;
					abroad = true;
				}
				shipping.put(warehouse, shop.list("shippings").get(0).getString("shipping_id"));
			}
			JSONArray chosen = call.body.optJSONArray("shipping");
			for (int i = 0; chosen != null && i < chosen.length(); i++) {
				String[] parts = chosen.getString(i).split("-");
				if (parts.length == 2 && shipping.containsKey(parts[0])
						&& find(shop.list("shippings"), "shipping_id", parts[1]) != null) {
					shipping.put(parts[0], parts[1]);
				}
			}
			String bonusId = call.body.optString("bonus_id");
			if (!bonusId.isEmpty() && !bonusId.equals("0")) {
				for (JSONObject held : Shop.list(user.optJSONArray("bonus"))) {
					if (held.getString("sn").equals(bonusId) && usable(held, bonusType(bonusId))) {
						bonus = held;
						bonusMoney = bonusType(bonusId).getDouble("amount");
					}
				}
				if (bonus == null) {
					throw new ApiError(ApiError.BAD_FIELD, "红包不可用");
				}
			}
			String couponId = call.body.optString("coupon_id");
			if (couponId.isEmpty() || couponId.equals("0")) {
				for (JSONObject usable : usableCoupons()) {
					if (coupon == null || usable.getDouble("money") > coupon.getDouble("money")) {
						coupon = usable;
					}
				}
			} else if (!couponId.equals("-1")) {
				for (JSONObject usable : usableCoupons()) {
					if (usable.getString("id").equals(couponId)) {
						coupon = usable;
					}
				}
				if (coupon == null) {
					throw new ApiError(ApiError.BAD_FIELD, "优惠券不可用");
				}
			}
		}

		double shippingFee(String warehouse, JSONObject method) throws Exception {
			boolean free = subtotals.get(warehouse) >= freeShippingAmount() || allFree.get(warehouse);
			return (free ? 0 : SHIPPING_FEE) + method.optDouble("extra_fee", 0);
		}

		boolean usable(JSONObject held, JSONObject type) throws Exception {
			return held.optInt("used") == 0 && !LocalDate.parse(type.getString("end")).isBefore(LocalDate.now())
					&& amount >= type.getDouble("min_amount");
		}

		/** The user's coupons whose category's goods in this checkout reach the coupon's sum. */
		List<JSONObject> usableCoupons() throws Exception {
			List<JSONObject> usable = new ArrayList<>();
			JSONArray held = user.optJSONArray("coupons");
			for (JSONObject coupon : shop.list("coupons")) {
				if (GoodsApi.contains(held, coupon.getString("id")) && !CouponApi.expired(coupon)
						&& !LocalDate.parse(coupon.getString("start")).isAfter(LocalDate.now())) {
					double sum = 0;
					for (JSONObject line : lines) {
						JSONObject g = shop.goods(line.getInt("goods_id"));
						if (coupon.optInt("cat") == 0 || coupon.optInt("cat") == topCategory(g)) {
							sum += unitPrice(g, line) * line.getInt("goods_number");
						}
					}
					if (sum >= coupon.getDouble("min_amount")) {
						usable.add(coupon);
					}
				}
			}
			return usable;
		}

		JSONObject total() throws Exception {
			double shippingFee = 0;
			for (String warehouse : subtotals.keySet()) {
				shippingFee += shippingFee(warehouse, find(shop.list("shippings"), "shipping_id", shipping.get(warehouse)));
			}
			double couponMoney = coupon == null ? 0 : coupon.getDouble("money");
			double orderAmount = Math.max(0, amount + shippingFee + tax - bonusMoney - couponMoney);
			return new JSONObject().put("goods_amount", round(amount)).put("goods_price", Shop.money(amount))
					.put("shipping_fee", round(shippingFee)).put("formated_shipping_fee", Shop.money(shippingFee))
					.put("tax", round(tax)).put("formated_tax", Shop.money(tax))
					.put("bonus", round(bonusMoney)).put("formated_bonus", Shop.money(bonusMoney))
					.put("coupon", round(couponMoney)).put("formated_coupon", Shop.money(couponMoney))
					.put("order_amount", round(orderAmount)).put("formated_order_amount", Shop.money(orderAmount))
					.put("max_amount", abroad ? MAX_ABROAD_AMOUNT : MAX_AMOUNT);
		}
	}

	private JSONObject lineJson(JSONObject g, JSONObject line) throws Exception {
		double unit = unitPrice(g, line);
		int number = line.getInt("goods_number");
		boolean abroad = g.optInt("country") != HOME_COUNTRY;
		JSONArray attrs = new JSONArray();
		for (JSONObject[] chosen : chosen(g, line)) {
			attrs.put(new JSONObject().put("name", chosen[0].getString("name")).put("value", chosen[1].getString("label")));
		}
		boolean short_ = number > stock(g, line);
		Shop.Offer offer = offer(g, line);
		boolean seckill = offer != null && offer.entry != null;
		return new JSONObject().put("rec_id", line.getString("rec_id")).put("goods_id", g.getString("id"))
				.put("goods_name", g.getString("name")).put("goods_number", String.valueOf(number))
				.put("goods_price", plain(unit)).put("formated_goods_price", Shop.money(unit))
				.put("market_price", plain(g.getDouble("market"))).put("formated_market_price", Shop.money(g.getDouble("market")))
				.put("subtotal", Shop.money(unit * number)).put("img", shop.photo(g.getString("img"))).put("goods_attr", attrs)
				.put("is_checked", line.optInt("is_checked")).put("is_shipping", String.valueOf(g.optInt("shipping")))
				.put("is_seckill", seckill ? "1" : "0").put("seckill_end_time", seckill ? String.valueOf(offer.end.atZone(ZoneId.systemDefault()).toEpochSecond() - 28800) : "")
				.put("free_rate", "0").put("alad_is_check_realname", abroad ? 1 : 0)
				.put("tax_rate", abroad ? "9.1%" : "").put("format_estimate_tax", abroad ? Shop.money(unit * number * TAX_RATE) : "")
				.put("is_disabled", short_ ? 1 : 0).put("disabled_label", short_ ? "库存不足" : "");
	}

	private static JSONObject couponJson(JSONObject coupon) throws Exception {
		return new JSONObject().put("coupon_id", coupon.getString("id")).put("user_coupon_id", coupon.getString("id"))
				.put("coupon_name", coupon.getString("name")).put("coupon_type", "normal")
				.put("coupon_money", coupon.getDouble("money")).put("formatted_coupon_money", Shop.money(coupon.getDouble("money")))
				.put("request_amount", coupon.getDouble("min_amount"))
				.put("label_request_amount", "满" + coupon.getInt("min_amount") + "可用")
				.put("coupon_type_name", coupon.optInt("cat") == 0 ? "全场通用" : "指定品类")
				.put("available_goodsrange", coupon.optInt("cat") == 0 ? "全品类通用" : "限分类")
				.put("formatted_start_date", coupon.getString("start")).put("formatted_end_date", coupon.getString("end"));
	}

	/** The address with the names of its province, city and district, as the address list gives them. */
	private JSONObject withRegion(JSONObject address) throws Exception {
		StringBuilder names = new StringBuilder();
		for (String key : new String[] {"province", "city", "district"}) {
			JSONObject region = Shop.byIdOrNull(shop.list("regions"), address.optInt(key));
			names.append(region == null ? "" : " " + region.optString("name"));
		}
		return new JSONObject(address.toString()).put("region_name", names.toString().trim());
	}

	private JSONObject line(JSONObject user, String recId) throws Exception {
		for (JSONObject line : Shop.list(user.optJSONArray("cart"))) {
			if (line.getString("rec_id").equals(recId)) {
				return line;
			}
		}
		throw new ApiError(ApiError.NOT_FOUND, "购物车中没有该商品");
	}

	private List<JSONObject> lines(JSONObject user, String recIds) throws Exception {
		List<JSONObject> lines = new ArrayList<>();
		for (String recId : recIds.split(",")) {
			lines.add(line(user, recId.trim()));
		}
		return lines;
	}

	private static JSONObject address(JSONObject user, String id) throws Exception {
		return find(Shop.list(user.optJSONArray("addresses")), "id", id);
	}

	private static JSONObject find(List<JSONObject> items, String key, String value) {
		for (JSONObject item : items) {
			if (item.optString(key).equals(value)) {
				return item;
			}
		}
		return null;
	}

	private JSONObject bonusType(String sn) throws Exception {
		for (JSONObject type : shop.list("bonus_types")) {
			if (GoodsApi.contains(type.getJSONArray("sn"), sn)) {
				return type;
			}
		}
		throw new ApiError(ApiError.NOT_FOUND, "红包不存在");
	}

	private int topCategory(JSONObject g) throws Exception {
		JSONObject category = Shop.byIdOrNull(shop.list("categories"), g.getInt("cat"));
		return category == null || category.optInt("parent") == 0 ? g.getInt("cat") : category.getInt("parent");
	}

	private double freeShippingAmount() throws Exception {
		// the config's free_shipping, keyed by a goods' is_shipping, as the app reads it
		return new JSONObject(shop.data.getJSONObject("config").getString("free_shipping")).getJSONObject("1").getDouble("amount");
	}

	/** "1": the home warehouse (goods of China); "2": goods from abroad. */
	static String warehouse(JSONObject g) {
		return g.optInt("country") == HOME_COUNTRY ? "1" : "2";
	}

	static String warehouseName(String warehouse) {
		return warehouse.equals("1") ? "国内仓发货" : "海外直邮";
	}

	/** The line's offer (its rec_type and object_id), or null. */
	private Shop.Offer offer(JSONObject g, JSONObject line) throws Exception {
		return shop.offer(g, line.optString("rec_type"), line.optString("object_id"), LocalDate.now());
	}

	/** The goods' price, or its offer's while that runs, with the prices of the chosen specification values. */
	double unitPrice(JSONObject g, JSONObject line) throws Exception {
		Shop.Offer offer = offer(g, line);
		// a line of the distributor's VIP package (rec_type DRP_VIP_GOODS) is at the package's price
		return (line.optString("rec_type").equals("DRP_VIP_GOODS") ? DrpApi.vipPrice(g) : offer != null && offer.on() ? offer.price : Shop.price(g))
				+ specPrice(g, line);
	}

	private static double specPrice(JSONObject g, JSONObject line) throws Exception {
		double added = 0;
		for (JSONObject[] chosen : chosen(g, line)) {
			added += chosen[1].optDouble("price", 0);
		}
		return added;
	}

	/** The goods' specifications with the value of each that the line has chosen. */
	private static List<JSONObject[]> chosen(JSONObject g, JSONObject line) throws Exception {
		List<JSONObject[]> chosen = new ArrayList<>();
		for (JSONObject spec : Shop.list(g.optJSONArray("specs"))) {
			for (JSONObject value : Shop.list(spec.getJSONArray("values"))) {
				if (GoodsApi.contains(line.optJSONArray("goods_attr_id"), value.getString("id"))) {
					chosen.add(new JSONObject[] {spec, value});
				}
			}
		}
		return chosen;
	}

	private int stock(JSONObject g, JSONObject line) throws Exception {
		Shop.Offer offer = offer(g, line);
		int stock = Math.min(g.getInt("stock"), offer == null ? Integer.MAX_VALUE : offer.num);
		for (JSONObject[] chosen : chosen(g, line)) {
			stock = Math.min(stock, chosen[1].optInt("stock", stock));
		}
		return stock;
	}

	private static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}

	private static String plain(double value) {
		return String.format(Locale.US, "%.2f", value);
	}
}
