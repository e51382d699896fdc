/*
 * Mirrors the reply's JSON shape as nested Gson beans: data, then summary, then the two icon lists
 * and the VIP price. Any level is null when the reply lacks its key, so callers must check each
 * step of getData().getSummary(). The ordinary and VIP icons have the same fields but separate
 * classes.
 */
package com.telnotix.hamster.model;

import java.util.List;

/**
 * The reply to drp/application (read with Gson): what a distributor (daren) gets, ordinary and VIP.
 */
public class TelnoTix_BECOMEDAREN_MSG {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private SummaryBean summary;

		public SummaryBean getSummary() {
			return summary;
		}

		public static class SummaryBean {
			private List<OrdinaryIconBean> ordinary_icon;
			private List<VipIconBean> vip_icon;
			/**
			 * Kept as the text the reply sends, with no number parsing here.
			 */
			private String vip_price;

			public List<OrdinaryIconBean> getOrdinary_icon() {
				return ordinary_icon;
			}

			public List<VipIconBean> getVip_icon() {
				return vip_icon;
			}

			public String getVip_price() {
				return vip_price;
			}

			public static class OrdinaryIconBean {
				private String icon;
				private String title;

				public String getIcon() {
					return icon;
				}

				public String getTitle() {
					return title;
				}
			}

			public static class VipIconBean {
				private String icon;
				private String title;

				public String getIcon() {
					return icon;
				}

				public String getTitle() {
					return title;
				}
			}
		}
	}
}
