package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A goods' detail page: the goods with its gallery, specifications and the products they combine
 * into (each value adds its price and has its own stock), the coupons and red packets it takes,
 * related goods and the pictures of its description; the description HTML; the comments, a page
 * of one type at a time; collecting; and adding to the user's cart (cart/create).
 */
public class DetailApi {
	private final Shop shop;

	DetailApi(Shop shop) {
		this.shop = shop;
	}

	Object detail(Call call) throws Exception {
		JSONObject g = shop.goods(call.num("goods_id"));
		JSONObject user = GoodsApi.signedInOrNull(call);
		int id = g.getInt("id");
		// opened as a seckill goods it is one; opened otherwise (not as a team, wish, new-user or
		// VIP goods), it is in the mobile buy or the group buy if it is
		String recType = call.body.optString("rec_type");
		LocalDate day = LocalDate.now().plusDays("1".equals(call.body.optString("tomorrow")) ? 1 : 0);
		Shop.Offer offer = recType.equals("SPIKE_GOODS") ? shop.offer(g, recType, call.body.optString("object_id"), day)
				: recType.matches("TEAM_GOODS|WISH_GOODS|NEWUSER_GOODS|DRP_VIP_GOODS") ? null : shop.offer(g, null, "", day);
		// a mobile-buy goods' price for the app is its shop price; another offer's is its promotion price
		boolean mobile = offer != null && offer.type.equals("MOBILEBUY_GOODS");
		double price = mobile ? offer.price : g.getDouble("price");
		double promote = mobile ? 0 : offer != null ? offer.price : g.optDouble("promote", 0);
		boolean promoting = promote > 0;
		// a seckill goods has the stock of its seckill
		int stock = Math.min(g.getInt("stock"), offer == null ? Integer.MAX_VALUE : offer.num);
		boolean imported = g.optInt("country") != 92;
		JSONObject brand = Shop.byIdOrNull(shop.list("brands"), g.optInt("brand"));
		JSONObject country = Shop.byIdOrNull(shop.list("countries"), g.optInt("country"));
		JSONObject json = shop.goodsJson(g)
				.put("goods_brief", g.optString("brief")).put("goods_sn", String.format(Locale.US, "SN%06d", id))
				.put("brand_name", brand == null ? "" : brand.getString("name"))
				.put("formated_promote_price", promoting ? Shop.money(promote) : "")
				.put("promote_start_date", "").put("promote_end_date", promoting ? g.optString("promote_end").replace('-', '/') : "")
				.put("promote_limit", "0").put("promote_num", "0").put("alad_xiangou_num", "0")
				.put("goods_number", String.valueOf(stock))
				.put("comment_count", String.valueOf(comments(id).size()))
				.put("collected", user != null && GoodsApi.contains(user.optJSONArray("collection"), String.valueOf(id)) ? 1 : 0)
				.put("alad_is_houniao", g.optInt("gift") == 1 ? "1" : "0").put("give_integral", "0").put("label_alad_discount", "")
				// cross-border goods pay the comprehensive tax of 9.1%
				.put("estimate_tax", Shop.money(imported ? (promoting ? promote : price) * 0.091 : 0))
				.put("all_goods_weight", g.optString("weight"));
		if (offer != null) {
			json.put("activity_type", offer.type).put("object_id", offer.objectId).put("shop_price", Shop.money(price))
					.put("promote_price", promoting ? Shop.money(promote) : "").put("formatted_saving_price", Shop.money(g.getDouble("market") - offer.price));
		}
		if (offer != null && offer.type.equals("GROUPBUY_GOODS")) {
			json.put("promote_start_date", offer.start.format(GroupBuyApi.CLOCK)).put("promote_end_date", offer.end.format(GroupBuyApi.CLOCK));
		} else if (offer != null && offer.type.equals("SPIKE_GOODS")) {
			// the period's hours as times of day, and as the shop's timestamps, 8 hours behind (the page adds them back)
			DateTimeFormatter clock = DateTimeFormatter.ofPattern("HH:mm:ss");
			json.put("promote_start_date", offer.start.format(clock)).put("promote_end_date", offer.end.format(clock))
					.put("promote_start_timestamp", String.valueOf(offer.start.atZone(ZoneId.systemDefault()).toEpochSecond() - 28800))
					.put("promote_end_timestamp", String.valueOf(offer.end.atZone(ZoneId.systemDefault()).toEpochSecond() - 28800))
					.put("promote_num", String.valueOf(offer.num));
		}
		String img = g.getString("img");
		json.put("pictures", new JSONArray().put(shop.photo(img)).put(shop.photo(img.replace(".png", "_2.png"))));
		json.put("desc_images", new JSONArray().put(shop.img(img.replace(".png", "_desc1.png"))).put(shop.img(img.replace(".png", "_desc2.png"))));
		json.put("properties", new JSONArray()
				.put(new JSONObject().put("name", "品牌").put("value", brand == null ? "" : brand.getString("name")))
				.put(new JSONObject().put("name", "产地").put("value", country == null ? "" : country.getString("name"))));

		JSONArray specs = new JSONArray();
		for (JSONObject spec : Shop.list(g.optJSONArray("specs"))) {
			JSONArray values = new JSONArray();
			for (JSONObject value : Shop.list(spec.getJSONArray("values"))) {
				values.put(new JSONObject().put("id", value.getInt("id")).put("label", value.getString("label"))
						.put("price", String.format(Locale.US, "%.2f", value.getDouble("price"))));
			}
			specs.put(new JSONObject().put("name", spec.getString("name")).put("attr_type", "1").put("value", values)
					.put("attr_values_img", spec.has("size_chart") ? shop.img(spec.getString("size_chart")) : ""));
		}
		json.put("specification", specs);
		JSONArray products = new JSONArray();
		for (List<JSONObject> values : specs.length() == 0 ? new ArrayList<List<JSONObject>>() : products(g)) {
			double added = 0;
			int left = stock;
			StringBuilder ids = new StringBuilder();
			for (JSONObject value : values) {
				added += value.getDouble("price");
				left = Math.min(left, value.optInt("stock", left));
				ids.append(ids.length() > 0 ? "|" : "").append(value.getInt("id"));
			}
			products.put(new JSONObject().put("goods_attr_ids", ids.toString()).put("product_number", String.valueOf(left))
					.put("product_price", plain(price + added)).put("product_market_price", plain(g.getDouble("market") + added))
					.put("product_promote_price", promoting ? plain(promote + added) : ""));
		}
		json.put("product_specification", products);

		JSONArray coupons = new JSONArray();
		JSONObject category = Shop.byIdOrNull(shop.list("categories"), g.getInt("cat"));
		int topCategory = category == null || category.optInt("parent") == 0 ? g.getInt("cat") : category.getInt("parent");
		for (JSONObject coupon : shop.list("coupons")) {
			if (coupon.optInt("cat") == 0 || coupon.optInt("cat") == topCategory) {
				coupons.put(new JSONObject().put("coupon_id", coupon.getString("id")).put("coupon_name", coupon.getString("name"))
						.put("coupon_type", "normal").put("coupon_money", coupon.getDouble("money"))
						.put("request_amount", coupon.getDouble("min_amount"))
						.put("label_request_amount", "满" + coupon.getInt("min_amount") + "可用")
						.put("formatted_start_date", coupon.getString("start") + " 00:00:00").put("formatted_end_date", coupon.getString("end") + " 23:59:59"));
			}
		}
		json.put("coupons", coupons);
		JSONArray packets = new JSONArray();
		for (JSONObject type : shop.list("bonus_types")) {
			if (!LocalDate.parse(type.getString("end")).isBefore(LocalDate.now())) {
				boolean received = false;
				for (JSONObject bonus : Shop.list(user == null ? null : user.optJSONArray("bonus"))) {
					received |= bonus.getInt("type") == type.getInt("id");
				}
				packets.put(new JSONObject().put("bonus_type_id", type.getString("id"))
						.put("bonus_amount", plain(type.getDouble("amount"))).put("request_amount", "满" + type.getInt("min_amount") + "可用")
						.put("formatted_start_date", type.getString("start")).put("formatted_end_date", type.getString("end"))
						.put("received_coupon", received ? "1" : "0"));
			}
		}
		json.put("goods_coupon", packets);

		if (call.body.optString("rec_type").equals("WISH_GOODS")) {
			json.put("wish_id", call.body.optString("object_id")).put("wish_promote_limit", "0");
		}
		json.put("related_goods", related(g, 6)).put("rank_prices", new JSONArray()).put("favours", new JSONArray())
				.put("tip_list", new JSONArray()).put("ru_id", "0").put("has_gift", 0);
		for (JSONObject seller : Shop.list(shop.data.optJSONArray("sellers"))) {
			if (GoodsApi.contains(seller.getJSONArray("goods"), String.valueOf(id))) {
				json.put("ru_id", seller.getString("id")).put("merchant_info", merchant(seller));
			}
		}
		return json;
	}

