package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Browsing: the category tree of three levels (led by the category tab's two fixed rows,
 * recommendations and brands), the category tab's recommendations, a category's hot brands, the lettered brand list, a
 * brand's page, the filter choices that a goods list's goods offer, and the hot search keywords.
 */
public class BrowseApi {
	private final Shop shop;

	BrowseApi(Shop shop) {
		this.shop = shop;
	}

	private JSONObject category(JSONObject cat, List<JSONObject> all) throws Exception {
		JSONArray children = new JSONArray();
		for (JSONObject child : all) {
			if (child.getInt("parent") == cat.getInt("id")) {
				children.put(category(child, all));
			}
		}
		return new JSONObject().put("id", cat.getInt("id")).put("name", cat.getString("name"))
				.put("image", shop.img("img/cat" + cat.getInt("id") + ".png")).put("children", children);
	}

	Object category(Call call) throws Exception {
		List<JSONObject> all = shop.list("categories");
		all.addAll(shop.list("sub_categories"));
		JSONArray data = new JSONArray()
				.put(new JSONObject().put("id", 0).put("name", "推荐").put("children", new JSONArray()))
				.put(new JSONObject().put("id", 0).put("name", "品牌").put("children", new JSONArray()));
		for (JSONObject cat : all) {
			if (cat.getInt("parent") == 0) {
				data.put(category(cat, all));
			}
		}
		return data;
	}

	private static JSONObject link(String name, String img, String link) throws Exception {
		return new JSONObject().put("name", name).put("img", img).put("link", link);
	}

	/** The category tab's first page: top categories, countries, third-level categories and best sellers. */
	Object recommendLinks(Call call) throws Exception {
		JSONArray one = new JSONArray();
		JSONArray two = new JSONArray();
		for (JSONObject cat : shop.list("categories")) {
			if (cat.getInt("parent") == 0) {
				one.put(link(cat.getString("name"), shop.img("img/cat" + cat.getInt("id") + ".png"), "app://goods_list?category_id=" + cat.getInt("id")));
			}
		}
		for (JSONObject cat : shop.list("sub_categories")) {
			two.put(link(cat.getString("name"), shop.img("img/cat" + cat.getInt("id") + ".png"), "app://goods_list?category_id=" + cat.getInt("id")));
		}
		JSONArray country = new JSONArray();
		for (JSONObject c : shop.list("countries")) {
			country.put(link(c.getString("name"), shop.img("img/flag_" + c.getInt("id") + ".png"), "app://goods_list?country_id=" + c.getInt("id")));
		}
		JSONArray goods = new JSONArray();
		for (JSONObject g : shop.filterGoods(new JSONObject().put("sort_by", "sales_volume"))) {
			if (goods.length() < 6) {
				goods.put(shop.goodsJson(g).put("goods_active_type", g.optDouble("promote") > 0 ? "promote_buy" : ""));
			}
		}
		return new JSONObject().put("one", one).put("two", two).put("country", country).put("goods", goods);
	}

	private JSONObject brandJson(JSONObject brand) throws Exception {
		String logo = shop.img("img/brand" + brand.getInt("id") + ".png");
		return new JSONObject().put("brand_id", brand.getString("id")).put("brand_name", brand.getString("name"))
				.put("brand_logo", logo).put("logo_img", logo);
	}

	/** The brands of a category's goods (all goods for ""), the best selling first. */
	Object categoryBrand(Call call) throws Exception {
		Map<Integer, Integer> sales = new LinkedHashMap<>();
		for (JSONObject g : shop.filterGoods(new JSONObject().put("category_id", call.body.optString("category_id")))) {
			sales.merge(g.getInt("brand"), g.optInt("sales"), Integer::sum);
		}
		List<Integer> ids = new ArrayList<>(sales.keySet());
		ids.sort((a, b) -> sales.get(b) - sales.get(a));
		JSONArray data = new JSONArray();
		for (int id : ids) {
			data.put(brandJson(Shop.byId(shop.list("brands"), id, "品牌")));
		}
		return data;
	}

