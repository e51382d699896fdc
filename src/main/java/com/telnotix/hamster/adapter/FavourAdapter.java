/*
 * Lists favourites in a ListView-style view, each row showing a type label and a name from
 * favourList, and recycles rows through a view holder kept in the view's tag.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_FAVOUR;

import java.util.ArrayList;

public class FavourAdapter extends BaseAdapter {

	private Context context;
	public ArrayList<TelnoTix_FAVOUR> favourList = new ArrayList<TelnoTix_FAVOUR>();

	public FavourAdapter(Context context, ArrayList<TelnoTix_FAVOUR> favourList) {
		this.favourList = favourList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return favourList.size();
	}

	@Override
	public Object getItem(int position) {
		return favourList.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The row id is just its position, so ids move with reordering instead of following an
		// item.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavourViewHolder holder;
		// A new row is inflated and its two text views are looked up once; recycled rows reuse the
		// holder stored in the tag and skip findViewById.
		if (convertView == null) {
			holder = new FavourViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_favor, null);
			holder.typeLabelText = (TextView) convertView.findViewById(R.id.typelabel);
			holder.nameText = (TextView) convertView.findViewById(R.id.favor_name);
			convertView.setTag(holder);
		}else {
			holder = (FavourViewHolder) convertView.getTag();
		}

		holder.typeLabelText.setText(favourList.get(position).getType_label());
		holder.nameText.setText(favourList.get(position).getName());

		return convertView;
	}

	class FavourViewHolder {
		TextView typeLabelText;
		TextView nameText;

	}
}
