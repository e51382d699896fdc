/*
 * Builds a category tree from JSON by calling fromJson recursively on each children entry, and
 * writes it back the same way with toJson. The choose and ischecked flags never go to or come from
 * JSON, so they are false on every freshly parsed category.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods category with its banner image and its child categories; choose and ischecked are the
 * lists' selection marks, kept on the model.
 */
public class TelnoTix_CATEGORY implements Serializable {
	private int id;
	private String name;
	private String image;
	/**
	 * Starts empty, so a leaf or a reply without children gives an empty list rather than null,
	 * and toJson always writes a children array.
	 */
	private ArrayList<TelnoTix_CATEGORY> children = new ArrayList<TelnoTix_CATEGORY>();
	private boolean choose;
	private boolean ischecked;

	public static TelnoTix_CATEGORY fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_CATEGORY model = new TelnoTix_CATEGORY();
		model.id = json.optInt("id");
		model.name = json.optString("name");
		model.image = json.optString("image");
		JSONArray children = json.optJSONArray("children");
		for (int i = 0; children != null && i < children.length(); i++) {
			// getJSONObject throws JSONException if an entry is not an object. That aborts the
			// whole parse, including the parents up the recursion.
			model.children.add(fromJson(children.getJSONObject(i)));
		}
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("name", name);
		json.put("image", image);
		JSONArray array = new JSONArray();
		for (TelnoTix_CATEGORY child : children) {
			array.put(child.toJson());
		}
		json.put("children", array);
		return json;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public ArrayList<TelnoTix_CATEGORY> getChildren() {
		return children;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}
}
