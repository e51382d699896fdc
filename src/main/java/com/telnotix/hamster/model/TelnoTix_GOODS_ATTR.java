/*
 * Reads one name/value pair from JSON, and toJson writes it back under the same two keys, so the
 * two methods undo each other.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chosen attribute of a goods line (name and value, e.g. 颜色 / 红色).
 */
public class TelnoTix_GOODS_ATTR implements Serializable {
	private String name;
	private String value;

	public static TelnoTix_GOODS_ATTR fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_GOODS_ATTR attr = new TelnoTix_GOODS_ATTR();
		attr.name = json.optString("name");
		attr.value = json.optString("value");
		return attr;
	}

	/**
	 * A null name or value leaves its key out, because JSONObject.put drops null values; after
	 * fromJson both are at least empty strings.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", name);
		json.put("value", value);
		return json;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
