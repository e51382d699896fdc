/*
 * Inflates the layout without a title bar and exposes its OK and cancel buttons, which get no
 * listeners here, so the screen sets them.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;

import com.meltarix.android.aladingzg.R;

/**
 * Asks whether to cancel an order; the screen sets what the buttons do.
 */
public class OrderCancelDialog extends Dialog {

    public final Button confirmButton;
    public final Button cancelButton;

    public OrderCancelDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.telnotix_order_cancel_dialog);
        confirmButton = (Button) findViewById(R.id.dialog_button_ok);
        cancelButton = (Button) findViewById(R.id.dialog_button_cancel);
    }
}
