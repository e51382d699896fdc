/*
 * create and createDialog both only construct the dialog, and setMessage passes its text to
 * setLoadingText, which changes the text view found in the constructor. Showing, dismissing and
 * the cancel listener are plain Dialog calls.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;

/**
 * The loading dialog that request classes and screens show while a reply is awaited: a spinner
 * and a line of text. Cancelling it (back key) runs the owner's cancel listener.
 */
public class LoadingDialog extends Dialog {
	private final TextView messageView;

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading_dialog);
		messageView = (TextView) findViewById(R.id.loading_dialog_text);
		// Only the back key cancels it; a touch outside the dialog does nothing.
		setCanceledOnTouchOutside(false);
	}

	public static LoadingDialog create(Context context) {
		return new LoadingDialog(context);
	}

	public static LoadingDialog createDialog(Context context) {
		return create(context);
	}

	public void setLoadingText(String text) {
		messageView.setText(text);
	}

	public void setMessage(String text) {
		setLoadingText(text);
	}
}
