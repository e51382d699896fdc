package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The distributor (daren, "drp") centre: joining, the daren's goods, invited users, commission
 * records and sums, withdrawals, tasks, videos and share posters. A user's drp record is the "drp"
 * object on the user (flag 1: a daren).
 */
public class DrpApi {
	private final Shop shop;

	DrpApi(Shop shop) {
		this.shop = shop;
	}

	private static JSONObject daren(Call call) throws Exception {
		JSONObject user = call.user();
		if (user.getJSONObject("drp").optInt("flag") != 1) {
			throw new ApiError(ApiError.BAD_FIELD, "您还不是达人");
		}
		return user;
	}

	private String site() throws Exception {
		return shop.data.getJSONObject("config").getString("site_url");
	}

	private List<JSONObject> invited(JSONObject user) {
		List<JSONObject> invited = new ArrayList<>();
		for (JSONObject other : shop.users) {
			if (other.optInt("referrer") == user.optInt("id")) {
				invited.add(other);
			}
		}
		return invited;
	}

	/** The daren's page: who they are, their shop links, goods, commission sums and tasks. */
	Object info(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject drp = user.getJSONObject("drp");
		int id = user.getInt("id");
		JSONObject referrer = Shop.byIdOrNull(shop.users, user.optInt("referrer"));
		JSONObject userInfo = new JSONObject().put("is_drp_shop_flag", drp.optInt("flag")).put("is_vip", drp.optInt("vip"))
				.put("contacts_url", site() + "drp/contact.php").put("FAQ_url", site() + "drp/faq.php")
				.put("drp_parent_url", site() + "drp/shop.php?id=" + user.optInt("referrer"));
		String qrcode = shop.img("img/qrcode_" + id + ".png");
		JSONArray goods = new JSONArray();
		for (JSONObject g : shop.filterGoods(new JSONObject().put("sort_by", "drp_money_desc")).subList(0, 6)) {
			goods.put(shop.goodsJson(g));
		}
		JSONArray tasks = new JSONArray();
		for (JSONObject task : Shop.list(shop.data.getJSONObject("drp").getJSONArray("tasks"))) {
			int current = task.getString("kind").equals("invite") ? invited(user).size() : drp.optInt("shares");
			boolean received = GoodsApi.contains(drp.optJSONArray("tasks"), task.getString("id"));
			tasks.put(new JSONObject().put("id", task.getInt("id")).put("title", task.getString("title")).put("desc", task.getString("desc"))
					.put("icon_url", shop.img(task.getString("icon"))).put("rule_url", site() + "drp/task.php?id=" + task.getInt("id"))
					.put("progress_current", Math.min(current, task.getInt("total"))).put("progress_total", task.getInt("total"))
					.put("user_status", !received ? -1 : current >= task.getInt("total") ? 1 : 0));
		}
		JSONObject drpInfo = new JSONObject().put("share_url", site() + "drp/shop.php?id=" + id).put("user_count", invited(user).size())
				.put("qrcode", qrcode).put("qrcode_list", new JSONArray().put(qrcode))
				.put("wechat", drp.optString("wechat")).put("alipay_account", drp.optString("alipay"))
				.put("wechat_referrer", referrer == null ? "" : referrer.getJSONObject("drp").optString("wechat"))
				.put("goods_list", goods).put("money_sum_list", sums(drp)).put("task", tasks);
		return new JSONObject().put("user_info", userInfo).put("drp_info", drpInfo);
	}

	/** Commission sums: all, cancelled, not yet settled, settled and free to withdraw, being withdrawn. */
	private static JSONObject sums(JSONObject drp) throws Exception {
		double all = 0, cancel = 0, waiting = 0, settled = 0;
		for (JSONObject order : Shop.list(drp.optJSONArray("orders"))) {
			double money = order.getDouble("money");
			int status = order.getInt("status");
			all += status == 2 ? 0 : money;
			cancel += status == 2 ? money : 0;
			waiting += status == 0 ? money : 0;
			settled += status == 1 ? money : 0;
		}
		return new JSONObject().put("all", Shop.money(all)).put("cancel", Shop.money(cancel)).put("waiting_account", Shop.money(waiting))
				.put("waiting_withdraw", Shop.money(settled - drp.optDouble("withdrawing", 0)))
				.put("withdrawing", Shop.money(drp.optDouble("withdrawing", 0)));
	}

