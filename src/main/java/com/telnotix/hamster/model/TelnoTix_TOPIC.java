/*
 * Holds a topic read from a JSON reply with org.json. fromJson copies the id, title and picture as
 * strings and builds one TopicType for each entry of the topic_types array, keeping the reply's
 * order. toJson writes the same keys back, so a model passed through both keeps those fields. A
 * missing string key reads as an empty string through optString, and a missing topic_types leaves
 * the list empty. Being Serializable, the model and its types can go whole into an Intent or
 * Bundle.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A topic (a themed page of goods): its id, title and picture, and on its detail the kinds of
 * goods it holds (topic_types), by which the detail filters.
 */
public class TelnoTix_TOPIC implements Serializable {
	private String topic_id;
	private String topic_title;
	private String topic_image;
	/**
	 * Starts empty rather than null, so callers can iterate it even when the reply has no
	 * topic_types.
	 */
	private ArrayList<TopicType> topic_types = new ArrayList<TopicType>();

	public static TelnoTix_TOPIC fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_TOPIC model = new TelnoTix_TOPIC();
		model.topic_id = json.optString("topic_id");
		model.topic_title = json.optString("topic_title");
		model.topic_image = json.optString("topic_image");
		JSONArray types = json.optJSONArray("topic_types");
		// The null test sits in the loop condition so a missing array acts as an empty one;
		// getJSONObject throws JSONException for an entry that is not an object, and that ends the
		// whole parse.
		for (int i = 0; types != null && i < types.length(); i++) {
			TopicType type = new TopicType();
			type.type_text = types.getJSONObject(i).optString("type_text");
			model.topic_types.add(type);
		}
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("topic_id", topic_id);
		json.put("topic_title", topic_title);
		json.put("topic_image", topic_image);
		JSONArray types = new JSONArray();
		for (TopicType type : topic_types) {
			types.put(new JSONObject().put("type_text", type.type_text));
		}
		json.put("topic_types", types);
		return json;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public String getTopic_title() {
		return topic_title;
	}

	public String getTopic_image() {
		return topic_image;
	}

	public ArrayList<TopicType> getTopic_types() {
		// Returns the model's own list, so changes made by the caller change the topic itself.
		return topic_types;
	}

	/** A kind of goods in a topic; "全部" (all) comes first. */
	public static class TopicType implements Serializable {
		private String type_text;

		public String getType_text() {
			return type_text;
		}
	}
}
