package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The mine page's areas: help (groups of the shop's articles) and the shop's information pages.
 */
public class MineApi {
	private final Shop shop;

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
}
