/*
 * A bonus number's type is the bonus type whose sn array lists it, and its holder is whichever
 * user's bonus list holds it; binding or validating requires no holder and an unexpired end date.
 * Status comes from the used flag first, then whether the end date is before today, so a used
 * expired bonus shows as used.
 */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Locale;

/**
 * The user's red packets (bonuses): listing, checking and binding one by its number, and receiving
 * one of a bonus type. A bonus number is bound to one user at most.
 */
public class BonusApi {
	private final Shop shop;

	BonusApi(Shop shop) {
		this.shop = shop;
	}

	/** bonus_type: "allow_use", "is_used", "expired", or "" for all. */
	Object userBonus(Call call) throws Exception {
		JSONObject user = call.user();
		String wanted = call.body.optString("bonus_type");
		JSONArray data = new JSONArray();
		for (JSONObject bonus : Shop.list(user.optJSONArray("bonus"))) {
			JSONObject json = bonusJson(type(bonus.getString("sn")), bonus.getString("sn"), bonus.optInt("used") == 1);
			if (wanted.isEmpty() || wanted.equals(json.getString("status"))) {
				data.put(json);
			}
		}
		return data;
	}

	Object validate(Call call) throws Exception {
		String sn = call.str("bonus_sn");
		call.user();
		return bonusJson(unbound(sn), sn, false);
	}

	Object bind(Call call) throws Exception {
		String sn = call.str("bonus_sn");
		JSONObject user = call.user();
		JSONObject json = bonusJson(unbound(sn), sn, false);
		user.getJSONArray("bonus").put(new JSONObject().put("type", type(sn).getInt("id")).put("sn", sn).put("used", 0));
		return json;
	}

	/** Gives the user the next free bonus number of the type; one per user and type. */
	Object receive(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject type = Shop.byId(shop.list("bonus_types"), call.num("bonus_type_id"), "红包");
		for (JSONObject bonus : Shop.list(user.getJSONArray("bonus"))) {
			if (bonus.getInt("type") == type.getInt("id")) {
				throw new ApiError(ApiError.ALREADY_DONE, "已领取过该红包");
			}
		}
		JSONArray numbers = type.getJSONArray("sn");
		for (int i = 0; i < numbers.length(); i++) {
			if (owner(numbers.getString(i)) == null) {
				user.getJSONArray("bonus").put(new JSONObject().put("type", type.getInt("id")).put("sn", numbers.getString(i)).put("used", 0));
				return bonusJson(type, numbers.getString(i), false);
			}
		}
		throw new ApiError(ApiError.BAD_FIELD, "红包已领完");
	}

	private JSONObject type(String sn) throws Exception {
		for (JSONObject type : shop.list("bonus_types")) {
			if (GoodsApi.contains(type.getJSONArray("sn"), sn)) {
				return type;
			}
		}
		throw new ApiError(ApiError.NOT_FOUND, "红包不存在");
	}

	private JSONObject owner(String sn) throws Exception {
		for (JSONObject user : shop.users) {
			for (JSONObject bonus : Shop.list(user.optJSONArray("bonus"))) {
				if (sn.equals(bonus.getString("sn"))) {
					return user;
				}
			}
		}
		return null;
	}

	/** The type of a bonus number that nobody holds yet and that has not expired. */
	private JSONObject unbound(String sn) throws Exception {
		JSONObject type = type(sn);
		if (owner(sn) != null) {
			throw new ApiError(ApiError.ALREADY_DONE, "红包已被绑定");
		}
		if (LocalDate.parse(type.getString("end")).isBefore(LocalDate.now())) {
			throw new ApiError(ApiError.BAD_FIELD, "红包已过期");
		}
		return type;
	}

	private static JSONObject bonusJson(JSONObject type, String sn, boolean used) throws Exception {
		boolean expired = LocalDate.parse(type.getString("end")).isBefore(LocalDate.now());
		String status = used ? "is_used" : expired ? "expired" : "allow_use";
		return new JSONObject().put("bonus_id", sn).put("bonus_name", type.getString("name")).put("type_name", type.getString("name"))
				.put("bonus_amount", String.format(Locale.US, "%.2f", type.getDouble("amount")))
				.put("bonus_money_formated", Shop.money(type.getDouble("amount"))).put("formatted_bonus_amount", Shop.money(type.getDouble("amount")))
				.put("request_amount", String.format(Locale.US, "%.2f", type.getDouble("min_amount")))
				.put("formatted_request_amount", Shop.money(type.getDouble("min_amount")))
				.put("formatted_start_date", type.getString("start")).put("formatted_end_date", type.getString("end"))
				.put("status", status).put("label_status", used ? "已使用" : expired ? "已过期" : "可使用");
	}
}
