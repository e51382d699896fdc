/*
 * Behaves exactly like PromptDialog, so taps reach the activity only after attachActivity.
 */
package com.telnotix.hamster.view;

import android.app.Activity;

/**
 * A tip shown in a dialog; it is a PromptDialog.
 */
public class TipDialog extends PromptDialog {

    public TipDialog(Activity activity, int[] clickIds) {
        super(activity, clickIds);
    }
}
