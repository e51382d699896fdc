/*
 * Message content, time and attachment accessors.
 */
package com.qiyukf.unicorn.api.msg;

import android.content.Context;

/**
 * Stand-in for the Qiyu customer-service SDK (a chat service, not served by a registry): a message
 * of the service's conversation.
 */
public interface UnicornMessage {
    String getContent();

    long getTime();

    Attachment getAttachment();

    interface Attachment {
        String getContent(Context context);
    }
}
