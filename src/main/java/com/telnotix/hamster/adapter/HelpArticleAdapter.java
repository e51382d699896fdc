/*
 * Flattens the articles of several help groups into one list and shows them with a sticky header
 * per group; each row opens its article in a web activity. Sections are runs of consecutive
 * articles that share a parent name. Their start positions and titles are computed once in the
 * constructor and back both the sticky-header methods and the SectionIndexer methods. The article
 * list is only filled in the constructor, so the section arrays always match it.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixHelpWebActivity;
import com.telnotix.hamster.model.TelnoTix_ARTICLE;
import com.telnotix.hamster.model.TelnoTix_SHOPHELP;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

public class HelpArticleAdapter extends BaseAdapter implements StickyHeaderAdapter, SectionIndexer {
	private ArrayList<TelnoTix_ARTICLE> articles = new ArrayList<TelnoTix_ARTICLE>();
	private final Context context;
	private LayoutInflater inflater;

	/**
	 * A null or empty input leaves the list empty, which yields empty section arrays. Group order,
	 * and the order of articles within each group, are kept.
	 */
	public HelpArticleAdapter(Context context, ArrayList<TelnoTix_SHOPHELP> articles2) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		if (articles2 != null && articles2.size() > 0) {
			for (int i = 0; i < articles2.size(); i++) {
				articles.addAll(articles2.get(i).article);
			}
		}
		// Positions must be computed before titles, because computeSectionTitles reads
		// sectionPositions.
		sectionPositions = computeSectionPositions();
		sectionTitles = computeSectionTitles();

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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ItemHolder itemHolder;
		if (convertView == null) {
			itemHolder = new ItemHolder();
			convertView = inflater.inflate(R.layout.help_article_item, parent, false);
			itemHolder.clickArea = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
			itemHolder.titleText = (TextView) convertView.findViewById(R.id.article_item_txt);

			convertView.findViewById(R.id.article_item_divider);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}

		itemHolder.titleText.setText(articles.get(position).getShort_title());

		itemHolder.clickArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TelnoTixHelpWebActivity.class);
				// The position captured at bind time picks the article, read from the list when
				// the row is tapped.
				intent.putExtra("id", articles.get(position).getId());
				intent.putExtra("title", articles.get(position).getTitle());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	private int[] sectionPositions;

	private String[] sectionTitles;

	/**
	 * 计算区域划分的位置
	 * @return 区域划分的第一个的位置
	 */
	private int[] computeSectionPositions() {
		// A new section starts whenever an article's parent name differs from the previous
		// article's. For parent names A, A, B, B, B, C the result is {0, 2, 5}. A name that
		// reappears after a different one opens another section rather than rejoining the first.
		if (articles.isEmpty()) {
			return new int[0];
		}
		ArrayList<Integer> list = new ArrayList<Integer>();
		String oldTitle = articles.get(0).getParentName();
		list.add(0);
		for (int i = 1; i < articles.size(); i++) {
			String fvalue = articles.get(i).getParentName();
			if (fvalue.equals(oldTitle)) {
				continue;
			}
			oldTitle = articles.get(i).getParentName();
			list.add(i);
		}
		int[] sectionPoss = new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			sectionPoss[i] = list.get(i);
		}
		return sectionPoss;

	}

	private String[] computeSectionTitles() {
		String[] secionTitles = new String[sectionPositions.length];
		// Each title is the parent name of the first article in its section, so titles line up
		// index for index with sectionPositions.
		for (int i = 0; i < sectionPositions.length; i++) {
			secionTitles[i] = articles.get(sectionPositions[i]).getParentName();
		}
		return secionTitles;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the index of the section the position belongs to, so each group of
		// consecutive articles with one parent name gets its own header.
		return getSectionForPosition(position);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		if (convertView == null) {
			holder = new HeaderHolder();
			convertView = inflater.inflate(R.layout.category_group_item, parent, false);
			holder.headerText = (TextView) convertView.findViewById(R.id.category_title_txt);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}

		//设置标题的数据
		String title = articles.get(position).getParentName();
		holder.headerText.setText(title);

		return convertView;
	}

	@Override
	public int getPositionForSection(int section) {
		// With no sections the list is empty, and position 0 is returned.
		if (sectionPositions.length == 0) {
			return 0;
		}
		// Out-of-range sections are clamped: with three sections, section 5 maps to section 2 and
		// -1 maps to section 0.
		if (section >= sectionPositions.length) {
			section = sectionPositions.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return sectionPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns one less than the index of the first section that starts after the position.
		// With starts {0, 3, 7}, position 5 stops at index 2 and yields 1, while position 9 passes
		// every start and yields the last section, 2.
		for (int i = 0; i < sectionPositions.length; i++) {
			if (position < sectionPositions[i]) {
				return i - 1;
			}
		}
		return sectionPositions.length - 1;
	}

	@Override
	public Object[] getSections() {
		// Returns the internal array itself, one title per section, in section order.
		return sectionTitles;
	}

	class HeaderHolder {

		TextView headerText;

	}

	class ItemHolder {
		LinearLayout clickArea;
		TextView titleText;
	}
}
