/*
 * Unread-count change callback.
 */
package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK (a chat service, not served by a registry).
 */
public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
