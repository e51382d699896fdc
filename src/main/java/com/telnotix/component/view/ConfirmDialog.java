/*
 * The constructor inflates the layout, fills in the title and message, and points the aliased
 * button fields at the two views. Every listener setter with an OK-side name writes to the same OK
 * button, so the last one set wins; the same holds for cancel. setStyle, setType and setButtonType
 * all only toggle the cancel button, and showDialog, dismissDialog and closeDialog only show or
 * dismiss.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;

/**
 * A dialog with a title, a message, a cancel button on the left and an OK button on the right.
 * The screens reach the buttons and their listeners under several names: OK is also confirm,
 * positive and right; cancel is also negative and left.
 */
public class ConfirmDialog extends Dialog {

    /**
     * confirmButton and positiveButton are this same object, so a change made through any of the
     * three appears on the single OK view.
     */
    public final Button okButton;
    public final Button confirmButton;
    public final Button positiveButton;
    /**
     * negativeButton is this same view.
     */
    public final Button cancelButton;
    public final Button negativeButton;

    public ConfirmDialog(Context context, String title, String message) {
        super(context);
        // Must come before setContentView, because the framework rejects a window feature
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.telnotix_confirm_dialog);
        TextView titleView = (TextView) findViewById(R.id.confirm_dialog_title);
        titleView.setText(title);
        // An empty or null title hides its view entirely.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.confirm_dialog_message)).setText(message);
        okButton = (Button) findViewById(R.id.dialog_button_ok);
        confirmButton = okButton;
        positiveButton = okButton;
        cancelButton = (Button) findViewById(R.id.dialog_button_cancel);
        negativeButton = cancelButton;
        // Until a screen sets its own listeners, either button just closes the dialog.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        okButton.setOnClickListener(close);
        cancelButton.setOnClickListener(close);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    public void closeDialog() {
        dismiss();
    }

    /** Style 1 shows the OK button alone; any other style shows both buttons. */
    public void setStyle(int style) {
        // For example, setStyle(1) hides cancel, and setStyle(0) or setStyle(2) shows it again, so
        // a hidden cancel button can return.
        cancelButton.setVisibility(style == 1 ? View.GONE : View.VISIBLE);
    }

    public void setType(int type) {
        setStyle(type);
    }

    public void setButtonType(int type) {
        setStyle(type);
    }

    public void hideCancelButton() {
        // The button stays hidden until a setStyle call with a value other than 1 shows it again.
        cancelButton.setVisibility(View.GONE);
    }

    public void hideNegativeButton() {
        hideCancelButton();
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // Replaces the default close listener, so OK no longer dismisses the dialog unless the new
        // listener does.
        okButton.setOnClickListener(listener);
    }

    public void setOkListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    public void setOkClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        // As with OK, this replaces the default close listener, so cancel dismisses only if the
        // new listener does.
        cancelButton.setOnClickListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
