/*
 * Builds an action sheet anchored to the bottom of the screen. The constructor drops the window
 * title. builder inflates the layout, finds the title, the item container and the cancel row, and
 * wires cancel to dismiss. addSheetItem then appends one tappable text per action, and each item
 * keeps its own number and hands it to its listener. builder must run first, because setTitle and
 * addSheetItem use the views it finds.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;

/**
 * A sheet of actions at the bottom of the screen, with an optional title and a cancel row.
 * Tapping an action calls its listener with the action's place in the sheet, counted from 1.
 */
public class TelnoTixActionSheetDialog extends Dialog {

    /**
     * Item text colours, held as strings for Color.parseColor; Red is the only choice.
     */
    public enum SheetItemColor {
        Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private TextView titleView;
    private LinearLayout itemsLayout;

    public TelnoTixActionSheetDialog(Context context) {
        super(context);
        // This must come before setContentView, which builder calls, because window features can
        // only be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Lays out the sheet; call before the other setters. */
    public TelnoTixActionSheetDialog builder() {
        setContentView(R.layout.telnotix_action_sheet_dialog);
        titleView = (TextView) findViewById(R.id.action_sheet_title);
        itemsLayout = (LinearLayout) findViewById(R.id.action_sheet_items);
        findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Pins the window to the bottom and stretches it to full width, with its height following
        // the content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * The title row is shown only once a title is set here.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public TelnoTixActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The number comes from the children already added, so the first item gets 1 and the third
        // gets 3. Nothing here removes items, so the numbers follow the order of adding.
        final int which = itemsLayout.getChildCount() + 1;
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(16);
        item.setTextColor(Color.parseColor(color.color));
        item.setBackgroundColor(Color.WHITE);
        // Converts 48dp to pixels, e.g. 144px at density 3.
        item.setMinHeight((int) (48 * getContext().getResources().getDisplayMetrics().density));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the number captured when the item was added, not the item's current
                // place.
                listener.onClick(which);
            }
        });
        itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }
}
