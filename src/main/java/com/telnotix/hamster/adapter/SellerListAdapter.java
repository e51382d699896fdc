/*
 * Binds one row per seller: logo, banner, name, follower count, a follow or unfollow button,
 * description, distance and up to five goods thumbnails. Row and thumbnail sizes come from the
 * width passed to the constructor and from dimension resources. Fixed sizes are applied once when
 * a row is inflated, while the banner area is resized on every bind. Clicks on the shop area open
 * the shop list screen with the seller id, and clicks on a thumbnail open the goods detail screen
 * with that goods id. Follow or unfollow clicks are passed with the row position to listeners set
 * through the two setters.
 */
package com.telnotix.hamster.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.TelnoTixShopListActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_SELLERGOODS;
import com.telnotix.hamster.model.TelnoTix_SELLERINFO;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PriceUtil;

import java.util.ArrayList;

public class SellerListAdapter extends BaseAdapter {

	/**
	 * Added twice to availableWidth to get the full-width banner size.
	 */
	public int itemMargin;
	public Handler handler;
	/**
	 * Null until set; clicks are ignored while no listener is registered.
	 */
	private OnFollowClickListener followListener = null;
	private OnUnfollowClickListener unfollowListener = null;

	private Context context;
	private ArrayList<TelnoTix_SELLERINFO> sellers;
	/**
	 * Base width for every computed size in the layout helpers.
	 */
	private int availableWidth;

	private ImageLoaderHelper imageLoader;
	private int verticalMargin;
	private int horizontalMargin;
	private Resources resources;

	public SellerListAdapter(Context context, ArrayList<TelnoTix_SELLERINFO> sellers, int availableWidth) {
		this.context = context;
		this.sellers = sellers;
		this.availableWidth = availableWidth;
		// Dimensions are read once here and truncated to whole pixels, so all later layout math is
		// integer.
		this.itemMargin = (int) context.getResources().getDimension(R.dimen.small_padding);
		resources = context.getResources();
		verticalMargin = (int) resources.getDimension(R.dimen.shop_item_margin_top_bottom);
		horizontalMargin = (int) resources.getDimension(R.dimen.shop_item_margin_left_right);
		imageLoader = ImageLoaderHelper.getInstance(context);
	}

	@Override
	public int getCount() {
		return sellers.size();
	}

	@Override
	public Object getItem(int position) {
		return sellers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		final TelnoTix_SELLERINFO sellerinfo = sellers.get(position);
		SellerViewHolder viewHolder;
		if (view == null) {
			viewHolder = new SellerViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.shoplist_item, null);
			viewHolder.shopContainer = (FrameLayout) view.findViewById(R.id.shop_container);
			viewHolder.icon = (ImageView) view.findViewById(R.id.shop_icon);
			viewHolder.bannerImage = (TelnoTixSelectableRoundedImageView) view.findViewById(R.id.shop_banner);
			viewHolder.nameText = (TextView) view.findViewById(R.id.shop_name);
			viewHolder.followerCountText = (TextView) view.findViewById(R.id.shop_followercount);
			viewHolder.unfollowButton = (LinearLayout) view.findViewById(R.id.shop_unfollowbutton);
			viewHolder.followButton = (LinearLayout) view.findViewById(R.id.shop_followbutton);

			viewHolder.goodsRow = (LinearLayout) view.findViewById(R.id.shop_goodsrow);
			viewHolder.descriptionText = (TextView) view.findViewById(R.id.shop_desctext);
			viewHolder.distanceText = (TextView) view.findViewById(R.id.distance_text);

			viewHolder.logoImage = (ImageView) view.findViewById(R.id.shop_logo);
			viewHolder.shopClickArea = (LinearLayout) view.findViewById(R.id.shop_clickarea);

			viewHolder.goodsSeparator = view.findViewById(R.id.goodscell_divider);

			viewHolder.subtitleText = (TextView) view.findViewById(R.id.subtitle_text);

			viewHolder.goodsImage1 = (ImageView) view.findViewById(R.id.shop_goodsimg1);
			viewHolder.goodsImage2 = (ImageView) view.findViewById(R.id.shop_goodsimg2);
			viewHolder.goodsImage3 = (ImageView) view.findViewById(R.id.shop_goodsimg3);

			// Only the fourth and fifth thumbnails and the three cells get explicit sizes. This is
			// done once per inflated view since the sizes depend only on adapter fields, not on
			// the seller.
			viewHolder.goodsImage4 = (ImageView) view.findViewById(R.id.shop_goodsimg4);
			layoutThumbnail(viewHolder.goodsImage4);
			viewHolder.goodsImage5 = (ImageView) view.findViewById(R.id.shop_goodsimg5);
			layoutThumbnail(viewHolder.goodsImage5);

			viewHolder.goodsCell1 = (LinearLayout) view.findViewById(R.id.shop_cell1);
			viewHolder.goodsCell2 = (LinearLayout) view.findViewById(R.id.shop_cell2);
			viewHolder.goodsCell3 = (LinearLayout) view.findViewById(R.id.shop_cell3);

			layoutBlock(viewHolder.goodsCell1);
			layoutBlock(viewHolder.goodsCell2);
			layoutBlock(viewHolder.goodsCell3);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (SellerViewHolder) view.getTag();
		}

