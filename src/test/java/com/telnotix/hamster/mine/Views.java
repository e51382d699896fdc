/*
 * Thin wrappers over Tap that look for a shown TextView with exactly the given text under an
 * activity's window or a view, returning null when none is shown.
 */
package com.telnotix.hamster.mine;

import android.app.Activity;
import android.view.View;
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
		return Tap.find(view, text);
	}
}
