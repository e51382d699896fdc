package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The user's return requests, kept on each user's object under "returns" (the data's returns,
 * data/returns.json, start there): apply for one goods of an order with a reason from the reason
 * tree, list, detail, cancel, the express number of the goods sent back, and reapply after a
 * refusal. Every step is written to the request's log. Type "0" is a refund of goods not yet
 * shipped, "1" a return of received goods, which are sent back.
 */
public class ReturnApi {
	private final Shop shop;
	private final OrderApi orders;

	ReturnApi(Shop shop, OrderApi orders) throws JSONException {
		this.shop = shop;
		this.orders = orders;
		for (JSONObject ret : shop.list("returns")) {
			returns(Shop.byIdOrNull(shop.users, ret.getInt("user"))).put(ret);
		}
	}

	static JSONArray returns(JSONObject user) throws JSONException {
		if (!user.has("returns")) {
			user.put("returns", new JSONArray());
		}
		return user.getJSONArray("returns");
	}

	/** The user's return of a goods of an order that has not been cancelled, or null. */
	static JSONObject returnOf(JSONObject user, int orderId, int goodsId) throws Exception {
		for (JSONObject ret : Shop.list(user.optJSONArray("returns"))) {
			if (ret.getInt("order_id") == orderId && ret.getInt("goods_id") == goodsId && !ret.getString("status").equals("canceled")) {
				return ret;
			}
		}
		return null;
	}

	private JSONObject find(Call call) throws Exception {
		return Shop.byId(Shop.list(returns(call.user())), call.num("return_id"), "退货申请");
	}

	private static void log(JSONObject ret, String text) throws JSONException {
		ret.getJSONArray("log").put(new JSONObject().put("time", LocalDateTime.now().format(OrderApi.TIME)).put("text", text));
	}

	Object apply(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject order = orders.order(call);
		int goodsId = call.num("goods_id");
		int number = 0;
		for (JSONObject line : Shop.list(order.getJSONArray("goods"))) {
			number = line.getInt("goods_id") == goodsId ? line.getInt("number") : number;
		}
		String status = order.getString("status");
		if (number == 0 || !(status.equals("await_ship") || status.equals("shipped") || status.equals("finished"))) {
			throw new ApiError(OrderApi.WRONG_STATE, "该商品不能申请退货");
		}
		if (returnOf(user, order.getInt("id"), goodsId) != null) {
			throw new ApiError(ApiError.ALREADY_DONE, "该商品已申请过退货");
		}
		JSONObject reason = Shop.byId(shop.list("return_reasons"), call.num("reason_id"), "退货原因");
		int id = 200;
		for (JSONObject other : shop.users) {
			for (JSONObject ret : Shop.list(other.optJSONArray("returns"))) {
				id = Math.max(id, ret.getInt("id"));
			}
		}
		LocalDateTime now = LocalDateTime.now();
		JSONObject ret = new JSONObject().put("id", id + 1).put("user", user.getInt("id"))
				.put("sn", "R" + now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + (id + 1))
				.put("order_id", order.getInt("id")).put("goods_id", goodsId).put("number", number)
				.put("type", status.equals("await_ship") ? "0" : "1").put("reason", reason.getInt("id")).put("status", "processing")
				.put("time", now.format(OrderApi.TIME)).put("description", call.body.optString("description"))
				.put("images", new JSONArray()).put("shipping", "").put("invoice_no", "").put("ship_images", new JSONArray())
				.put("log", new JSONArray());
		log(ret, "退货申请已提交，等待审核");
		returns(user).put(ret);
		return new JSONObject().put("return_id", String.valueOf(ret.getInt("id")));
	}

