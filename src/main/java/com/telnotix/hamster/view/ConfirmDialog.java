/*
 * The view ids are fixed at construction. Each call to setContentView(View) looks those ids up in
 * the new view and points every one it finds at a single click handler, which goes through
 * onViewClick so that subclasses can send the tap elsewhere. The listener may be set before or
 * after the content, since it is read only when a tap happens.
 */
package com.telnotix.hamster.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog that shows the content a screen gives it and reports taps on the views listed at
 * construction (by id) to its listener.
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirmDialogClick(ConfirmDialog dialog, View view);
    }

    private final int[] clickIds;
    private ConfirmListener confirmListener;

    public ConfirmDialog(Context context, int[] clickIds) {
        super(context);
        // A window feature has to be requested before content is added, so this is done in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.clickIds = clickIds;
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        };
        // Only the View overload of setContentView wires the ids, and ids that are not in the view
        // are skipped without error.
        for (int id : clickIds) {
            View clickable = view.findViewById(id);
            if (clickable != null) {
                clickable.setOnClickListener(click);
            }
        }
    }

    /** Tells the listener which of the listed views was tapped. */
    protected void onViewClick(View view) {
        // With no listener set, a tap does nothing and the dialog stays open.
        if (confirmListener != null) {
            confirmListener.onConfirmDialogClick(this, view);
        }
    }
}
