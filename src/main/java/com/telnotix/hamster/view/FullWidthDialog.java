/*
 * Shows a centered dialog as wide as the display that back and outside touches cannot cancel.
 * onCreate makes this dialog the click listener of each id in viewIds. A click dismisses it and
 * then reports the clicked view to the listener, which must be set beforehand.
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

import com.meltarix.android.aladingzg.R;

/**
 * 居中、宽度为整个屏幕的弹窗
 */
public class FullWidthDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private FullDialogListener listener;
	private int[] viewIds;

	public FullWidthDialog(Context context,int[] viewIds) {
		super(context, R.style.choice_dialog_style_0216);
		this.context = context;
		this.viewIds=viewIds;

	}

	public void setListener(FullDialogListener listener) {
		this.listener = listener;
	}

	public interface FullDialogListener {

		void onDialogClick(FullWidthDialog dialog, View view);

	}

	@Override
	public void onClick(View v) {
		// Clicks on R.id.txt_8eremaining are ignored and leave the dialog open; any other
		// registered view first closes it and then notifies the listener.
		if (v.getId() != R.id.txt_8eremaining){
			dismiss();
			listener.onDialogClick(this, v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		// Requires the context passed in to be an Activity.
		WindowManager wm = ((Activity) context).getWindowManager();
		Display d = wm.getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = d.getWidth() ;
		getWindow().setAttributes(params);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);

		for (int i:viewIds){
			findViewById(i).setOnClickListener(this);
		}

	}
}