	/** The shop that sells a goods: its followers, and its rating, the mean stars of its goods' comments. */
	private JSONObject merchant(JSONObject seller) throws Exception {
		int followers = seller.getInt("followers");
		for (JSONObject user : shop.users) {
			followers += GoodsApi.contains(user.optJSONArray("followed_sellers"), seller.getString("id")) ? 1 : 0;
		}
		double stars = 0;
		int count = 0;
		for (JSONObject comment : shop.list("comments")) {
			if (GoodsApi.contains(seller.getJSONArray("goods"), comment.getString("goods_id"))) {
				stars += comment.getInt("rank");
				count++;
			}
		}
		String rating = String.format(Locale.US, "%.1f", count == 0 ? 5.0 : stars / count);
		return new JSONObject().put("seller_name", seller.getString("name")).put("seller_logo", shop.img(seller.getString("logo")))
				.put("follower", String.valueOf(followers)).put("comment", rating).put("comment_server", rating)
				.put("comment_delivery", rating);
	}

	/** Every combination of one value of each of the goods' specifications. */
	static List<List<JSONObject>> products(JSONObject g) throws Exception {
		List<List<JSONObject>> products = new ArrayList<>();
		products.add(new ArrayList<>());
		for (JSONObject spec : Shop.list(g.optJSONArray("specs"))) {
			List<List<JSONObject>> longer = new ArrayList<>();
			for (List<JSONObject> product : products) {
				for (JSONObject value : Shop.list(spec.getJSONArray("values"))) {
					List<JSONObject> next = new ArrayList<>(product);
					next.add(value);
					longer.add(next);
				}
			}
			products = longer;
		}
		return products;
	}

