package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * The shop's own accounts: users with their passwords, sessions, SMS codes (each made from a
 * random value, see sendSms), third-party (openid) accounts joined to users, real-name data, and
 * each user's delivery addresses over the regions of data/account.json. The addresses there are
 * handed to their users (by "user") at start; each user's addresses then live on the user's object.
 */
public class AccountApi {
	private static final Random random = new Random();

	private final Shop shop;
	private final List<JSONObject> regions;
	private int lastAddressId;
	// the mobiles whose SMS code was validated for a password reset
	private final java.util.Set<String> resets = new java.util.HashSet<>();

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

	JSONObject session(JSONObject user) throws Exception {
		String sid = UUID.randomUUID().toString();
		shop.sessions.put(sid, user);
		return signedIn(sid, user);
	}

	private JSONObject signedIn(String sid, JSONObject user) throws Exception {
		return new JSONObject().put("session", new JSONObject().put("uid", user.getString("id")).put("sid", sid))
				.put("user", MineApi.withMineFields(shop, user, userJson(user)));
	}

	/** The user as the app's user model reads it. */
	static JSONObject userJson(JSONObject user) throws JSONException {
		return new JSONObject().put("id", user.getString("id")).put("name", user.getString("name"))
				.put("nick_name", user.optString("nick_name", user.getString("name")))
				.put("mobile_phone", user.optString("mobile")).put("is_bind_mobile", user.optString("mobile").isEmpty() ? 0 : 1)
				.put("rank_name", "注册用户").put("avatar_img", user.optString("avatar"))
				.put("share_code", "U" + user.getString("id")).put("user_bonus_count", String.valueOf(Shop.list(user.optJSONArray("bonus")).size()))
				.put("user_coupon_count", String.valueOf(user.optJSONArray("coupons") == null ? 0 : user.getJSONArray("coupons").length()))
				.put("rel_name", user.optString("real_name")).put("id_num", user.optString("id_num"));
	}

	/** A new account for a mobile number not yet registered, proven by its SMS code. */
	Object signup(Call call) throws Exception {
		String mobile = newMobile(call);
		checkSms(shop, mobile, call.str("code"));
		return session(newUser(call.body.optString("name"), mobile, call.body.optString("password")));
	}

	private String newMobile(Call call) throws Exception {
		String mobile = call.str("mobile");
		if (!mobile.matches("1\\d{10}")) {
			throw new ApiError(ApiError.BAD_FIELD, "手机号格式不正确");
		}
		for (JSONObject user : shop.users) {
			if (mobile.equals(user.optString("mobile"))) {
				throw new ApiError(ApiError.ALREADY_DONE, "该手机号已注册");
			}
		}
		return mobile;
	}

	private JSONObject newUser(String name, String mobile, String password) throws JSONException {
		int id = 0;
		for (JSONObject user : shop.users) {
			id = Math.max(id, user.getInt("id"));
		}
		JSONObject user = new JSONObject().put("id", id + 1).put("name", name.isEmpty() ? mobile : name).put("mobile", mobile)
				.put("password", password).put("invited", "0").put("referrer", 0).put("bonus", new JSONArray())
				.put("wishes", new JSONArray()).put("drp", new JSONObject().put("flag", 0)).put("openids", new JSONObject());
		shop.users.add(user);
		return user;
	}

	/** Signs in the user a third-party account (type, openid) is joined to; none: no session. */
	Object connectSignin(Call call) throws Exception {
		String key = call.str("type") + ":" + call.str("openid");
		for (JSONObject user : shop.users) {
			if (user.has("openids") && user.getJSONObject("openids").has(key)) {
				return session(user);
			}
		}
		return new JSONObject();
	}

	/**
	 * With an openid: joins it to the registered user of the mobile and signs that user in. Without
	 * one: the signed-in user takes the mobile, which no other user may hold.
	 */
	Object connectBind(Call call) throws Exception {
		String mobile = call.str("mobile");
		String openid = call.body.optString("openid");
		JSONObject user;
		if (openid.isEmpty()) {
			user = call.user();
			if (!mobile.equals(user.optString("mobile"))) {
				newMobile(call);
			}
		} else {
			user = userByMobile(mobile);
		}
		checkSms(shop, mobile, call.str("code"));
		if (openid.isEmpty()) {
			user.put("mobile", mobile);
			return signedIn(call.body.getJSONObject("session").getString("sid"), user);
		}
		join(user, call.str("type"), openid);
		return session(user);
	}

	/** A new account for the mobile, joined to the third-party account. */
	Object connectSignup(Call call) throws Exception {
		String mobile = newMobile(call);
		checkSms(shop, mobile, call.str("code"));
		JSONObject user = newUser(call.body.optString("name"), mobile, call.body.optString("password"));
		user.put("nick_name", user.getString("name")).put("avatar", call.body.optString("avatar"));
		join(user, call.str("type"), call.str("openid"));
		return session(user);
	}

	private static void join(JSONObject user, String type, String openid) throws JSONException {
		if (!user.has("openids")) {
			user.put("openids", new JSONObject());
		}
		user.getJSONObject("openids").put(type + ":" + openid, 1);
	}

