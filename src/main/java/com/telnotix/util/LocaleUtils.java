/*
 * Resolves the stored language setting to a Locale and puts it into a context's resources. It
 * either changes the context's own configuration in place or builds a new configuration context,
 * and isChinese reads back whichever locale the resources hold at that moment.
 */
package com.telnotix.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The language the user chose in the settings ("setting" file, key "language": "zh" or "en";
 * anything else follows the system), applied to a context's resources.
 */
public class LocaleUtils {

	/**
	 * The match ignores case, so "ZH" or "En" count as well; a missing key or any other value
	 * falls through to the system branch.
	 */
	private static Locale chosenLocale(Context context) {
		String language = SharedPrefsHelper.getString(context, "setting", "language");
		if ("zh".equalsIgnoreCase(language)) {
			return Locale.SIMPLIFIED_CHINESE;
		}
		if ("en".equalsIgnoreCase(language)) {
			return Locale.ENGLISH;
		}
		// Reads the system's configuration, not the app's, so a language applied earlier through
		// applyLocale never feeds back into this fallback.
		return Resources.getSystem().getConfiguration().getLocales().get(0);
	}

	/** Sets the chosen language on the context's resources and returns the same context. */
	public static Context applyLocale(Context context) {
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		// Changes the configuration object these resources hand out, then pushes it back, so the
		// same Resources instance shows the new language from here on.
		configuration.setLocale(chosenLocale(context));
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return context;
	}

	/** A context whose resources use the chosen language, for attachBaseContext. */
	public static Context wrapContext(Context context) {
		// A copy, so the caller's resources keep their configuration and only the returned context
		// uses the chosen locale.
		Configuration configuration = new Configuration(context.getResources().getConfiguration());
		configuration.setLocale(chosenLocale(context));
		return context.createConfigurationContext(configuration);
	}

	/**
	 * Reads the first locale the resources hold now, so it is true after a "zh" setting was
	 * applied or when the system language is Chinese.
	 */
	public static boolean isChinese(Context context) {
		return "zh".equals(context.getResources().getConfiguration().getLocales().get(0).getLanguage());
	}
}
