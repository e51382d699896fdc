/*
 * Lists articles by title in a list view, reusing row views through a holder kept in each row's
 * tag. Each bind in getView resets three line views and turns some back on by the row's place in
 * the list. The article list is held by reference, and getCount and getItem read it live on every
 * call.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_ARTICLE;
import com.meltarix.android.aladingzg.R;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {
	private List<TelnoTix_ARTICLE> articles;
	private LayoutInflater inflater;

	/**
	 * The list is stored as given and not copied, so later changes to it show once the owning list
	 * view refreshes.
	 */
	public ArticleAdapter(Context context, List<TelnoTix_ARTICLE> articles) {
		this.articles = articles;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleViewHolder holder;
		if (convertView == null) {
			holder = new ArticleViewHolder();
			convertView = inflater.inflate(R.layout.article_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
			holder.topLine = convertView.findViewById(R.id.top_view);
			holder.bottomLine = convertView.findViewById(R.id.bottom_view);
			holder.middleLine = convertView.findViewById(R.id.middle_view);
			View bigbottomView = convertView.findViewById(R.id.bigbottom_layout);
			convertView.setTag(holder);
		} else {
			holder = (ArticleViewHolder) convertView.getTag();
		}
		// Line visibility is set for every bind, so a recycled row shows the lines of its
		// current position.
		holder.topLine.setVisibility(View.GONE);
		holder.bottomLine.setVisibility(View.GONE);
		holder.middleLine.setVisibility(View.GONE);
			// With three articles, position 0 shows only the top line, position 1 only the middle
			// line, and position 2 both bottom and middle lines. A single article shows top and
			// bottom, since the size check comes before the position checks.
			if (articles.size() != 0) {
				if (articles.size() == 1) {
					holder.topLine.setVisibility(View.VISIBLE);
					holder.bottomLine.setVisibility(View.VISIBLE);
				} else if (position == 0) {
					holder.topLine.setVisibility(View.VISIBLE);
				} else if (position == (articles.size() - 1)) {
					holder.bottomLine.setVisibility(View.VISIBLE);
					holder.middleLine.setVisibility(View.VISIBLE);
				} else {
					holder.middleLine.setVisibility(View.VISIBLE);
				}
			}
		holder.titleView.setText(articles.get(position).getTitle());
		return convertView;
	}

	class ArticleViewHolder {
		private TextView titleView;
		View topLine;
		View bottomLine;
		View middleLine;
	}
}
