/*
 * Lists Baidu map search points of interest, each row showing the name and address of a PoiInfo
 * from the caller's list. Rows are recycled through a PoiViewHolder kept in the view's tag, and
 * only the last row hides its divider.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiAdapter extends BaseAdapter {

	
	private Context context;
	
	private List<PoiInfo> poiList;
	
	public PoiAdapter(Context context, List<PoiInfo> mAddress) {
		this.context = context;
		this.poiList=mAddress;
	}
	
	@Override
	public int getCount() {
		return poiList.size();
	}

	/**
	 * Returns PoiInfo instead of Object, so callers need no cast.
	 */
	@Override
	public PoiInfo getItem(int position) {
		return poiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PoiInfo info = poiList.get(position);
		
		PoiViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_poi, null);
			holder = new PoiViewHolder();
			
			holder.nameView = (TextView) convertView.findViewById(R.id.address);
			holder.addressView = (TextView) convertView.findViewById(R.id.detail_address);
			
			LinearLayout mLineartLayout = (LinearLayout) convertView.findViewById(R.id.ll_select);
			
			holder.divider = convertView.findViewById(R.id.divider);
			
			convertView.setTag(holder);
		}else {
			holder = (PoiViewHolder) convertView.getTag();
		}
		
		// GONE removes the divider's space on the last row. Other rows set it back to VISIBLE
		// because a recycled view may once have been the last row.
		if(position == poiList.size()-1){
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		holder.nameView.setText(info.name);
		holder.addressView.setText(info.address);
		
		
		return convertView;
	}
	
	
	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	static class PoiViewHolder{
		TextView nameView;
		TextView addressView;
		
		View divider;
	}

	

}