	/** All brands, grouped under their initial letter in alphabetical order. */
	Object brandList(Call call) throws Exception {
		Map<String, JSONArray> groups = new TreeMap<>();
		for (JSONObject brand : shop.list("brands")) {
			groups.computeIfAbsent(brand.getString("letter"), k -> new JSONArray()).put(brandJson(brand));
		}
		JSONArray data = new JSONArray();
		for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
			data.put(new JSONObject().put("info", group.getKey()).put("list", group.getValue()));
		}
		return data;
	}

	/** A brand, the categories of its goods and its goods counts (in the chosen category, if any). */
	Object brandDetail(Call call) throws Exception {
		JSONObject brand = Shop.byId(shop.list("brands"), call.num("brand_id"), "品牌");
		String catId = call.body.optString("cat_id");
		List<JSONObject> goods = shop.filterGoods(new JSONObject().put("brand_id", brand.getString("id")));
		List<JSONObject> chosen = shop.filterGoods(new JSONObject().put("brand_id", brand.getString("id")).put("category_id", catId));
		int isNew = 0;
		int isHot = 0;
		for (JSONObject g : chosen) {
			isNew += g.optInt("is_new");
			isHot += g.optInt("is_hot");
		}
		JSONArray cats = new JSONArray();
		List<Integer> seen = new ArrayList<>();
		for (JSONObject g : goods) {
			if (!seen.contains(g.getInt("cat"))) {
				seen.add(g.getInt("cat"));
				JSONObject cat = Shop.byId(shop.list("categories"), g.getInt("cat"), "分类");
				cats.put(new JSONObject().put("cat_id", cat.getString("id")).put("cat_name", cat.getString("name")));
			}
		}
		JSONObject json = brandJson(brand).put("brand_desc", brand.optString("desc"))
				.put("goods_total_num", String.valueOf(goods.size())).put("goods_num", String.valueOf(chosen.size()))
				.put("goods_new", String.valueOf(isNew)).put("goods_hot", String.valueOf(isHot))
				.put("share_url", shop.data.getJSONObject("config").getString("site_url") + "brand.php?id=" + brand.getInt("id"));
		return new JSONObject().put("brand", json).put("cat_list", cats);
	}

	/**
	 * The choices that narrow the goods of a category and keyword further: their categories,
	 * brands, countries, price ranges (up to four, of equal width) and spec values.
	 */
	Object filter(Call call) throws Exception {
		String category = call.body.optString("category_id");
		if (!call.body.optString("coupon_id").isEmpty() && (category.isEmpty() || category.equals("0"))) {
			// the goods a coupon applies to: its category's
			category = Shop.byId(shop.list("coupons"), call.num("coupon_id"), "优惠券").getString("cat");
		}
		List<JSONObject> goods = shop.filterGoods(new JSONObject().put("category_id", category)
				.put("keywords", call.body.optString("keywords")).put("brand_id", call.body.optString("brand_id")));
		Map<Integer, JSONObject> cats = new TreeMap<>();
		Map<Integer, JSONObject> brands = new TreeMap<>();
		Map<Integer, JSONObject> countries = new TreeMap<>();
		Map<String, JSONArray> attrs = new LinkedHashMap<>();
		List<String> attrLabels = new ArrayList<>();
		double min = Double.MAX_VALUE;
		double max = 0;
		for (JSONObject g : goods) {
			JSONObject cat = Shop.byId(shop.list("categories"), g.getInt("cat"), "分类");
			cats.put(cat.getInt("id"), new JSONObject().put("cat_id", cat.getString("id")).put("cat_name", cat.getString("name"))
					.put("parent_id", cat.getString("parent")));
			JSONObject brand = Shop.byId(shop.list("brands"), g.getInt("brand"), "品牌");
			brands.put(brand.getInt("id"), new JSONObject().put("brand_id", brand.getString("id")).put("brand_name", brand.getString("name")));
			JSONObject country = Shop.byIdOrNull(shop.list("countries"), g.optInt("country"));
			if (country != null) {
				countries.put(country.getInt("id"), new JSONObject().put("id", country.getInt("id")).put("name", country.getString("name")));
			}
			for (JSONObject spec : Shop.list(g.optJSONArray("specs"))) {
				JSONArray values = attrs.computeIfAbsent(spec.getString("name"), k -> new JSONArray());
				for (JSONObject value : Shop.list(spec.getJSONArray("values"))) {
					// a label that two goods share under one name is listed once
					if (!attrLabels.contains(spec.getString("name") + "/" + value.getString("label"))) {
						attrLabels.add(spec.getString("name") + "/" + value.getString("label"));
						values.put(new JSONObject().put("id", value.getInt("id")).put("attr_value", value.getString("label")));
					}
				}
			}
			min = Math.min(min, Shop.price(g));
			max = Math.max(max, Shop.price(g));
		}
		JSONArray prices = new JSONArray();
		if (!goods.isEmpty()) {
			int low = (int) Math.floor(min / 10) * 10;
			int step = Math.max(10, (int) Math.ceil((max - low) / Math.min(4, goods.size()) / 10) * 10);
			for (int from = low; from <= max; from += step) {
				prices.put(new JSONObject().put("price_min", from).put("price_max", from + step).put("price_range", from + "-" + (from + step)));
			}
		}
		JSONArray attrList = new JSONArray();
		for (Map.Entry<String, JSONArray> attr : attrs.entrySet()) {
			attrList.put(new JSONObject().put("filter_attr_name", attr.getKey()).put("attr_list", attr.getValue()));
		}
		return new JSONObject().put("category", new JSONArray(cats.values())).put("brand", new JSONArray(brands.values()))
				.put("country", new JSONArray(countries.values())).put("parent", new JSONArray()).put("price", prices)
				.put("filter_attr", attrList);
	}

	Object hotKeywords(Call call) throws Exception {
		return shop.data.getJSONArray("hot_keywords");
	}
}
