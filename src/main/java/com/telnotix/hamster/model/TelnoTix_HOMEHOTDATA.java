/*
 * Gson maps the reply's data.keywords array onto this list by field name; keywords stays null when
 * the key is missing.
 */
package com.telnotix.hamster.model;

import java.util.List;

/**
 * The home page's search-keyword module (read with Gson).
 */
public class TelnoTix_HOMEHOTDATA {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<String> keywords;

		public List<String> getKeywords() {
			return keywords;
		}
	}
}