	/** extension_code "team_buy": only the returns of group-buy orders. */
	Object list(Call call) throws Exception {
		JSONObject user = call.user();
		boolean teamBuy = call.body.optString("extension_code").equals("team_buy");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject ret : Shop.list(returns(user))) {
			JSONObject order = Shop.byId(Shop.list(OrderApi.orders(user)), ret.getInt("order_id"), "订单");
			if (!teamBuy || order.has("team")) {
				found.add(ret);
			}
		}
		found.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
		JSONArray page = call.page(found);
		JSONArray data = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			data.put(returnJson(user, page.getJSONObject(i)));
		}
		return data;
	}

	/**
	 * The reasons under parent_id; when it has none, it is a last reason, and the reply holds its
	 * own level, where the app picks it again.
	 */
	Object reasons(Call call) throws Exception {
		List<JSONObject> reasons = shop.list("return_reasons");
		int parent = call.body.optInt("parent_id");
		JSONArray children = level(reasons, parent);
		boolean last = children.length() == 0;
		if (last) {
			children = level(reasons, Shop.byId(reasons, parent, "退货原因").getInt("parent"));
		}
		return new JSONObject().put("is_last_level", String.valueOf(last)).put("reason_list", children);
	}

	private static JSONArray level(List<JSONObject> reasons, int parent) throws JSONException {
		JSONArray level = new JSONArray();
		for (JSONObject reason : reasons) {
			if (reason.getInt("parent") == parent) {
				level.put(new JSONObject().put("reason_id", String.valueOf(reason.getInt("id"))).put("reason_name", reason.getString("name")));
			}
		}
		return level;
	}

	Object detail(Call call) throws Exception {
		return returnJson(call.user(), find(call));
	}

	Object cancel(Call call) throws Exception {
		JSONObject ret = find(call);
		if (!ret.getString("status").equals("processing") && !ret.getString("status").equals("refused")) {
			throw new ApiError(OrderApi.WRONG_STATE, "该退货申请不能取消");
		}
		ret.put("status", "canceled");
		log(ret, "退货申请已取消");
		return new JSONObject();
	}

	Object editExpress(Call call) throws Exception {
		JSONObject ret = find(call);
		String shipping = call.str("back_other_shipping");
		String number = call.str("back_invoice_no");
		JSONArray images = call.body.optJSONArray("images");
		if (!ret.getString("status").equals("processing") || ret.getString("type").equals("0") || !ret.getString("invoice_no").isEmpty()) {
			throw new ApiError(OrderApi.WRONG_STATE, "该退货申请无需填写快递信息");
		}
		if (images == null || images.length() == 0) {
			throw new ApiError(ApiError.BAD_FIELD, "请上传运单照片");
		}
		for (int i = 0; i < images.length(); i++) {
			ret.getJSONArray("ship_images").put("img/return" + ret.getInt("id") + "_ship" + i + "_" + images.getString(i).length() + ".png");
		}
		ret.put("shipping", shipping).put("invoice_no", number);
		log(ret, "已寄回：" + shipping + " " + number);
		return new JSONObject();
	}

	Object reapply(Call call) throws Exception {
		JSONObject ret = find(call);
		String remark = call.str("remark");
		if (!ret.getString("status").equals("refused")) {
			throw new ApiError(OrderApi.WRONG_STATE, "只有被拒绝的申请可以重新申请");
		}
		JSONArray images = call.body.optJSONArray("images");
		for (int i = 0; images != null && i < images.length(); i++) {
			ret.getJSONArray("images").put("img/return" + ret.getInt("id") + "_" + i + "_" + images.getString(i).length() + ".png");
		}
		ret.put("status", "processing").put("description", remark);
		log(ret, "已重新申请：" + remark);
		return new JSONObject();
	}

	private JSONArray images(JSONArray paths) throws JSONException {
		JSONArray urls = new JSONArray();
		for (int i = 0; i < paths.length(); i++) {
			urls.put(shop.img(paths.getString(i)));
		}
		return urls;
	}

	private static JSONObject row(String label, String value) throws JSONException {
		return new JSONObject().put("label", label).put("value", value);
	}

	/** A return as the app's return model reads it. */
	JSONObject returnJson(JSONObject user, JSONObject ret) throws Exception {
		JSONObject order = Shop.byId(Shop.list(OrderApi.orders(user)), ret.getInt("order_id"), "订单");
		JSONObject goods = shop.goods(ret.getInt("goods_id"));
		String status = ret.getString("status");
		double amount = Shop.price(goods) * ret.getInt("number");
		String label;
		switch (status) {
			case "processing": label = ret.getString("type").equals("0") ? "处理中" : ret.getString("invoice_no").isEmpty() ? "待寄回" : "待退款"; break;
			case "refused": label = "已拒绝"; break;
			case "refunded": label = "已退款"; break;
			default: label = "已取消";
		}
		JSONArray log = new JSONArray();
		List<JSONObject> entries = Shop.list(ret.getJSONArray("log"));
		for (int i = entries.size() - 1; i >= 0; i--) {
			log.put(new JSONObject().put("log_time", entries.get(i).getString("time")).put("log_description", entries.get(i).getString("text")));
		}
		JSONArray brief = new JSONArray();
		JSONArray fees = new JSONArray();
		if (status.equals("refunded")) {
			double shippingFee = ret.optDouble("refund_shipping", 0);
			brief.put(row("退款金额", Shop.money(amount + shippingFee))).put(row("退款方式", "原路退回"));
			fees.put(row("商品退款", Shop.money(amount))).put(row("退回运费", Shop.money(shippingFee)))
					.put(row("合计", Shop.money(amount + shippingFee)));
		}
		String attr = "";
		for (JSONObject line : Shop.list(order.getJSONArray("goods"))) {
			attr = line.getInt("goods_id") == goods.getInt("id") ? line.optString("attr") : attr;
		}
		return new JSONObject().put("return_id", String.valueOf(ret.getInt("id"))).put("return_sn", ret.getString("sn"))
				.put("order_id", String.valueOf(order.getInt("id"))).put("order_sn", order.getString("sn"))
				.put("order_status", order.getString("status")).put("return_status", status).put("label_return_status", label)
				.put("label_return_reason", Shop.byId(shop.list("return_reasons"), ret.getInt("reason"), "退货原因").getString("name"))
				.put("return_log", log).put("return_description", ret.getString("description"))
				.put("return_images", images(ret.getJSONArray("images"))).put("create_time", ret.getString("time"))
				.put("return_brief_list", brief).put("fee_list", fees)
				.put("returninfo", new JSONObject().put("return_type", ret.getString("type"))
						.put("goods_price", String.format(Locale.US, "%.2f", Shop.price(goods))).put("return_number", String.valueOf(ret.getInt("number"))))
				.put("consignor", shop.data.getJSONObject("return_consignor"))
				.put("back_other_shipping", ret.getString("shipping")).put("back_invoice_no", ret.getString("invoice_no"))
				.put("return_images_ship", images(ret.getJSONArray("ship_images")))
				.put("img", shop.photo(goods.getString("img"))).put("goods_name", goods.getString("name")).put("goods_attr", attr)
				.put("rec_id", order.getInt("id") + "_" + goods.getInt("id"));
	}
}
