/*
 * Keeps one shared device description (udid, client, code) and converts it to and from JSON.
 * fromJson writes into the instance from getInstance rather than building a new object, so every
 * holder of that reference sees the new values.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_DEVICE implements Serializable{
	
	private static TelnoTix_DEVICE instance;
	
	private String udid;//设备唯一标识符
	private String client;//客户端描述 Android/IOS/wap
	private String code;//客户端型号编码
	
	public TelnoTix_DEVICE() {
		// Each construction makes the new object the shared instance, so after new
		// TelnoTix_DEVICE() getInstance returns that latest object.
		instance = this;
	}

	public static TelnoTix_DEVICE fromJson(JSONObject jsonp) throws JSONException{
		if (jsonp == null) {
			return null;
		}
		TelnoTix_DEVICE item = TelnoTix_DEVICE.getInstance();
		
		// optString gives an empty string for a missing key, so absent fields become "" rather
		// than keeping earlier values.
		item.udid = jsonp.optString("udid");
		item.client = jsonp.optString("client");
		item.code = jsonp.optString("code");
		return item;
	}
	
	public static TelnoTix_DEVICE getInstance() {
		if (instance == null) {
			synchronized (TelnoTix_DEVICE.class) {
				if (instance == null) {
					instance = new TelnoTix_DEVICE();
				}
			}
		}
		return instance;
	}

	public String getClient() {
		return client;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getUdid() {
		return udid;
	}
	
	
	public void setClient(String client) {
		this.client = client;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setUdid(String udid) {
		this.udid = udid;
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject jsonp = new JSONObject();
		jsonp.put("client", client);
		jsonp.put("udid", udid);
		jsonp.put("code", code);
		return jsonp;
	}
	
}
