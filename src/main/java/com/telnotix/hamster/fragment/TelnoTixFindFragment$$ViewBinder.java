/*
 * Butter Knife binder for TelnoTixFindFragment. bind looks up the views in the given source and
 * assigns the tab layout to the fragment's field. It routes clicks on the search box and push
 * views to the fragment's single onClick, which tells the two apart by view id. The returned
 * unbinder keeps both clickable views so unbind can detach their listeners and clear the field,
 * and it can do this only once.
 */
package com.telnotix.hamster.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.aladingzg.R;

public class TelnoTixFindFragment$$ViewBinder<T extends TelnoTixFindFragment>
		implements ViewBinder<T> {

	protected FragmentUnbinder<T> createUnbinder(T target) {
		return new FragmentUnbinder<T>(target);
	}

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		FragmentUnbinder<T> unbinder = createUnbinder(target);

		// findRequiredView fails with an error naming the field if the layout lacks
		// home_tablayout, so the layout must contain that id.
		target.homeTablayout = finder.castView(finder.<View>findRequiredView(
				source, R.id.home_tablayout, "field 'homeTablayout'"),
				R.id.home_tablayout, "field 'homeTablayout'");
		unbinder.searchView = finder.<View>findRequiredView(source,
				R.id.ll_searchBox, "method 'onClick'");
		// The debouncing listener drops a repeat click that arrives before the previous one is
		// handled, so a double tap opens only one screen.
		unbinder.searchView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		unbinder.pushView = finder.<View>findRequiredView(source,
				R.id.llPush, "method 'onClick'");
		unbinder.pushView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		return unbinder;
	}

	protected static class FragmentUnbinder<T extends TelnoTixFindFragment>
			implements Unbinder {
		private T target;
		View pushView;

		View searchView;

		protected FragmentUnbinder(T target) {
			this.target = target;
		}

		protected void clearFields(T target) {
			target.homeTablayout = null;
			searchView.setOnClickListener(null);
			pushView.setOnClickListener(null);
		}

		@Override
		public final void unbind() {
			T target = this.target;
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");
			clearFields(target);
			this.target = null;
		}
	}
}
