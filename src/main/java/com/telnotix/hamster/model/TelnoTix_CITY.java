/*
 * Holds one city record as five string fields and converts it to and from an org.json JSONObject;
 * fromJson reads the same five keys that toJson writes back.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市
 * 该类负责将JSONObjeCt专程bean再转成JSONObjeCt
 */
public class TelnoTix_CITY {

	// ========== id
	private String id;
	// ========== name
	private String name;
	// ========== pinyin
	private String pinyin;
	// ========== ishot
	private String ishot;
	// ========== parent_id
	private String parent_id;

	/**
	 * Returns null for a null argument. optString yields an empty string for any absent key, so a
	 * parsed city never has null fields.
	 */
	public static TelnoTix_CITY fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		TelnoTix_CITY city = new TelnoTix_CITY();

		city.id = json.optString("id");
		city.ishot = json.optString("ishot");
		city.name = json.optString("name");
		city.pinyin = json.optString("pinyin");
		city.parent_id = json.optString("parent_id");
	
		return city;
	}

	/**
	 * 将bean转回成JSONObject类型
	 * 
	 * @return
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException {
		// org.json drops a key whose value is null, so fields never set are left out of the result
		// rather than written as null. This happens, for example, after the two-argument
		// constructor, which leaves id, ishot and parent_id unset.
		JSONObject jo = new JSONObject();

		jo.put("id", id); // id
		jo.put("ishot", ishot); // is_hot
		jo.put("name", name);
		jo.put("pinyin", pinyin);
		jo.put("parent_id", parent_id);

		return jo;
	}

	public TelnoTix_CITY(String name, String pinyin) {
		this.name = name;
		this.pinyin = pinyin;
	}

	public TelnoTix_CITY() {
		super();
	}

	public String getId() {
		return id;
	}

	public String getIshot() {
		return ishot;
	}

	public String getName() {
		return name;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIshot(String ishot) {
		this.ishot = ishot;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

}
