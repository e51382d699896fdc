package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods lists (filtered, sorted, paged), new-user goods, seckill periods and their goods, seckill
 * reminders, the promotion share link, the user's wish list, making and sharing a wish, and coupon
 * receiving.
 */
public class GoodsApi {
	private final Shop shop;

	GoodsApi(Shop shop) {
		this.shop = shop;
	}

	Object list(Call call) throws Exception {
		return goodsPage(call, shop.filterGoods(call.body.optJSONObject("filter")));
	}

	Object newUserList(Call call) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject g : shop.goods) {
			if (g.optInt("new_user") == 1) {
				found.add(g);
			}
		}
		return goodsPage(call, found);
	}

	private JSONArray goodsPage(Call call, List<JSONObject> goods) throws Exception {
		JSONArray page = call.page(goods);
		JSONArray data = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			data.put(shop.goodsJson(page.getJSONObject(i)));
		}
		return data;
	}

	Object newUserImage(Call call) throws Exception {
		JSONObject banner = shop.data.getJSONObject("new_user");
		return new JSONObject().put("imgUrl", shop.img(banner.getString("img")))
				.put("backgroundColor", banner.getString("backgroundColor")).put("url", banner.getString("url"));
	}

	/**
	 * Today's seckill periods: "going" while the clock is inside one, else "coming" (tomorrow's
	 * when it has ended today); the going one, else the first, is checked.
	 */
	Object spikePeriods(Call call) throws Exception {
		LocalTime now = LocalTime.now();
		JSONArray data = new JSONArray();
		int checked = -1;
		for (JSONObject period : shop.list("spike_periods")) {
			boolean started = !now.isBefore(LocalTime.parse(period.getString("begin")));
			boolean ended = !now.isBefore(LocalTime.parse(period.getString("end")));
			boolean going = started && !ended;
			if (going) {
				checked = data.length();
			}
			data.put(new JSONObject().put("id", period.getInt("id")).put("title", period.getString("title"))
					.put("status", going ? "going" : "coming").put("status_label", going ? "进行中" : "即将开始")
					.put("tomorrow", ended ? "1" : "0").put("isChecked", "0"));
		}
		if (data.length() > 0) {
			data.getJSONObject(Math.max(checked, 0)).put("isChecked", "1");
		}
		return data;
	}

	/**
	 * The home page's seckill module: today's periods as spikePeriods gives them, each with its end
	 * (a time of day) and its goods.
	 */
	JSONObject homeSeckill(Call call) throws Exception {
		JSONArray periods = (JSONArray) spikePeriods(call);
		for (JSONObject period : Shop.list(periods)) {
			String day = LocalDate.now().plusDays("1".equals(period.getString("tomorrow")) ? 1 : 0).toString();
			JSONObject spike = Shop.byId(shop.list("spike_periods"), period.getInt("id"), "抢购场次");
			period.put("end_time", timeOfDay(spike.getString("end")))
					.put("goods_list", new JSONArray(periodGoods(spike, signedInOrNull(call), day)));
		}
		return new JSONObject().put("module", "alad_seckill_goods").put("title", "限时秒杀").put("subTitle", "什么都值得买")
				.put("moreTitle", "更多秒杀").put("data", periods);
	}

	/** A time of day of the shop's data ("08:00" or "08:00:30") with its seconds, "08:00:00". */
	static String timeOfDay(String time) {
		return LocalTime.parse(time).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
	}

	Object spikeGoods(Call call) throws Exception {
		JSONObject period = Shop.byId(shop.list("spike_periods"), call.num("id"), "抢购场次");
		String day = LocalDate.now().plusDays("1".equals(call.body.optString("tomorrow")) ? 1 : 0).toString();
		return new JSONObject().put("begin_time", day + " " + period.getString("begin") + ":00")
				.put("end_time", day + " " + period.getString("end") + ":00")
				.put("formate_begin_time", period.getString("begin")).put("formate_end_time", period.getString("end"))
				.put("goods_list", call.page(periodGoods(period, signedInOrNull(call), day)));
	}

	/** A seckill period's goods, with their seckill price and stock, on the given day. */
	List<JSONObject> periodGoods(JSONObject period, JSONObject user, String day) throws Exception {
		List<JSONObject> goods = new ArrayList<>();
		for (JSONObject entry : Shop.list(period.getJSONArray("goods"))) {
			JSONObject json = shop.goodsJson(shop.goods(entry.getInt("goods_id")));
			String spikeId = String.valueOf(period.getInt("id") * 1000 + entry.getInt("goods_id"));
			json.put("spike_goods_id", spikeId).put("spike_price", Shop.money(entry.getDouble("price")))
					.put("spike_num", String.valueOf(entry.getInt("num")))
					.put("is_remind", user != null && contains(user.optJSONArray("reminds"), spikeId) ? "1" : "0")
					.put("end_time", day + " " + period.getString("end") + ":00");
			goods.add(json);
		}
		return goods;
	}

	/** Reminds the user of a seckill goods before its period starts; once per goods. */
	Object remind(Call call) throws Exception {
		JSONObject user = call.user();
		shop.goods(call.num("goods_id"));
		String spikeId = call.str("extension_id");
		JSONArray reminds = user.optJSONArray("reminds");
		if (reminds == null) {
			user.put("reminds", reminds = new JSONArray());
		}
		if (contains(reminds, spikeId)) {
			throw new ApiError(ApiError.ALREADY_DONE, "已设置提醒");
		}
		reminds.put(spikeId);
		return new JSONObject();
	}

	/** The promotion page's share link, carrying the user's share code when signed in. */
	Object promoteShare(Call call) throws Exception {
		JSONObject user = signedInOrNull(call);
		String url = shop.data.getJSONObject("config").getString("site_url") + "promote.php?platform=" + call.str("type");
		return new JSONObject().put("url", user == null ? url : url + "&share_code=" + user.getInt("id"));
	}

	/** The user's wishes; type "1" those still waiting for helpers, "2" those fulfilled, else all. */
	Object wishList(Call call) throws Exception {
		JSONObject user = call.user();
		String type = call.body.optString("type");
		String site = shop.data.getJSONObject("config").getString("site_url");
		JSONArray data = new JSONArray();
		for (JSONObject wish : Shop.list(user.optJSONArray("wishes"))) {
			JSONArray helpers = wish.getJSONArray("helpers");
			int status = helpers.length() >= wish.getInt("need") ? 1 : 0;
			if ((type.equals("1") && status != 0) || (type.equals("2") && status != 1)) {
				continue;
			}
			JSONArray helped = new JSONArray();
			for (int i = 0; i < helpers.length(); i++) {
				helped.put(Shop.userBrief(Shop.byId(shop.users, helpers.getInt(i), "用户")));
			}
			JSONObject goods = shop.goods(wish.getInt("goods_id"));
			data.put(shop.goodsJson(goods).put("wish_id", wish.getInt("id"))
					.put("formated_shop_price", Shop.money(Shop.price(goods))).put("formated_market_price", Shop.money(goods.getDouble("market")))
					.put("wish_log_id", wish.getInt("id")).put("wish_num", wish.getInt("need")).put("wish_status", status)
					.put("few_people_wish", Math.max(0, wish.getInt("need") - helpers.length()))
					.put("wish_time", wish.optString("time")).put("wish_share_code", "W" + wish.getInt("id"))
					.put("goods_attr_id", wish.optJSONArray("spec") == null ? new JSONArray() : wish.getJSONArray("spec"))
					.put("wish_help_url", site + "wish.php?id=" + wish.getInt("id")).put("helped_wish_users", helped));
		}
		return data;
	}

	/**
	 * A wish to share: the one named by wish_log_id, else the user's wish for goods_id, made now
	 * (needing the goods' wish_num helpers, 3 when it names none) if there is none yet.
	 */
	Object wishShare(Call call) throws Exception {
		JSONObject user = call.user();
		List<JSONObject> wishes = Shop.list(user.optJSONArray("wishes"));
		JSONObject wish = null;
		if (!call.body.optString("wish_log_id").isEmpty()) {
			wish = Shop.byId(wishes, call.body.optInt("wish_log_id"), "心愿");
		} else {
			JSONObject goods = shop.goods(call.body.optInt("goods_id"));
			for (JSONObject w : wishes) {
				if (w.getInt("goods_id") == goods.getInt("id")) {
					wish = w;
				}
			}
			if (wish == null) {
				int id = 0;
				for (JSONObject u : shop.users) {
					for (JSONObject w : Shop.list(u.optJSONArray("wishes"))) {
						id = Math.max(id, w.getInt("id"));
					}
				}
				wish = new JSONObject().put("id", id + 1).put("goods_id", goods.getInt("id"))
						.put("need", goods.optInt("wish_num", 3)).put("helpers", new JSONArray())
						.put("time", LocalDate.now().toString()).put("spec", call.body.optJSONArray("spec"));
				wishes.add(wish);
				user.put("wishes", new JSONArray(wishes));
			}
		}
		JSONObject goods = shop.goodsJson(shop.goods(wish.getInt("goods_id")));
		return new JSONObject().put("state", 1).put("wish_log_id", wish.getInt("id")).put("wish_num", wish.getInt("need"))
				.put("wish_share_code", "W" + wish.getInt("id")).put("saving_price", goods.getInt("saving_price"))
				.put("wish_help_url", shop.data.getJSONObject("config").getString("site_url") + "wish.php?id=" + wish.getInt("id"))
				.put("goods_thumb", goods.getJSONObject("img").getString("thumb"));
	}

	Object wishDelete(Call call) throws Exception {
		JSONObject user = call.user();
		JSONArray ids = call.body.optJSONArray("wish_log_id");
		if (ids == null || ids.length() == 0) {
			throw new ApiError(ApiError.BAD_FIELD, "缺少参数 wish_log_id");
		}
		List<JSONObject> wishes = Shop.list(user.optJSONArray("wishes"));
		for (int i = 0; i < ids.length(); i++) {
			wishes.remove(Shop.byId(wishes, ids.getInt(i), "心愿"));
		}
		user.put("wishes", new JSONArray(wishes));
		return new JSONObject();
	}

	static JSONObject signedInOrNull(Call call) {
		try {
			return call.user();
		} catch (ApiError e) {
			return null;
		}
	}

	static boolean contains(JSONArray array, String value) {
		for (int i = 0; array != null && i < array.length(); i++) {
			if (value.equals(array.optString(i))) {
				return true;
			}
		}
		return false;
	}
}
