/*
 * Binds a list of distributor goods to list rows, inflating each row once and reusing it through a
 * holder kept in the view's tag. On every bind, getView reads the item at that position and the
 * shared config, then sets text and visibility for sales, origin country, self-run tag,
 * commission, share earnings, discount, price, struck-through market price, savings and dividers.
 * Each bind also attaches two click listeners. One opens the goods detail screen. The other picks
 * a share image from the item's photo and opens the share screen, or shows a toast when no image
 * qualifies. setGoods swaps the backing list.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.TelnoTixShareActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_PHOTO;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS_DAREN;
import com.telnotix.hamster.utils.RoundedBackgroundSpan;
import com.telnotix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.media.UMImage;

import java.util.List;

/**
 * Adapter for a ListView-style widget; every row field is written in both branches of each check
 * because recycled rows keep whatever the previous item set.
 */
public class DistributorGoodsAdapter extends BaseAdapter{

	private Context context;
	private Resources resources;
	/**
	 * Read by position on every bind and again when a click fires, so the listeners see whatever
	 * list is current at click time, not the list at bind time.
	 */
	public List<TelnoTix_SIMPLEGOODS_DAREN> goods;
	/**
	 * Only show_sales_volume is read from it; the value "1" shows the sales text and anything else
	 * hides it.
	 */
	private TelnoTix_CONFIG config;
	public DistributorGoodsAdapter(Context context, List<TelnoTix_SIMPLEGOODS_DAREN> goods,
                                   TelnoTix_CONFIG config) {
		ImageLoader.getInstance();
		this.context = context;
		resources = context.getResources();
		this.goods = goods;
		this.config = config;
	}

	public int getCount() {
		return this.goods.size();
	}

