/*
 * Drives an expandable list of filter attribute groups with one choice per group, kept in two
 * places: the selected flag on each value object and the attrValues slot of its group. The
 * constructor seeds attrValues from the values already flagged, and each child tap rewrites both
 * the flags of its group and that group's slot, then redraws. attrValues is public and lines up
 * index for index with the groups.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_ATTR_LIST;
import com.telnotix.hamster.model.TelnoTix_FILTER_ATTR;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

/**
 * The filter screen's spec groups (a group's name, its values below it). One value a group can be
 * chosen; a second tap on it takes it back. attrValues holds each group's chosen value id ("" for
 * none), in the groups' order.
 */
public class FilterAttrAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final ArrayList<TelnoTix_FILTER_ATTR> attrs;
	public String[] attrValues;

	public FilterAttrAdapter(Context context, ArrayList<TelnoTix_FILTER_ATTR> attrs) {
		this.context = context;
		// A null list becomes an empty one, so every count is 0 and attrValues has length 0.
		this.attrs = attrs == null ? new ArrayList<TelnoTix_FILTER_ATTR>() : attrs;
		attrValues = new String[this.attrs.size()];
		// Every slot starts as "", so a group with no flagged value reads as none rather than
		// null.
		clearSelection();
		for (int group = 0; group < this.attrs.size(); group++) {
			for (TelnoTix_ATTR_LIST value : this.attrs.get(group).getAttrs()) {
				// If a group has several values flagged, the last one wins; e.g. flags on the
				// second and fourth values leave the fourth's id.
				if (value.isSelected()) {
					attrValues[group] = value.getId();
				}
			}
		}
	}

	/**
	 * Only attrValues is reset; the selected flags on the value objects stay, so those rows still
	 * draw as chosen.
	 */
	public void clearSelection() {
		for (int i = 0; i < attrValues.length; i++) {
			attrValues[i] = "";
		}
	}

	@Override
	public int getGroupCount() {
		return attrs.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return attrs.get(groupPosition).getAttrs().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return attrs.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return attrs.get(groupPosition).getAttrs().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they don't follow an item when the data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_filter_attr_group, parent, false));
		view.setText(attrs.get(groupPosition).getFilter_attr_name());
		return view;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_filter_choice, parent, false));
		final TelnoTix_ATTR_LIST value = attrs.get(groupPosition).getAttrs().get(childPosition);
		view.setText(value.getAttr_value());
		// The highlight comes from the value's own flag, not from attrValues.
		view.setSelected(value.isSelected());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is read before the loop below clears every flag in the group, including
				// this one; tapping a chosen value gives false and so takes it back.
				boolean choose = !value.isSelected();
				for (TelnoTix_ATTR_LIST other : attrs.get(groupPosition).getAttrs()) {
					other.setSelected(false);
				}
				value.setSelected(choose);
				// Example: tapping an unchosen value with id "12" in group 1 sets attrValues[1] to
				// "12"; tapping it again sets it back to "".
				attrValues[groupPosition] = choose ? value.getId() : "";
				// Redraws so the group's other rows lose their highlight.
				notifyDataSetChanged();
			}
		});
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
