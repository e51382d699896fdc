/*
 * Abstract base for a payment flow tied to an Activity and typed by a PayMarker subtype. The
 * constructor fills the dialog title, message and button text from string resources, and callers
 * may overwrite them through the public fields.
 */
package com.telnotix.hamster.paycenter.base;

import android.app.Activity;

import com.meltarix.android.aladingzg.R;

public abstract class PayBase<T extends PayMarker> implements TelnoTixOnPaySucceedListener{

    protected Activity activity;
    public TelnoTixOnPaySucceedListener listener;
    public String payTitle; //标题
    public String payMessage;//提示内容
    public String payButtonText;//按钮

    /**
     * The activity must be non-null, because its resources are read at once.
     */
    public PayBase(Activity activity) {
        this.activity = activity;
        this.payTitle = activity.getResources().getString(R.string.pay_success);
        this.payMessage = activity.getResources().getString(R.string.pay_dialog_msg);
        this.payButtonText = activity.getResources().getString(R.string.go_to_pay);
        activity.getResources().getString(R.string.pay_base_string_0369);
        activity.getResources().getString(R.string.pay_base_string_0374);
    }

}
