/*
 * Light mode is a single flag in the decor view's system UI visibility. It is set with a bitwise
 * or and cleared with an and-not, so the other visibility flags keep their values. The DarkIcons
 * methods are the same calls under other names.
 */
package com.telnotix.hamster.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Switches the status bar to dark icons on a light bar (light mode), where the system supports it
 * (Android 6 and later).
 */
public class StatusBarHelper {

    public static boolean supportsStatusBarLightMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean supportsStatusBarDarkIcons() {
        return supportsStatusBarLightMode();
    }

    public static void setStatusBarLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The flag takes effect only from API 23, the level that supportsStatusBarLightMode
        // checks.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarDarkIcons(Activity activity, boolean dark) {
        setStatusBarLightMode(activity, dark);
    }
}
