/*
 * Lets a home section put its header on the home list and take it off.
 */
package app.home.section;

import android.widget.ListView;

/** A home section that adds itself to the home list as a header, and takes itself off again. */
public interface HeaderAttachable {
	void attachHeader(ListView listView);

	void detachHeader(ListView listView);
}
