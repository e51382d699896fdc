package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Gifts: a gift order is checked out and made like any order (CartApi) and marked a gift with the
 * sender's blessing; once paid, its share code lets a recipient take it, who gives the address it
 * goes to (and a real name where the goods cross a border). The gift orders of data/gifts.json are
 * handed to their senders at start.
 */
public class GiftApi {
	private final Shop shop;
	private final CartApi cart;

	GiftApi(Shop shop, CartApi cart) throws JSONException {
		this.shop = shop;
		this.cart = cart;
		for (JSONObject order : shop.list("gift_orders")) {
			OrderApi.orders(Shop.byIdOrNull(shop.users, order.getInt("user"))).put(order);
		}
	}

	Object checkOrder(Call call) throws Exception {
		return cart.checkOrder(call);
	}

	/** Makes the order of the checkout and marks it a gift; is_mystery "1" hides its price from the recipient. */
	Object done(Call call) throws Exception {
		JSONObject made = (JSONObject) cart.done(call, true);
		JSONObject order = Shop.byId(Shop.list(OrderApi.orders(call.user())), made.getJSONObject("order_info").getInt("order_id"), "订单");
		order.put("is_pregift", "1").put("is_mystery", call.body.optString("is_mystery", "0"))
				.put("blessing", call.body.optString("postscript")).put("postscript", "");
		return made;
	}

	/** The share code of the sender's paid gift order and the picture its share shows. */
	Object share(Call call) throws Exception {
		JSONObject order = Shop.byId(Shop.list(OrderApi.orders(call.user())), call.num("order_id"), "订单");
		paidGift(order);
		JSONObject goods = shop.goods(order.getJSONArray("goods").getJSONObject(0).getInt("goods_id"));
		return new JSONObject().put("present_share_code", "G" + order.getInt("id")).put("share_img", shop.photo(goods.getString("img")).getString("thumb"));
	}

	/** A gift for the signed-in recipient to take: its goods, and the address (address_id, else the default one). */
	Object recorder(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject order = gift(call);
		int realName = 0;
		JSONArray goods = new JSONArray();
		for (JSONObject line : Shop.list(order.getJSONArray("goods"))) {
			JSONObject g = shop.goodsJson(shop.goods(line.getInt("goods_id")));
			realName = Math.max(realName, g.getInt("alad_is_check_realname"));
			JSONArray attrs = new JSONArray();
			for (String value : line.optString("attr").split(";")) {
				if (!value.isEmpty()) {
					attrs.put(new JSONObject().put("name", "规格").put("value", value));
				}
			}
			double price = Shop.price(shop.goods(line.getInt("goods_id")));
			goods.put(new JSONObject().put("name", g.getString("name")).put("goods_number", line.getInt("number"))
					.put("formated_shop_price", Shop.money(price)).put("subtotal", Shop.money(price * line.getInt("number")))
					.put("img", g.getJSONObject("img")).put("goods_attr", attrs));
		}
		JSONObject data = new JSONObject().put("order_id", order.getInt("id")).put("order_sn", order.getString("sn"))
				.put("goods_list", goods).put("alad_is_check_realname", realName)
				.put("pre_gift", new JSONObject().put("is_mystery", order.optInt("is_mystery")).put("blessing", order.optString("blessing")))
				.put("user", new JSONObject().put("rel_name", user.optString("real_name")).put("id_num", user.optString("id_num")));
		JSONObject address = address(user, call.body.optString("address_id"));
		if (address != null) {
			data.put("consignee", new JSONObject(address.toString()).put("province_name", region(address.optString("province")))
					.put("city_name", region(address.optString("city"))).put("district_name", region(address.optString("district"))));
		}
		return data;
	}

	/** Takes the gift to the recipient's address, with the recipient's remark. */
	Object recorderDone(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject order = gift(call);
		JSONObject address = address(user, call.body.optString("address_id"));
		if (address == null || call.body.optString("address_id").isEmpty()) {
			throw new ApiError(ApiError.BAD_FIELD, "请填写收货地址！");
		}
		order.put("recipient", user.getInt("id")).put("address", address).put("postscript", call.body.optString("postscript"));
		return new JSONObject().put("order_id", order.getInt("id"));
	}

	/** The paid gift order that order_id names, not yet taken by anyone. */
	private JSONObject gift(Call call) throws Exception {
		for (JSONObject someone : shop.users) {
			JSONObject order = Shop.byIdOrNull(Shop.list(OrderApi.orders(someone)), call.num("order_id"));
			if (order != null) {
				paidGift(order);
				if (order.has("recipient")) {
					throw new ApiError(OrderApi.WRONG_STATE, "该礼物已被领取");
				}
				return order;
			}
		}
		throw new ApiError(ApiError.BAD_FIELD, "礼物不存在");
	}

	private static void paidGift(JSONObject order) throws Exception {
		if (!"1".equals(order.optString("is_pregift"))) {
			throw new ApiError(ApiError.BAD_FIELD, "该订单不是礼物");
		}
		if (order.getString("status").equals("await_pay")) {
			throw new ApiError(OrderApi.WRONG_STATE, "礼物尚未付款");
		}
	}

	/** The address that id names, else the user's default one (none if the user has none). */
	private static JSONObject address(JSONObject user, String id) throws Exception {
		List<JSONObject> addresses = Shop.list(user.optJSONArray("addresses"));
		for (JSONObject address : addresses) {
			if (id.isEmpty() ? address.optInt("default_address") == 1 : address.optString("id").equals(id)) {
				return address;
			}
		}
		return null;
	}

	private String region(String id) throws Exception {
		JSONObject region = Shop.byIdOrNull(shop.list("regions"), Integer.parseInt(id.isEmpty() ? "0" : id));
		return region == null ? "" : region.optString("name");
	}
}
