/*
 * Parses the status block of a reply into a success flag, error codes and a description. Callers
 * check succeed and, on failure, read error_code and error_desc; the setters let code build or
 * change a status locally.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "status" object of every API reply: succeed is 1 on success, 0 on failure, when error_code
 * and error_desc tell why.
 */
public class TelnoTix_STATUS {
	private int succeed;
	private int error_code;
	private String error_desc;
	private String new_error_code;
	/**
	 * argI is carried through fromJson and toJson, but this class gives it no other use.
	 */
	private int argI;

	/**
	 * A missing status object reads as a failure, so callers never see a null status.
	 */
	public static TelnoTix_STATUS fromJson(JSONObject json) {
		// A new object has succeed 0, so returning it unfilled yields a failure with error_code 0
		// and a null error_desc.
		TelnoTix_STATUS status = new TelnoTix_STATUS();
		if (json == null) {
			return status;
		}
		// optInt turns a missing or non-numeric value into 0, so a reply without "succeed" also
		// counts as a failure.
		status.succeed = json.optInt("succeed");
		status.error_code = json.optInt("error_code");
		status.error_desc = json.optString("error_desc");
		status.new_error_code = json.optString("new_error_code");
		status.argI = json.optInt("argI");
		return status;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("succeed", succeed);
		json.put("error_code", error_code);
		json.put("error_desc", error_desc);
		json.put("new_error_code", new_error_code);
		json.put("argI", argI);
		return json;
	}

	public int getSucceed() {
		return succeed;
	}

	public void setSucceed(int succeed) {
		this.succeed = succeed;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public String getError_desc() {
		return error_desc;
	}

	public void setError_desc(String error_desc) {
		this.error_desc = error_desc;
	}

	public String getNew_error_code() {
		return new_error_code;
	}

	public int getArgI() {
		return argI;
	}

	public void setArgI(int argI) {
		this.argI = argI;
	}
}
