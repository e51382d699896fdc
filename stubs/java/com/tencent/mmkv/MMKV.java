/*
 * Values persist by SharedPreferences commit; initialize drops the cached store and returns the
 * files directory, where MMKV returns its mmkv subdirectory.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Replacement for MMKV (served, but its native library cannot load on this host): the default
 * key-value store, kept in the application's SharedPreferences file "mmkv_default".
 */
public class MMKV {
    private static MMKV defaultInstance;
    private static Context application;
    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized MMKV defaultMMKV() {
        if (defaultInstance == null) {
            if (application == null) {
                throw new IllegalStateException("MMKV.initialize() was not called");
            }
            defaultInstance = new MMKV(application.getSharedPreferences("mmkv_default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public String decodeString(String key) {
        return preferences.getString(key, null);
    }

    public boolean encode(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    /** Called once by the application before the store is used. */
    public static String initialize(Context context) {
        application = context.getApplicationContext();
        defaultInstance = null;
        return context.getFilesDir().getAbsolutePath();
    }
}
