package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The shop's data (read from shop.json) and the per-user state kept in memory: sessions, and on
 * each user's object their red packets, coupons, wishes, reminders and distributor (drp) records.
 */
public class Shop {
	final JSONObject data;
	final List<JSONObject> goods;
	final List<JSONObject> users;
	final Map<String, JSONObject> sessions = new HashMap<>();
	// the image captcha last sent to each device
	final Map<String, String> captchas = new HashMap<>();
	// the SMS code last sent to each mobile number
	final Map<String, String> smsCodes = new HashMap<>();
	// where the server answers, for the image addresses in replies
	String baseUrl = "http://127.0.0.1/";
	// the last cart line id handed out
	int lastRecId;

	Shop(JSONObject data) throws JSONException {
		this.data = data;
		goods = list(data.getJSONArray("goods"));
		users = list(data.getJSONArray("users"));
	}

	static List<JSONObject> list(JSONArray array) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	static JSONObject byId(List<JSONObject> items, int id, String what) throws ApiError {
		for (JSONObject item : items) {
			if (item.optInt("id") == id) {
				return item;
			}
		}
		throw new ApiError(ApiError.NOT_FOUND, what + "不存在");
	}

	List<JSONObject> list(String key) throws JSONException {
		return list(data.getJSONArray(key));
	}

	JSONObject goods(int id) throws ApiError {
		return byId(goods, id, "商品");
	}

	/** Signs the user in (by name or mobile) and returns the new session id. */
	String signIn(String name, String password) throws ApiError {
		for (JSONObject user : users) {
			if ((name.equals(user.optString("name")) || name.equals(user.optString("mobile")))
					&& password.equals(user.optString("password"))) {
				String sid = UUID.randomUUID().toString();
				sessions.put(sid, user);
				return sid;
			}
		}
		throw new ApiError(ApiError.WRONG_CODE, "用户名或密码错误");
	}

	/** A user as others see them in lists (mobile number masked). */
	static JSONObject userBrief(JSONObject user) throws JSONException {
		String mobile = user.getString("mobile");
		return new JSONObject().put("user_id", user.getInt("id")).put("user_name", user.getString("name"))
				.put("nick_name", user.getString("name")).put("mobile_phone", mobile)
				.put("formated_mobile_phone", mobile.substring(0, 3) + "****" + mobile.substring(7));
	}

	/**
	 * The user's cart: its lines, kept on the user's object under "cart", each
	 * {rec_id, goods_id, goods_attr_id: [spec value ids], goods_number, object_id, rec_type,
	 * is_checked, buy_now}; a buy-now line is the goods of one checkout, not of the cart list.
	 */
	JSONArray cart(JSONObject user) throws JSONException {
		if (user.optJSONArray("cart") == null) {
			user.put("cart", new JSONArray());
		}
		return user.getJSONArray("cart");
	}

	String img(String path) {
		return baseUrl + path;
	}

	JSONObject photo(String path) throws JSONException {
		String url = img(path);
		return new JSONObject().put("small", url).put("thumb", url).put("url", url);
	}

	static String money(double value) {
		return String.format(Locale.US, "￥%.2f", value);
	}

	static double price(JSONObject goods) {
		return goods.optDouble("promote") > 0 ? goods.optDouble("promote") : goods.optDouble("price");
	}

	/** A goods as the app's goods list models read it. */
	JSONObject goodsJson(JSONObject g) throws JSONException {
		int id = g.getInt("id");
		double price = price(g);
		JSONObject country = byIdOrNull(list("countries"), g.optInt("country"));
		JSONObject json = new JSONObject()
				.put("id", id).put("goods_id", id).put("object_id", id).put("rec_type", "goods")
				.put("name", g.getString("name")).put("goods_name", g.getString("name")).put("brief", "")
				.put("shop_price", money(g.getDouble("price"))).put("market_price", money(g.getDouble("market")))
				.put("promote_price", g.optDouble("promote") > 0 ? money(g.getDouble("promote")) : "")
				.put("saving_price", (int) (g.getDouble("market") - price))
				.put("formatted_saving_price", money(g.getDouble("market") - price))
				.put("goods_discount", String.format(Locale.US, "%.1f", price * 10 / g.getDouble("market")))
				.put("img", photo(g.getString("img")))
				.put("activity_type", g.optDouble("promote") > 0 ? "PROMOTE_GOODS" : "GENERAL_GOODS")
				.put("sales_volume", g.optInt("sales")).put("sales_count", String.valueOf(g.optInt("sales")))
				.put("is_shipping", g.optInt("shipping")).put("free_rate", 0).put("goods_managemode", "0")
				.put("alad_is_check_realname", g.optInt("country") == 92 ? 0 : 1)
				.put("is_new_group", 0).put("is_team_goods", 0)
				.put("drp_money", money(g.optDouble("drp_money"))).put("dis_commission", String.format(Locale.US, "%.0f", g.optDouble("drp_money") * 100 / price))
				.put("share_url", data.getJSONObject("config").getString("site_url") + "goods.php?id=" + id).put("is_share", 1);
		if (country != null) {
			json.put("country", country);
		}
		return json;
	}

