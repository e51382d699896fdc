/*
 * Only builds an explicit Intent from a context and the activity class to open; it adds no extras
 * or flags.
 */
package com.telnotix.util;

import android.content.Context;
import android.content.Intent;

/**
 * An Intent that opens one of the app's screens.
 */
public class ActivityIntent extends Intent {

	public ActivityIntent(Context context, Class<?> screen) {
		super(context, screen);
	}
}