	public Object getItem(int position) {
		return this.goods.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds or reuses the row, then applies the item's fields in a fixed order; the market-price
	 * check near the end must stay after the price branches because it can override the visibility
	 * they set.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GoodsViewHolder holder;
		View view = null;

		// Views are looked up only when a row is first inflated; reused rows get the same holder
		// back from the tag.
		if (convertView == null) {
			holder = new GoodsViewHolder();
			view = LayoutInflater.from(this.context).inflate(R.layout.telnotix_singlegoods, null);
			holder.thumbImage = ((ImageView) view.findViewById(R.id.goods_photo));
			holder.nameText = ((TextView) view.findViewById(R.id.goods_name));
			holder.priceText = ((TextView) view.findViewById(R.id.goods_price));
			holder.marketPriceText = ((TextView) view.findViewById(R.id.market_price));
			holder.salesText = ((TextView) view.findViewById(R.id.sales));
			holder.selfTag = ((TextView) view.findViewById(R.id.self));
			holder.detailLayout = ((LinearLayout) view.findViewById(R.id.goods_detail_area));
			holder.savingText = ((TextView) view.findViewById(R.id.saving));
			holder.savingLayout = ((LinearLayout)view.findViewById(R.id.saving_layout));
			holder.marketPriceText.getPaint().setAntiAlias(true);
			// setFlags replaces the paint's whole flag set, so strike-through and anti-aliasing
			// are passed together here.
			holder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.topDivider = view.findViewById(R.id.top_divider);
			holder.dividerA = view.findViewById(R.id.list_line);
			holder.dividerB = view.findViewById(R.id.goods_bottom_divider);
			holder.commissionText = ((TextView) view.findViewById(R.id.tv_commission_rate));
			holder.earnText = view.findViewById(R.id.ll_earn_money);
			holder.shareTag = view.findViewById(R.id.tv_share_flag);
			holder.countryLayout = (LinearLayout) view.findViewById(R.id.country_layout);
			holder.flagText = view.findViewById(R.id.flag);
			holder.countryName = view.findViewById(R.id.country_name);
			holder.discountText = view.findViewById(R.id.tv_discount);
			holder.discountLayout = view.findViewById(R.id.ll_discount);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (GoodsViewHolder) convertView.getTag();
		}

		// A null config value would throw here, because equals is called on it.
		if (this.config.getShow_sales_volume().equals("1")) {
			holder.salesText.setVisibility(View.VISIBLE);
		} else {
			holder.salesText.setVisibility(View.GONE);
		}

		// getCountryBean must be non-null; INVISIBLE rather than GONE keeps the row's space, so
		// rows line up with or without a flag.
		if (!TextUtils.isEmpty(goods.get(position).getCountryBean().getFlag_emoji())){
			holder.countryLayout.setVisibility(View.VISIBLE);
			holder.flagText.setText(goods.get(position).getCountryBean().getFlag_emoji());
			holder.countryName.setText(goods.get(position).getCountryBean().getName());
		}else {
			holder.countryLayout.setVisibility(View.INVISIBLE);
		}


		// Self-run items prefix the name with two ideographic spaces and a normal space, leaving
		// room at the start of the text while selfTag is shown; a null managemode would throw.
		if (goods.get(position).getGoods_managemode().equals("self")) {
			holder.selfTag.setVisibility(View.VISIBLE);
			holder.nameText.setText("　　 " + ((TelnoTix_SIMPLEGOODS_DAREN) this.goods.get(position)).getName());
		} else {
			holder.selfTag.setVisibility(View.GONE);
			holder.nameText.setText(((TelnoTix_SIMPLEGOODS_DAREN) this.goods.get(position)).getName());
		}

		// For dis_commission "15" this yields "佣金比例 15%", which is set as plain text below.
		String str = "佣金比例 "+ ((TelnoTix_SIMPLEGOODS_DAREN) this.goods.get(position)).getDis_commission()+"%";

		SpannableString ss = new SpannableString(str + " ");
		RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#7C19FF"), Color.parseColor("#7C19FF"),20);
		ss.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.commissionText.setText(str);
		holder.commissionText.setVisibility(View.VISIBLE);

		// For drp_money "3.5" the button reads "分享赚3.5元"; a null is_share would throw at the
		// equals check that follows.
		holder.earnText.setText("分享赚"+((TelnoTix_SIMPLEGOODS_DAREN) this.goods.get(position)).getDrp_money()+"元");
		if(((TelnoTix_SIMPLEGOODS_DAREN) this.goods.get(position)).getIs_share().equals("1")){
			holder.shareTag.setVisibility(View.VISIBLE);
		}else{
			holder.shareTag.setVisibility(View.GONE);
		}




		// The string resource holds a "#replace#" marker that is swapped for the volume, such as
		// "128". Empty input clears the text so a reused row doesn't keep the old count.
		if (!TextUtils.isEmpty(this.goods.get(position).getSales_volume())) {
			String salesText = resources.getString(R.string.sales);
			salesText = salesText.replace("#replace#",
					((TelnoTix_SIMPLEGOODS_DAREN) this.goods.get(position)).getSales_volume());
			holder.salesText.setText(salesText);
		} else {
			holder.salesText.setText("");
		}

		// For goods_discount "8.5" the label reads "8.5折"; when empty, the layout is made
		// INVISIBLE and keeps its space.
		if (!TextUtils.isEmpty(goods.get(position).getGoods_discount())){
			holder.discountLayout.setVisibility(View.VISIBLE);
			holder.discountText.setText(goods.get(position).getGoods_discount()+"折");
		}else {
			holder.discountLayout.setVisibility(View.INVISIBLE);
		}

		// The promote price takes priority over the shop price. Currency symbols and unit words
		// are stripped only for the free check, and the original string is still displayed. For
		// "￥0.00" the stripped value is "0.00", so the free label shows and the market price
		// hides. "0" is not matched here.
		if ((((TelnoTix_SIMPLEGOODS_DAREN) this.goods.get(position)).getPromote_price() != null)
				&& (((TelnoTix_SIMPLEGOODS_DAREN) this.goods.get(position)).getPromote_price().length() > 0)) {

			// 促销价格

			String price = goods.get(position).getPromote_price();
			price = price.replace("￥", "");
			price = price.replace("元", "");
			price = price.replace("yuan", "");
			price = price.replace("¥", "");
			if ("免费".equals(price) || "0.00".equals(price)) {
				holder.priceText.setText("免费");
				holder.marketPriceText.setVisibility(View.INVISIBLE);
			} else {
				holder.priceText.setText(((TelnoTix_SIMPLEGOODS_DAREN) this.goods.get(position)).getPromote_price());
				// 划线价格
				holder.marketPriceText.setVisibility(View.VISIBLE);
				holder.marketPriceText.setText(((TelnoTix_SIMPLEGOODS_DAREN) this.goods.get(position)).getMarket_price());
			}
		} else if ((((TelnoTix_SIMPLEGOODS_DAREN) this.goods.get(position)).getShop_price() != null)
				&& (((TelnoTix_SIMPLEGOODS_DAREN) this.goods.get(position)).getShop_price().length() > 0)) {

			// 本店价格
			String price = goods.get(position).getShop_price();
			// Same stripping as the promote branch. When both prices are empty, neither branch
			// runs and the price views are left as they were.
			price = price.replace("￥", "");
			price = price.replace("yuan", "");
			price = price.replace("元", "");
			price = price.replace("¥", "");
			if ("免费".equals(price) || "0.00".equals(price)) {
				holder.priceText.setText("免费");
				holder.marketPriceText.setVisibility(View.INVISIBLE);
			} else {
				holder.priceText.setText(((TelnoTix_SIMPLEGOODS_DAREN) this.goods.get(position)).getShop_price());
				// 划线价格
				holder.marketPriceText.setVisibility(View.VISIBLE);
				holder.marketPriceText.setText(((TelnoTix_SIMPLEGOODS_DAREN) this.goods.get(position)).getMarket_price());
			}
		}

		// 市场价格如果是免费或者为空，则不显示
		String price = null;
		// For market price "¥0" the stripped value "0" hides the struck-through price, even if a
		// branch above made it visible; null or empty also hides it.
		if (goods.get(position).getMarket_price() != null) {
			price = goods.get(position).getMarket_price();
			price = price.replace("￥", "");
			price = price.replace("元", "");
			price = price.replace("yuan", "");
			price = price.replace("¥", "");
		}

		if ("免费".equals(price) || "0.00".equals(price) || price == null || "".equals(price) || "0".equals(price))
			holder.marketPriceText.setVisibility(View.INVISIBLE);

		//节省价格的处理
		if(!"MOBILEBUY_GOODS".equals(((TelnoTix_SIMPLEGOODS_DAREN) this.goods.get(position)).getActivity_type())){
			holder.savingLayout.setVisibility(View.GONE);
		}else{
			holder.savingLayout.setVisibility(View.VISIBLE);
			holder.savingText.setText(((TelnoTix_SIMPLEGOODS_DAREN) this.goods.get(position)).getFormatted_saving_price());
		}

		//分割线的处理
		if(position== goods.size()-1){
			holder.dividerA.setVisibility(View.GONE);
			holder.dividerB.setVisibility(View.VISIBLE);
		}else{
			holder.dividerA.setVisibility(View.VISIBLE);
			holder.dividerB.setVisibility(View.GONE);
		}

		//商品详情页
		holder.detailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
				int goods_id = goods.get(position).getGoods_id();
				// A goods_id of 0 falls back to getId, so goods_id 0 with id 57 sends "57"; the
				// extra is always a string.
				intent.putExtra("goods_id", "" + (goods_id==0?goods.get(position).getId():goods_id));
				// The context is cast to Activity right after starting; a non-Activity context
				// would throw ClassCastException there.
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		holder.earnText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String defaultShareTitle = context.getResources().getString(R.string.app_name);
				String goods_name = goods.get(position).getName();
				// getImg must be non-null, since all three URLs are read from it.
				TelnoTix_PHOTO image= goods.get(position).getImg();

				// The candidate images are tried in order: small, thumb, then the full url. The
				// first non-empty one that isPlaceholderImage reports as usable is shared.
				String[] imageList = new String[3];

				//判断获取的图片的url是否有效
				imageList[0] = image.getSmall();
				imageList[1] = image.getThumb();
				imageList[2] = image.getUrl();

				// Stays null when all three URLs are empty or rejected, which leads to the toast
				// branch below.
				String img = null;
				for (String imageUrl : imageList){
					UMImage umImage = new UMImage(context, imageUrl);

					if (!TextUtils.isEmpty(imageUrl) && !isPlaceholderImage(umImage)){
						img = imageUrl;
						break;
					}
				}

				if (TextUtils.isEmpty(img)){
					// The toast text is the app name resource.
					MessageToast messageToast = new MessageToast(context, defaultShareTitle);
					messageToast.setGravity(Gravity.CENTER, 0, 0);
					messageToast.show();
				}else {
					// Unlike the detail listener, id uses goods_id with no getId fallback, so
					// goods_id 0 sends "0".
					Intent intent = new Intent(context, TelnoTixShareActivity.class);
					int goods_id = goods.get(position).getGoods_id();
					intent.putExtra("share_content", goods_name);
					intent.putExtra("share_image_url", img);
					intent.putExtra("share_goods_url", goods.get(position).getShare_url());
					intent.putExtra("share_goods_name", goods_name);
					intent.putExtra("id", ""+goods_id);
					intent.putExtra("final_dis_commission", goods.get(position).getDis_commission());
					intent.putExtra("drp_money", goods.get(position).getDrp_money());
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				}
			}
		});

		// The row image is always loaded from the thumb URL, independently of the URL chosen for
		// sharing.
		ImageLoaderHelper.getInstance(this.context).displayImage2(holder.thumbImage,
				((TelnoTix_SIMPLEGOODS_DAREN) this.goods.get(position)).getImg().getThumb());

		return view;
	}

	// 更新数据源
	public void setGoods(List<TelnoTix_SIMPLEGOODS_DAREN> goods) {
		// Only replaces the reference; this method does not notify the adapter, so visible rows
		// keep old data until a refresh is triggered.
		this.goods = goods;
	}

	/**
	 * Filled once per inflated row in getView and reused through the view tag.
	 */
	class GoodsViewHolder {
		private ImageView thumbImage;
		private TextView nameText, priceText, marketPriceText, salesText, selfTag, savingText, commissionText;
		private LinearLayout detailLayout, savingLayout, countryLayout, discountLayout;
		private TextView earnText, shareTag, flagText, countryName, discountText;
		private View topDivider;
		public View dividerA;
		public View dividerB;
	}

	/** 判断商品图片地址是否有效即图片是否显示设置失败, 无效则返回true **/
	public boolean isPlaceholderImage(UMImage image) {
		// Decodes the default drawable on every call, then compares the argument with a newly
		// built UMImage wrapping that bitmap, using reference equality.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_default);
		if (image == new UMImage(context, bitmap)) {
			return true;
		} else {
			return false;
		}

	}
}
