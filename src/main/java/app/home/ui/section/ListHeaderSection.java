/*
 * Base for sections shown as a list inside one home header. initViews inflates the layout and sets
 * or hides the title. setData hides the section when there is nothing to show, or else gives the
 * inner list an adapter built by the subclass. The header methods add the layout to the home list
 * or remove it.
 */
package app.home.ui.section;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

import app.home.section.BaseSection;

/**
 * A home section that shows its data as a list under an optional title; it is hidden while it has
 * no data.
 */
abstract class ListHeaderSection<T> extends BaseSection<T> {
	private LinearLayout rootView;
	private boolean headerAttached;

	ListHeaderSection(Activity activity) {
		super(activity);
	}

	/** The title above the list, or 0 for none. */
	abstract int titleId();

	abstract BaseAdapter adapterFor(ArrayList<T> data);

	@Override
	protected void initViews() {
		rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.home_section_list, null);
		TextView title = (TextView) rootView.findViewById(R.id.home_section_title);
		// titleId is called during the base constructor, before subclass fields are set, so it
		// must not read them; a return of 0 hides the title.
		if (titleId() == 0) {
			title.setVisibility(View.GONE);
		} else {
			title.setText(titleId());
		}
	}

	@Override
	public void setData(ArrayList<T> data) {
		this.data = data;
		if (data == null || data.isEmpty()) {
			rootView.setVisibility(View.GONE);
			return;
		}
		rootView.setVisibility(View.VISIBLE);
		((ListView) rootView.findViewById(R.id.home_section_list)).setAdapter(adapterFor(data));
	}

	@Override
	public void attachHeader(ListView listView) {
		listView.addHeaderView(rootView);
		headerAttached = true;
	}

	@Override
	public void detachHeader(ListView listView) {
		if (headerAttached) {
			listView.removeHeaderView(rootView);
			headerAttached = false;
		}
	}
}
