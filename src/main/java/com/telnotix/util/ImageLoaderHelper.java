/*
 * One lazily created instance holds three option sets, all of which cache in memory and on disk,
 * and each display call passes the URL and the view to the shared ImageLoader with one of those
 * sets. If nothing has initialised that ImageLoader yet, getInstance does so with the default
 * configuration, so a display made through this class never reaches an uninitialised loader.
 */
package com.telnotix.util;

import android.content.Context;
import android.widget.ImageView;

import com.meltarix.android.aladingzg.R;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Loads images into views through Universal Image Loader, which it configures on first use when
 * the application has not. displayImage shows the default image while loading or on failure;
 * displayImage2 shows nothing meanwhile (for icons over other views); displayImageWithStyle picks
 * the look by style, 9003 being a round avatar.
 */
public class ImageLoaderHelper {
	private static final int STYLE_AVATAR = 9003;
	/**
	 * Created on the first getInstance call; getInstance is synchronized, so two threads cannot
	 * each build one.
	 */
	private static ImageLoaderHelper instance;

	private final DisplayImageOptions defaultOptions = cached()
			.showImageOnLoading(R.drawable.default_image)
			.showImageForEmptyUri(R.drawable.default_image)
			.showImageOnFail(R.drawable.default_image).build();
	/**
	 * Sets no placeholder images, either while loading or on failure.
	 */
	private final DisplayImageOptions plainOptions = cached().build();
	/**
	 * CircleBitmapDisplayer shows the loaded image cropped to a circle.
	 */
	private final DisplayImageOptions avatarOptions = cached()
			.showImageOnLoading(R.drawable.default_circle_image)
			.showImageForEmptyUri(R.drawable.default_circle_image)
			.showImageOnFail(R.drawable.default_circle_image)
			.displayer(new CircleBitmapDisplayer()).build();

	public static synchronized ImageLoaderHelper getInstance(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			// The application context is used so that the loader keeps no reference to an
			// activity.
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		if (instance == null) {
			instance = new ImageLoaderHelper();
		}
		return instance;
	}

	public static ImageLoaderHelper getInstance() {
		// Uses the application object, so it can be called where no context is at hand.
		return getInstance(TelnoTixApplication.getInstance());
	}

	private static DisplayImageOptions.Builder cached() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
	}

	public void displayImage(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, defaultOptions);
	}

	public void displayImage2(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, plainOptions);
	}

	public void displayImageWithStyle(ImageView imageView, String url, int style) {
		// Any style other than the avatar one falls back to the default options.
		ImageLoader.getInstance().displayImage(url, imageView, style == STYLE_AVATAR ? avatarOptions : defaultOptions);
	}
}