	/** The goods a daren can share, each marked whether the daren has shared it. */
	Object goods(Call call) throws Exception {
		JSONArray shared = daren(call).getJSONObject("drp").optJSONArray("shared");
		JSONArray page = call.page(shop.filterGoods(call.body.optJSONObject("filter")));
		JSONArray data = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			data.put(shop.goodsJson(page.getJSONObject(i)).put("is_share", GoodsApi.contains(shared, page.getJSONObject(i).getString("id")) ? 1 : 0));
		}
		return data;
	}

	/** The filter screen's choices over the goods a daren can share: those of the browse filter. */
	Object goodsFilter(Call call, BrowseApi browse) throws Exception {
		daren(call);
		return browse.filter(call);
	}

	private JSONArray icons(String key) throws Exception {
		JSONArray icons = new JSONArray();
		for (JSONObject icon : Shop.list(shop.data.getJSONObject("drp").getJSONArray(key))) {
			icons.put(new JSONObject().put("title", icon.getString("title")).put("sub_title", icon.getString("sub_title"))
					.put("icon", shop.img(icon.getString("icon"))));
		}
		return icons;
	}

	Object application(Call call) throws Exception {
		JSONObject drp = call.user().getJSONObject("drp");
		JSONObject summary = new JSONObject().put("ordinary_icon", icons("icons")).put("vip_icon", icons("vip_icons"))
				.put("vip_price", shop.data.getJSONObject("drp").getString("vip_price"));
		return new JSONObject().put("real_name", drp.optString("real_name")).put("id_num", drp.optString("id_num"))
				.put("is_idcard_verify", drp.optString("id_num").isEmpty() ? 0 : 1).put("summary", summary);
	}

	/** A goods' price in the VIP package: 0.9 of the shop's price, to the cent. */
	static double vipPrice(JSONObject g) {
		return Math.round(Shop.price(g) * 90) / 100.0;
	}

	Object vipInfo(Call call) throws Exception {
		call.user();
		JSONObject drp = shop.data.getJSONObject("drp");
		JSONArray goods = new JSONArray();
		JSONArray vipGoods = drp.getJSONArray("vip_goods");
		for (int i = 0; i < vipGoods.length(); i++) {
			JSONObject g = shop.goods(vipGoods.getInt(i));
			JSONArray specIds = new JSONArray();
			for (JSONObject spec : Shop.list(g.optJSONArray("specs"))) {
				specIds.put(String.valueOf(spec.getJSONArray("values").getJSONObject(0).getInt("id")));
			}
			goods.put(shop.goodsJson(g).put("vip_price", Shop.money(vipPrice(g))).put("product_specification", specIds));
		}
		return new JSONObject().put("vip_price", drp.getString("vip_price")).put("goods_list", goods)
				.put("icon_list", new JSONArray().put(new JSONObject().put("title", "VIP达人权益").put("children", icons("vip_icons"))));
	}

	Object ordinaryInfo(Call call) throws Exception {
		call.user();
		return new JSONObject().put("introduce", site() + "drp/introduce.php")
				.put("icon_list", new JSONArray().put(new JSONObject().put("title", "达人权益").put("children", icons("icons"))));
	}

	/** Makes the user a daren, with their real name and ID card number. */
	Object register(Call call) throws Exception {
		JSONObject drp = call.user().getJSONObject("drp");
		if (drp.optInt("flag") == 1) {
			throw new ApiError(ApiError.ALREADY_DONE, "您已是达人");
		}
		String name = call.str("real_name");
		String idNumber = call.str("id_num");
		if (!idNumber.matches("\\d{17}[\\dXx]")) {
			throw new ApiError(ApiError.BAD_FIELD, "身份证号格式不正确");
		}
		drp.put("flag", 1).put("real_name", name).put("id_num", idNumber);
		return new JSONObject();
	}

	Object accountUpdate(Call call) throws Exception {
		daren(call).getJSONObject("drp").put("alipay", call.str("account"));
		return "修改成功";
	}

	Object wechatUpdate(Call call) throws Exception {
		daren(call).getJSONObject("drp").put("wechat", call.str("account"));
		return "绑定成功";
	}

	/** A help article, with the wechat of the daren who invited the user. */
	Object referrer(Call call) throws Exception {
		JSONObject referrer = Shop.byIdOrNull(shop.users, call.user().optInt("referrer"));
		String content = Shop.byId(shop.list("articles"), call.num("article_id"), "文章").getString("content");
		return referrer == null ? content : content + "<p>推荐人微信：" + referrer.getJSONObject("drp").optString("wechat") + "</p>";
	}

	Object receiveTask(Call call) throws Exception {
		JSONObject drp = daren(call).getJSONObject("drp");
		JSONObject task = Shop.byId(Shop.list(shop.data.getJSONObject("drp").getJSONArray("tasks")), call.num("id"), "任务");
		JSONArray tasks = drp.optJSONArray("tasks");
		if (tasks == null) {
			drp.put("tasks", tasks = new JSONArray());
		}
		if (GoodsApi.contains(tasks, task.getString("id"))) {
			throw new ApiError(ApiError.ALREADY_DONE, "任务已领取");
		}
		tasks.put(task.getString("id"));
		return "领取成功";
	}

	Object inviteList(Call call) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject other : invited(daren(call))) {
			String mobile = other.getString("mobile");
			rows.add(new JSONObject().put("user_id", other.getInt("id")).put("user_name", other.getString("name"))
					.put("mobile_phone", mobile.substring(0, 3) + "****" + mobile.substring(7)));
		}
		return call.page(rows);
	}

	/** The daren's commission records, newest first. */
	Object orderAmount(Call call) throws Exception {
		JSONObject user = daren(call);
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject order : Shop.list(user.getJSONObject("drp").optJSONArray("orders"))) {
			JSONObject g = shop.goods(order.getInt("goods_id"));
			JSONObject buyer = Shop.byId(shop.users, order.getInt("user"), "用户");
			// an order's row: the money and prices are plain figures, the row puts the ￥ before them
			JSONObject goods = new JSONObject().put("goods_id", g.getInt("id")).put("goods_number", 1)
					.put("goods_price", String.format(Locale.US, "%.2f", Shop.price(g))).put("fan", "1")
					.put("yong_bili", g.optDouble("drp_money") * 100 / Shop.price(g)).put("yong_cash", g.optDouble("drp_money"))
					.put("get_goods", new JSONObject().put("goods_thumb", shop.img(g.getString("img"))));
			rows.add(0, new JSONObject().put("log_id", order.getInt("id")).put("title", g.getString("name")).put("desc", "好友下单佣金")
					.put("money", String.format(Locale.US, "%.2f", order.getDouble("money"))).put("order_type", "order").put("status", order.getInt("status"))
					.put("time_format", order.getString("time")).put("user_id", buyer.getInt("id")).put("user_name", buyer.getString("name"))
					.put("get_order_goods", new JSONArray().put(goods)).put("log_able", new JSONObject().put("order_sn", order.getString("sn"))));
		}
		return call.page(rows);
	}

	Object videoList(Call call) throws Exception {
		call.user();
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject video : Shop.list(shop.data.getJSONObject("drp").getJSONArray("videos"))) {
			rows.add(new JSONObject().put("id", video.getInt("id")).put("video_name", video.getString("name"))
					.put("video_path", shop.img(video.getString("path"))).put("upload_time", video.getString("time"))
					.put("img_path", shop.img("img/video_" + video.getInt("id") + ".png")));
		}
		return call.page(rows);
	}

	/** Asks to withdraw all settled commission that is not being withdrawn yet. */
	Object withdraw(Call call) throws Exception {
		JSONObject drp = daren(call).getJSONObject("drp");
		call.str("bank_number");
		double free = Double.parseDouble(sums(drp).getString("waiting_withdraw").substring(1));
		if (free <= 0) {
			throw new ApiError(ApiError.BAD_FIELD, "没有可提现的佣金");
		}
		drp.put("withdrawing", drp.optDouble("withdrawing", 0) + free);
		return "提现申请已提交";
	}

	/** A share poster and link for a goods, carrying the user's share code. */
	Object share(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject g = shop.goods(call.num("goods_id"));
		return new JSONObject().put("img_url", shop.img("img/poster_" + g.getInt("id") + ".png"))
				.put("url", site() + "goods.php?id=" + g.getInt("id") + "&share_code=" + user.getInt("id"));
	}

	/** Counts a goods share of the user's (the share task's progress) and marks the goods shared. */
	Object saveShare(Call call) throws Exception {
		JSONObject drp = call.user().getJSONObject("drp");
		int id = shop.goods(call.num("goods_id")).getInt("id");
		if (drp.optJSONArray("shared") == null) {
			drp.put("shared", new JSONArray());
		}
		drp.put("shares", drp.optInt("shares") + 1).getJSONArray("shared").put(String.valueOf(id));
		return new JSONObject();
	}
}