		ImageLoaderHelper.getInstance(context).displayImage2(viewHolder.logoImage, sellerinfo.getSeller_logo());
		
		// Resizes the container's second child on every bind; the layout must give shopContainer
		// at least two children, since getChildAt returns null past the last one.
		View v =  viewHolder.shopContainer.getChildAt(1);
		layoutFullWidthItem(v);
		
		// Both branches call the loader, so the banner view is bound for every seller, with an
		// empty string when the seller has no banner.
		if(!TextUtils.isEmpty(sellerinfo.getSeller_banner())){
			imageLoader.displayImage2(viewHolder.bannerImage, sellerinfo.getSeller_banner());
		}else{
			imageLoader.displayImage2(viewHolder.bannerImage, "");
		}
		

		// The count and the resource string are joined with no separator.
		viewHolder.followerCountText.setText(sellerinfo.getFollower() + resources.getString(R.string.is_followercount));
		// Only "1" shows the unfollow button; "0", any other value and null all show the follow
		// button, since the constant is the receiver of equals.
		if ("1".equals(sellerinfo.getIs_follower())) {
			viewHolder.unfollowButton.setVisibility(View.VISIBLE);
			viewHolder.followButton.setVisibility(View.GONE);
		} else if ("0".equals(sellerinfo.getIs_follower())) {
			viewHolder.unfollowButton.setVisibility(View.GONE);
			viewHolder.followButton.setVisibility(View.VISIBLE);
		} else {
			viewHolder.unfollowButton.setVisibility(View.GONE);
			viewHolder.followButton.setVisibility(View.VISIBLE);
		}
		// The description text is cleared when the seller's description is empty, so a recycled
		// row does not show the previous seller's text.
		if (!TextUtils.isEmpty(sellerinfo.getSeller_desc())) {
			viewHolder.descriptionText.setText(sellerinfo.getSeller_desc());
		} else {
			viewHolder.descriptionText.setText("");
		}
		viewHolder.nameText.setText(sellerinfo.getSeller_name());
		// The subtitle is set without the empty check used for the description, so it shows
		// whatever the seller description holds.
		viewHolder.subtitleText.setText(sellerinfo.getSeller_desc());
		// Distance is treated as metres: exactly 0 clears the text, and below 1000 the fraction is
		// truncated, so 850.7 shows 850m. From 1000 up the value is divided by 1000 and formatted
		// by PriceUtil, so 2500 is passed as 2.5 with km appended.
		float distance = PriceUtil.parseFloatPrice(sellerinfo.getDistance());
		if (0.0F == distance) {
			viewHolder.distanceText.setText("");
		} else if (distance < 1000) {
			viewHolder.distanceText.setText((int) distance + "m");
		} else {
			viewHolder.distanceText.setText(PriceUtil.formatPrice(distance / 1000) + "km");
		}

