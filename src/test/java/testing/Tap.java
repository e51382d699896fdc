package testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;

/**
 * Taps as a finger would: only a view that is shown, has a size and lies in its window (scrolled
 * into sight first, as a user scrolls to it) is clicked. List rows are the rows the list has laid
 * out, never views made by the test.
 */
public final class Tap {
	private Tap() {
	}

	/** Lets the screen lay itself out. */
	public static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** The view, brought into sight; fails unless a finger can reach it. */
	public static <T extends View> T reach(T view) {
		assertNotNull("no such view", view);
		settle();
		String name = describe(view);
		assertTrue(name + " is not shown", view.isShown());
		assertTrue(name + " has no size (" + view.getWidth() + "x" + view.getHeight() + ")", view.getWidth() > 0 && view.getHeight() > 0);
		Rect seen = new Rect();
		if (!view.getGlobalVisibleRect(seen)) {
			view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
			settle();
		}
		View root = view.getRootView();
		assertTrue(name + " lies outside the window", view.getGlobalVisibleRect(seen)
				&& seen.intersect(0, 0, root.getWidth(), root.getHeight()) && !seen.isEmpty());
		return view;
	}

	/** Taps the view. */
	public static void on(View view) {
		reach(view).performClick();
		settle();
	}

	/** Pulls the list down from its top, as a finger does to reload it. */
	public static void pullDown(View list) {
		reach(list);
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
		// the list takes the gesture over from the header under the finger once it moves
		for (int y = 110; y <= 610; y += 100) {
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, 100, 610, 0));
		settle();
	}

	/** Taps the view with this id inside the row at this position of the list. */
	public static void on(AdapterView<?> list, int position, int id) {
		on(row(list, position).findViewById(id));
	}

	/** The row the list shows at this position (headers counted), scrolled into sight. */
	public static View row(AdapterView<?> list, int position) {
		reach(list);
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			list.setSelection(position);
			settle();
		}
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull("row " + position + " is not laid out", row);
		return reach(row);
	}

	/** Taps the row at this position (headers counted), as the list's item click. */
	public static void item(AdapterView<?> list, int position) {
		View row = row(list, position);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		settle();
	}

	/** The item view the recycler shows at this position, scrolled into sight. */
	public static View row(RecyclerView list, int position) {
		reach(list);
		RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
		if (holder == null) {
			list.scrollToPosition(position);
			settle();
			holder = list.findViewHolderForAdapterPosition(position);
		}
		assertNotNull("item " + position + " is not laid out", holder);
		return reach(holder.itemView);
	}

	/** Taps the nearest view that reacts to a tap around the shown text. */
	public static void text(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		assertNotNull("no shown text " + text, view);
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		on(view);
	}

	/** The shown TextView that reads the text, or null. */
	public static TextView find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String describe(View view) {
		String id = view.getClass().getSimpleName();
		try {
			id = view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException none) {
			// a view without a named id
		}
		return view instanceof TextView ? id + " \"" + ((TextView) view).getText() + "\"" : id;
	}
}
