package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The group-buy area: the group-buy goods (each with a price ladder by team size, on sale for some
 * days from a day counted from today), the teams that users open and join (kept in memory: a team
 * is open for its goods' hours until it has as many members as its size), the promotion lists (hot, new, best, promotion) and the
 * mobile-buy zone (goods at a price for the app only), and the home page's group-buy module. Data:
 * data/groupbuy.json.
 */
public class GroupBuyApi {
	private final Shop shop;
	// the teams opened so far: {id, goods_id, size, members: [user ids], end (a LocalDateTime's text), invite_code}
	private final List<JSONObject> teams = new ArrayList<>();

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
		return call.page(mobileBuyGoods());
	}

	private List<JSONObject> mobileBuyGoods() throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject entry : shop.list("mobile_buy")) {
			JSONObject g = shop.goods(entry.getInt("goods_id"));
			found.add(new JSONObject().put("goods_id", g.getInt("id")).put("name", g.getString("name"))
					.put("shop_price", Shop.money(entry.getDouble("price"))).put("img", shop.photo(g.getString("img"))));
		}
		return found;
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

	/**
	 * The home page with its group-buy module (the goods on sale in teams, each at its smallest
	 * team's price) and its mobile-buy module.
	 */
	Object withHomeTeam(Object home) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject teamGoods : shop.list("team_goods")) {
			JSONObject g = shop.goods(teamGoods.getInt("goods_id"));
			if (onSale(teamGoods)) {
				list.put(new JSONObject().put("goods_id", g.getInt("id")).put("goods_name", g.getString("name")).put("team_id", teamGoods.getInt("id"))
						.put("shop_price", Shop.money(g.getDouble("price"))).put("goods_thumb", shop.img(g.getString("img")))
						.put("team_price", Shop.money(teamPrice(teamGoods, teamGoods.getJSONArray("ladder").getJSONObject(0).getInt("num")))));
			}
		}
		((JSONObject) home).getJSONArray("view_data").put(new JSONObject().put("module", "home_team").put("data", new JSONObject().put("goods_list", list)
				.put("allValue", new JSONObject().put("teamTitle", "拼团").put("teamSubTitle", "好友一起拼，价格更优惠"))));
		((JSONObject) home).getJSONArray("view_data").put(new JSONObject().put("module", "mobile_buy_goods").put("data", new JSONArray(mobileBuyGoods())));
		return home;
	}

	/** The group-buy goods (the team goods marked group_buy), those on sale first, then those to come. */
	Object groupBuyGoods(Call call) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject teamGoods : shop.list("team_goods")) {
			if (teamGoods.optInt("group_buy") == 1) {
				found.add(teamGoodsJson(teamGoods));
			}
		}
		found.sort((a, b) -> a.optString("promote_start_date").compareTo(b.optString("promote_start_date")));
		return call.page(found);
	}

	/** The group-buy data of a goods, or null when it is not sold in teams. */
	private JSONObject teamGoodsOf(int goodsId) throws Exception {
		for (JSONObject teamGoods : shop.list("team_goods")) {
			if (teamGoods.getInt("goods_id") == goodsId) {
				return teamGoods;
			}
		}
		return null;
	}

	static boolean onSale(JSONObject teamGoods) throws Exception {
		LocalDate start = LocalDate.now().plusDays(teamGoods.getInt("start_day"));
		return !LocalDate.now().isBefore(start) && LocalDate.now().isBefore(start.plusDays(teamGoods.getInt("days")));
	}

	private static boolean open(JSONObject team) throws Exception {
		return team.getJSONArray("members").length() < team.getInt("size")
				&& LocalDateTime.now().isBefore(LocalDateTime.parse(team.getString("end")));
	}

	private List<JSONObject> teamsOf(int goodsId) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject team : teams) {
			if (team.getInt("goods_id") == goodsId) {
				found.add(team);
			}
		}
		return found;
	}

	private int members(int goodsId) throws Exception {
		int count = 0;
		for (JSONObject team : teamsOf(goodsId)) {
			count += team.getJSONArray("members").length();
		}
		return count;
	}

	/**
	 * The group-buy zone: its banner and rules, the top categories as hot links, the users of the
	 * teams that have filled up, and a page of the goods on sale in teams that the filter selects.
	 */
	Object allList(Call call) throws Exception {
		JSONObject filter = call.body.optJSONObject("filter");
		filter = filter == null ? new JSONObject() : filter;
		String sortBy = filter.optString("sort_by");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject g : shop.filterGoods(new JSONObject(filter.toString()).put("sort_by", sortBy.equals("dtg_initiation_num") ? "" : sortBy))) {
			JSONObject teamGoods = teamGoodsOf(g.getInt("id"));
			if (teamGoods != null && onSale(teamGoods)) {
				found.add(teamGoods);
			}
		}
		if (sortBy.equals("dtg_initiation_num")) {
			java.util.Map<JSONObject, Integer> opened = new java.util.HashMap<>();
			for (JSONObject teamGoods : found) {
				opened.put(teamGoods, teamsOf(teamGoods.getInt("goods_id")).size());
			}
			found.sort((a, b) -> Integer.compare(opened.get(b), opened.get(a)));
		}
		call.body.put("pagination", new JSONObject().put("page", call.body.optInt("page", 1)).put("count", call.body.optInt("size", 30)));
		JSONArray page = call.page(found);
		JSONArray list = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			JSONObject teamGoods = page.getJSONObject(i);
			JSONObject g = shop.goods(teamGoods.getInt("goods_id"));
			int size = teamGoods.getJSONArray("ladder").getJSONObject(0).getInt("num");
			long end = LocalDate.now().plusDays(teamGoods.getInt("start_day") + teamGoods.getInt("days")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
			list.put(shop.goodsJson(g).put("team_id", teamGoods.getInt("id")).put("object_id", teamGoods.getInt("id"))
					.put("rec_type", "TEAM_GOODS").put("team_num", size).put("dtg_buy_num", members(g.getInt("id")))
					.put("formated_shop_price", Shop.money(teamPrice(teamGoods, size))).put("formated_market_price", Shop.money(g.getDouble("market")))
					.put("team_end_time", end).put("is_team_on_sale", 1).put("limit_num", 1));
		}
		JSONArray done = new JSONArray();
		for (JSONObject team : teams) {
			JSONArray ids = team.getJSONArray("members");
			for (int i = 0; ids.length() == team.getInt("size") && i < ids.length(); i++) {
				done.put(Shop.userBrief(Shop.byId(shop.users, ids.getInt(i), "用户")).put("is_open_group", i == 0 ? 1 : 0)
						.put("avatar", shop.img("img/avatar_" + ids.getInt(i) + ".png")));
			}
		}
		JSONArray links = new JSONArray();
		for (JSONObject category : shop.list("categories")) {
			if (category.optInt("parent") == 0) {
				links.put(new JSONObject().put("name", category.getString("name")).put("url", category.getString("id")));
			}
		}
		JSONObject banner = shop.data.getJSONObject("team_banner");
		return new JSONObject().put("list", list).put("complate_user_list", done).put("hot_link_list", links)
				.put("banner_list", new JSONObject().put("url", banner.getString("url")).put("rule_content", banner.getString("rule_content"))
						.put("backgroundColor", banner.getString("backgroundColor")).put("imgUrl", new JSONArray().put(shop.img(banner.getString("img")))));
	}

	/** The teams of a goods that still wait for members, the earliest to close first. */
	Object openList(Call call) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject team : teamsOf(call.num("goods_id"))) {
			if (open(team)) {
				JSONObject opener = Shop.byId(shop.users, team.getJSONArray("members").getInt(0), "用户");
				data.put(new JSONObject().put("name", opener.getString("name")).put("avatar", shop.img("img/avatar_" + opener.getInt("id") + ".png"))
						.put("less_num", team.getInt("size") - team.getJSONArray("members").length())
						.put("end_time", LocalDateTime.parse(team.getString("end")).format(CLOCK)).put("team_invite_code", team.getString("invite_code")));
			}
		}
		return data;
	}

	/**
	 * A group-buy goods' specifications at the team price (the smallest team's, plus each value's
	 * own price), labelled with the team size; none for a goods without specifications.
	 */
	Object attrPrice(Call call) throws Exception {
		JSONObject g = shop.goods(call.num("goods_id"));
		JSONObject teamGoods = teamGoodsOf(g.getInt("id"));
		if (teamGoods == null) {
			throw new ApiError(ApiError.NOT_FOUND, "该商品不是拼团商品");
		}
		int size = teamGoods.getJSONArray("ladder").getJSONObject(0).getInt("num");
		JSONArray specs = new JSONArray();
		for (List<JSONObject> values : g.has("specs") ? DetailApi.products(g) : new ArrayList<List<JSONObject>>()) {
			StringBuilder ids = new StringBuilder();
			double added = 0;
			int stock = g.getInt("stock");
			for (JSONObject value : values) {
				ids.append(ids.length() == 0 ? "" : "|").append(value.getInt("id"));
				added += value.optDouble("price", 0);
				stock = Math.min(stock, value.optInt("stock", stock));
			}
			double price = teamPrice(teamGoods, size) + added;
			specs.put(new JSONObject().put("goods_attr_ids", ids.toString()).put("product_number", stock)
					.put("product_price", String.format(java.util.Locale.US, "%.2f", price)).put("format_product_price", Shop.money(price))
					.put("product_market_price", String.format(java.util.Locale.US, "%.2f", g.getDouble("market") + added))
					.put("format_product_market_price", Shop.money(g.getDouble("market") + added)).put("label_alad_discount", size + "人团"));
		}
		return new JSONObject().put("product_specification", specs);
	}

	/**
	 * A goods' page with its brand id and share link; opened as a group-buy goods, with its team
	 * size, price and counts too.
	 */
	Object withTeam(Call call, JSONObject detail) throws Exception {
		JSONObject g = shop.goods(call.num("goods_id"));
		detail.put("brand_id", g.optInt("brand")).put("share_link", shop.data.getJSONObject("config").getString("site_url") + "goods.php?id=" + g.getInt("id"));
		JSONObject teamGoods = "TEAM_GOODS".equals(call.body.optString("rec_type")) ? teamGoodsOf(call.num("goods_id")) : null;
		if (teamGoods != null) {
			int size = teamGoods.getJSONArray("ladder").getJSONObject(0).getInt("num");
			int waiting = 0;
			for (JSONObject team : teamsOf(teamGoods.getInt("goods_id"))) {
				waiting += open(team) ? 1 : 0;
			}
			double price = teamPrice(teamGoods, size);
			detail.put("team_num", size).put("team_price", Shop.money(price)).put("activity_type", "TEAM_GOODS")
					.put("promote_price", String.format(java.util.Locale.US, "%.2f", price)).put("formated_promote_price", Shop.money(price))
					.put("team_open_num", waiting).put("dtg_buy_num", members(teamGoods.getInt("goods_id")))
					// the group buy's end, which the page counts down to
					.put("promote_end_date", teamGoodsJson(teamGoods).getString("promote_end_date"));
		}
		if (g.has("wish_num") && !"SPIKE_GOODS".equals(detail.optString("activity_type"))) {
			// a wish goods: bought in a group, it is wished and shared for friends' help
			detail.put("activity_type", "WISH_GOODS").put("wish_id", g.getInt("id")).put("wish_promote_limit", "0");
		}
		return detail;
	}

	/**
	 * Putting a group-buy goods in the cart opens a team for the user, or with an invite code joins
	 * that team: a team that is full, closed or already has the user refuses.
	 */
	Object teamCart(Call call, ShopServer.Handler cartCreate) throws Exception {
		if (!"TEAM_GOODS".equals(call.body.optString("rec_type"))) {
			return cartCreate.handle(call);
		}
		JSONObject user = call.user();
		JSONObject teamGoods = teamGoodsOf(call.num("goods_id"));
		if (teamGoods == null || !onSale(teamGoods)) {
			throw new ApiError(ApiError.BAD_FIELD, "该商品当前不在拼团中");
		}
		String code = call.body.optString("invite_code");
		JSONObject team = null;
		for (JSONObject t : teams) {
			team = t.getString("invite_code").equals(code) ? t : team;
		}
		if (!code.isEmpty() && team == null) {
			throw new ApiError(ApiError.NOT_FOUND, "该团不存在");
		}
		if (team != null && GoodsApi.contains(team.getJSONArray("members"), String.valueOf(user.getInt("id")))) {
			throw new ApiError(ApiError.ALREADY_DONE, "您已参加该团");
		}
		if (team != null && !open(team)) {
			throw new ApiError(ApiError.TEAM_FULL, "该团已满员，请参加其他团或自己开团");
		}
		Object result = cartCreate.handle(call);
		if (team == null) {
			int size = teamGoods.getJSONArray("ladder").getJSONObject(0).getInt("num");
			teams.add(new JSONObject().put("id", teams.size() + 1).put("goods_id", teamGoods.getInt("goods_id")).put("size", size)
					.put("members", new JSONArray()).put("invite_code", "T" + (1000 + teams.size() + 1))
					.put("end", LocalDateTime.now().plusHours(teamGoods.getInt("hours")).toString()));
			team = teams.get(teams.size() - 1);
		}
		team.getJSONArray("members").put(user.getInt("id"));
		return result;
	}
}
