package com.telnotix.hamster.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import testing.Tap;

/** Finds the view that shows a text on a screen, as a user would look for it. */
final class Views {
	private Views() {
	}

	static TextView text(Activity activity, String text) {
		return text(activity.getWindow().getDecorView(), text);
	}

	/** Taps the row (the nearest view that reacts to a tap) that shows the text. */
	static void tap(Activity activity, String text) {
		Tap.text(activity, text);
	}

	static TextView text(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = text(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
