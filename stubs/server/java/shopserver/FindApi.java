package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Topics and their goods, the discover news and goods, the shops list and following a shop, and
 * the home page's modules of this area (topics, adverts, group buy, shops). Data: data/find.json.
 */
public class FindApi {
	private final Shop shop;

	FindApi(Shop shop) {
		this.shop = shop;
	}

	/** The home page as HomeApi builds it, with the topic, advert, group-buy and shops modules added. */
	Object withHomeModules(Object home) throws Exception {
		JSONArray modules = ((JSONObject) home).getJSONArray("view_data");
		JSONArray topics = new JSONArray();
		for (JSONObject topic : shop.list("topics")) {
			topics.put(new JSONObject().put("img", shop.img(topic.getString("image"))).put("text", topic.getString("title"))
					.put("url", "app://topic?topic_id=" + topic.getInt("id")));
		}
		modules.put(new JSONObject().put("module", "topic").put("data", topics));
		JSONObject adsense = shop.data.getJSONObject("home_adsense");
		for (String which : new String[] {"one", "two", "three"}) {
			JSONArray groups = new JSONArray();
			for (JSONObject group : Shop.list(adsense.getJSONArray(which))) {
				JSONArray ads = new JSONArray();
				for (JSONObject ad : Shop.list(group.getJSONArray("adsense"))) {
					ads.put(new JSONObject().put("img", shop.img(ad.getString("img"))).put("link", ad.getString("link")));
				}
				groups.put(new JSONObject().put("title", group.getString("title")).put("adsense", ads));
			}
			modules.put(new JSONObject().put("module", "home_complex_adsense_" + which).put("data", groups));
		}
		JSONArray groupBuy = new JSONArray();
		JSONArray ids = shop.data.getJSONArray("home_groupbuy");
		for (int i = 0; i < ids.length(); i++) {
			JSONObject g = shop.goods(ids.getInt(i));
			groupBuy.put(new JSONObject().put("goods_id", g.getInt("id")).put("name", g.getString("name"))
					.put("shop_price", Shop.money(Shop.price(g))).put("img", shop.photo(g.getString("img"))));
		}
		modules.put(new JSONObject().put("module", "groupbuy_goods").put("data", groupBuy));
		// the shops section, which asks seller/list for its shops
		modules.put(new JSONObject().put("module", "home_sellerlist"));
		return home;
	}

	Object topicList(Call call) throws Exception {
		List<JSONObject> topics = new ArrayList<>();
		for (JSONObject topic : shop.list("topics")) {
			topics.add(topicJson(topic));
		}
		return call.page(topics);
	}

