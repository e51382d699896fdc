package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home page's new-year gift zone (module home_newyear_gift): one block a category with its two
 * best sellers, and a last block of brands (data/giftzone.json names them).
 */
public class GiftZoneApi {
	private final Shop shop;

	GiftZoneApi(Shop shop) {
		this.shop = shop;
	}

	JSONObject module() throws Exception {
		JSONObject zone = shop.data.getJSONObject("gift_zone");
		JSONArray blocks = new JSONArray();
		for (JSONObject block : Shop.list(zone.getJSONArray("blocks"))) {
			JSONArray items = new JSONArray();
			String link = "";
			if (block.has("cat")) {
				link = "app://goods_list?category_id=" + block.getInt("cat");
				for (JSONObject g : shop.filterGoods(new JSONObject().put("category_id", block.getString("cat")).put("sort_by", "sales_volume"))) {
					if (items.length() < 2) {
						items.put(new JSONObject().put("id", g.getInt("id")).put("image", shop.img(g.getString("img"))));
					}
				}
			} else {
				for (int i = 0; i < block.getJSONArray("brands").length(); i++) {
					int id = block.getJSONArray("brands").getInt(i);
					items.put(new JSONObject().put("id", id).put("image", shop.img("img/brand" + id + ".png")));
				}
			}
			blocks.put(new JSONObject().put("urlName", block.getString("title")).put("desc", block.getString("desc"))
					.put("sub_title_color", block.getString("color")).put("app_url", link).put("img", "").put("list", items));
		}
		return new JSONObject().put("allValue", new JSONObject().put("titlePic", shop.img(zone.getString("title_img")))).put("list", blocks);
	}
}
