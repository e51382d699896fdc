/*
 * Shows a footer line on a list while its data is empty: attach builds the line, and setData adds
 * or removes it when emptiness changes.
 */
package app.ui.list.helper;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

/**
 * Helps a list show its state: when the list's data comes back empty (or none), a line saying so
 * stands at the list's foot; with data, it is taken away.
 */
public class ListHelper {
	private final Activity activity;
	private ListView listView;
	private TextView emptyView;
	/**
	 * Whether the footer is on the list, so repeated empty or full calls neither add it twice nor
	 * remove it when absent.
	 */
	private boolean emptyShown;

	public ListHelper(Activity activity) {
		this.activity = activity;
	}

	public void attach(ListView listView) {
		this.listView = listView;
		emptyView = new TextView(activity);
		emptyView.setText(R.string.list_helper_empty);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setPadding(0, 48, 0, 48);
	}

	public void setData(ArrayList<?> data) {
		boolean empty = data == null || data.isEmpty();
		if (empty && !emptyShown) {
			// attach must run first, or listView is null; the footer is added as not selectable.
			listView.addFooterView(emptyView, null, false);
		} else if (!empty && emptyShown) {
			listView.removeFooterView(emptyView);
		}
		emptyShown = empty;
	}
}
