/*
 * Loads the purse from user/purse in one request and keeps the points total and the list of
 * records. A successful reply with a data object replaces both; a failed reply, or one without
 * data, leaves the earlier values. Each record is parsed by PurseRecord.fromJson, which hands its
 * nested detail object to Detail.fromJson.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's purse (user/purse): the points and the records behind them ("integral" records) and
 * the red packets, with their amounts and the days they are valid.
 */
public class PurseRecordModel extends ApiRequest {

	/**
	 * Empty until the first successful reply.
	 */
	public String points = "";
	public ArrayList<PurseRecord> records = new ArrayList<PurseRecord>();

	public PurseRecordModel(Context context) {
		super(context);
		model.addResponseListener(this);
	}

	public void load() {
		httpUrl = "user/purse";
		JSONObject json = new JSONObject();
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
			JSONObject data = json.optJSONObject("data");
			if (responseStatus.getSucceed() == 1 && data != null) {
				points = data.optString("points");
				// records is rebuilt in full on each successful reply; there is no paging.
				records.clear();
				JSONArray list = data.optJSONArray("records");
				for (int i = 0; list != null && i < list.length(); i++) {
					records.add(PurseRecord.fromJson(list.getJSONObject(i)));
				}
			}
			// onParserResult is called whether or not data was present, so a listener may see
			// success with unchanged values.
			onParserResult(url, result, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		errorCallback(result);
	}

	/** A record of the purse: points earned ("integral"), or a red packet with its detail. */
	public static class PurseRecord {
		private String type = "";
		private String description = "";
		/**
		 * null when the record has no detail object, so callers must check getDetail before use.
		 */
		private Detail detail;

		static PurseRecord fromJson(JSONObject json) {
			PurseRecord record = new PurseRecord();
			// optString gives an empty string for a missing type or description, so these fields
			// are never null.
			record.type = json.optString("type");
			record.description = json.optString("description");
			record.detail = Detail.fromJson(json.optJSONObject("detail"));
			return record;
		}

		public String getType() {
			return type;
		}

		public String getDescription() {
			return description;
		}

		public Detail getDetail() {
			return detail;
		}
	}

	public static class Detail {
		private String type_label = "";
		private String title = "";
		private String amount = "";
		private String start_date = "";
		private String end_date = "";

		static Detail fromJson(JSONObject json) {
			// A missing detail gives null, not an empty Detail, so the empty-string defaults apply
			// only to fields absent from a present object.
			if (json == null) {
				return null;
			}
			Detail detail = new Detail();
			detail.type_label = json.optString("type_label");
			detail.title = json.optString("title");
			detail.amount = json.optString("amount");
			detail.start_date = json.optString("start_date");
			detail.end_date = json.optString("end_date");
			return detail;
		}

		public String getTypeLabel() {
			return type_label;
		}

		public String getTitle() {
			return title;
		}

		public String getAmount() {
			return amount;
		}

		public String getStartDate() {
			return start_date;
		}

		public String getEndDate() {
			return end_date;
		}
	}
}