	/**
	 * A topic with the kinds of its goods ("全部", then each category its goods are in) and a page
	 * of its goods of the kind asked for, in the order asked for (new, hot, price_desc, price_asc).
	 */
	Object topicInfo(Call call) throws Exception {
		JSONObject topic = Shop.byId(shop.list("topics"), call.num("topic_id"), "专题");
		JSONArray ids = topic.getJSONArray("goods");
		Map<String, String> kinds = new LinkedHashMap<>();
		kinds.put("全部", "");
		for (int i = 0; i < ids.length(); i++) {
			JSONObject category = Shop.byIdOrNull(shop.list("categories"), shop.goods(ids.getInt(i)).getInt("cat"));
			kinds.put(category.getString("name"), category.getString("id"));
		}
		String kind = call.body.optString("type");
		String category = kind.isEmpty() ? "" : kinds.get(kind);
		if (category == null) {
			throw new ApiError(ApiError.BAD_FIELD, "没有这类商品");
		}
		String sortBy = call.body.optString("sort_by");
		String order = sortBy.equals("new") ? "is_new" : sortBy.equals("hot") ? "sales_volume" : sortBy;
		List<JSONObject> goods = new ArrayList<>();
		for (JSONObject g : shop.filterGoods(new JSONObject().put("sort_by", order))) {
			if (GoodsApi.contains(ids, g.getString("id")) && (category.isEmpty() || category.equals(g.getString("cat")))) {
				goods.add(g);
			}
		}
		JSONArray page = call.page(goods);
		JSONArray list = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			list.put(shop.goodsJson(page.getJSONObject(i)));
		}
		JSONArray types = new JSONArray();
		for (String name : kinds.keySet()) {
			types.put(new JSONObject().put("type_text", name));
		}
		return topicJson(topic).put("topic_types", types).put("goods_list", list);
	}

	private JSONObject topicJson(JSONObject topic) throws Exception {
		return new JSONObject().put("topic_id", topic.getString("id")).put("topic_title", topic.getString("title"))
				.put("topic_image", shop.img(topic.getString("image")));
	}

	/** The news, newest first, a page of groups: the articles published together make one group. */
	Object news(Call call) throws Exception {
		Map<Integer, JSONArray> groups = new LinkedHashMap<>();
		List<JSONObject> news = shop.list("news");
		news.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
		for (JSONObject item : news) {
			groups.computeIfAbsent(item.getInt("group"), g -> new JSONArray()).put(new JSONObject()
					.put("title", item.getString("title")).put("description", item.getString("description"))
					.put("image", shop.img(item.getString("image"))).put("create_time", item.getString("time"))
					.put("content_url", shop.data.getJSONObject("config").getString("site_url") + "news.php?id=" + item.getInt("id")));
		}
		List<JSONObject> wrapped = new ArrayList<>();
		for (JSONArray group : groups.values()) {
			wrapped.add(new JSONObject().put("items", group));
		}
		JSONArray page = call.page(wrapped);
		JSONArray data = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			data.put(page.getJSONObject(i).getJSONArray("items"));
		}
		return data;
	}

	/** The discover goods: the hot ones. */
	Object discover(Call call) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject g : shop.filterGoods(new JSONObject().put("sort_by", "is_hot")).subList(0, 6)) {
			data.put(shop.goodsJson(g));
		}
		return data;
	}

	/** A page of the shops, of one category when it is given, with their followers and some goods. */
	Object sellers(Call call) throws Exception {
		String category = call.body.optString("category_id");
		JSONObject user = GoodsApi.signedInOrNull(call);
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject seller : shop.list("sellers")) {
			if (category.isEmpty() || category.equals("0") || category.equals(seller.getString("category"))) {
				found.add(seller);
			}
		}
		JSONArray page = call.page(found);
		JSONArray data = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			JSONObject seller = page.getJSONObject(i);
			JSONArray goods = new JSONArray();
			JSONArray ids = seller.getJSONArray("goods");
			for (int j = 0; j < ids.length(); j++) {
				JSONObject g = shop.goods(ids.getInt(j));
				goods.put(new JSONObject().put("id", g.getString("id")).put("shop_price", Shop.money(Shop.price(g)))
						.put("activity_type", "GENERAL_GOODS").put("img", shop.photo(g.getString("img"))));
			}
			boolean follows = user != null && GoodsApi.contains(user.optJSONArray("followed_sellers"), seller.getString("id"));
			data.put(new JSONObject().put("id", seller.getString("id")).put("seller_name", seller.getString("name"))
					.put("seller_logo", shop.img(seller.getString("logo"))).put("seller_banner", shop.img(seller.getString("banner")))
					.put("seller_desc", seller.getString("desc")).put("distance", "").put("follower", followers(seller))
					.put("is_follower", follows ? "1" : "0").put("sellergoods", goods));
		}
		return data;
	}

	private int followers(JSONObject seller) throws Exception {
		int count = seller.getInt("followers");
		for (JSONObject user : shop.users) {
			count += GoodsApi.contains(user.optJSONArray("followed_sellers"), seller.getString("id")) ? 1 : 0;
		}
		return count;
	}

	Object follow(Call call) throws Exception {
		JSONObject user = call.user();
		String id = Shop.byId(shop.list("sellers"), call.num("seller_id"), "店铺").getString("id");
		if (GoodsApi.contains(user.optJSONArray("followed_sellers"), id)) {
			throw new ApiError(ApiError.ALREADY_DONE, "已关注该店铺");
		}
		if (!user.has("followed_sellers")) {
			user.put("followed_sellers", new JSONArray());
		}
		user.getJSONArray("followed_sellers").put(id);
		return new JSONObject();
	}

	Object unfollow(Call call) throws Exception {
		JSONObject user = call.user();
		String id = Shop.byId(shop.list("sellers"), call.num("seller_id"), "店铺").getString("id");
		JSONArray followed = user.optJSONArray("followed_sellers");
		for (int i = 0; followed != null && i < followed.length(); i++) {
			if (id.equals(followed.getString(i))) {
				followed.remove(i);
				return new JSONObject();
			}
		}
		throw new ApiError(ApiError.NOT_FOUND, "没有关注该店铺");
	}
}
