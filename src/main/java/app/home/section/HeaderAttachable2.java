/*
 * The same two calls as HeaderAttachable, for sections listed only while they have data.
 */
package app.home.section;

import android.widget.ListView;

/** A home section whose header is added to the home list only while it has data to show. */
public interface HeaderAttachable2 {
	void attachHeader(ListView listView);

	void detachHeader(ListView listView);
}
