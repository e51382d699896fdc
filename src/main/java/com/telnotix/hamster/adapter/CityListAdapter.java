/*
 * Lists cities in a ListView and groups them under letter headers taken from each city's pinyin.
 * The constructor scans the list once and records where each letter's run starts. getView repeats
 * the same comparison with the previous row to decide whether a row shows its header and divider.
 * Both rely on the list being ordered so that cities sharing a letter sit next to each other; a
 * letter that reappears later gets a second header, and its map entry is overwritten with the
 * later start.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_CITY;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class CityListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
	/**
	 * Maps each section letter to the index of the first row of its run; for pinyin "beijing",
	 * "baoding", "chengdu" it holds B→0 and C→2.
	 */
	public HashMap<String, Integer> sectionPositions; // 存放存在的汉语拼音首字母和与之对应的列表位置
	/**
	 * Sized to the whole list and filled only at indices where a new run begins, so every other
	 * slot stays null.
	 */
	public String[] sectionTitles; // 存放存在的汉语拼音首字母
	private List<TelnoTix_CITY> cities;
	
	public CityListAdapter(Context context, List<TelnoTix_CITY> list) {// 构造函数
		mInflater = LayoutInflater.from(context);
		this.cities = list;
		// 字母分组位置信息实例化
		sectionPositions = new HashMap<String, Integer>();
		sectionTitles = new String[list.size()];
		
		// Index 0 is compared with " ", which toSectionLetter never returns, so the first row
		// always starts a section.
		for (int i = 0; i < list.size(); i++) {
			// 当前汉语拼音首字母
			String currentStr = toSectionLetter(list.get(i).getPinyin());
			// 上一个汉语拼音首字母；如果不存在为" "
			String previewStr = (i - 1) >= 0 ? toSectionLetter(list.get(i - 1)
					.getPinyin()) : " ";
			if (!previewStr.equals(currentStr)) {
				String name = toSectionLetter(list.get(i).getPinyin());
				sectionPositions.put(name, i);
				sectionTitles[i] = name;
			}
		}

	}

	/**
	 * 获取字符串拼音首字母
	 */
	private String toSectionLetter(String city_pinyin){
		// Null, blank and non-Latin first letters all become "#", an exact "-" becomes "&", and a
		// Latin letter is upper-cased after trimming, so " shanghai" yields "S". The "-" test runs
		// before trimming, so " -" falls through to "#".
		if(city_pinyin==null)
			return "#";
		if(city_pinyin.equals("-"))
			return "&";
		if(city_pinyin.trim().length()==0)
				return "#";
		char c = city_pinyin.trim().substring(0, 1).charAt(0);
		if(Pattern.compile("^[A-Za-z]+$").matcher(c+"").matches())
			return (c+"").toUpperCase();
		else 
			return "#";
	}
	
	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder = null;
		// A new row is inflated and its views cached in a holder only when no recycled view is
		// offered; recycled rows reuse the holder stored in their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.common_group, null);
			holder = new CityViewHolder();
			holder.letterView = (TextView) convertView.findViewById(R.id.attribute_group);
			holder.nameView = (TextView) convertView.findViewById(R.id.goods_attribute_name);
			holder.dividerView = convertView.findViewById(R.id.blank);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		holder.nameView.setText(cities.get(position).getName());
		String currentStr = toSectionLetter(cities.get(position).getPinyin());
		String previewStr = (position - 1) >= 0 ? toSectionLetter(cities.get( position - 1)
				.getPinyin()) : " ";
		// A row hides its letter and divider when its letter matches the previous row's, so only
		// the first row of each run shows the header. Both branches set visibility because a
		// recycled row keeps the state of the row it showed before.
		if(previewStr.equals(currentStr)){
			holder.letterView.setVisibility(View.GONE);
			holder.dividerView.setVisibility(View.GONE);
		}else{
			holder.letterView.setVisibility(View.VISIBLE);
			holder.letterView.setText(currentStr);
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class CityViewHolder {
		TextView letterView;
		TextView nameView;
		View dividerView;
	}

}
