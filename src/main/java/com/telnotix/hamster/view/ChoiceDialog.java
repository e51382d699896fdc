/*
 * Shows a centered dialog four sixths of the display wide that back and outside touches cannot
 * cancel. onCreate makes this dialog the click listener of each id in viewIds, and every click is
 * passed to the listener together with the stored payload, so the listener must be set before the
 * first click.
 */
package com.telnotix.hamster.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 居中、宽度为屏幕 4/6 的弹窗，点击时回调并带上 payload
 */
public class ChoiceDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private ChoiceDialogListener listener;
	private int[] viewIds;
	private String payload = "";

	public ChoiceDialog(Context context, int[] viewIds, String payload) {
		super(context, R.style.choice_dialog_style_0216);
		this.context = context;
		this.viewIds = viewIds;
		this.payload = payload;

	}

	public void setListener(ChoiceDialogListener listener) {
		this.listener = listener;
	}

	public interface ChoiceDialogListener {

		void onChoiceClick(ChoiceDialog dialog, View view, String payload);

	}

	@Override
	public void onClick(View v) {
		// Does not dismiss; the listener receives the dialog so it can close it itself.
		listener.onChoiceClick(this, v, payload);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		// The context given to the constructor must be an Activity for this cast.
		WindowManager wm = ((Activity) context).getWindowManager();
		Display d = wm.getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Multiplies before the integer division, so a 1080 px display gives 4320 / 6 = 720 px.
		params.width = d.getWidth() * 4/ 6 ;
		getWindow().setAttributes(params);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);

		for (int i : viewIds) {
			findViewById(i).setOnClickListener(this);
		}

	}
}
