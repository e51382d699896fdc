/*
 * Builds a help group from JSON and stamps the group's name onto each article it parses, so every
 * article carries the name of its group.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A group of help articles (shop/help): its name and its articles, each of which knows the group's
 * name.
 */
public class TelnoTix_SHOPHELP {
	private String name = "";
	public ArrayList<TelnoTix_ARTICLE> article = new ArrayList<TelnoTix_ARTICLE>();

	public static TelnoTix_SHOPHELP fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		TelnoTix_SHOPHELP model = new TelnoTix_SHOPHELP();
		// name must be read before the article loop, because each article receives it through
		// setParentName.
		model.name = json.optString("name");
		JSONArray articles = json.optJSONArray("article");
		for (int i = 0; articles != null && i < articles.length(); i++) {
			TelnoTix_ARTICLE article = TelnoTix_ARTICLE.fromJson(articles.optJSONObject(i));
			article.setParentName(model.name);
			model.article.add(article);
		}
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONArray articles = new JSONArray();
		for (TelnoTix_ARTICLE item : article) {
			articles.put(item.toJson());
		}
		// Writes the same two keys that fromJson reads, with the articles in list order.
		return new JSONObject().put("name", name).put("article", articles);
	}

	public String getName() {
		return name;
	}
}
