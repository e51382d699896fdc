/*
 * Overrides onViewClick so that taps reach only the PromptListener. The activity given to the
 * constructor is not taken as the listener, so attachActivity has to be called, and an activity
 * that does not implement PromptListener leaves taps unreported.
 */
package com.telnotix.hamster.view;

import android.app.Activity;
import android.view.View;

/**
 * A ConfirmDialog whose taps go to the activity it is attached to, when that activity is a
 * PromptListener.
 */
public class PromptDialog extends ConfirmDialog {

    public interface PromptListener {
        void onPromptDialogClick(PromptDialog dialog, View view);
    }

    private PromptListener promptListener;

    public PromptDialog(Activity activity, int[] clickIds) {
        super(activity, clickIds);
    }

    public void attachActivity(Activity activity) {
        if (activity instanceof PromptListener) {
            promptListener = (PromptListener) activity;
        }
    }

    @Override
    protected void onViewClick(View view) {
        if (promptListener != null) {
            promptListener.onPromptDialogClick(this, view);
        }
    }
}
