/*
 * Application-wide state: onCreate stores the instance and sets up the libraries. The rest are
 * plain getters and setters for the user, configuration, cart count, help list, status code and
 * the static token.
 */
package com.meltarix.android.aladingzg;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qiyukf.unicorn.api.Unicorn;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_SHOPINFO;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.SharedPrefsHelper;
import com.tencent.mmkv.MMKV;

import org.xutils.x;

import java.util.ArrayList;

/**
 * The application: holds the signed-in user, the shop configuration and the cart count that the
 * screens read.
 */
public class TelnoTixApplication extends Application {

	/**
	 * Null until onCreate runs.
	 */
	private static TelnoTixApplication instance;
	private TelnoTix_USER user;
	private TelnoTix_CONFIG config;
	private int cartCount;
	// the help articles (shop/help), which the mine page lists
	private final ArrayList<TelnoTix_SHOPINFO> shopHelpList = new ArrayList<TelnoTix_SHOPINFO>();
	// 1 while a coupon is being received for the user, else 0
	private int statusCode;
	// the token the API requests send, handed out by the server at sign-in
	private static String token = "";

	/** The running application, for the static accessors (AppConfigCache and the others). */
	public static TelnoTixApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so code run during the setup below can already use getInstance.
		instance = this;
		// Configures Universal Image Loader, which many screens call directly.
		ImageLoaderHelper.getInstance(this);
		// xUtils (x.image()) and MMKV need the application before their first use.
		x.Ext.init(this);
		MMKV.initialize(this);
		// The customer-service SDK loads its pictures through Glide.
		Unicorn.init(this, new GlideImageLoader(this));
		// The home page reads AppStatus/isInApp when its tab shows again (it then asks whether a
		// wish has been fulfilled): set it each time the app comes to the foreground.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			// Counts activities started and not yet stopped; it is 0 only while no activity of the
			// app is visible.
			private int started;

			public void onActivityStarted(Activity activity) {
				// Only the step from 0 to 1 writes the flag. Starting A sets it, and starting B on
				// top (1 to 2) does not; after both stop, the next start writes it again. Nothing
				// here ever writes false.
				if (started++ == 0) {
					SharedPrefsHelper.setBoolean(activity, "AppStatus", "isInApp", true);
				}
			}

			public void onActivityStopped(Activity activity) {
				started--;
			}

			public void onActivityCreated(Activity activity, Bundle state) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	public TelnoTix_USER getUser() {
		return user;
	}

	public void setUser(TelnoTix_USER user) {
		this.user = user;
	}

	public TelnoTix_CONFIG getConfig() {
		return config;
	}

	public void setConfig(TelnoTix_CONFIG config) {
		this.config = config;
	}

	public int getCartCount() {
		return cartCount;
	}

	public void setCartCount(int cartCount) {
		this.cartCount = cartCount;
	}

	public ArrayList<TelnoTix_SHOPINFO> getShopHelpList() {
		return shopHelpList;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		// A null token is stored as an empty string, so getToken never returns null.
		TelnoTixApplication.token = token == null ? "" : token;
	}
}
