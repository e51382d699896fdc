/*
 * Builds list rows that each show one group of ad images: an optional title, then up to four
 * images split between a wide single row and a three-slot multi row. getView inflates or reuses a
 * row, caches its views in an AdsenseViewHolder stored as the view tag, sizes both image rows from
 * the shorter screen side, and then calls bindGroup. bindGroup chooses which rows and slots are
 * visible from the number of ads in the group. It also gives each shown image a click handler that
 * opens that ad's link through the shared URL router.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.model.TelnoTix_ADSENSE;
import com.telnotix.hamster.model.TelnoTix_ADSENSE_GROUP;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.SharedHelper;

import java.util.ArrayList;

public class GroupAdsenseAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Overwritten by the list passed to the constructor; the adapter reads that list directly, so
	 * rows show its contents as they are when next bound.
	 */
	private ArrayList<TelnoTix_ADSENSE_GROUP> groups = new ArrayList<TelnoTix_ADSENSE_GROUP>();
	protected ImageLoaderHelper imageLoader;
	/**
	 * These four fields hold the ad last bound into each image slot; every bindGroup call
	 * overwrites them, so they carry no per-row state and are read only within the call that set
	 * them.
	 */
	private TelnoTix_ADSENSE firstAdsense;
	private TelnoTix_ADSENSE secondAdsense;
	private TelnoTix_ADSENSE thirdAdsense;
	private TelnoTix_ADSENSE fourthAdsense;

	public GroupAdsenseAdapter(Context context, ArrayList<TelnoTix_ADSENSE_GROUP> groups) {
		this.context = context;
		imageLoader = ImageLoaderHelper.getInstance(context);
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id does not follow a group if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final AdsenseViewHolder viewHolder;

		// Views are looked up only when a row is first inflated; recycled rows get the cached
		// holder back from the tag, which is why the holder is set as the tag before returning.
		if (view == null) {
			viewHolder = new AdsenseViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.group_adsense_item, null);
			viewHolder.image1 = (TelnoTixSelectableRoundedImageView) view.findViewById(R.id.image1);
			viewHolder.image2 = (TelnoTixSelectableRoundedImageView) view.findViewById(R.id.image2);
			viewHolder.image3 = (TelnoTixSelectableRoundedImageView) view.findViewById(R.id.image3);
			viewHolder.image4 = (TelnoTixSelectableRoundedImageView) view.findViewById(R.id.image4);
			view.findViewById(R.id.layout1);
			
			viewHolder.divider = (View) view.findViewById(R.id.divider);
			
			viewHolder.titleText = (TextView) view.findViewById(R.id.title_text);

			viewHolder.contentContainer = (LinearLayout) view.findViewById(R.id.content_container);
			viewHolder.singleRow = (LinearLayout) view.findViewById(R.id.single_row);
			viewHolder.multiRow = (LinearLayout) view.findViewById(R.id.multi_row);
			LinearLayout layout2 = (LinearLayout)view.findViewById(R.id.layout2);
			LinearLayout layout3 = (LinearLayout)view.findViewById(R.id.layout3);
			viewHolder.thirdImageContainer = (LinearLayout) view.findViewById(R.id.image4_container);
			
			viewHolder.titleContainer =(RelativeLayout) view.findViewById(R.id.title_container);
			view.setTag(viewHolder);
		} else {
			viewHolder = (AdsenseViewHolder) view.getTag();
		}

		// Sizes are reapplied on every bind, recycled or not. With a shorter screen side of 1080
		// px the multi row becomes 1080 x 360 and the single row 1080 x 405 (1080 * 3 / 8).
		ViewGroup.LayoutParams layoutParams = viewHolder.multiRow.getLayoutParams();
		layoutParams.width = getScreenSideLength();
		layoutParams.height = (int) (layoutParams.width * 1.0 / 3.0);
		viewHolder.multiRow.setLayoutParams(layoutParams);

		ViewGroup.LayoutParams layoutParam1 = viewHolder.singleRow.getLayoutParams();
		layoutParam1.width = getScreenSideLength();
		layoutParam1.height = (int) (layoutParam1.width * 3.0 / 8.0);
		viewHolder.singleRow.setLayoutParams(layoutParam1);

		bindGroup(viewHolder, position);
		return view;
	}

	private void bindGroup(AdsenseViewHolder viewHolder, final int position) {

		// The title check runs first because the ad-count branches below set the divider again;
		// whenever the group has ads, the divider ends up following the single row rather than the
		// title.
		if (TextUtils.isEmpty(groups.get(position).getTitle())) {
			viewHolder.titleContainer.setVisibility(View.GONE);
			viewHolder.divider.setVisibility(View.GONE);
		} else {
			viewHolder.titleContainer.setVisibility(View.VISIBLE);
			viewHolder.divider.setVisibility(View.VISIBLE);
			viewHolder.titleText.setText(groups.get(position).getTitle());
		}

		// Layout by ad count: 1 fills only the single row; 2 puts ads 0 and 1 in the multi row
		// with the third slot invisible; 3 fills the multi row with ads 0 to 2; 4 puts ad 0 in the
		// single row and ads 1 to 3 below it. With five or more, the single row is hidden and the
		// multi row shows ads 1 to 3.
		int numColumns = groups.get(position).getAdsense().size();
		if (numColumns > 0) {
			viewHolder.contentContainer.setVisibility(View.VISIBLE);
			if (numColumns == 1 || numColumns == 4) {
				viewHolder.singleRow.setVisibility(View.VISIBLE);
				viewHolder.divider.setVisibility(View.VISIBLE);
				firstAdsense = groups.get(position).getAdsense().get(0);
				imageLoader.displayImage2(viewHolder.image1, firstAdsense.getImg());
				// Each link is copied into a final local so the handler opens the link of the ad
				// bound now; rebinding a recycled row replaces the handler.
				final String link1 = firstAdsense.getLink();
				viewHolder.image1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SharedHelper.UrlRouter.getInstance().openLink(context, link1);
					}
				});
			} else {
				viewHolder.singleRow.setVisibility(View.GONE);
				viewHolder.divider.setVisibility(View.GONE);
			}

			if (numColumns > 1) {
				viewHolder.multiRow.setVisibility(View.VISIBLE);

				// Reached only with four or more ads, so indexes 1 to 3 exist.
				if (numColumns > 3) {

					secondAdsense = groups.get(position).getAdsense().get(1);
					final String link2 = secondAdsense.getLink();

					imageLoader.displayImage2(viewHolder.image2, secondAdsense.getImg());

					viewHolder.image2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SharedHelper.UrlRouter.getInstance().openLink(context, link2);
						}
					});

					thirdAdsense = groups.get(position).getAdsense().get(2);

					final String link3 = thirdAdsense.getLink();
					imageLoader.displayImage2(viewHolder.image3, thirdAdsense.getImg());

					viewHolder.image3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SharedHelper.UrlRouter.getInstance().openLink(context, link3);
						}
					});

					viewHolder.thirdImageContainer.setVisibility(View.VISIBLE);

					fourthAdsense = groups.get(position).getAdsense().get(3);

					final String link4 = fourthAdsense.getLink();
					imageLoader.displayImage2(viewHolder.image4, fourthAdsense.getImg());

					viewHolder.image4.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SharedHelper.UrlRouter.getInstance().openLink(context, link4);
						}
					});

				} else {
					// Two or three ads: the multi row starts at ad 0 because the single row is
					// hidden in this case.
					secondAdsense = groups.get(position).getAdsense().get(0);
					final String link2 = secondAdsense.getLink();
					imageLoader.displayImage2(viewHolder.image2, secondAdsense.getImg());

					viewHolder.image2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SharedHelper.UrlRouter.getInstance().openLink(context, link2);
						}
					});

					thirdAdsense = groups.get(position).getAdsense().get(1);
					final String link3 = thirdAdsense.getLink();
					imageLoader.displayImage2(viewHolder.image3, thirdAdsense.getImg());

					viewHolder.image3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SharedHelper.UrlRouter.getInstance().openLink(context, link3);
						}
					});

					if (numColumns == 3) {
						viewHolder.thirdImageContainer.setVisibility(View.VISIBLE);

						fourthAdsense = groups.get(position).getAdsense().get(2);
						final String link4 = fourthAdsense.getLink();
						imageLoader.displayImage2(viewHolder.image4, fourthAdsense.getImg());

						viewHolder.image4.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								SharedHelper.UrlRouter.getInstance().openLink(context, link4);
							}
						});

					} else {
						// INVISIBLE rather than GONE keeps the empty slot's space in the row
						// layout.
						viewHolder.thirdImageContainer.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				viewHolder.multiRow.setVisibility(View.GONE);
			}
		} else {
			// No ads: the whole content area is hidden and only the title part, if any, remains.
			viewHolder.contentContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds the views found once at inflation so later binds of a recycled row skip the lookups.
	 */
	private class AdsenseViewHolder {
		public TextView titleText;
		TelnoTixSelectableRoundedImageView image1;
		TelnoTixSelectableRoundedImageView image2;
		TelnoTixSelectableRoundedImageView image3;
		TelnoTixSelectableRoundedImageView image4;
		LinearLayout singleRow;
		LinearLayout multiRow;
		LinearLayout contentContainer;
		LinearLayout thirdImageContainer;
		RelativeLayout titleContainer;
		View divider;
	}

	/**
	 * Uses the shorter display side, so the result is the same in portrait and landscape; a 1080 x
	 * 1920 display gives 1080. The context must be an Activity or the cast throws
	 * ClassCastException.
	 */
	public int getScreenSideLength() {
		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		return Math.min(width, height);
	}

}
