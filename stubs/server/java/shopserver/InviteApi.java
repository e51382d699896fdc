package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Invitation rewards: each record of invite_awards is a reward given to the referrer of the
 * invited user it names (points, a red packet or balance). The user sees the totals and the
 * months rewards were given in (invite/reward), and a month's rewards, newest first, page by page
 * (invite/record; no month: all of them).
 */
public class InviteApi {
	private final Shop shop;

	InviteApi(Shop shop) {
		this.shop = shop;
	}

	/** The user's rewards, newest first; in one month ("2026-11") unless month is empty. */
	private List<JSONObject> awards(JSONObject user, String month) throws Exception {
		List<JSONObject> awards = new ArrayList<>();
		for (JSONObject award : shop.list("invite_awards")) {
			JSONObject invited = Shop.byIdOrNull(shop.users, award.getInt("invited"));
			if (invited != null && invited.optInt("referrer") == user.getInt("id") && award.getString("time").startsWith(month)) {
				awards.add(award);
			}
		}
		awards.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
		return awards;
	}

	Object reward(Call call) throws Exception {
		double points = 0, bonus = 0, balance = 0;
		TreeSet<String> months = new TreeSet<>();
		for (JSONObject award : awards(call.user(), "")) {
			double amount = award.getDouble("amount");
			switch (award.getString("type")) {
				case "integral": points += amount; break;
				case "bonus": bonus += amount; break;
				default: balance += amount;
			}
			months.add(award.getString("time").substring(0, 7));
		}
		JSONArray rewards = new JSONArray();
		for (String month : months) {
			rewards.put(new JSONObject().put("invite_data", month)
					.put("label_invite_data", month.substring(0, 4) + "年" + Integer.parseInt(month.substring(5)) + "月"));
		}
		JSONObject summary = new JSONObject().put("invite_integral_reward", String.valueOf((int) points))
				.put("invite_bouns_reward", Shop.money(bonus)).put("invite_balance_reward", Shop.money(balance));
		return new JSONObject().put("summary", summary).put("rewards", rewards);
	}

	Object record(Call call) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject award : awards(call.user(), call.body.optString("invite_data"))) {
			String type = award.getString("type");
			double amount = award.getDouble("amount");
			rows.add(new JSONObject().put("award_time", award.getString("time"))
					.put("label_award_type", type.equals("integral") ? "积分" : type.equals("bonus") ? "红包" : "余额")
					.put("give_award", type.equals("integral") ? (int) amount + "积分" : Shop.money(amount)));
		}
		return call.page(rows);
	}
}
