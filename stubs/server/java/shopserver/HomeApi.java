package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home page (its modules, built from the shop's data), suggested goods, the user's unread
 * message count and the news that someone's wish has been fulfilled.
 */
public class HomeApi {
	private final Shop shop;
	private final GoodsApi goodsApi;

	HomeApi(Shop shop, GoodsApi goodsApi) {
		this.shop = shop;
		this.goodsApi = goodsApi;
	}

	/** A goods as the suggestion model reads it (its picture under "photo"). */
	private JSONObject suggestJson(JSONObject g) throws Exception {
		JSONObject json = shop.goodsJson(g);
		return json.put("photo", json.get("img"));
	}

	private JSONArray goods(String flag) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject g : shop.goods) {
			if (g.optDouble(flag) > 0) {
				list.put(shop.goodsJson(g));
			}
		}
		return list;
	}

	private static JSONObject module(String name, Object data) throws Exception {
		return new JSONObject().put("module", name).put("data", data);
	}

	Object newData(Call call) throws Exception {
		JSONArray hot = new JSONArray();
		for (JSONObject g : shop.filterGoods(new JSONObject().put("sort_by", "is_hot")).subList(0, 10)) {
			hot.put(suggestJson(g));
		}
		JSONArray feed = new JSONArray();
		// the first page of the goods feed, of the 30 that the app's next-page requests count on
		JSONArray page = call.page(shop.goods, 30);
		for (int i = 0; i < page.length(); i++) {
			feed.put(shop.goodsJson(page.getJSONObject(i)));
		}
		JSONObject newData = new JSONObject().put("data", feed).put("paginated", call.paginated);
		call.paginated = null;

		JSONArray countries = new JSONArray();
		for (JSONObject country : shop.list("countries")) {
			JSONArray goods = new JSONArray();
			for (JSONObject g : shop.filterGoods(new JSONObject().put("country_id", country.getString("id")))) {
				if (goods.length() < 3) {
					goods.put(new JSONObject().put("goods_id", g.getInt("id")).put("goods_thumb", shop.img(g.getString("img"))));
				}
			}
			countries.put(new JSONObject().put("id", country.getInt("id")).put("name", country.getString("name"))
					.put("flag_img", shop.img("img/flag_" + country.getInt("id") + ".png")).put("goods", goods));
		}

		JSONArray banners = new JSONArray();
		for (JSONObject banner : shop.list("banners")) {
			banners.put(new JSONObject().put("photo", shop.photo(banner.getString("img"))).put("action", banner.getString("action"))
					.put("url", banner.getString("url")));
		}
		JSONArray shortcuts = new JSONArray();
		for (JSONObject quick : shop.list("shortcuts")) {
			shortcuts.put(new JSONObject().put("img", shop.img(quick.getString("img"))).put("text", quick.getString("text"))
					.put("url", quick.getString("url")));
		}
		JSONArray headlines = new JSONArray();
		String site = shop.data.getJSONObject("config").getString("site_url");
		for (JSONObject message : shop.list("messages")) {
			if (message.has("user")) {
				continue; // a user's own message is no headline
			}
			headlines.put(new JSONObject().put("title", message.getString("title")).put("tag", "公告").put("time", message.getString("time"))
					.put("image", shop.img("img/headline.png")).put("url", site + "message.php?id=" + message.getInt("id")));
		}
		JSONArray modules = new JSONArray().put(module("home_cycleimage", banners)).put(module("home_shortcut", shortcuts))
				.put(module("toutiao", headlines)).put(module("seckill_goods", seckill(call)))
				.put(module("promote_goods", goods("promote")).put("title", "限时促销").put("subTitle", "每日好价").put("moreTitle", "更多"))
				.put(module("home_newyear_gift", new GiftZoneApi(shop).module())).put(module("new_goods", goods("is_new")))
				.put(module("search-keyword", new JSONObject().put("keywords", shop.data.getJSONArray("hot_keywords"))));
		modules.put(module("home_cate_goods", cateGoods()));
		return new JSONObject().put("hot_data", hot).put("new_data", newData).put("country_data", countries)
				.put("custom_theme_data", new JSONObject().put("is_custom", "0")).put("view_data", modules);
	}

	/**
	 * The seckill period on now, else the next one today, else tomorrow's first; its end as a
	 * timestamp (seconds). Before the period begins its goods have no stock on sale yet (spike_num
	 * "0"), to be reminded of.
	 */
	private JSONObject seckill(Call call) throws Exception {
		LocalTime now = LocalTime.now();
		List<JSONObject> periods = shop.list("spike_periods");
		JSONObject period = null;
		for (JSONObject p : periods) {
			if (period == null && now.isBefore(LocalTime.parse(p.getString("end")))) {
				period = p;
			}
		}
		LocalDate day = period == null ? LocalDate.now().plusDays(1) : LocalDate.now();
		period = period == null ? periods.get(0) : period;
		long end = day.atTime(LocalTime.parse(period.getString("end"))).atZone(ZoneId.systemDefault()).toEpochSecond();
		boolean begun = day.equals(LocalDate.now()) && !now.isBefore(LocalTime.parse(period.getString("begin")));
		List<JSONObject> goods = goodsApi.periodGoods(period, GoodsApi.signedInOrNull(call), day.toString());
		for (JSONObject g : goods) {
			if (!begun) {
				g.put("spike_num", "0");
			}
		}
		return new JSONObject().put("begin_time", GoodsApi.timeOfDay(period.getString("begin"))).put("end_time", String.valueOf(end))
				.put("goods_list", new JSONArray(goods));
	}

	/** Goods to suggest, best sellers first; is_random "1" shuffles them. */
	Object suggestList(Call call) throws Exception {
		List<JSONObject> goods = new ArrayList<>(shop.filterGoods(new JSONObject().put("sort_by", "sales_volume")));
		if ("1".equals(call.body.optString("is_random"))) {
			Collections.shuffle(goods);
		}
		JSONArray page = call.page(goods);
		JSONArray data = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			data.put(suggestJson(page.getJSONObject(i)));
		}
		return data;
	}

	/** The user's unread messages (a message with a user is for that user only). */
	Object messageCount(Call call) throws Exception {
		JSONObject user = call.user();
		JSONArray read = user.optJSONArray("read_messages");
		int unread = 0;
		for (JSONObject message : shop.list("messages")) {
			if (message.optInt("user", user.getInt("id")) == user.getInt("id")) {
				unread += GoodsApi.contains(read, message.getString("id")) ? 0 : 1;
			}
		}
		return new JSONObject().put("count", unread);
	}

	/** Who helped the user's wishes that have been fulfilled since the user was last told. */
	Object wishSuccess(Call call) throws Exception {
		JSONArray helped = new JSONArray();
		for (JSONObject wish : Shop.list(call.user().optJSONArray("wishes"))) {
			JSONArray helpers = wish.getJSONArray("helpers");
			if (helpers.length() >= wish.getInt("need") && !wish.optBoolean("told")) {
				wish.put("told", true);
				for (int i = 0; i < helpers.length(); i++) {
					helped.put(Shop.userBrief(Shop.byId(shop.users, helpers.getInt(i), "用户")));
				}
			}
		}
		return new JSONObject().put("helped_wish_users", helped);
	}

	/** The category band: the category the shop puts there, its banner, and its first goods. */
	private JSONObject cateGoods() throws Exception {
		JSONObject band = shop.data.getJSONObject("home_cate");
		JSONObject category = Shop.byId(shop.list("categories"), band.getInt("category"), "分类");
		JSONArray list = new JSONArray();
		for (JSONObject g : shop.filterGoods(new JSONObject().put("category_id", category.getString("id")))) {
			if (list.length() < band.getInt("number")) {
				list.put(shop.goodsJson(g));
			}
		}
		JSONObject all = new JSONObject().put("title", category.getString("name")).put("subTitle", band.getString("subtitle"))
				.put("backgroundImg", shop.img(band.getString("img"))).put("cate_id", category.getInt("id")).put("number", list.length());
		return new JSONObject().put("allValue", all).put("list", list);
	}
}
