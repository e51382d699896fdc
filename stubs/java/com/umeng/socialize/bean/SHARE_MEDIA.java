/*
 * Five share targets.
 */
package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform list (not served by a registry): the platforms the
 * app names.
 */
public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, EMAIL, SMS
}
