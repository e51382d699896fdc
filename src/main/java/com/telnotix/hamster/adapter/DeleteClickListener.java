/*
 * Starts deletion of one sweep history row by opening a confirmation dialog. The row's adapter,
 * position and record are fixed when the row is bound, and ConfirmClickListener reads them later
 * from this object.
 */
package com.telnotix.hamster.adapter;

import android.view.View;

import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.hamster.model.TelnoTix_SWEEP_HISTORY;

class DeleteClickListener implements View.OnClickListener {
    final SweepHistoryAdapter adapter;
    final int position;
    final TelnoTix_SWEEP_HISTORY history;

    DeleteClickListener(SweepHistoryAdapter adapter, int position, TelnoTix_SWEEP_HISTORY history) {
        this.adapter = adapter;
        this.position = position;
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        final ConfirmDialog dialog = new ConfirmDialog(adapter.context, adapter.context.getResources().getString(R.string.shanchujilu), adapter.context.getResources().getString(R.string.shifoushanchujilu));
        dialog.show();
        // The buttons are wired after show(), and confirm is handed this listener so the delete
        // step can reach the adapter state; cancel only closes the dialog and leaves the list
        // untouched.
        dialog.confirmButton.setOnClickListener(new ConfirmClickListener(this, dialog));
        dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}
