/*
 * Loads invitation rewards: loadRecord asks invite/reward for a summary and a reward list, and
 * request asks invite/record for one month's records ten at a time. Both go through send, which
 * adds token, session and device. The page field is moved forward before a records request and
 * moved back if that request's reply fails, so page keeps naming the last page that actually
 * loaded.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_INVITE_RECORD;
import com.telnotix.hamster.model.TelnoTix_INVITE_REWARD;
import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_PAGINATION;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's invitation rewards: their totals and the months they were given in (invite/reward),
 * and one month's rewards, page by page (invite/record; an empty month asks for all of them).
 */
public class InviteRecordRequest extends ApiRequest {

	public Summary summary = new Summary();
	public ArrayList<TelnoTix_INVITE_REWARD> rewards = new ArrayList<TelnoTix_INVITE_REWARD>();
	public ArrayList<TelnoTix_INVITE_RECORD> records = new ArrayList<TelnoTix_INVITE_RECORD>();
	public TelnoTix_PAGINATED response;
	/**
	 * Shared between request and onHttpResult: a reply for page 1 clears records before adding.
	 */
	private int page = 1;

	public InviteRecordRequest(Context context) {
		super(context);
		model.addResponseListener(this);
	}

	public void loadRecord() {
		send("invite/reward", new JSONObject());
	}

	public void request(String inviteData) {
		request(inviteData, true);
	}

	/** The first page of the month's rewards when refresh is true, else the page after the last one. */
	public void request(String inviteData, boolean refresh) {
		// For example, a refresh sets page 1, and the next two calls with refresh false ask for
		// pages 2 and 3.
		page = refresh ? 1 : page + 1;
		TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
		pagination.setPage(page);
		pagination.setCount(10);
		JSONObject json = new JSONObject();
		try {
			json.put("invite_data", inviteData);
			json.put("pagination", pagination.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send("invite/record", json);
	}

	private void send(String url, JSONObject json) {
		httpUrl = url;
		try {
			json.put("token", getToken());
			json.put("session", TelnoTix_SESSION.getInstance().toJson());
			json.put("device", device.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		model.sendRequest(httpUrl, json.toString());
	}

	@Override
	public void onHttpResult(String url, String result) {
		super.onHttpResult(url, result);
		try {
			JSONObject json = new JSONObject(result);
			responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
			if (responseStatus.getSucceed() == 1) {
				if (url.equals("invite/reward")) {
					// getJSONObject throws when data is missing, which skips onParserResult but
					// still reaches errorCallback.
					JSONObject data = json.getJSONObject("data");
					summary = Summary.fromJson(data.optJSONObject("summary"));
					rewards.clear();
					JSONArray list = data.optJSONArray("rewards");
					for (int i = 0; list != null && i < list.length(); i++) {
						rewards.add(TelnoTix_INVITE_REWARD.fromJson(list.getJSONObject(i)));
					}
				} else if (url.equals("invite/record")) {
					if (page == 1) {
						records.clear();
					}
					JSONArray list = json.optJSONArray("data");
					for (int i = 0; list != null && i < list.length(); i++) {
						records.add(TelnoTix_INVITE_RECORD.fromJson(list.getJSONObject(i)));
					}
					// paginated is read after the records are added and only for records replies;
					// reward replies leave it as it was.
					response = TelnoTix_PAGINATED.fromJson(json.optJSONObject("paginated"));
				}
			} else if (url.equals("invite/record") && page > 1) {
				page--;
			}
			onParserResult(url, result, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		errorCallback(result);
	}

	/** The rewards given so far: points, red packets and balance. */
	public static class Summary {
		private String invite_integral_reward = "0";
		private String invite_bouns_reward = "0";
		private String invite_balance_reward = "0";

		/**
		 * With no summary object the three values keep their "0" defaults; with one, a missing key
		 * gives an empty string rather than "0".
		 */
		static Summary fromJson(JSONObject json) {
			Summary summary = new Summary();
			if (json != null) {
				summary.invite_integral_reward = json.optString("invite_integral_reward");
				summary.invite_bouns_reward = json.optString("invite_bouns_reward");
				summary.invite_balance_reward = json.optString("invite_balance_reward");
			}
			return summary;
		}

		public String getInvite_integral_reward() {
			return invite_integral_reward;
		}

		public String getInvite_bouns_reward() {
			return invite_bouns_reward;
		}

		public String getInvite_balance_reward() {
			return invite_balance_reward;
		}
	}
}
