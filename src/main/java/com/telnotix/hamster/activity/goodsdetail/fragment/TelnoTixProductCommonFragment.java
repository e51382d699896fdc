/*
 * Four type labels sit above a child container. Tapping one colours it red and replaces the
 * container's content with a new list fragment for that type. The first type is shown when the
 * view is created.
 */
package com.telnotix.hamster.activity.goodsdetail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;

/**
 * A goods' comments (the goods_id of its screen's intent) by type: all, positive, moderate and
 * negative, each type's list in a TelnoTixProductCommonListFragment under the type row.
 */
public class TelnoTixProductCommonFragment extends Fragment implements View.OnClickListener {
	/**
	 * TYPE_VIEWS and TYPES run parallel: the view at index i selects the list for TYPES[i].
	 */
	private static final int[] TYPE_VIEWS = { R.id.comment_type_all, R.id.comment_type_positive,
			R.id.comment_type_moderate, R.id.comment_type_negative };
	private static final String[] TYPES = { "all", "positive", "moderate", "negative" };

	private View rootView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.telno_tix_product_common_fragment, container, false);
		for (int id : TYPE_VIEWS) {
			rootView.findViewById(id).setOnClickListener(this);
		}
		// Starts on "all".
		showType(0);
		return rootView;
	}

	@Override
	public void onClick(View view) {
		// Maps the clicked id to its index; an id not in the table does nothing.
		for (int i = 0; i < TYPE_VIEWS.length; i++) {
			if (TYPE_VIEWS[i] == view.getId()) {
				showType(i);
			}
		}
	}

	private void showType(int index) {
		for (int i = 0; i < TYPE_VIEWS.length; i++) {
			((TextView) rootView.findViewById(TYPE_VIEWS[i]))
					.setTextColor(getResources().getColor(i == index ? R.color.red : R.color.detail_tab_text));
		}
		// replace drops the previous list, so each tap, including a tap on the current type,
		// builds a fresh list fragment.
		getChildFragmentManager().beginTransaction()
				.replace(R.id.comment_list_container, new TelnoTixProductCommonListFragment(TYPES[index])).commit();
	}
}