	/**
	 * An offer a goods is sold under: its type (the page's activity_type, the cart line's rec_type),
	 * the object_id that names it, its price, the stock it has (none: the goods' own) and when it runs.
	 */
	static class Offer {
		String type;
		String objectId;
		double price;
		int num = Integer.MAX_VALUE;
		LocalDateTime start = LocalDateTime.MIN;
		LocalDateTime end = LocalDateTime.MAX;
		// a seckill goods' record in its period, whose num is the stock left
		JSONObject entry;

		Offer(String type, String objectId, double price) {
			this.type = type;
			this.objectId = objectId;
			this.price = price;
		}

		boolean on() {
			LocalDateTime now = LocalDateTime.now();
			return !now.isBefore(start) && now.isBefore(end);
		}
	}

	/**
	 * The offer of a type that a goods is in, or null: a seckill goods (SPIKE_GOODS, named by its
	 * object_id, its period's id × 1000 + the goods id) in its period's hours of the day; a goods
	 * of the mobile-buy zone (MOBILEBUY_GOODS) at its price for the app; a group-buy goods
	 * (GROUPBUY_GOODS) at its smallest team's price while on sale. Of type null: the mobile buy or
	 * group buy the goods is in.
	 */
	Offer offer(JSONObject g, String type, String objectId, LocalDate day) throws Exception {
		int id = g.getInt("id");
		if ("SPIKE_GOODS".equals(type) && objectId.matches("\\d{4,9}") && Integer.parseInt(objectId) % 1000 == id) {
			JSONObject period = byIdOrNull(list("spike_periods"), Integer.parseInt(objectId) / 1000);
			for (JSONObject entry : list(period == null ? null : period.getJSONArray("goods"))) {
				if (entry.getInt("goods_id") == id) {
					Offer offer = new Offer(type, objectId, entry.getDouble("price"));
					offer.num = entry.getInt("num");
					offer.start = day.atTime(LocalTime.parse(period.getString("begin")));
					offer.end = day.atTime(LocalTime.parse(period.getString("end")));
					offer.entry = entry;
					return offer;
				}
			}
		}
		for (JSONObject entry : list(type == null || type.equals("MOBILEBUY_GOODS") ? data.getJSONArray("mobile_buy") : null)) {
			if (entry.getInt("goods_id") == id) {
				return new Offer("MOBILEBUY_GOODS", String.valueOf(id), entry.getDouble("price"));
			}
		}
		for (JSONObject teamGoods : list(type == null || type.equals("GROUPBUY_GOODS") ? data.getJSONArray("team_goods") : null)) {
			if (teamGoods.getInt("goods_id") == id && teamGoods.optInt("group_buy") == 1 && GroupBuyApi.onSale(teamGoods)) {
				Offer offer = new Offer("GROUPBUY_GOODS", teamGoods.getString("id"),
						GroupBuyApi.teamPrice(teamGoods, teamGoods.getJSONArray("ladder").getJSONObject(0).getInt("num")));
				offer.start = LocalDate.now().plusDays(teamGoods.getInt("start_day")).atStartOfDay();
				offer.end = offer.start.plusDays(teamGoods.getInt("days"));
				return offer;
			}
		}
		return null;
	}

	static JSONObject byIdOrNull(List<JSONObject> items, int id) {
		for (JSONObject item : items) {
			if (item.optInt("id") == id) {
				return item;
			}
		}
		return null;
	}