	/** An SMS code for the mobile (type: what it is for). */
	Object smsCode(Call call) throws Exception {
		String mobile = call.str("mobile");
		if (!mobile.matches("1\\d{10}")) {
			throw new ApiError(ApiError.BAD_FIELD, "手机号格式不正确");
		}
		sendSms(shop, mobile);
		return new JSONObject();
	}

	/**
	 * A forgotten password: the device's last captcha lets an SMS code go to the mobile; it stays
	 * good until the device asks for a new one, so that the code can be sent again.
	 */
	Object forgetPassword(Call call) throws Exception {
		String mobile = call.str("value");
		if (!call.str("captcha_code").equals(shop.captchas.get(call.udid()))) {
			throw new ApiError(ApiError.WRONG_CODE, "验证码错误");
		}
		userByMobile(mobile);
		sendSms(shop, mobile);
		return new JSONObject();
	}

	Object validateForgetPassword(Call call) throws Exception {
		String mobile = call.str("value");
		checkSms(shop, mobile, call.str("code"));
		resets.add(mobile);
		return new JSONObject();
	}

	Object resetPassword(Call call) throws Exception {
		String mobile = call.str("mobile");
		String password = password(call);
		if (!resets.remove(mobile)) {
			throw new ApiError(ApiError.WRONG_CODE, "请先验证手机号");
		}
		userByMobile(mobile).put("password", password);
		return new JSONObject();
	}

	private static String password(Call call) throws ApiError {
		String password = call.str("password");
		if (password.length() < 6) {
			throw new ApiError(ApiError.BAD_FIELD, "密码不能少于6位");
		}
		return password;
	}

	/** The signed-in user's new password, with the SMS code sent to the user's mobile. */
	Object changePassword(Call call) throws Exception {
		JSONObject user = call.user();
		String password = password(call);
		checkSms(shop, user.optString("mobile"), call.str("code"));
		user.put("password", password);
		return new JSONObject();
	}

	Object info(Call call) throws Exception {
		return MineApi.withMineFields(shop, call.user(), userJson(call.user()));
	}

	/** A new avatar (the picture's data) or nick name for the signed-in user. */
	Object update(Call call) throws Exception {
		JSONObject user = call.user();
		if (!call.body.optString("avatar_img").isEmpty()) {
			user.put("avatars", user.optInt("avatars") + 1);
			user.put("avatar", shop.img("img/avatar_" + user.getInt("id") + "_" + user.getInt("avatars") + ".png"));
		}
		if (!call.body.optString("nick_name").isEmpty()) {
			user.put("nick_name", call.body.optString("nick_name"));
		}
		return userJson(user);
	}

	Object signout(Call call) throws Exception {
		call.user();
		shop.sessions.remove(call.body.getJSONObject("session").getString("sid"));
		return new JSONObject();
	}

	/** Cancels the account: the user and all the user's sessions go. */
	Object cancel(Call call) throws Exception {
		JSONObject user = call.user();
		shop.users.remove(user);
		shop.sessions.values().removeIf(other -> other == user);
		return new JSONObject();
	}

	Object realNameInfo(Call call) throws Exception {
		JSONObject user = call.user();
		return new JSONObject().put("real_name", user.optString("real_name")).put("id_card", user.optString("id_num"))
				.put("verify_status", user.optString("id_num").isEmpty() ? 0 : 1);
	}

	/** A real name with an 18-character identity card number (17 digits, then a digit or X). */
	Object realNameUpdate(Call call) throws Exception {
		JSONObject user = call.user();
		String name = call.str("real_name");
		String idNumber = call.str("id_card").toUpperCase();
		if (!idNumber.matches("\\d{17}[\\dX]")) {
			throw new ApiError(ApiError.BAD_FIELD, "身份证号格式不正确");
		}
		user.put("real_name", name).put("id_num", idNumber);
		return new JSONObject();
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

	/** The regions that have a pinyin: the cities to shop in, in the order of their pinyin. */
	Object cities(Call call) throws Exception {
		List<JSONObject> cities = new ArrayList<>();
		for (JSONObject region : regions) {
			if (region.has("pinyin")) {
				cities.add(region);
			}
		}
		cities.sort(java.util.Comparator.comparing(city -> city.optString("pinyin")));
		JSONArray data = new JSONArray();
		for (JSONObject city : cities) {
			data.put(new JSONObject().put("id", city.getString("id")).put("name", city.getString("name"))
					.put("pinyin", city.getString("pinyin")).put("ishot", city.getString("hot")).put("parent_id", city.getString("parent")));
		}
		return data;
	}

	/** The app's newest version, from data/account.json. */
	Object version(Call call) throws Exception {
		JSONObject version = shop.data.getJSONObject("app_version");
		return new JSONObject().put("app_andriod_version", version.getString("version")).put("app_andriod_desc", version.getString("desc"))
				.put("app_andriod_download_url", version.getString("download_url")).put("app_andriod_force_download_url", version.getString("download_url"))
				.put("app_andriod_is_must_update", version.getString("must_update"));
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
