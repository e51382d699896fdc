/*
 * Plain public-field holder.
 */
package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK (a chat service, not served by a registry): the
 * signed-in user handed to the service.
 */
public class YSFUserInfo {
    public String userId;
    public String data;
}
