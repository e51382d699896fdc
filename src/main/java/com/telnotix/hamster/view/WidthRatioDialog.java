/*
 * Shows a dialog eight ninths of the display wide that back and outside touches cannot cancel.
 * onCreate gives each id in viewIds this dialog as its click listener. Any click dismisses it and
 * hands the view and the stored payload to the listener, which must be set first.
 */
package com.telnotix.hamster.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * 宽度为屏幕 8/9 的弹窗，点击后关闭并回调
 */
public class WidthRatioDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private WideDialogListener listener;
	private int[] viewIds;
	private String payload="";

	public WidthRatioDialog(Context context,int[] viewIds, String payload) {
		super(context, R.style.choice_dialog_style_0216);
		this.context = context;
		this.viewIds=viewIds;
		this.payload=payload;

	}

	public void setListener(WideDialogListener listener) {
		this.listener = listener;
	}

	public interface WideDialogListener {

		void onWideClick(WidthRatioDialog dialog, View view, String payload);

	}

	@Override
	public void onClick(View v) {
			dismiss();
			listener.onWideClick(this, v, payload);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow();
		WindowManager wm = ((Activity) context).getWindowManager();
		Display d = wm.getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Integer math, multiplied first: a 1080 px display yields 8640 / 9 = 960 px.
		params.width = d.getWidth()*8/9 ;
		getWindow().setAttributes(params);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);

		// Every id must resolve to a view in the dialog's content, because the result of
		// findViewById is used directly.
		for (int i:viewIds){
			findViewById(i).setOnClickListener(this);
		}

	}
}
