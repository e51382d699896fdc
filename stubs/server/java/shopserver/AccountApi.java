package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * The shop's own accounts: signing in, and each user's delivery addresses over the regions of
 * data/account.json. The addresses there are handed to their users (by "user") at start; each
 * user's addresses then live on the user's object.
 */
public class AccountApi {
	private static final Random random = new Random();

	private final Shop shop;
	private final List<JSONObject> regions;
	private int lastAddressId;

	AccountApi(Shop shop) throws JSONException {
		this.shop = shop;
		regions = shop.list("regions");
		for (JSONObject address : shop.list("addresses")) {
			JSONObject user = Shop.byIdOrNull(shop.users, address.getInt("user"));
			addresses(user).put(address);
			lastAddressId = Math.max(lastAddressId, address.getInt("id"));
		}
	}

	/** name (or mobile) with password; or mobile with the SMS code last sent to it. */
	Object signin(Call call) throws Exception {
		String name = call.str("name");
		if (call.body.optString("password").isEmpty()) {
			JSONObject user = userByMobile(name);
			checkSms(shop, name, call.str("code"));
			return session(user);
		}
		String sid = shop.signIn(name, call.body.optString("password"));
		return signedIn(sid, shop.sessions.get(sid));
	}

	/** A new six-digit SMS code for the number; it replaces the number's last one. */
	static void sendSms(Shop shop, String mobile) {
		shop.smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
	}

	/** The code must be the one last sent to the number; it is used up. */
	static void checkSms(Shop shop, String mobile, String code) throws ApiError {
		if (!code.equals(shop.smsCodes.get(mobile))) {
			throw new ApiError(ApiError.WRONG_CODE, "短信验证码错误");
		}
		shop.smsCodes.remove(mobile);
	}

	private JSONObject userByMobile(String mobile) throws ApiError {
		for (JSONObject user : shop.users) {
			if (mobile.equals(user.optString("mobile"))) {
				return user;
			}
		}
		throw new ApiError(ApiError.NOT_FOUND, "该手机号未注册");
	}

	JSONObject session(JSONObject user) throws JSONException {
		String sid = UUID.randomUUID().toString();
		shop.sessions.put(sid, user);
		return signedIn(sid, user);
	}

	private JSONObject signedIn(String sid, JSONObject user) throws JSONException {
		return new JSONObject().put("session", new JSONObject().put("uid", user.getString("id")).put("sid", sid))
				.put("user", userJson(user));
	}

	/** The user as the app's user model reads it. */
	static JSONObject userJson(JSONObject user) throws JSONException {
		return new JSONObject().put("id", user.getString("id")).put("name", user.getString("name"))
				.put("nick_name", user.optString("nick_name", user.getString("name")))
				.put("mobile_phone", user.optString("mobile")).put("is_bind_mobile", user.optString("mobile").isEmpty() ? 0 : 1)
				.put("rank_name", "注册用户").put("avatar_img", user.optString("avatar"))
				.put("share_code", "U" + user.getString("id")).put("user_bonus_count", String.valueOf(Shop.list(user.optJSONArray("bonus")).size()))
				.put("user_coupon_count", String.valueOf(Shop.list(user.optJSONArray("coupons")).size()))
				.put("rel_name", user.optString("real_name")).put("id_num", user.optString("id_num"));
	}

	Object regions(Call call) throws Exception {
		String parent = call.body.optString("parent_id", "0");
		JSONArray data = new JSONArray();
		for (JSONObject region : regions) {
			if (parent.equals(region.getString("parent"))) {
				data.put(new JSONObject().put("id", region.getString("id")).put("name", region.getString("name")));
			}
		}
		return data;
	}

	private String regionName(String id) {
		JSONObject region = Shop.byIdOrNull(regions, Integer.parseInt(id.isEmpty() ? "0" : id));
		return region == null ? "" : region.optString("name");
	}

	private static JSONArray addresses(JSONObject user) throws JSONException {
		if (!user.has("addresses")) {
			user.put("addresses", new JSONArray());
		}
		return user.getJSONArray("addresses");
	}

	Object addressList(Call call) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject address : Shop.list(addresses(call.user()))) {
			data.put(new JSONObject(address.toString()).put("region_name", (regionName(address.optString("province")) + " "
					+ regionName(address.optString("city")) + " " + regionName(address.optString("district"))).trim()));
		}
		return data;
	}

	/** The first address of a user, or one asked to be, is the default one. */
	Object addressAdd(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject given = call.body.optJSONObject("address");
		if (given == null) {
			throw new ApiError(ApiError.BAD_FIELD, "缺少参数 address");
		}
		Call fields = new Call(call.url, given, shop);
		JSONObject address = new JSONObject().put("id", ++lastAddressId).put("user", user.getInt("id"))
				.put("consignee", fields.str("consignee")).put("mobile", fields.str("mobile")).put("address", fields.str("address"))
				.put("country", fields.str("country")).put("province", fields.str("province")).put("city", fields.str("city"))
				.put("district", given.optString("district"));
		if (!address.getString("mobile").matches("1\\d{10}")) {
			throw new ApiError(ApiError.BAD_FIELD, "手机号格式不正确");
		}
		addresses(user).put(address);
		if (given.optInt("default_address") == 1 || addresses(user).length() == 1) {
			makeDefault(user, address.getInt("id"));
		}
		return new JSONObject().put("address_id", address.getInt("id"));
	}

	Object addressDelete(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject address = address(user, call.num("address_id"));
		List<JSONObject> left = new ArrayList<>(Shop.list(addresses(user)));
		left.remove(address);
		user.put("addresses", new JSONArray(left));
		if (address.optInt("default_address") == 1 && !left.isEmpty()) {
			makeDefault(user, left.get(0).getInt("id"));
		}
		return new JSONObject();
	}

	Object addressSetDefault(Call call) throws Exception {
		JSONObject user = call.user();
		makeDefault(user, address(user, call.num("address_id")).getInt("id"));
		return new JSONObject();
	}

	private static JSONObject address(JSONObject user, int id) throws Exception {
		return Shop.byId(Shop.list(addresses(user)), id, "地址");
	}

	private static void makeDefault(JSONObject user, int id) throws JSONException {
		for (JSONObject address : Shop.list(addresses(user))) {
			address.put("default_address", address.getInt("id") == id ? 1 : 0);
		}
	}
}
