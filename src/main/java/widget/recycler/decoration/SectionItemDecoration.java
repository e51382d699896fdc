/*
 * Adds nothing to StickyHeaderDecoration; the constructor passes the adapter through, so it
 * behaves the same under another class name.
 */
package widget.recycler.decoration;

import com.telnotix.hamster.adapter.BrandCityAdapter;

import sticky.header.decoration.StickyHeaderDecoration;

/**
 * The category tab's brand index decoration: its section (letter) header stays pinned at the top,
 * as on the brand street.
 */
public class SectionItemDecoration extends StickyHeaderDecoration {

	public SectionItemDecoration(BrandCityAdapter adapter) {
		super(adapter);
	}
}
