/*
 * Overrides onViewClick so that taps go only to the ButtonClickListener, and a ConfirmListener set
 * on this dialog is never called; with no ButtonClickListener, a tap does nothing.
 */
package com.telnotix.hamster.view;

import android.content.Context;
import android.view.View;

/**
 * A ConfirmDialog showing a coupon, whose taps go to a ButtonClickListener.
 */
public class CouponDialog extends ConfirmDialog {

    public interface ButtonClickListener {
        void onCouponDialogClick(CouponDialog dialog, View view);
    }

    private ButtonClickListener buttonClickListener;

    public CouponDialog(Context context, int[] clickIds) {
        super(context, clickIds);
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        buttonClickListener = listener;
    }

    @Override
    protected void onViewClick(View view) {
        if (buttonClickListener != null) {
            buttonClickListener.onCouponDialogClick(this, view);
        }
    }
}
