package com.telnotix.component.view;

import android.content.Context;
import android.widget.Toast;

/**
 * A short text toast. The screens call it under several names for the same few things: where it
 * shows (gravity and offset) and showing it.
 */
public class MessageToast extends Toast {

    public MessageToast(Context context, String message) {
        super(context);
        // makeText's view (none where the system draws text toasts), which setText needs before
        // Android 11
        setView(Toast.makeText(context, message, Toast.LENGTH_SHORT).getView());
        setText(message);
        setDuration(Toast.LENGTH_SHORT);
    }

    public MessageToast(Context context, int messageId) {
        this(context, context.getString(messageId));
    }

    public void setGravity(int gravity) {
        setGravity(gravity, 0, 0);
    }

    public void setGravityOffset(int gravity, int xOffset, int yOffset) {
        setGravity(gravity, xOffset, yOffset);
    }

    public void setPosition(int gravity, int xOffset, int yOffset) {
        setGravity(gravity, xOffset, yOffset);
    }

    public void setToastGravity(int gravity) {
        setGravity(gravity, 0, 0);
    }

    public void setToastGravity(int gravity, int xOffset, int yOffset) {
        setGravity(gravity, xOffset, yOffset);
    }

    public void showMessage() {
        show();
    }

    public void showToast() {
        show();
    }
}
