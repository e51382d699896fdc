package com.meltarix.android.aladingzg;

import android.app.Application;

import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.util.ImageLoaderHelper;

/**
 * The application: holds the signed-in user, the shop configuration and the cart count that the
 * screens read.
 */
public class TelnoTixApplication extends Application {

	private static TelnoTixApplication instance;
	private TelnoTix_USER user;
	private TelnoTix_CONFIG config;
	private int cartCount;

	/** The running application, for the static accessors (AppConfigCache and the others). */
	public static TelnoTixApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Configures Universal Image Loader, which many screens call directly.
		ImageLoaderHelper.getInstance(this);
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
}
