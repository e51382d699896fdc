package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Issue 11's area: the group-buy goods (each with a price ladder by team size, on sale for some
 * days from a day counted from today), the promotion lists (hot, new, best, promotion) and the
 * mobile-buy zone (goods at a price for the app only). Data: data/groupbuy.json.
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

	static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

	/** A team's price for its size: the ladder's price for the largest size that it reaches. */
	static double teamPrice(JSONObject teamGoods, int size) throws Exception {
		double price = 0;
		for (JSONObject step : Shop.list(teamGoods.getJSONArray("ladder"))) {
			if (price == 0 || step.getInt("num") <= size) {
				price = step.getDouble("price");
			}
		}
		return price;
	}

	/** A group-buy goods as the list models read it: the smallest team's size and price, its dates. */
	private JSONObject teamGoodsJson(JSONObject teamGoods) throws Exception {
		JSONObject g = shop.goods(teamGoods.getInt("goods_id"));
		int size = teamGoods.getJSONArray("ladder").getJSONObject(0).getInt("num");
		LocalDate start = LocalDate.now().plusDays(teamGoods.getInt("start_day"));
		return suggestJson(g).put("is_team_goods", 1).put("team_num", String.valueOf(size))
				.put("team_price_formated", Shop.money(teamPrice(teamGoods, size)))
				.put("promote_price", Shop.money(teamPrice(teamGoods, size)))
				.put("promote_start_date", start.atStartOfDay().format(CLOCK))
				.put("promote_end_date", start.plusDays(teamGoods.getInt("days")).atStartOfDay().format(CLOCK));
	}

	/** The group-buy goods, those on sale first, then those to come. */
	Object groupBuyGoods(Call call) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject teamGoods : shop.list("team_goods")) {
			found.add(teamGoodsJson(teamGoods));
		}
		found.sort((a, b) -> a.optString("promote_start_date").compareTo(b.optString("promote_start_date")));
		return call.page(found);
	}
}
