/*
 * Shows push messages in a list, choosing one of five row layouts from each message's msg_type.
 * getView picks the layout, reuses a recycled row only when its tag holds the matching holder
 * kind, and hands that holder to one bind method per kind. Each bind method fills text and images
 * from the message at that position, loads pictures through the shared ImageLoader, shows the
 * unread mark unless is_read is 1, and sets a click handler that passes the root view and position
 * to the listener given at construction.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.model.TelnoTix_PUSHINMESSAGE;
import com.telnotix.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/*** 推送消息*/
public class PushMessageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Public and stored as passed in; getCount and every bind method read it directly, so changes
	 * made through it appear once the list is refreshed.
	 */
	public List<TelnoTix_PUSHINMESSAGE.DataBean> messages;
	/**
	 * Each row's click handler calls this without a null check, so it must be non-null.
	 */
	private ItemClickListener listener;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	Date date = new Date();

	public PushMessageAdapter(Context context, List<TelnoTix_PUSHINMESSAGE.DataBean> messages, ItemClickListener listener){
		new SimpleDateFormat("yyyy-MM-dd HH:mm");
		this.dateFormat.format(date);
		this.context = context;
		this.messages = messages;
		this.listener = listener;
		context.getResources();
	}

	@Override
	public int getCount() {
		return this.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Layouts by msg_type: 1 and 9 use the image row, 2 the thumbnail row, 3 the order row, 4, 6,
	 * 7 and 8 the ads row, and 5 the coupon row. For any other type the recycled view is returned
	 * as it came in, or an empty view when there is none.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(messages.get(position).getMsg_type() == 1||messages.get(position).getMsg_type() == 9) {
			ImageMessageHolder holder;
			// getViewTypeCount is not overridden, so a recycled view may come from any of the five
			// layouts. The instanceof check re-inflates when the cached holder is of another kind;
			// for example, a coupon row offered back for a type 2 message carries a CouponHolder,
			// so a fresh thumbnail layout is built.
			if (convertView == null || !(convertView.getTag() instanceof ImageMessageHolder)) {//缓存为空或类型不符
				holder = new ImageMessageHolder();
				convertView = View.inflate(this.context, R.layout.push_message_adapter_layout_01a5, null);
				holder.avatarImage = (TelnoTixCircleImage) convertView.findViewById(R.id.avatarImage);
				holder.readMark = (TextView) convertView.findViewById(R.id.push_message_adapter_id_04ad);
				holder.title = (TextView) convertView.findViewById(R.id.titleText);
				holder.bannerImage = (ImageView) convertView.findViewById(R.id.push_message_adapter_id_0464);
				holder.subtitle = (TextView) convertView.findViewById(R.id.push_message_adapter_id_0c2d);
				holder.content = (TextView) convertView.findViewById(R.id.push_message_adapter_id_0c2c);
				holder.root = (LinearLayout) convertView.findViewById(R.id.push_message_adapter_id_056d);
				convertView.setTag(holder);
			} else {//不为空
				holder = (ImageMessageHolder) convertView.getTag();
			}
			bindImageMessage(holder,position);
		}else if(messages.get(position).getMsg_type() == 2){

			ThumbHolder holder;
			if (convertView == null || !(convertView.getTag() instanceof ThumbHolder)) {//缓存为空或类型不符
				holder = new ThumbHolder();
				convertView = View.inflate(this.context, R.layout.push_message_adapter_layout_01a1, null);
				holder.thumbImage = (ImageView) convertView.findViewById(R.id.push_message_adapter_id_0454);
				holder.pushTime = (TextView) convertView.findViewById(R.id.push_message_adapter_id_06b5);
				holder.readMark = (TextView) convertView.findViewById(R.id.push_message_adapter_id_04ad);
				holder.title = (TextView) convertView.findViewById(R.id.titleText);
				holder.subtitle = (TextView) convertView.findViewById(R.id.push_message_adapter_id_06cd);
				holder.content = (TextView) convertView.findViewById(R.id.push_message_adapter_id_06b3);
				holder.root = (RelativeLayout) convertView.findViewById(R.id.push_message_adapter_id_056d);
				convertView.setTag(holder);//打标记
			} else {//不为空
				holder = (ThumbHolder) convertView.getTag();
			}
			bindThumbMessage(holder,position);



		}else if(messages.get(position).getMsg_type() == 3){
			OrderHolder holder;
			if (convertView == null || !(convertView.getTag() instanceof OrderHolder)) {//缓存为空或类型不符
				holder = new OrderHolder();
				convertView = View.inflate(this.context, R.layout.push_message_adapter_layout_01a4, null);
				holder.deliveryLabel = (TextView) convertView.findViewById(R.id.titleText);
				holder.readMark = (TextView) convertView.findViewById(R.id.push_message_adapter_id_04ad);
				holder.pushTime = (TextView) convertView.findViewById(R.id.push_message_adapter_id_0cab);
				holder.goodsThumb = (ImageView) convertView.findViewById(R.id.push_message_adapter_id_0454);
				holder.goodsName = (TextView) convertView.findViewById(R.id.push_message_adapter_id_0c2d);
				holder.orderSn = (TextView) convertView.findViewById(R.id.push_message_adapter_id_0c2c);
				holder.root = (LinearLayout) convertView.findViewById(R.id.push_message_adapter_id_056d);
				convertView.setTag(holder);//打标记
			} else {//不为空
				holder = (OrderHolder) convertView.getTag();
			}

			bindOrderMessage(holder,position);

		}else if(messages.get(position).getMsg_type() == 4||messages.get(position).getMsg_type() == 6||messages.get(position).getMsg_type() == 7
				||messages.get(position).getMsg_type() == 8){
			AdsHolder holder;
			if (convertView == null || !(convertView.getTag() instanceof AdsHolder)) {//缓存为空或类型不符
				holder = new AdsHolder();
				convertView = View.inflate(this.context, R.layout.push_message_adapter_layout_01a2, null);
				holder.adImage = (TelnoTixSelectableRoundedImageView) convertView.findViewById(R.id.push_message_adapter_id_0464);
				holder.title = (TextView) convertView.findViewById(R.id.push_message_adapter_id_0c2d);
				holder.content = (TextView) convertView.findViewById(R.id.push_message_adapter_id_0c2c);
				holder.readMark = (TextView) convertView.findViewById(R.id.push_message_adapter_id_04ad);
				holder.root = (LinearLayout) convertView.findViewById(R.id.push_message_adapter_id_056d);

				convertView.setTag(holder);//打标记
			} else {//不为空
				holder = (AdsHolder) convertView.getTag();
			}

			bindAdsMessage(holder,position);

		}else if(messages.get(position).getMsg_type() == 5){

			CouponHolder holder;
			if (convertView == null || !(convertView.getTag() instanceof CouponHolder)) {//缓存为空或类型不符
				holder = new CouponHolder();
				convertView = View.inflate(this.context, R.layout.push_message_adapter_layout_01a3, null);
				holder.couponMoney = (TextView) convertView.findViewById(R.id.push_message_adapter_id_0b84);
				holder.readMark = (TextView) convertView.findViewById(R.id.push_message_adapter_id_04ad);
				holder.typeText = (TextView) convertView.findViewById(R.id.push_message_adapter_id_0b8c);
				holder.dateRange = (TextView) convertView.findViewById(R.id.push_message_adapter_id_0b8b);
				holder.amountLabel = (TextView) convertView.findViewById(R.id.push_message_adapter_id_0c2c);
				holder.content = (TextView) convertView.findViewById(R.id.push_message_adapter_id_0c2d);
				holder.root = (LinearLayout) convertView.findViewById(R.id.push_message_adapter_id_056d);
				convertView.setTag(holder);//打标记
			} else {//不为空
				holder = (CouponHolder) convertView.getTag();
			}
			bindCouponMessage(holder,position);

		}


		// getView must not return null, so an unknown msg_type with nothing to recycle gets a
		// blank View.
		if (convertView == null) {
			convertView = new View(this.context);
		}
		return convertView;
	}
	/**
	 * Fills a type 1 or 9 row: the avatar loads from msg_icon and the banner from msg_img, and
	 * type 9 hides the subtitle.
	 */
	public void bindImageMessage(ImageMessageHolder holder,final int position) {

		ImageLoader.getInstance().displayImage(messages.get(position).getMsg_icon(),holder.avatarImage);
		// TextUtils.isEmpty is also true for null, so a missing link hides the banner as well.
		// Both branches set visibility because the row may be recycled.
		if (!TextUtils.isEmpty(messages.get(position).getMsg_img())){
			holder.bannerImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(messages.get(position).getMsg_img(),holder.bannerImage);
		}else {
			// 图片链接为空则设为不可见
			holder.bannerImage.setVisibility(View.GONE);
		}

		if (messages.get(position).getMsg_type() == 9){
			holder.subtitle.setVisibility(View.GONE);
		}else {
			holder.subtitle.setVisibility(View.VISIBLE);
		}

		// 动态改变内容图片的大小
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bannerImage.getLayoutParams();
		int width = ScreenUtil.getScreenWidth(context);
		layoutParams.width = width;
		int height = Math.round(layoutParams.width / 3f);	// 高为宽的1/3的比例
		layoutParams.height = height;
		holder.bannerImage.setLayoutParams(layoutParams);

		holder.title.setText(messages.get(position).getTitle());
		holder.subtitle.setText(messages.get(position).getSubtitle());
		holder.content.setText(messages.get(position).getContent());
		// Only an is_read of exactly 1 hides the unread mark; 0 or any other value shows it.
		if (messages.get(position).getIs_read() == 1) {
			holder.readMark.setVisibility(View.GONE);
		} else {
			holder.readMark.setVisibility(View.VISIBLE);
		}
		// Each bind attaches a new listener that replaces the one from the row's previous item, so
		// a recycled row reports its current position.
		holder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				listener.onItemClick(arg0,position);
			}
		});
	}

	/**
	 * Fills a type 2 row: the thumbnail comes from thumb_img, and push_time is shown as the string
	 * received, with no reformatting.
	 */
	public void bindThumbMessage(ThumbHolder holder,final int position) {
		ImageLoader.getInstance().displayImage(messages.get(position).getThumb_img(),holder.thumbImage);
		holder.title.setText(messages.get(position).getTitle());
		holder.pushTime.setText(messages.get(position).getPush_time());
		holder.content.setText(messages.get(position).getContent());
		holder.subtitle.setText(messages.get(position).getSubtitle());
		if (messages.get(position).getIs_read() == 1) {
			holder.readMark.setVisibility(View.GONE);
		} else {
			holder.readMark.setVisibility(View.VISIBLE);
		}
		holder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				listener.onItemClick(arg0,position);
			}
		});

	}

	/**
	 * Fills a type 3 row; the order number follows a fixed text label, and the goods image loads
	 * from goods_thumb.
	 */
	public void bindOrderMessage(OrderHolder holder,final int position) {
		holder.deliveryLabel.setText(messages.get(position).getLabel_order_delivery());
		holder.pushTime.setText(messages.get(position).getPush_time());
		holder.goodsName.setText(messages.get(position).getGoods_name());
		holder.orderSn.setText("订单编号："+messages.get(position).getOrder_sn());
		ImageLoader.getInstance().displayImage(messages.get(position).getGoods_thumb(),holder.goodsThumb);
		if (messages.get(position).getIs_read() == 1) {
			holder.readMark.setVisibility(View.GONE);
		} else {
			holder.readMark.setVisibility(View.VISIBLE);
		}
		holder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				listener.onItemClick(arg0,position);
			}
		});
	}

	/**
	 * Fills rows of types 4, 6, 7 and 8 alike, with one image from ads_img.
	 */
	public void bindAdsMessage(AdsHolder holder,final int position) {
		holder.title.setText(messages.get(position).getTitle());
		holder.content.setText(messages.get(position).getContent());
		ImageLoader.getInstance().displayImage(messages.get(position).getAds_img(), holder.adImage);
		if (messages.get(position).getIs_read() == 1) {
			holder.readMark.setVisibility(View.GONE);
		} else {
			holder.readMark.setVisibility(View.VISIBLE);
		}
		holder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				listener.onItemClick(arg0,position);
			}
		});
	}
	/**
	 * Fills a type 5 row. The type line puts coupon_type_name and available_goodsrange each in
	 * square brackets, so A and B give [A][B].
	 */
	public void bindCouponMessage(CouponHolder holder,final int position) {
		holder.content.setText(messages.get(position).getContent());
		holder.couponMoney.setText(messages.get(position).getFormatted_coupon_money());
		holder.amountLabel.setText(messages.get(position).getLabel_request_amount());
		holder.typeText.setText("["+messages.get(position).getCoupon_type_name()+"]" + "[" +
				messages.get(position).getAvailable_goodsrange() + "]");
		// Keeps only the first ten characters of each formatted date, joined by " - ". Each date
		// string must be non-null and at least ten characters long, or substring throws.
		holder.dateRange.setText(messages.get(position).getFormatted_start_date().substring(0,10)+ " - " +
				messages.get(position).getFormatted_end_date().substring(0,10));
		if(messages.get(position).getIs_read()==1){
			holder.readMark.setVisibility(View.GONE);
		}else{
			holder.readMark.setVisibility(View.VISIBLE);
		}
		holder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				listener.onItemClick(arg0,position);
			}
		});
	}

	public void setActionCallback(ActionCallback callback) {

	}

	/**
	 * Each holder caches one layout's child views and, stored as the row's tag, records which
	 * layout the row was built from.
	 */
	class ImageMessageHolder{
		TelnoTixCircleImage avatarImage;
		TextView readMark;
		TextView title;
		ImageView bannerImage;
		TextView subtitle;
		TextView content;
		LinearLayout root;

	}
	class ThumbHolder{
		ImageView thumbImage;
		TextView readMark;
		TextView title;
		TextView subtitle;
		TextView content;
		/**
		 * The thumbnail layout's root is a RelativeLayout, while the other four use LinearLayout,
		 * so the cast at inflation has to match.
		 */
		RelativeLayout root;
		TextView pushTime;
	}
	class OrderHolder{
		TextView pushTime;
		TextView readMark;
		TextView deliveryLabel;
		ImageView goodsThumb;
		TextView goodsName;
		TextView orderSn;
		LinearLayout root;
	}
	class AdsHolder{
		TelnoTixSelectableRoundedImageView adImage;
		TextView readMark;
		TextView title;
		TextView content;
		LinearLayout root;
	}
	class CouponHolder{
		TextView couponMoney;
		TextView readMark;
		TextView amountLabel;
		TextView typeText;
		TextView dateRange;
		TextView content;
		LinearLayout root;
	}





	/**
	 * Receives the clicked root view and the adapter position of its message.
	 */
	public interface  ItemClickListener{
		void onItemClick(View view, int position);
	}

	public interface ActionCallback {

	}
}