		// Listeners are set on every bind so the captured position belongs to this row. The null
		// check is done at click time, so a listener registered after binding still receives
		// clicks.
		viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (followListener != null) {
					followListener.onFollowClick(v, position);
				}
			}
		});

		viewHolder.unfollowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (unfollowListener!= null) {
					unfollowListener.onUnfollowClick(v, position);
				}
			}
		});

		// The container and the inner click area open the same screen; the transition is applied
		// after startActivity, and the cast needs the context to be an Activity.
		viewHolder.shopContainer.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TelnoTixShopListActivity.class);
				intent.putExtra("merchant_id", sellerinfo.getId());
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		viewHolder.shopClickArea.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TelnoTixShopListActivity.class);
				intent.putExtra("merchant_id", sellerinfo.getId());
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		// Each thumbnail slot i is shown only when the seller has more than i goods; unused slots
		// become INVISIBLE so they keep their place. With three goods, slots 1 to 3 show and slots
		// 4 and 5 stay blank; goods beyond the fifth are not shown. With none, the whole goods row
		// is GONE.
		int count = sellerinfo.getSellergoods().size();
		if (count > 0) {
			viewHolder.goodsRow.setVisibility(View.VISIBLE);
			viewHolder.goodsImage1.setVisibility(View.VISIBLE);
			imageLoader.displayImage2(viewHolder.goodsImage1, sellerinfo.getSellergoods().get(0).getImg().getThumb());
			viewHolder.goodsImage1.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					// The goods id is read from the seller's list when clicked, not when bound.
					Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
					intent.putExtra("goods_id", sellerinfo.getSellergoods().get(0).getId());
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
		} else {
			viewHolder.goodsImage1.setVisibility(View.INVISIBLE);
			viewHolder.goodsRow.setVisibility(View.GONE);
		}

		if (count > 1) {
			viewHolder.goodsImage2.setVisibility(View.VISIBLE);
			imageLoader.displayImage2(viewHolder.goodsImage2, sellerinfo.getSellergoods().get(1).getImg().getThumb());
			viewHolder.goodsImage2.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
					intent.putExtra("goods_id", sellerinfo.getSellergoods().get(1).getId());
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
		} else {
			viewHolder.goodsImage2.setVisibility(View.INVISIBLE);
		}

		if (count > 2) {
			viewHolder.goodsImage3.setVisibility(View.VISIBLE);
			imageLoader.displayImage2(viewHolder.goodsImage3, sellerinfo.getSellergoods().get(2).getImg().getThumb());
			viewHolder.goodsImage3.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
					intent.putExtra("goods_id", sellerinfo.getSellergoods().get(2).getId());
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
		} else {
			viewHolder.goodsImage3.setVisibility(View.INVISIBLE);
		}

		if (count > 3) {
			viewHolder.goodsImage4.setVisibility(View.VISIBLE);
			imageLoader.displayImage2(viewHolder.goodsImage4, sellerinfo.getSellergoods().get(3).getImg().getThumb());
			viewHolder.goodsImage4.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
					intent.putExtra("goods_id", sellerinfo.getSellergoods().get(3).getId());
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
		} else {
			viewHolder.goodsImage4.setVisibility(View.INVISIBLE);
		}

		if (count > 4) {
			viewHolder.goodsImage5.setVisibility(View.VISIBLE);
			imageLoader.displayImage2(viewHolder.goodsImage5, sellerinfo.getSellergoods().get(4).getImg().getThumb());
			viewHolder.goodsImage5.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
					intent.putExtra("goods_id", sellerinfo.getSellergoods().get(4).getId());
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
		} else {
			viewHolder.goodsImage5.setVisibility(View.INVISIBLE);
		}

		if (position == 0) {
			viewHolder.goodsSeparator.setVisibility(View.GONE);
		} else {
			viewHolder.goodsSeparator.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Returns the adapter's own list, the one given to the constructor, so callers can change it
	 * and then call notifyDataSetChanged to rebind.
	 */
	public ArrayList<TelnoTix_SELLERINFO> getSellers() {
		return sellers;
	}

	/**
	 * Full banner size with a 2:1 ratio: availableWidth 1000 and itemMargin 8 give 1016 x 508.
	 */
	void layoutFullWidthItem(View view) {
		int width = this.availableWidth + 2 * this.itemMargin;
		int height = (width * 1) / 2;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Square thumbnail whose side is a third of availableWidth minus six vertical margins;
	 * availableWidth 900 and verticalMargin 10 give 300 - 60 = 240, with the margins added around
	 * it.
	 */
	void layoutThumbnail(ImageView view) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((this.availableWidth / 3) - 6 * verticalMargin, (this.availableWidth / 3) - 6 * verticalMargin);
		layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Same as layoutThumbnail but minus only two vertical margins, so with the same numbers a cell
	 * is 280 square.
	 */
	void layoutBlock(LinearLayout linearLayout) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((this.availableWidth / 3) - 2 * verticalMargin, (this.availableWidth / 3) - 2 * verticalMargin);
		layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
		linearLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Caches row views found once at inflation; stored as the row's tag.
	 */
	private class SellerViewHolder {
		private ImageView icon;
		private TelnoTixSelectableRoundedImageView bannerImage;
		private TextView nameText;
		private TextView followerCountText;
		
		
		private ImageView logoImage;
		private FrameLayout shopContainer;
		private TextView subtitleText;		
		private LinearLayout shopClickArea;
		
		private LinearLayout unfollowButton;
		private LinearLayout followButton;
		
		private LinearLayout goodsRow;
		private TextView descriptionText;
		private LinearLayout goodsCell1;
		private LinearLayout goodsCell2;
		private LinearLayout goodsCell3;
		private ImageView goodsImage1;
		private ImageView goodsImage2;
		private ImageView goodsImage3;
		private ImageView goodsImage4;
		private ImageView goodsImage5;
		private TextView distanceText;
		private View goodsSeparator;
	}

	/**
	 * Replaces any earlier listener; passing null stops follow clicks from being forwarded.
	 */
	public void setFollowClickListener( OnFollowClickListener clickListener) {
		this.followListener = clickListener;
	}
	
	public void setUnfollowClickListener( OnUnfollowClickListener clickListener) {
		this.unfollowListener = clickListener;
	}
	
	/**
	 * Receives the clicked view and the adapter position, which callers can use with getSellers to
	 * find the seller.
	 */
	public interface OnFollowClickListener {
		void onFollowClick(View view, int position);
	}
	
	public interface OnUnfollowClickListener {
		void onUnfollowClick(View view, int position);
	}
}