	/**
	 * The goods that a goods filter (as TelnoTix_FILTER writes it) selects, in the order it asks for.
	 */
	List<JSONObject> filterGoods(JSONObject filter) throws JSONException {
		if (filter == null) {
			filter = new JSONObject();
		}
		String keywords = filter.optString("keywords").trim();
		String category = filter.optString("category_id");
		String brand = filter.optString("brand_id");
		String country = filter.optString("country_id");
		String intro = filter.optString("intro");
		String shopId = filter.optString("partner_ru_id", filter.optString("shop_id"));
		JSONObject range = filter.optJSONObject("price_range");
		double min = range == null ? 0 : range.optDouble("price_min", 0);
		double max = range == null || range.optDouble("price_max", 0) <= 0 ? Double.MAX_VALUE : range.optDouble("price_max");
		List<JSONObject> categories = list("categories");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject g : goods) {
			JSONObject cat = byIdOrNull(categories, g.getInt("cat"));
			boolean inCategory = category.isEmpty() || category.equals("0") || category.equals(g.optString("cat"))
					|| category.equals(g.optString("sub_cat"))
					|| (cat != null && category.equals(cat.optString("parent")));
			if (inCategory && g.getString("name").contains(keywords)
					&& (brand.isEmpty() || brand.equals("0") || brand.equals(g.optString("brand")))
					&& (country.isEmpty() || country.equals("0") || country.equals(g.optString("country")))
					&& (shopId.isEmpty() || shopId.equals("0") || shopId.equals(g.optString("ru_id", "0")))
					&& (!intro.equals("hot") || g.optInt("is_hot") == 1)
					&& (!intro.equals("new") || g.optInt("is_new") == 1)
					&& price(g) >= min && price(g) <= max && hasSpecValues(g, filter.optString("filter_attr"))) {
				found.add(g);
			}
		}
		found.sort(order(filter.optString("sort_by")));
		return found;
	}

	/**
	 * Whether the goods has every spec value whose id the filter lists (joined by "." or "_"): a
	 * value of the same spec name and label (the filter lists each label of a name once).
	 */
	private boolean hasSpecValues(JSONObject g, String ids) throws JSONException {
		for (String id : ids.split("[._]")) {
			boolean found = id.isEmpty() || id.equals("0");
			for (JSONObject spec : list(g.optJSONArray("specs"))) {
				for (JSONObject value : list(spec.getJSONArray("values"))) {
					found |= (spec.getString("name") + "/" + value.getString("label")).equals(specValue(id));
				}
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}

	/** The spec name and label ("规格/标准装") of the spec value with this id, or null. */
	private String specValue(String id) throws JSONException {
		for (JSONObject g : goods) {
			for (JSONObject spec : list(g.optJSONArray("specs"))) {
				for (JSONObject value : list(spec.getJSONArray("values"))) {
					if (id.equals(value.optString("id"))) {
						return spec.getString("name") + "/" + value.getString("label");
					}
				}
			}
		}
		return null;
	}

	private static Comparator<JSONObject> order(String sortBy) {
		Comparator<JSONObject> byId = Comparator.comparingInt(g -> g.optInt("id"));
		Comparator<JSONObject> byPrice = Comparator.comparingDouble(Shop::price);
		Comparator<JSONObject> byDrp = Comparator.comparingDouble(g -> g.optDouble("drp_money"));
		// the commission rate: the commission for a sale at the goods' price
		Comparator<JSONObject> byRate = Comparator.comparingDouble(g -> g.optDouble("drp_money") / price(g));
		Comparator<JSONObject> byTime = Comparator.comparing(g -> g.optString("add_time"));
		switch (sortBy) {
			case "price_asc": return byPrice.thenComparing(byId);
			case "price_desc": return byPrice.reversed().thenComparing(byId);
			case "drp_money_asc": return byDrp.thenComparing(byId);
			case "drp_money_desc": return byDrp.reversed().thenComparing(byId);
			case "dis_commission_asc": return byRate.thenComparing(byId);
			case "dis_commission_desc": return byRate.reversed().thenComparing(byId);
			case "is_new": case "created_at": return byTime.reversed().thenComparing(byId);
			case "is_hot": return Comparator.comparingInt((JSONObject g) -> g.optInt("is_hot")).reversed()
					.thenComparing(Comparator.comparingInt((JSONObject g) -> g.optInt("sales")).reversed()).thenComparing(byId);
			case "sales_volume": return Comparator.comparingInt((JSONObject g) -> g.optInt("sales")).reversed().thenComparing(byId);
			case "goods_id": return byId.reversed();
			default: return byId;
		}
	}
}
