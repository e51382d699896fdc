/*
 * Performs the deletion once the user confirms in the dialog opened by DeleteClickListener,
 * working entirely through that listener's adapter, position and record.
 */
package com.telnotix.hamster.adapter;

import android.view.View;

import com.telnotix.component.view.ConfirmDialog;

class ConfirmClickListener implements View.OnClickListener {
    final DeleteClickListener owner;
    final ConfirmDialog dialog;

    ConfirmClickListener(DeleteClickListener owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The row is removed by the position captured at bind time, and before
        // notifyDataSetChanged so the shorter list is what gets redrawn; scrolling is cleared
        // because the swiped row is gone.
        owner.adapter.histories.remove(owner.position);
        owner.adapter.scrolling = false;
        HistoryDbHelper.getInstance(owner.adapter.context).deleteHistory(owner.history.getSweep_content());
        if (owner.adapter.deleteListener != null) {
            owner.adapter.deleteListener.onItemDeleted();
        }
        owner.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
