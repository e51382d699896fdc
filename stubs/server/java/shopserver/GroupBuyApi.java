package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Issue 11's area: the promotion lists (hot, new, best, promotion) and the mobile-buy zone (goods
 * at a price for the app only). Data: data/groupbuy.json.
 */
public class GroupBuyApi {
	private final Shop shop;

	GroupBuyApi(Shop shop) {
		this.shop = shop;
	}

	/** A goods as the suggestion models read it (its picture under "photo"). */
	private JSONObject suggestJson(JSONObject g) throws Exception {
		JSONObject json = shop.goodsJson(g);
		return json.put("photo", json.get("img"));
	}

	/** The goods of a promotion type: "hot", "new", "promotion", or "best" (best sellers first). */
	Object ultimateList(Call call) throws Exception {
		String type = call.str("action_type");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject g : shop.filterGoods(new JSONObject().put("sort_by", type.equals("best") ? "sales_volume" : ""))) {
			if (type.equals("best") || (type.equals("hot") && g.optInt("is_hot") == 1)
					|| (type.equals("new") && g.optInt("is_new") == 1) || (type.equals("promotion") && g.optDouble("promote") > 0)) {
				found.add(g);
			}
		}
		JSONArray page = call.page(found);
		JSONArray data = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			data.put(suggestJson(page.getJSONObject(i)));
		}
		return data;
	}

	/** The mobile-buy zone's goods, each at its price for the app. */
	Object mobileBuyGoods(Call call) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject entry : shop.list("mobile_buy")) {
			JSONObject g = shop.goods(entry.getInt("goods_id"));
			found.add(new JSONObject().put("goods_id", g.getInt("id")).put("name", g.getString("name"))
					.put("shop_price", Shop.money(entry.getDouble("price"))).put("img", shop.photo(g.getString("img"))));
		}
		return call.page(found);
	}
}
