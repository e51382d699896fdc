package com.qiyukf.unicorn.api;

import android.content.Context;

import com.qiyukf.unicorn.api.msg.UnicornMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Qiyu customer-service SDK (a chat service, not served by a registry). No
 * service runs here: the consultation screen does not open, no message ever arrives, so the
 * unread count stays 0 and there is no last message.
 */
public class Unicorn {
    /**
     * Listeners are only stored here and never called, unlike the Qiyu SDK, which calls them when
     * the unread count changes.
     */
    private static final List<UnreadCountChangeListener> listeners = new ArrayList<UnreadCountChangeListener>();
    private static YSFUserInfo userInfo;
    private static UnicornImageLoader imageLoader;

    /** Called once by the application, with the loader the SDK's screens would load pictures with. */
    public static void init(Context context, UnicornImageLoader loader) {
        imageLoader = loader;
    }

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            listeners.add(listener);
        } else {
            listeners.remove(listener);
        }
    }

    public static UnicornMessage queryLastMessage() {
        return null;
    }

    public static void toggleNotification(boolean on) {
    }
}
