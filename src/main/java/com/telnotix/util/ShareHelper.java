package com.telnotix.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telnotix.component.network.GoodsDetailRequest;
import com.telnotix.component.network.OrderListModel;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.model.TelnoTix_GOODORDER;
import com.telnotix.hamster.model.TelnoTix_GOODS;
import com.telnotix.hamster.model.TelnoTix_VIPMESSAGE;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Shares goods through the share service (Umeng; a stand-in on this host): an order's goods, with
 * the link the distributor share gave, or a goods page's goods. The order model is the one of the
 * screen that shares.
 */
public class ShareHelper {
	private final Activity activity;
	private final OrderListModel orderModel;
	private GoodsDetailRequest goodsRequest;

	private TelnoTix_VIPMESSAGE.DataBean.GoodsListBean vipGoods;

	public ShareHelper(Activity activity, OrderListModel orderModel) {
		this.activity = activity;
		this.orderModel = orderModel;
	}

	/** Shares a goods of the VIP package (the context is the screen that shows it). */
	public ShareHelper(Context context, TelnoTix_VIPMESSAGE.DataBean.GoodsListBean vipGoods) {
		this((Activity) context, (OrderListModel) null);
		this.vipGoods = vipGoods;
	}

	public void shareGoodsFromVipBean(String thumb, String type) {
		DebugLog.logDebug("share " + type + " " + vipGoods.getGoods_id());
		new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(new UMImage(activity, thumb)).share();
	}

	/** For a goods page: shares the goods that the page's request holds. */
	public ShareHelper(Activity activity, GoodsDetailRequest goodsRequest) {
		this(activity, (OrderListModel) null);
		this.goodsRequest = goodsRequest;
	}

	/**
	 * Shares the goods page's goods with a picture (imageUrl "0": the goods' own picture); type
	 * tells the kind of goods page (1 seckill, 2 new user, 3 special offer, 4 group buy, 5 wish).
	 */
	public void shareGoodsFromBean(String imageUrl, String type, int style) {
		TelnoTix_GOODS goods = goodsRequest.goods;
		String image = "0".equals(imageUrl) ? goods.getImg().getThumb() : imageUrl;
		DebugLog.logDebug("share goods " + type + " " + goods.getShare_link() + " " + style);
		new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(new UMImage(activity, image)).share();
	}

	/** imageUrl "" shares the picture of the order's first goods. */
	public void shareOrderGoods(String type, String url, String imageUrl, TelnoTix_GOODORDER order) {
		String image = TextUtils.isEmpty(imageUrl) && !order.getGoods_list().isEmpty() ? order.getGoods_list().get(0).getImg().getThumb() : imageUrl;
		DebugLog.logDebug("share " + type + " " + url + " " + order.getOrder_sn());
		new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(new UMImage(activity, image)).withText(url).setCallback(new UMShareListener() {
			@Override
			public void onResult(SHARE_MEDIA platform) {
			}

			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				new MessageToast(activity, "分享失败").show();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
			}
		}).share();
	}
}
