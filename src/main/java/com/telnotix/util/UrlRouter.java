/*
 * Maps a link to an activity class through a static table of kinds to screens, then copies the
 * link's query into the intent. open works out the kind, applies the signed-in rule, looks up the
 * screen through intentFor and starts it. The not-signed-in path and loginThenOpen use the same
 * intentFor with the kind "login". The table is filled once in the static block and only read
 * afterwards.
 */
package com.telnotix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.hamster.model.TelnoTix_USER;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Opens the screen an app link names (banners, quick entries, ads, pushes and messages carry such
 * links). A link names its kind by its open_type parameter ("...?open_type=goods_list&category_id=3")
 * or, with an app scheme, by its host ("app://goods_list?category_id=3"); its other parameters go
 * to the screen as string extras of the same names. A web link that names no kind opens in the
 * "webview" screen with the link as extra "url". A kind that has no route yet is logged and
 * nothing opens. loginThenOpen opens the "login" screen with the link as extra "url"; a kind whose
 * screen shows the signed-in user's own data (SIGNED_IN) goes that way for a user who isn't signed in.
 */
public class UrlRouter {
	/**
	 * Has to stand above the static block, because route writes into this map and field
	 * initializers and static blocks run in text order.
	 */
	private static final Map<String, Class<? extends Activity>> ROUTES = new HashMap<String, Class<? extends Activity>>();

	static {
		// One line a route: route(link kind, screen).
		route("login", com.telnotix.hamster.activity.TelnoTixLoginActivity.class);
		route("goods_detail", com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity.class);
		route("webview", com.telnotix.hamster.activity.TelnoTixWebViewActivity.class);
		route("scan", com.telnotix.hamster.activity.TelnoTixMyCaptureActivity.class);
		route("vip_code", com.telnotix.hamster.activity.MineVipCodeActivity.class);
		route("homePage", com.telnotix.hamster.activity.TelnoTixMainActivity.class);
		route("topic_list", com.telnotix.hamster.activity.TelnoTixTopicListActivity.class);
		route("topic", com.telnotix.hamster.activity.TelnoTixTopicDetailActivity.class);
		route("discover", com.telnotix.hamster.activity.TelnoTixFindHotNewsActivity.class);
		route("goods_list", com.telnotix.hamster.activity.TelnoTixGoodsListActivity.class);
		route("category", com.telnotix.hamster.activity.TelnoTixCategoryChildActivity.class);
		route("brand_list", com.telnotix.hamster.activity.BrandListActivity.class);
		route("goods_comment", com.telnotix.hamster.activity.TelnoTixCommentActivity.class);
		route("orders_detail", com.telnotix.hamster.activity.TelnoTixOrderdetailActivity.class);
		route("receiveGift", com.telnotix.hamster.activity.TelnoTixGiftCompleteAddressActivity.class);
		route("year_bill", com.telnotix.hamster.activity.TelnoTixOneYearActivity.class);
		route("promotional_goods", com.telnotix.hamster.activity.TelnoTixNewPromotionalGoodsActivity.class);
		route("groupbuy_goods", com.telnotix.hamster.activity.TelnoTixGroupbuyGoodsActivity.class);
		route("sharers", com.telnotix.hamster.daren.TelnoTixOpenSharersActivity.class);
		route("help", com.telnotix.hamster.activity.TelnoTixHelpActivity.class);
	}

	private static final Set<String> SIGNED_IN = Collections.singleton("vip_code");

	/**
	 * A second route for the same kind replaces the first.
	 */
	static void route(String kind, Class<? extends Activity> screen) {
		ROUTES.put(kind, screen);
	}

	private static final UrlRouter INSTANCE = new UrlRouter();

	protected UrlRouter() {
	}

	public static UrlRouter getInstance() {
		return INSTANCE;
	}

	public static UrlRouter getOpener() {
		return INSTANCE;
	}

	public void open(Context context, String link) {
		if (link == null || link.length() == 0) {
			return;
		}
		Uri uri = Uri.parse(link);
		// An opaque Uri has no query API and would throw UnsupportedOperationException, so the
		// kind lookup is skipped for it.
		String kind = uri.isHierarchical() ? uri.getQueryParameter("open_type") : null;
		boolean web = "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
		if (kind == null) {
			// A non-web link without open_type takes its host as the kind; a link without a host
			// leaves the kind null, which ends in the logged no-screen case.
			kind = web ? "webview" : uri.getHost();
		}
		TelnoTix_USER user = TelnoTixApplication.getInstance().getUser();
		// For example, an https link with open_type=vip_code and no signed-in user goes to login
		// with the full link, before any route lookup.
		if (SIGNED_IN.contains(kind) && (user == null || TextUtils.isEmpty(user.getId()))) {
			loginThenOpen(context, link);
			return;
		}
		Intent intent = intentFor(context, kind);
		if (intent == null) {
			DebugLog.logError("UrlRouter: no screen for " + link);
			return;
		}
		// webview gets the full link and no query extras, even when open_type=webview is set on a
		// non-web link.
		if ("webview".equals(kind)) {
			intent.putExtra("url", link);
		} else if (uri.isHierarchical()) {
			// Every query name is copied, open_type included; a repeated name appears once, with
			// getQueryParameter's first decoded value.
			for (String name : uri.getQueryParameterNames()) {
				intent.putExtra(name, uri.getQueryParameter(name));
			}
		}
		context.startActivity(intent);
	}

	public void openUrl(Context context, String link) {
		open(context, link);
	}

	public void openLink(Context context, String link) {
		open(context, link);
	}

	/** For links that need a signed-in user: the login screen gets the link to open afterwards. */
	public static void loginThenOpen(Context context, String link) {
		Intent intent = intentFor(context, "login");
		if (intent == null) {
			DebugLog.logError("UrlRouter: no login screen for " + link);
			return;
		}
		context.startActivity(intent.putExtra("url", link));
	}

	private static Intent intentFor(Context context, String kind) {
		// A null kind maps to no screen.
		Class<? extends Activity> screen = kind == null ? null : ROUTES.get(kind);
		if (screen == null) {
			return null;
		}
		Intent intent = new Intent(context, screen);
		// Starting an activity from a non-Activity context without NEW_TASK throws, so application
		// or service contexts get the flag.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
}
