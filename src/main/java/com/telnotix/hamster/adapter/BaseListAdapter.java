/*
 * Base for list adapters with one view type. Subclasses supply row inflation, holder creation and
 * binding, and getView calls them in that order. New rows are tagged with their holder, and the
 * current position is stored in the holder before each bind.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter{
	protected LayoutInflater inflater = null;
	protected Context context;
	public ArrayList<T> items = new ArrayList<T>();
	
	public BaseListAdapter(Context context, ArrayList<T> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	public abstract View createView();

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null instead of throwing, and so does any position when
		// items is null.
		if (position < 0 || position >= getCount()) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder holder;

		if (convertView == null) {
			convertView = createView();
			holder = createViewHolder(convertView);
			// A null holder leaves the row untagged, so when that row is recycled getTag gives
			// null and bindView receives a null holder.
			if (holder != null) {
				convertView.setTag(holder);
			}
		} else {
			holder = (BaseViewHolder) convertView.getTag();
		}

		if (holder != null) {
			holder.position = position;
		}

		// the view returned by bindView is not used; the recycled or created view is returned
		bindView(position, convertView, parent, holder);
		return convertView;
	}
	
	protected abstract BaseViewHolder createViewHolder(View view);
	
	protected abstract View bindView(int position, View convertView, ViewGroup parent, BaseViewHolder holder);
	
	public class BaseViewHolder {
		public int position;
	}
	
}
