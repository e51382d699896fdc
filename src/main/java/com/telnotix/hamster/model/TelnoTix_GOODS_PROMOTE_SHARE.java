/*
 * Gson fills data and its url by field name, so renaming either stops the link from being read.
 */
package com.telnotix.hamster.model;

/**
 * The promotion page's share link (goods/promote/share), read with Gson from the whole reply.
 */
public class TelnoTix_GOODS_PROMOTE_SHARE {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
