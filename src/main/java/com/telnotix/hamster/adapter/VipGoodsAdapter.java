/*
 * Shows a model's VIP goods list two items per row, filling each recycled row view with name,
 * country flag, price, thumbnail, shipping and tax tags, and a select or share control for each
 * side. The constructor copies the model's goods into goodsList, and getView maps row n to items
 * 2n and 2n+1 of that list. Selection is kept on the goods beans themselves as an isSelected code.
 * A select tap resets every bean, marks at most the tapped one, reports its specs and id to the
 * hosting context through SpecSelectListener, and then redraws all rows. A tap on either half
 * opens the goods detail screen.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_VIPMESSAGE;
import com.telnotix.hamster.utils.RoundedBackgroundSpan;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VipGoodsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds the same bean objects as the model's list, since only references are added, so
	 * isSelected changes made here are also seen through darenModel.
	 */
	private List<TelnoTix_VIPMESSAGE.DataBean.GoodsListBean> goodsList=new ArrayList<>();
	/**
	 * Row count and getItem read the goods list from here directly, while getView and the click
	 * handlers use goodsList.
	 */
	private TelnoTixDarenModel darenModel;


	protected ImageLoaderHelper imageLoader;

	/**
	 * Supplies the free_shipping JSON text whose entries, keyed by a goods item's is_shipping
	 * code, give the shipping tag title.
	 */
	private TelnoTix_CONFIG config;


	/**
	 * The context must be an Activity that implements SpecSelectListener. It is cast to the
	 * listener here and to Activity when a detail screen opens, and a ClassCastException follows
	 * if it is not both. Goods are copied in list order, which fixes the index pairing used by
	 * getView.
	 */
	public VipGoodsAdapter(TelnoTixDarenModel darenModel, Context context, TelnoTix_CONFIG config) {
		this.darenModel = darenModel;
		this.context = context;
		this.config = config;
		imageLoader = ImageLoaderHelper.getInstance(this.context);

		listener= (SpecSelectListener) context;
		goodsList.clear();
		for (int i=0;i<darenModel.vipmessage.getData().getGoods_list().size();i++){
			goodsList.add(darenModel.vipmessage.getData().getGoods_list().get(i));
		}
	}

	/**
	 * Returns the number of rows, rounding up so an odd last item gets its own row. For example, 5
	 * goods give 5/2+1 = 3 rows, 4 goods give 2, and an empty list gives 0.
	 */
	@Override
	public int getCount() {
		if (darenModel.vipmessage.getData().getGoods_list().size()%2>0){//奇数
			return darenModel.vipmessage.getData().getGoods_list().size()/2+1;
		}else{//偶数
			return darenModel.vipmessage.getData().getGoods_list().size()/2;
		}
	}

	/**
	 * Looks up the model's list by the given index as is; it does not map a row position to its
	 * pair of goods.
	 */
	@Override
	public Object getItem(int position) {
		return darenModel.vipmessage.getData().getGoods_list().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Fills the row at position with goods 2n on the left and 2n+1 on the right, reusing
	 * convertView and its tagged holder when the list supplies one.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GoodsViewHolder goodsbaseholder;

		// BaseAdapter's getItemViewType returns 0 unless overridden, and no override is declared
		// in this class, so every row takes case 0.
		switch (getItemViewType(position)) {
			case 0:// 当前为两个商品
				// A new row is inflated only when nothing can be recycled. Its views are looked up
				// once and stored in the holder as the view's tag, so later reuse skips
				// findViewById.
				if(convertView == null){
					goodsbaseholder = new GoodsViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.goodslist_item, null);
					goodsbaseholder.leftName = (TextView) convertView.findViewById(R.id.left_goods_name);
					goodsbaseholder.rightName = (TextView) convertView.findViewById(R.id.right_goods_name);
					goodsbaseholder.leftPrice = (TextView) convertView.findViewById(R.id.left_goods_price);
					goodsbaseholder.leftSelectButton = (LinearLayout) convertView.findViewById(R.id.left_select_layout);
					goodsbaseholder.rightSelectButton = (LinearLayout) convertView.findViewById(R.id.right_select_layout);

					goodsbaseholder.rightPrice = (TextView) convertView.findViewById(R.id.right_goods_price);
					goodsbaseholder.leftSelectLabel=(TextView)convertView.findViewById(R.id.left_select_label);
					goodsbaseholder.rightSelectLabel=(TextView)convertView.findViewById(R.id.right_select_label);

					goodsbaseholder.leftShareLabel=(TextView)convertView.findViewById(R.id.left_share_label);
					goodsbaseholder.rightShareLabel=(TextView)convertView.findViewById(R.id.right_share_label);
					LinearLayout leftBtnLayout=(LinearLayout)convertView.findViewById(R.id.left_btn_layout);
					LinearLayout rightBtnLayout=(LinearLayout)convertView.findViewById(R.id.right_btn_layout);


					goodsbaseholder.leftContainer = (LinearLayout) convertView.findViewById(R.id.left_container);
					goodsbaseholder.rightContainer = (LinearLayout) convertView.findViewById(R.id.right_container);
					goodsbaseholder.leftImage = (TelnoTixSelectableRoundedImageView) convertView.findViewById(R.id.left_goods_img);
					goodsbaseholder.rightImage = (ImageView) convertView.findViewById(R.id.right_goods_img);


					goodsbaseholder.leftShippingTag = (TextView) convertView.findViewById(R.id.left_shipping_tag);
					goodsbaseholder.rightShippingTag = (TextView) convertView.findViewById(R.id.right_shipping_tag);

					goodsbaseholder.leftFlag = (TextView) convertView.findViewById(R.id.left_country_flag);
					goodsbaseholder.leftCountry = (TextView) convertView.findViewById(R.id.left_country_country);
					goodsbaseholder.rightFlag = (TextView) convertView.findViewById(R.id.right_country_flag);
					goodsbaseholder.rightCountry = (TextView) convertView.findViewById(R.id.right_country_country);

					goodsbaseholder.leftCountryLayout = (LinearLayout) convertView.findViewById(R.id.left_country_layout);
					goodsbaseholder.rightCountryLayout = (LinearLayout) convertView.findViewById(R.id.right_country_layout);
					convertView.setTag(goodsbaseholder);
				}else{
					// A recycled row still shows the previous row's content, so any view left
					// unset on a path below keeps the old value.
					goodsbaseholder = (GoodsViewHolder) convertView.getTag();
				}
				// no goods left for this row
				if (position*2>=goodsList.size()){
					break;
				}
				// For example, with position 2 and five goods the left item is index 4, and
				// rightgoods stays null because index 5 is past the end.
				final TelnoTix_VIPMESSAGE.DataBean.GoodsListBean leftgoods = goodsList.get(position*2);
				TelnoTix_VIPMESSAGE.DataBean.GoodsListBean rightgoods =null;
				if (position*2+1<goodsList.size()){
					rightgoods = goodsList.get(position*2+1);
				}

				goodsbaseholder.leftName.setText(leftgoods.getName());
				// INVISIBLE rather than GONE keeps the space the country layout takes in the row.
				if (!TextUtils.isEmpty(leftgoods.getCountryBean().getFlag_emoji())) {
					goodsbaseholder.leftCountryLayout.setVisibility(View.VISIBLE);
					goodsbaseholder.leftFlag.setText(leftgoods.getCountryBean().getFlag_emoji());
					goodsbaseholder.leftCountry.setText(leftgoods.getCountryBean().getName());
				}else{
					goodsbaseholder.leftCountryLayout.setVisibility(View.INVISIBLE);
				}


				// Stays empty unless the item has a nonzero is_shipping code and config has
				// free_shipping text. A parse failure or a missing key is logged and also leaves
				// it empty. For example, is_shipping 2 reads the "title" of the object under key
				// "2".
				String leftShipping = "";
				if (leftgoods.getIs_shipping() != 0) {

					String free_shipping = config.getFree_shipping();
					if (free_shipping != null) {
						try {
							JSONObject jsonObject = new JSONObject(free_shipping);
							leftShipping = jsonObject.getJSONObject(leftgoods.getIs_shipping() + "").getString("title");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				// Filled only inside the right-hand branch, once the right goods item passes
				// macthId.
				String rightShipping = "";

				// Code 1 shows the selected style and label, 0 the unselected one, and 3 hides the
				// select label and shows the share label instead. Any other value leaves these
				// views as the recycled row had them.
				if (leftgoods.getIsSelected()==1){
					goodsbaseholder.leftSelectLabel.setVisibility(View.VISIBLE);
					goodsbaseholder.leftSelectButton.setBackground(context.getResources().getDrawable(R.drawable.btn_selected_bg));
					goodsbaseholder.leftSelectLabel.setTextColor(Color.parseColor("#ffffff"));
					goodsbaseholder.leftSelectLabel.setText("已选择");
					goodsbaseholder.leftShareLabel.setVisibility(View.GONE);
				}else if (leftgoods.getIsSelected()==0){
					goodsbaseholder.leftSelectLabel.setVisibility(View.VISIBLE);
					goodsbaseholder.leftSelectButton.setBackground(context.getResources().getDrawable(R.drawable.goods_select_bg));
					goodsbaseholder.leftSelectLabel.setTextColor(Color.parseColor("#000000"));
					goodsbaseholder.leftSelectLabel.setText("选择");
					goodsbaseholder.leftShareLabel.setVisibility(View.GONE);
				}else if (leftgoods.getIsSelected()==3){
					goodsbaseholder.leftSelectLabel.setVisibility(View.GONE);
					goodsbaseholder.leftShareLabel.setVisibility(View.VISIBLE);

				}



				// The listener is replaced on every bind, so a recycled row shares the goods item
				// it now shows, not the one it was built for.
				goodsbaseholder.leftShareLabel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareGoods(leftgoods.getImg().getThumb(),leftgoods);
					}
				});

				// Label text puts the item's drp_money between the fixed prefix and suffix.
				goodsbaseholder.leftShareLabel.setText("分享赚"+leftgoods.getDrp_money()+"元");

				// Builds the tag as the shipping title plus a trailing space, with one rounded red
				// span over the title only. The same form is used when alad_is_check_realname is
				// nonzero and free_rate is 0.
				if (leftgoods.getAlad_is_check_realname()==0){
					SpannableString ss1 = new SpannableString(leftShipping + ' ');
					RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
					ss1.setSpan(span, 0, leftShipping.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					goodsbaseholder.leftShippingTag.setText(ss1);
					goodsbaseholder.leftShippingTag.setVisibility(View.VISIBLE);
				}else{
					// With free_rate 1 the tax text is appended and gets its own span. For a
					// 4-character title the spans cover 0–4 and 4–6, and the space at 6 stays
					// plain. A free_rate other than 0 or 1 leaves the tag untouched.
					if (leftgoods.getFree_rate() == 1) {
						String leftSsTax = leftShipping + "包税";
						SpannableString ss = new SpannableString(leftSsTax + ' ');
						RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
						ss.setSpan(span, 0, leftShipping.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						RoundedBackgroundSpan span1 = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
						ss.setSpan(span1, leftShipping.length(), leftSsTax.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						goodsbaseholder.leftShippingTag.setText(ss);
						goodsbaseholder.leftShippingTag.setVisibility(View.VISIBLE);
					} else if (leftgoods.getFree_rate() == 0) {
						SpannableString ss1 = new SpannableString(leftShipping + ' ');
						RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
						ss1.setSpan(span, 0, leftShipping.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						goodsbaseholder.leftShippingTag.setText(ss1);
						goodsbaseholder.leftShippingTag.setVisibility(View.VISIBLE);
					}
				}


				// Reads the item from goodsList at click time through the captured position. State
				// 0 selects this item alone and reports its specs and id, while state 1 clears
				// every item and reports an empty list with id 0. Clearing also turns any state-3
				// item back to 0. Any other state changes nothing but still redraws.
				goodsbaseholder.leftSelectButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (goodsList.get(position*2).getIsSelected()==0){
							for (int i=0;i<goodsList.size();i++){
								goodsList.get(i).setIsSelected(0);
							}
							goodsList.get(position*2).setIsSelected(1);
							listener.onSpecSelected(goodsList.get(position*2).getProduct_specification(),goodsList.get(position*2).getGoods_id());
						}else if (goodsList.get(position*2).getIsSelected()==1){
							for (int i=0;i<goodsList.size();i++){
								goodsList.get(i).setIsSelected(0);
							}
							listener.onSpecSelected(new ArrayList<String>(),0);
						}

						// Redraws every row so the previously selected item loses its selected
						// style and the new one gains it.
						notifyDataSetChanged();
					}
				});

				goodsbaseholder.leftPrice.setText(leftgoods.getVip_price());

				imageLoader.displayImage2(goodsbaseholder.leftImage,
						leftgoods.getImg().getThumb());

				// Everything in this branch runs only when the row has a right item, so rightgoods
				// is non-null here.
				if ((position*2+1)<goodsList.size()){
					String target_id = "" + rightgoods.getGoods_id();
					// The id comes from an int, so the string is never empty and the check passes
					// unless the id is 0. A 0 id hides the right half but still binds its select
					// state and listeners below.
					if (macthId(target_id)) {

						goodsbaseholder.rightContainer.setVisibility(View.VISIBLE);

						goodsbaseholder.rightName.setText(rightgoods.getName());
						if (!TextUtils.isEmpty(rightgoods.getCountryBean().getFlag_emoji())) {
							goodsbaseholder.rightCountryLayout.setVisibility(View.VISIBLE);
							goodsbaseholder.rightFlag.setText(rightgoods.getCountryBean().getFlag_emoji());
							goodsbaseholder.rightCountry.setText(rightgoods.getCountryBean().getName());
						}else{
							goodsbaseholder.rightCountryLayout.setVisibility(View.INVISIBLE);
						}
						if (rightgoods.getIs_shipping() != 0) {
							String free_shipping = config.getFree_shipping();
							if (free_shipping != null) {
								try {
									JSONObject jsonObject = new JSONObject(free_shipping);
									rightShipping = jsonObject.getJSONObject(rightgoods.getIs_shipping() + "").getString("title");
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}


						if (rightgoods.getAlad_is_check_realname()==0){
							SpannableString ss = new SpannableString(rightShipping + ' ');
							RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
							ss.setSpan(span, 0, rightShipping.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							goodsbaseholder.rightShippingTag.setText(ss);
							goodsbaseholder.rightShippingTag.setVisibility(View.VISIBLE);
						}else{
							if (rightgoods.getFree_rate() == 1) {

								String rightSsTax = rightShipping + "包税";
								SpannableString ss = new SpannableString(rightSsTax + ' ');

								RoundedBackgroundSpan span1 = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
								ss.setSpan(span1, 0, rightShipping.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


								RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
								ss.setSpan(span, rightShipping.length(), rightSsTax.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								goodsbaseholder.rightShippingTag.setText(ss);
								goodsbaseholder.rightShippingTag.setVisibility(View.VISIBLE);
							} else if (rightgoods.getFree_rate() == 0) {
								SpannableString ss = new SpannableString(rightShipping + ' ');
								RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
								ss.setSpan(span, 0, rightShipping.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								goodsbaseholder.rightShippingTag.setText(ss);
								goodsbaseholder.rightShippingTag.setVisibility(View.VISIBLE);
							}
						}


						goodsbaseholder.rightPrice.setText(rightgoods.getVip_price());

						imageLoader.displayImage2(goodsbaseholder.rightImage,
								rightgoods.getImg().getThumb());

					}else{
						goodsbaseholder.rightContainer.setVisibility(View.INVISIBLE);
					}

					// Uses the same isSelected codes as the left side.
					if (rightgoods.getIsSelected()==1){
						goodsbaseholder.rightSelectLabel.setVisibility(View.VISIBLE);
						goodsbaseholder.rightSelectButton.setBackground(context.getResources().getDrawable(R.drawable.btn_selected_bg));
						goodsbaseholder.rightSelectLabel.setTextColor(Color.parseColor("#ffffff"));
						goodsbaseholder.rightSelectLabel.setText("已选择");
						goodsbaseholder.rightShareLabel.setVisibility(View.GONE);
					}else if (rightgoods.getIsSelected()==0){
						goodsbaseholder.rightSelectLabel.setVisibility(View.VISIBLE);
						goodsbaseholder.rightSelectButton.setBackground(context.getResources().getDrawable(R.drawable.goods_select_bg));
						goodsbaseholder.rightSelectLabel.setTextColor(Color.parseColor("#000000"));
						goodsbaseholder.rightSelectLabel.setText("选择");
						goodsbaseholder.rightShareLabel.setVisibility(View.GONE);
					}else if (rightgoods.getIsSelected()==3){
						goodsbaseholder.rightSelectLabel.setVisibility(View.GONE);
						goodsbaseholder.rightShareLabel.setVisibility(View.VISIBLE);

					}

					// Copied to a final local so the anonymous listeners below can capture it.
					final TelnoTix_VIPMESSAGE.DataBean.GoodsListBean finalRightGoods = rightgoods;
					goodsbaseholder.rightShareLabel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							shareGoods(finalRightGoods.getImg().getThumb(),finalRightGoods);
						}
					});

					goodsbaseholder.rightShareLabel.setText("分享赚"+rightgoods.getDrp_money()+"元");


					// Opens the detail screen with the id as a string and a fixed rec_type, then
					// sets the slide animation, which needs the context to be an Activity.
					goodsbaseholder.rightContainer.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(context, TelnoTixGoodsDetailActivity.class);
							intent.putExtra("goods_id", finalRightGoods.getGoods_id()+"");
							intent.putExtra("rec_type", "DRP_VIP_GOODS");
							context.startActivity(intent);
							((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						}
					});

					// Works like the left handler, except that every state other than 0 takes the
					// clearing branch, 3 included.
					goodsbaseholder.rightSelectButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (goodsList.get(position*2+1).getIsSelected()==0){
								for (int i=0;i<goodsList.size();i++){
									goodsList.get(i).setIsSelected(0);
								}
								goodsList.get(position*2+1).setIsSelected(1);
								listener.onSpecSelected(goodsList.get(position*2+1).getProduct_specification(),goodsList.get(position*2+1).getGoods_id());
							}else{
								for (int i=0;i<goodsList.size();i++){
									goodsList.get(i).setIsSelected(0);
								}
								listener.onSpecSelected(new ArrayList<String>(),0);
							}

							notifyDataSetChanged();
						}
					});
				}else {
					// INVISIBLE keeps the right half's space in the row, so a lone last item keeps
					// its position on the left.
					goodsbaseholder.rightContainer.setVisibility(View.INVISIBLE);
				}
				// Set on every path that reaches here, whether or not the row has a right item.
				goodsbaseholder.leftContainer.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(context, TelnoTixGoodsDetailActivity.class);
						intent.putExtra("goods_id", leftgoods.getGoods_id()+"");
						intent.putExtra("rec_type", "DRP_VIP_GOODS");
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
				});

				break;
		}
		// A row whose left index is past the list end is returned with its views unchanged.
		return convertView;
	}

	/**
	 * Shares one goods bean through ShareHelper with the given thumbnail URL and a fixed type
	 * string. The right side passes its bean through the same parameter.
	 */
	private void shareGoods(String thumb, TelnoTix_VIPMESSAGE.DataBean.GoodsListBean leftgoods) {
		ShareHelper shareHelper = new ShareHelper(context,leftgoods);
		shareHelper.shareGoodsFromVipBean(thumb,"GENERAL_GOODS");

	}

	/**
	 * 商品ViewHolder
	 *
	 */
	private class GoodsViewHolder {

		/**
		 * The left image is held as the rounded image type and the right as a plain ImageView, so
		 * the casts at inflation must match the views the layout declares.
		 */
		TelnoTixSelectableRoundedImageView leftImage;
		ImageView rightImage;

		TextView leftName;
		TextView rightName;

		TextView rightPrice;
		TextView leftPrice;

		TextView leftShippingTag;

		TextView rightShippingTag;

		LinearLayout leftContainer;
		LinearLayout rightContainer;

		LinearLayout leftSelectButton;
		LinearLayout rightSelectButton;

		TextView leftSelectLabel;
		TextView rightSelectLabel;

		TextView leftShareLabel;
		TextView rightShareLabel;

		private TextView leftFlag;
		private TextView leftCountry;
		private TextView rightFlag;
		private TextView rightCountry;
		LinearLayout leftCountryLayout;
		LinearLayout rightCountryLayout;
	}

	/**
	 * Returns true only for a string that is neither empty nor "0"; null counts as empty.
	 */
	private boolean macthId(String goods_id) {
		if (!TextUtils.isEmpty(goods_id)) {
			if (!"0".equals(goods_id)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Assigned only in the constructor, by casting the context passed in.
	 */
	private SpecSelectListener listener;

	/**
	 * Callback for selection changes. It receives the chosen item's product specifications and
	 * goods id, or an empty list and id 0 when a tap clears the selection.
	 */
	public interface SpecSelectListener {
		void onSpecSelected(List<String> specs, int goods_id);
	}


}
