/*
 * RecyclerView adapter for hot search keywords, one keyword per holder's text. A tap builds a
 * TelnoTix_FILTER holding only that keyword, serializes it to JSON and opens the goods list
 * activity with it as the filter extra.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.model.TelnoTix_FILTER;

import org.json.JSONException;

import java.util.List;

/**
 * The home page's hot search keywords in a row; a tap lists the goods the keyword finds.
 */
public class SearchKeywordAdapter extends RecyclerView.Adapter<SearchKeywordAdapter.KeywordHolder> {
	private final Context context;
	private List<String> keywords;

	public SearchKeywordAdapter(Context context, List<String> keywords) {
		this.context = context;
		this.keywords = keywords;
	}

	/**
	 * Replaces the list reference; the caller then notifies the RecyclerView.
	 */
	public void setData(List<String> keywords) {
		this.keywords = keywords;
	}

	@Override
	public KeywordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new KeywordHolder(LayoutInflater.from(context).inflate(R.layout.search_keyword_item, parent, false));
	}

	@Override
	public void onBindViewHolder(KeywordHolder holder, int position) {
		final String keyword = keywords.get(position);
		holder.text.setText(keyword);
		// Set again on each bind, so a recycled holder opens the keyword of its new position.
		holder.text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TelnoTix_FILTER filter = new TelnoTix_FILTER();
				filter.setKeywords(keyword);
				Intent intent = new Intent(context, TelnoTixGoodsListActivity.class);
				// If toJson throws, the exception is printed and the activity still starts, with
				// no filter extra.
				try {
					intent.putExtra("filter", filter.toJson().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				context.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		return keywords.size();
	}

	/**
	 * Looks up the text view once per holder instead of on every bind.
	 */
	static class KeywordHolder extends RecyclerView.ViewHolder {
		final TextView text;

		KeywordHolder(View view) {
			super(view);
			text = (TextView) view.findViewById(R.id.search_keyword_text);
		}
	}
}
