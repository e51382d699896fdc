/*
 * Shows a list of ad groups, one row per group, each with an optional title and up to four ad
 * images. getView inflates or reuses a row, sizes its banner container from the screen's shorter
 * side, and then calls bindView. bindView picks a layout from the group's ad count: one or two ads
 * use rows 1 and 2, three ads add row 3, and more than three add row 4. When there are more than
 * three ads, only the first four are shown. Each bound image loads its picture through the shared
 * image loader and opens the ad's link through the URL router when clicked.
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
import com.telnotix.util.DebugLog;
import com.telnotix.util.SharedHelper;

import java.util.ArrayList;

public class AdsenseGroupAdapter extends BaseAdapter {

	private Context context;

	// holder可复用 设置所有控件都为成员变量的类
	private class AdsenseViewHolder {
		/**
		 * The four image slots are filled in this order, so the first two ads share row 1, while
		 * the third and fourth sit in their own rows.
		 */
		TelnoTixSelectableRoundedImageView image1;
		TelnoTixSelectableRoundedImageView image2;
		TelnoTixSelectableRoundedImageView image3;
		TelnoTixSelectableRoundedImageView image4;
		TextView titleText;
		LinearLayout adsenseGroup;
		LinearLayout row1;
		LinearLayout row2;
		LinearLayout row3;
		LinearLayout row4;
		LinearLayout bannerContainer;
		View titleDivider;
		RelativeLayout titleLayout;

		/**
		 * Each background wraps one image and gets a selector drawable whose shape matches that
		 * image's corner rounding.
		 */
		LinearLayout background1;
		LinearLayout background2;
		LinearLayout background3;
		LinearLayout background4;

	}

	protected ImageLoaderHelper imageLoader;

	/**
	 * Holds the list passed to the constructor, not a copy, so changes to that list show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<TelnoTix_ADSENSE_GROUP> adsenseGroups = new ArrayList<TelnoTix_ADSENSE_GROUP>();
	/**
	 * Shared by every row and overwritten on each bind, so these fields only hold the ads of the
	 * most recently bound row; click listeners capture their own final link strings instead of
	 * reading these fields.
	 */
	private TelnoTix_ADSENSE firstAdsense;
	private TelnoTix_ADSENSE secondAdsense;
	private TelnoTix_ADSENSE thirdAdsense;
	private TelnoTix_ADSENSE fourthAdsense;
	/**
	 * Read once from a dimension resource and subtracted from the screen's short side when sizing
	 * the banner.
	 */
	private int imageMargin;

	public AdsenseGroupAdapter(Context context, ArrayList<TelnoTix_ADSENSE_GROUP> datumlist) {
		// 初始化一个适配器
		this.context = context;
		imageLoader = ImageLoaderHelper.getInstance(context);
		this.adsenseGroups = datumlist;

		// The resource lookup needs a live context, and getScreenSide later also needs that
		// context to be an Activity.
		imageMargin = context.getResources().getDimensionPixelOffset(R.dimen.public_offset_ten_dip);

	}

	@Override
	public int getCount() {
		int count = adsenseGroups.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		return adsenseGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 判段是否有缓存 优化性能
		AdsenseViewHolder holder = null;
		if (convertView == null) {
			holder = new AdsenseViewHolder();
			// 填充布局,并绑定到布局到convertViews里面去
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_merchantdetail_adsensegroup_item, null);

			holder.image1 = (TelnoTixSelectableRoundedImageView) convertView.findViewById(R.id.iv_row1_image1);
			holder.image2 = (TelnoTixSelectableRoundedImageView) convertView.findViewById(R.id.iv_row1_image2);
			holder.image3 = (TelnoTixSelectableRoundedImageView) convertView.findViewById(R.id.iv_row2_image1);
			holder.image4 = (TelnoTixSelectableRoundedImageView) convertView.findViewById(R.id.iv_row3_image1);
			holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.titleLayout);

			View titleImage = convertView.findViewById(R.id.titleImage);

			holder.titleDivider = convertView.findViewById(R.id.titleDivider);
			holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
			holder.adsenseGroup = (LinearLayout) convertView.findViewById(R.id.adsenseGroup);
			holder.row1 = (LinearLayout) convertView.findViewById(R.id.row1);
			holder.bannerContainer = (LinearLayout) convertView.findViewById(R.id.bannerContainer);
			holder.row2 = (LinearLayout) convertView.findViewById(R.id.row2);
			holder.row3 = (LinearLayout) convertView.findViewById(R.id.row3);
			holder.row4 = (LinearLayout) convertView.findViewById(R.id.row4);

			holder.background1 = (LinearLayout) convertView.findViewById(R.id.background1);
			holder.background2 = (LinearLayout) convertView.findViewById(R.id.background2);
			holder.background3 = (LinearLayout) convertView.findViewById(R.id.background3);
			holder.background4 = (LinearLayout) convertView.findViewById(R.id.background4);

			// 绑定holder类
			convertView.setTag(holder);
		} else {
			holder = (AdsenseViewHolder) convertView.getTag();
		}

		// This sizing runs on every getView call, reused rows included, so a row inflated under
		// other screen metrics is resized, e.g. a short side of 1080 px with a 30 px margin gives
		// width 1050 and height (int)(1050/3.0) = 350.
		ViewGroup.LayoutParams layoutParams = holder.bannerContainer.getLayoutParams();
		layoutParams.width = (getScreenSide()) - imageMargin; // 宽度为屏幕短边减去边距，高度为宽度的三分之一
		layoutParams.height = (int) (layoutParams.width * 1.0 / 3.0);
		holder.bannerContainer.setLayoutParams(layoutParams);

		// Binding runs after sizing and overwrites everything a reused row may still show from an
		// earlier position.
		bindView(holder, position);

		DebugLog.LogDebug("===position=0=" + position);

		return convertView;
	}

	private void bindView(final AdsenseViewHolder holder, final int position) {

		// An empty or null title hides both the title bar and its divider, so groups with no title
		// take no header space.
		if (TextUtils.isEmpty(adsenseGroups.get(position).getTitle())) {
			holder.titleLayout.setVisibility(View.GONE);
			holder.titleDivider.setVisibility(View.GONE);
		} else {
			holder.titleLayout.setVisibility(View.VISIBLE);
			holder.titleDivider.setVisibility(View.VISIBLE);
			holder.titleText.setText(adsenseGroups.get(position).getTitle());
		}

		// Assumes getAdsense() is non-null; an empty list hides the whole image block in the else
		// branch below.
		int count = adsenseGroups.get(position).getAdsense().size();
		DebugLog.LogDebug("===position=1=" + count);
		if (count > 0) {
			holder.adsenseGroup.setVisibility(View.VISIBLE);
			// With a count of one, image2 is hidden, because only the count == 2 branch rebinds it
			// and a recycled view may still hold an older image and click listener.
			holder.image2.setVisibility(count == 1 ? View.INVISIBLE : View.VISIBLE);
			// Counts 1 and 2 share this branch: row 2 is left visible but row 3 and row 4 are
			// hidden, and image1 is always bound here.
			if (count < 3) {
				holder.row1.setVisibility(View.VISIBLE);
				holder.row2.setVisibility(View.VISIBLE);
				holder.row3.setVisibility(View.GONE);
				holder.row4.setVisibility(View.GONE);

				firstAdsense = adsenseGroups.get(position).getAdsense().get(0);
				imageLoader.displayImage2(holder.image1, firstAdsense.getImg());
				// The link is copied into a final local so the listener keeps this row's link even
				// after firstAdsense is reassigned by a later bind.
				final String firstLink = firstAdsense.getLink();
				holder.image1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						SharedHelper.UrlRouter.getInstance().openLink(context, firstLink);
					}
				});

				// Only a second ad rebinds image2; with one ad, image2 was already set invisible
				// above.
				if (count == 2) {
					secondAdsense = adsenseGroups.get(position).getAdsense().get(1);
					final String secondLink = secondAdsense.getLink();
					imageLoader.displayImage2(holder.image2, secondAdsense.getImg());
					holder.image2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							SharedHelper.UrlRouter.getInstance().openLink(context, secondLink);
						}
					});
				}

				// The top flag is checked first, so a group flagged both top and bottom is rounded
				// as top; the outer images get a 20 radius on one corner and matching selector
				// shapes, while the else case clears all rounding left by a reused row.
				if (adsenseGroups.get(position).isTopRad()) {
					holder.image1.setCornerRadius(20, 0, 0, 0);
					holder.image2.setCornerRadius(0, 20, 0, 0);

					holder.background1.setBackgroundResource(R.drawable.public_selector_combined_shape_top);
					holder.background2.setBackgroundResource(R.drawable.public_selector_combined_shape_top_right);
				} else if (adsenseGroups.get(position).isBottomRad()) {
					holder.image1.setCornerRadius(0, 0, 20, 0);
					holder.image2.setCornerRadius(0, 0, 0, 20);

					holder.background1.setBackgroundResource(R.drawable.public_selector_combined_shape_left_bottom);
					holder.background2.setBackgroundResource(R.drawable.public_selector_combined_shape_bottom_right);

				} else {
					holder.image1.setCornerRadius(0, 0, 0, 0);
					holder.image2.setCornerRadius(0, 0, 0, 0);

					holder.background1.setBackgroundResource(R.drawable.public_selector_combined_shape);
					holder.background2.setBackgroundResource(R.drawable.public_selector_combined_shape);
				}

			} else if (count == 3) {
				holder.row1.setVisibility(View.VISIBLE);
				holder.row2.setVisibility(View.VISIBLE);
				holder.row3.setVisibility(View.VISIBLE);
				holder.row4.setVisibility(View.GONE);

				firstAdsense = adsenseGroups.get(position).getAdsense().get(0);
				imageLoader.displayImage2(holder.image1, firstAdsense.getImg());
				final String firstLink = firstAdsense.getLink();
				holder.image1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						SharedHelper.UrlRouter.getInstance().openLink(context, firstLink);
					}
				});
				secondAdsense = adsenseGroups.get(position).getAdsense().get(1);
				final String secondLink = secondAdsense.getLink();
				imageLoader.displayImage2(holder.image2, secondAdsense.getImg());
				holder.image2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						SharedHelper.UrlRouter.getInstance().openLink(context, secondLink);
					}
				});
				thirdAdsense = adsenseGroups.get(position).getAdsense().get(2);
				final String thirdLink = thirdAdsense.getLink();
				imageLoader.displayImage2(holder.image3, thirdAdsense.getImg());
				holder.image3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						SharedHelper.UrlRouter.getInstance().openLink(context, thirdLink);
					}
				});

				// With three ads, image2 is the middle one and always stays square with the plain
				// selector; only image1 and image3 get the rounded corners.
				if (adsenseGroups.get(position).isTopRad()) {
					holder.image1.setCornerRadius(20, 0, 0, 0);
					holder.image2.setCornerRadius(0, 0, 0, 0);
					holder.image3.setCornerRadius(0, 20, 0, 0);
					holder.background1.setBackgroundResource(R.drawable.public_selector_combined_shape_top);
					holder.background2.setBackgroundResource(R.drawable.public_selector_combined_shape);
					holder.background3.setBackgroundResource(R.drawable.public_selector_combined_shape_top_right);
				} else if (adsenseGroups.get(position).isBottomRad()) {
					holder.image1.setCornerRadius(0, 0, 20, 0);
					holder.image2.setCornerRadius(0, 0, 0, 0);
					holder.image3.setCornerRadius(0, 0, 0, 20);
					holder.background1.setBackgroundResource(R.drawable.public_selector_combined_shape_left_bottom);
					holder.background2.setBackgroundResource(R.drawable.public_selector_combined_shape);
					holder.background3.setBackgroundResource(R.drawable.public_selector_combined_shape_bottom_right);

				} else {
					holder.image1.setCornerRadius(0, 0, 0, 0);
					holder.image2.setCornerRadius(0, 0, 0, 0);
					holder.image3.setCornerRadius(0, 0, 0, 0);
					holder.background1.setBackgroundResource(R.drawable.public_selector_combined_shape);
					holder.background2.setBackgroundResource(R.drawable.public_selector_combined_shape);
					holder.background3.setBackgroundResource(R.drawable.public_selector_combined_shape);
				}
			} else if (count > 3) {
				// Corner shapes are set before the rows are shown and images are bound; image2 and
				// image3 stay square in every case, so only image1 and image4 show rounding.
				if (adsenseGroups.get(position).isTopRad()) {
					holder.image1.setCornerRadius(20, 0, 0, 0);
					holder.image2.setCornerRadius(0, 0, 0, 0);
					holder.image3.setCornerRadius(0, 0, 0, 0);
					holder.image4.setCornerRadius(0, 20, 0, 0);

					holder.background1.setBackgroundResource(R.drawable.public_selector_combined_shape_top);
					holder.background2.setBackgroundResource(R.drawable.public_selector_combined_shape);
					holder.background3.setBackgroundResource(R.drawable.public_selector_combined_shape);
					holder.background4.setBackgroundResource(R.drawable.public_selector_combined_shape_top_right);
				} else if (adsenseGroups.get(position).isBottomRad()) {
					holder.image1.setCornerRadius(0, 0, 20, 0);
					holder.image2.setCornerRadius(0, 0, 0, 0);
					holder.image3.setCornerRadius(0, 0, 0, 0);
					holder.image4.setCornerRadius(0, 0, 0, 20);

					holder.background1.setBackgroundResource(R.drawable.public_selector_combined_shape_left_bottom);
					holder.background2.setBackgroundResource(R.drawable.public_selector_combined_shape);
					holder.background3.setBackgroundResource(R.drawable.public_selector_combined_shape);
					holder.background4.setBackgroundResource(R.drawable.public_selector_combined_shape_bottom_right);
				} else {
					holder.image1.setCornerRadius(0, 0, 0, 0);
					holder.image2.setCornerRadius(0, 0, 0, 0);
					holder.image3.setCornerRadius(0, 0, 0, 0);
					holder.image4.setCornerRadius(0, 0, 0, 0);

					holder.background1.setBackgroundResource(R.drawable.public_selector_combined_shape);
					holder.background2.setBackgroundResource(R.drawable.public_selector_combined_shape);
					holder.background3.setBackgroundResource(R.drawable.public_selector_combined_shape);
					holder.background4.setBackgroundResource(R.drawable.public_selector_combined_shape);

				}

				// All four rows are forced visible because a reused row may have had row 3 or 4
				// hidden by a smaller group.
				holder.row1.setVisibility(View.VISIBLE);
				holder.row2.setVisibility(View.VISIBLE);
				holder.row3.setVisibility(View.VISIBLE);
				holder.row4.setVisibility(View.VISIBLE);

				firstAdsense = adsenseGroups.get(position).getAdsense().get(0);
				imageLoader.displayImage2(holder.image1, firstAdsense.getImg());
				final String firstLink = firstAdsense.getLink();
				holder.image1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						SharedHelper.UrlRouter.getInstance().openLink(context, firstLink);
					}
				});

				secondAdsense = adsenseGroups.get(position).getAdsense().get(1);
				final String secondLink = secondAdsense.getLink();
				imageLoader.displayImage2(holder.image2, secondAdsense.getImg());
				holder.image2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						SharedHelper.UrlRouter.getInstance().openLink(context, secondLink);
					}
				});

				thirdAdsense = adsenseGroups.get(position).getAdsense().get(2);
				final String thirdLink = thirdAdsense.getLink();
				imageLoader.displayImage2(holder.image3, thirdAdsense.getImg());
				holder.image3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						SharedHelper.UrlRouter.getInstance().openLink(context, thirdLink);
					}
				});

				// Ads past index 3 are never read, so a group with five or more ads shows only its
				// first four.
				fourthAdsense = adsenseGroups.get(position).getAdsense().get(3);
				final String fourthLink = fourthAdsense.getLink();
				imageLoader.displayImage2(holder.image4, fourthAdsense.getImg());
				holder.image4.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						SharedHelper.UrlRouter.getInstance().openLink(context, fourthLink);
					}
				});

			}
		} else {
			// With zero ads, the image slots and listeners are not touched; they keep their old
			// state but stay hidden inside the gone group.
			holder.adsenseGroup.setVisibility(View.GONE);
		}

	}

	// 获取屏幕宽高中较小的一边
	public int getScreenSide() {
		// Casts the context to Activity, so the adapter must be built with an Activity or this
		// throws ClassCastException; the smaller of display width and height is returned, which
		// gives the same banner width in portrait and landscape.
		return Math.min(((Activity) context).getWindowManager().getDefaultDisplay().getWidth(), ((Activity) context)
				.getWindowManager().getDefaultDisplay().getHeight());
	}

}
