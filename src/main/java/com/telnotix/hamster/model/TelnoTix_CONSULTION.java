/*
 * Holds one product consultation entry (content, time and the is_myself flag) as strings and
 * converts it to and from an org.json JSONObject, using the same three keys in both directions.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品的咨询
 */
public class TelnoTix_CONSULTION {

	// ========== 咨询内容
	private String content;

	// ========== 时间
	private String time;

	// ========== 是否是本人
	private String is_myself;

	/**
	 * 将json转成bean(json除了字段名之外的是bena的属性值)
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static TelnoTix_CONSULTION fromJson(JSONObject json) throws JSONException {

		// A null argument yields null instead of an exception, and keys absent from the input come
		// back as empty strings from optString.
		if (json == null) {
			return null;
		}

		TelnoTix_CONSULTION consultion = new TelnoTix_CONSULTION();
		consultion.content = json.optString("content"); // 咨询内容
		consultion.time = json.optString("time"); // 时间
		consultion.is_myself = json.optString("is_myself"); // 是否是本人

		return consultion;
	}

	/**
	 * 将bean转回成json(bena的属性值都转成json)
	 * 
	 * @return
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		new JSONArray();

		// Fields still null, as on an instance made with the default constructor and no setters
		// called, are left out of the result because put with a null value removes the key.
		jo.put("content", content);

		jo.put("time", time);

		jo.put("is_myself", is_myself);

		return jo;
	}

	public String getContent() {
		return content;
	}

	public String getIs_myself() {
		return is_myself;
	}

	public String getTime() {
		return time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIs_myself(String is_myself) {
		this.is_myself = is_myself;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