	private static String plain(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	/** Up to size goods of the goods' category (goods/related). */
	Object related(Call call) throws Exception {
		return related(shop.goods(call.num("goods_id")), call.body.optInt("size", 6));
	}

	private JSONArray related(JSONObject g, int size) throws Exception {
		JSONArray related = new JSONArray();
		for (JSONObject other : shop.goods) {
			if (other.getInt("cat") == g.getInt("cat") && other != g && related.length() < size) {
				related.put(shop.goodsJson(other));
			}
		}
		return related;
	}

	Object desc(Call call) throws Exception {
		JSONObject g = shop.goods(call.num("goods_id"));
		String img = g.getString("img");
		return "<h3>" + g.getString("name") + "</h3><p>" + g.optString("brief") + "</p>"
				+ "<img src=\"" + shop.img(img.replace(".png", "_desc1.png")) + "\"/>"
				+ "<img src=\"" + shop.img(img.replace(".png", "_desc2.png")) + "\"/>";
	}

	private List<JSONObject> comments(int goodsId) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject comment : shop.list("comments")) {
			if (comment.getInt("goods_id") == goodsId) {
				found.add(comment);
			}
		}
		return found;
	}

	/** A page of comments of a type (positive: 4 or 5 stars, moderate: 3, negative: 1 or 2), newest first. */
	Object comments(Call call) throws Exception {
		List<JSONObject> all = comments(shop.goods(call.num("goods_id")).getInt("id"));
		all.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
		String type = call.body.optString("type", "all");
		List<JSONObject> found = new ArrayList<>();
		int positive = 0, moderate = 0, negative = 0;
		for (JSONObject comment : all) {
			int rank = comment.getInt("rank");
			String kind = rank >= 4 ? "positive" : rank == 3 ? "moderate" : "negative";
			positive += rank >= 4 ? 1 : 0;
			moderate += rank == 3 ? 1 : 0;
			negative += rank <= 2 ? 1 : 0;
			if (type.isEmpty() || type.equals("all") || type.equals(kind)) {
				found.add(new JSONObject().put("user_name", comment.getString("user")).put("rank", String.valueOf(rank))
						.put("content", comment.getString("content")).put("time", comment.getString("time")));
			}
		}
		call.extra.put("comment_count", new JSONObject().put("all", all.size()).put("positive", positive)
				.put("moderate", moderate).put("negative", negative));
		return call.page(found);
	}

	Object collect(Call call) throws Exception {
		JSONObject user = call.user();
		String id = String.valueOf(shop.goods(call.num("goods_id")).getInt("id"));
		if (user.optJSONArray("collection") == null) {
			user.put("collection", new JSONArray());
		}
		if (GoodsApi.contains(user.getJSONArray("collection"), id)) {
			throw new ApiError(ApiError.ALREADY_DONE, "您已收藏过此商品");
		}
		user.getJSONArray("collection").put(id);
		return new JSONObject();
	}

	Object uncollect(Call call) throws Exception {
		JSONObject user = call.user();
		String id = call.str("goods_id");
		JSONArray kept = new JSONArray();
		JSONArray collection = user.optJSONArray("collection");
		for (int i = 0; collection != null && i < collection.length(); i++) {
			if (!id.equals(collection.getString(i))) {
				kept.put(collection.getString(i));
			}
		}
		if (collection == null || kept.length() == collection.length()) {
			throw new ApiError(ApiError.NOT_FOUND, "未收藏此商品");
		}
		user.put("collection", kept);
		return new JSONObject();
	}

	/**
	 * Puts a goods in the user's cart: one value of each of its specifications must be chosen,
	 * and the product's stock must hold the number (with what the cart already has of it). A
	 * buy-now line stands alone; otherwise the same product adds to its line. Answers the line's
	 * rec_id.
	 */
	Object cartCreate(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject g = shop.goods(call.num("goods_id"));
		int number = call.num("number");
		if (number < 1) {
			throw new ApiError(ApiError.BAD_FIELD, "购买数量不正确");
		}
		JSONArray chosen = call.body.optJSONArray("spec");
		List<JSONObject> product = null;
		for (List<JSONObject> values : products(g)) {
			boolean same = chosen != null && chosen.length() == values.size();
			for (JSONObject value : values) {
				same &= GoodsApi.contains(chosen, value.getString("id"));
			}
			if (same || values.isEmpty()) {
				product = values;
			}
		}
		if (product == null) {
			throw new ApiError(ApiError.BAD_FIELD, "请选择商品规格");
		}
		// a line of an offer (rec_type SPIKE_GOODS, MOBILEBUY_GOODS or GROUPBUY_GOODS) only while it runs, within its stock
		String recType = call.body.optString("rec_type");
		Shop.Offer offer = shop.offer(g, recType, call.body.optString("object_id"), LocalDate.now());
		if (recType.matches("SPIKE_GOODS|MOBILEBUY_GOODS|GROUPBUY_GOODS") && (offer == null || !offer.on())) {
			throw new ApiError(ApiError.BAD_FIELD, "活动未开始或已结束");
		}
		JSONArray ids = new JSONArray();
		int stock = Math.min(g.getInt("stock"), offer == null ? Integer.MAX_VALUE : offer.num);
		for (JSONObject value : product) {
			ids.put(value.getInt("id"));
			stock = Math.min(stock, value.optInt("stock", stock));
		}
		boolean buyNow = call.body.optBoolean("is_buynow");
		JSONArray cart = shop.cart(user);
		JSONObject line = null;
		for (int i = 0; i < cart.length() && !buyNow; i++) {
			JSONObject other = cart.getJSONObject(i);
			if (other.getInt("goods_id") == g.getInt("id") && other.getJSONArray("goods_attr_id").toString().equals(ids.toString()) && other.optInt("buy_now") == 0
					&& other.optString("rec_type").equals(recType)) {
				line = other;
			}
		}
		int total = number + (line == null ? 0 : line.getInt("goods_number"));
		if (total > stock) {
			throw new ApiError(ApiError.BAD_FIELD, "库存不足");
		}
		if (line == null) {
			line = new JSONObject().put("rec_id", String.valueOf(++shop.lastRecId)).put("goods_id", g.getInt("id"))
					.put("goods_attr_id", ids).put("object_id", call.body.optString("object_id"))
					.put("rec_type", recType).put("is_checked", 1).put("buy_now", buyNow ? 1 : 0);
			cart.put(line);
		}
		line.put("goods_number", total);
		return new JSONObject().put("rec_id", line.getString("rec_id"));
	}
}
