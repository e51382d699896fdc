/*
 * onPageEnd drops one equal entry; onPause forgets only the resumed screen.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng analytics (served, but its classes fail the JVM's bytecode verification, so
 * no screen that counts its visits could start): it keeps the pages being viewed and the screens
 * resumed, and sends nothing.
 */
public class MobclickAgent {
    private static final List<String> openPages = new ArrayList<String>();
    private static Context resumed;

    public static void onPageStart(String page) {
        openPages.add(page);
    }

    public static void onPageEnd(String page) {
        openPages.remove(page);
    }

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        if (resumed == context) {
            resumed = null;
        }
    }
}
