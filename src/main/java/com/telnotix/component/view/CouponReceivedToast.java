/*
 * Only passes the string resource id on to MessageToast, which shows it as a short toast.
 */
package com.telnotix.component.view;

import android.content.Context;

/**
 * The toast that tells a coupon was received; it is a MessageToast.
 */
public class CouponReceivedToast extends MessageToast {

    public CouponReceivedToast(Context context, int messageId) {
        super(context, messageId);
    }
}
