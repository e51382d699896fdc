package shopserver;

import org.json.JSONObject;

/**
 * The user's return requests, kept on each user's object under "returns".
 */
public class ReturnApi {
	private final Shop shop;

	ReturnApi(Shop shop) {
		this.shop = shop;
	}

	/** The user's return of a goods of an order, or null. */
	static JSONObject returnOf(JSONObject user, int orderId, int goodsId) throws Exception {
		for (JSONObject ret : Shop.list(user.optJSONArray("returns"))) {
			if (ret.getInt("order_id") == orderId && ret.getInt("goods_id") == goodsId) {
				return ret;
			}
		}
		return null;
	}
}
