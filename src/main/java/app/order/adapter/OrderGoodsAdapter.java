/*
 * Binds a list of goods orders to list rows, each showing the seller, status label, total fee,
 * item count, an optional pre-gift line, delivery info, group-buy avatars and a goods area. The
 * goods area switches between a single-item layout and a horizontal strip of at most three
 * thumbnails. Button visibility and text are chosen in getView by several separate chains keyed on
 * the order status code string. Most row clicks are forwarded with the row position to the one
 * OnOrderItemClickListener set through setListener; the return-goods button instead starts the
 * return activity itself.
 */
package app.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.view.TelnoTixHorizontalListView;
import com.telnotix.hamster.model.TelnoTix_GOODORDER;
import com.telnotix.hamster.model.TelnoTix_ORDER_GOODS_LIST;
import com.telnotix.hamster.module.goodsReturn.activity.TelnoTixReturnOrderGoodsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * List adapter whose rows are recycled through a ViewHolder kept in each row view's tag.
 */
public class OrderGoodsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds the caller's list by reference, so changes the caller makes to it are what getCount
	 * and getView see on the next refresh; getView also writes a flag back into its elements.
	 */
	public ArrayList<TelnoTix_GOODORDER> goodorderlist;
	private LayoutInflater inflater;
    /**
     * Stays null until setListener is called; every forwarding click handler checks for null, so
     * those clicks do nothing before then.
     */
    private OnOrderItemClickListener listener = null;
	/**
	 * Replaced by a new instance each time a multi-goods row is bound, so it refers to the most
	 * recently bound strip.
	 */
	private GoodsThumbAdapter goodsthumbadapter;
	/**
	 * Cached once so getView can build the return button text without looking up resources per
	 * row.
	 */
	private Resources res;

	/**
	 * Context and list must both be non-null: getResources is called here and getCount calls size
	 * on the list.
	 */
	public OrderGoodsAdapter(Context context,ArrayList<TelnoTix_GOODORDER> goodorderlist) {
		super();
		this.context = context;
		this.goodorderlist = goodorderlist;
		inflater = LayoutInflater.from(context);
		res = context.getResources();
	}

	@Override
	public int getCount() {
		return goodorderlist.size();
	}

	@Override
	public TelnoTix_GOODORDER getItem(int position) {
		return goodorderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an order's id changes whenever items before it are added
		// or removed.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		final TelnoTix_GOODORDER goodorder = goodorderlist.get(position);
		if (convertView == null) {
			// The view lookups below run only once per inflated row; recycled rows get the holder
			// back from the tag instead.
			convertView = inflater.inflate(R.layout.order_good_list_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.sellerName = (TextView) convertView.findViewById(R.id.tv_name);
			mViewHolder.statusLabel = (TextView) convertView.findViewById(R.id.tv_status_label);
			mViewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_goods_thumb);
			mViewHolder.goodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
			mViewHolder.singleGoodsLayout = (LinearLayout) convertView.findViewById(R.id.single_goods_layout);
			mViewHolder.attrText = (TextView) convertView.findViewById(R.id.attr_text);
			mViewHolder.taxText = (TextView) convertView.findViewById(R.id.tax_text);
			mViewHolder.multiGoodsLayout = (LinearLayout) convertView.findViewById(R.id.multi_goods_layout);
			mViewHolder.goodsList = (TelnoTixHorizontalListView) convertView.findViewById(R.id.goods_list);
			mViewHolder.goodsCount = (TextView) convertView.findViewById(R.id.tv_goods_count);
			mViewHolder.totalFee = (TextView) convertView.findViewById(R.id.tv_total_fee);
			mViewHolder.actionButton = (TextView) convertView.findViewById(R.id.action_button);
			mViewHolder.commentButton = (TextView) convertView.findViewById(R.id.comment_button);
			mViewHolder.primaryButton = (TextView) convertView.findViewById(R.id.primary_button);
 			mViewHolder.viewOrderButton = (TextView) convertView.findViewById(R.id.view_order_button);
 			mViewHolder.cardLayout = (LinearLayout) convertView.findViewById(R.id.return_layout);
			LinearLayout statusLayout = (LinearLayout) convertView.findViewById(R.id.ll_status_below);
			convertView.findViewById(R.id.view);
			mViewHolder.returnButton = (TextView) convertView.findViewById(R.id.return_btn);
			mViewHolder.returnGoodsButton = (TextView) convertView.findViewById(R.id.tv_view_team_detail);
			mViewHolder.quantityText = (TextView) convertView.findViewById(R.id.tv_number);
			mViewHolder.teamText = (TextView) convertView.findViewById(R.id.tv_team_goods);
			mViewHolder.deliveryText = (TextView) convertView.findViewById(R.id.tv_delivery);
			mViewHolder.deliveryTimeText = (TextView) convertView.findViewById(R.id.tv_amount);
			mViewHolder.waitTeamText = (TextView) convertView.findViewById(R.id.tv_wait_team);
			mViewHolder.multiCountText = (TextView) convertView.findViewById(R.id.tv_multi_goods_count);
			mViewHolder.deliveryLayout = (LinearLayout) convertView.findViewById(R.id.ll_delivery);
            mViewHolder.teamUsersLayout = (LinearLayout) convertView.findViewById(R.id.ll_team_users);
            mViewHolder.firstAvatar = (TelnoTixCircleImage) convertView.findViewById(R.id.iv_avatar_first);
            mViewHolder.secondAvatar = (TelnoTixCircleImage) convertView.findViewById(R.id.iv_avatar_second);
            mViewHolder.thirdAvatar = (TelnoTixCircleImage) convertView.findViewById(R.id.iv_avatar_third);
			mViewHolder.hiddenLayout = (LinearLayout) convertView.findViewById(R.id.hidden_layout);
			mViewHolder.preGiftLayout = (RelativeLayout) convertView.findViewById(R.id.pre_gift_layout);
			mViewHolder.preGiftText = (TextView) convertView.findViewById(R.id.tv_pre_gift);

			TextView hiddenText = (TextView) convertView.findViewById(R.id.hidden_left_text);

			RelativeLayout hiddenTextBg = (RelativeLayout) convertView.findViewById(R.id.rl_hidden_left_bg);

			// Storing the holder in the tag is what lets the else branch skip all the findViewById
			// calls.
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// The hidden layout is forced hidden on every bind, whatever the row showed before.
		mViewHolder.hiddenLayout.setVisibility(View.GONE);
		// Shows a string resource followed directly by the order number.
		mViewHolder.returnButton.setText(res.getString(R.string.return_order_no_goods)+ goodorder.getOrder_sn());
		mViewHolder.sellerName.setText(goodorder.getSeller_name());

		mViewHolder.totalFee.setText(goodorder.getFormated_total_fee());

		mViewHolder.statusLabel.setText(goodorder.getLabel_order_status());

		// Concatenating with an empty string makes the count a String, so setText treats it as
		// text; if the count is an int, passing it directly would select the overload that reads
		// it as a resource id.
		mViewHolder.goodsCount.setText(""+goodorder.getGoods_num());
		// The flag is compared as the string "1", so it must be non-null here, and the pre-gift
		// object must be non-null whenever the flag is "1".
		if (goodorder.getIs_pregift().equals("1")) {
			mViewHolder.preGiftLayout.setVisibility(View.VISIBLE);
			// 预赠送TA的礼物
			if (goodorder.getPre_gift().getIs_pregift_self() == 1) {
				mViewHolder.preGiftText.setText(
						goodorder.getPre_gift().getPre_gift_date() + "  " + "赠送TA的礼物");
				// 来自XXX的礼物
			} else {
				mViewHolder.preGiftText.setText(
						goodorder.getPre_gift().getPre_gift_date() +
								"  " + "来自" +
								goodorder.getPre_gift().getPre_mobile() + "赠送的礼物");
			}
		} else {
			mViewHolder.preGiftLayout.setVisibility(View.GONE);
		}

        // 根据订单状态设置按钮
        if (goodorder.getOrder_status_code().equals("await_pay")) {       // 待付款
			mViewHolder.primaryButton.setText(R.string.pay);
			mViewHolder.primaryButton.setVisibility(View.VISIBLE);
            mViewHolder.viewOrderButton.setText("查看订单");
            mViewHolder.viewOrderButton.setVisibility(View.VISIBLE);
		} else if (goodorder.getOrder_status_code().equals("await_ship")) {  // 待发货
            mViewHolder.viewOrderButton.setText("查看订单");
            mViewHolder.viewOrderButton.setVisibility(View.VISIBLE);
			mViewHolder.primaryButton.setVisibility(View.GONE);
		} else if (goodorder.getOrder_status_code().equals("shipped")) {     // 已发货
			mViewHolder.primaryButton.setText(R.string.confim_goods);
			mViewHolder.primaryButton.setVisibility(View.VISIBLE);
            mViewHolder.viewOrderButton.setText("查看订单");
            mViewHolder.viewOrderButton.setVisibility(View.VISIBLE);
		} else if (goodorder.getOrder_status_code().equals("all_refound")) {     // 全部退款
            mViewHolder.viewOrderButton.setText("查看订单");
            mViewHolder.viewOrderButton.setVisibility(View.VISIBLE);
            mViewHolder.primaryButton.setVisibility(View.GONE);
		}else if (goodorder.getOrder_status_code().equals("only_refound")) {     // 退款中
            mViewHolder.primaryButton.setVisibility(View.GONE);
            mViewHolder.viewOrderButton.setVisibility(View.GONE);
		}else if (goodorder.getOrder_status_code().equals("section_shipped")) {     // 部分发货
            mViewHolder.viewOrderButton.setText("查看订单");
            mViewHolder.viewOrderButton.setVisibility(View.VISIBLE);
            mViewHolder.primaryButton.setVisibility(View.GONE);
		} else if (goodorder.getOrder_status_code().equals("finished")) {   // 确认收货
            mViewHolder.viewOrderButton.setVisibility(View.GONE);
			mViewHolder.primaryButton.setVisibility(View.GONE);
		} else {
            mViewHolder.viewOrderButton.setText("查看订单");
            mViewHolder.viewOrderButton.setVisibility(View.VISIBLE);
			mViewHolder.primaryButton.setVisibility(View.GONE);
		}
		// The comment button follows only the "finished" code; the element fetched again from the
		// list is the same object as goodorder, so the to-comment flag is set on the order each
		// time the row is bound.
		if(goodorder.getOrder_status_code().equals("finished")){
			mViewHolder.commentButton.setVisibility(View.VISIBLE);
			goodorderlist.get(position).setToComment(true);
		} else {
			mViewHolder.commentButton.setVisibility(View.GONE);
		}

		// Both the group-buy waiting and group-buy failed codes show the same waiting text; it is
		// hidden for every other code.
		if (goodorder.getOrder_status_code().equals("wait_team")) {    // 正在拼团
            mViewHolder.waitTeamText.setVisibility(View.VISIBLE);
        } else if (goodorder.getOrder_status_code().equals("few_people")) {   // 拼团失败
            mViewHolder.waitTeamText.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.waitTeamText.setVisibility(View.GONE);
        }

		// TextUtils.isEmpty is true for null as well as "", so a missing delivery label hides the
		// whole delivery row.
		if(!TextUtils.isEmpty(goodorder.getLabel_order_delivery())) {
            mViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
			mViewHolder.deliveryText.setText(goodorder.getLabel_order_delivery());
			mViewHolder.deliveryTimeText.setText(goodorder.getDelivery_time());
		} else {
			mViewHolder.deliveryLayout.setVisibility(View.GONE);
		}

        // Handlers are created anew on every bind so each captures this bind's position; a
        // recycled row never reports the position of the order it showed before.
        mViewHolder.deliveryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });

		if (goodorder.getIs_team_goods() == 1) {  // 拼团商品
            mViewHolder.teamText.setVisibility(View.VISIBLE);
        } else {
		    mViewHolder.teamText.setVisibility(View.GONE);
        }

        // All three avatars are hidden first, so a row recycled from an order with three users
        // does not keep extra faces when the new order has fewer.
        mViewHolder.firstAvatar.setVisibility(View.GONE);
        mViewHolder.secondAvatar.setVisibility(View.GONE);
        mViewHolder.thirdAvatar.setVisibility(View.GONE);

		// Only indexes 0 to 2 are drawn, each from its own list entry; with five users the loop
		// runs five times but shows three avatars. With no users the layout becomes INVISIBLE,
		// which keeps its space in the row, unlike GONE.
		if (goodorder.getSuccess_user_list() != null && goodorder.getSuccess_user_list().size() > 0) {
            mViewHolder.teamUsersLayout.setVisibility(View.VISIBLE);
            for (int m = 0; m < goodorder.getSuccess_user_list().size(); m++) {
                if (m == 0) {
                    mViewHolder.firstAvatar.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(goodorder.getSuccess_user_list().get(0).getAvatar(), mViewHolder.firstAvatar);
                } else if (m == 1) {
                    mViewHolder.secondAvatar.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(goodorder.getSuccess_user_list().get(1).getAvatar(), mViewHolder.secondAvatar);
                } else if (m == 2) {
                    mViewHolder.thirdAvatar.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(goodorder.getSuccess_user_list().get(2).getAvatar(), mViewHolder.thirdAvatar);
                }
            }
        } else {
		    mViewHolder.teamUsersLayout.setVisibility(View.INVISIBLE);
        }

		// Return-goods visibility: shown for "finished", "only_refound", "returned_part" and
		// "wait_team", and for "await_ship" only when the order is not a group-buy order; hidden
		// for every other code.
		if (goodorder.getOrder_status_code().equals("await_pay")) {
			mViewHolder.returnGoodsButton.setVisibility(View.GONE);
		} else if (goodorder.getOrder_status_code().equals("await_ship")) { // 待发货
			if (goodorder.getIs_team_goods() == 1) {
				mViewHolder.returnGoodsButton.setVisibility(View.GONE);
			} else {
				mViewHolder.returnGoodsButton.setVisibility(View.VISIBLE);
			}
		} else if (goodorder.getOrder_status_code().equals("shipped")) {
            mViewHolder.returnGoodsButton.setVisibility(View.GONE);
		} else if (goodorder.getOrder_status_code().equals("finished")) {
            mViewHolder.returnGoodsButton.setVisibility(View.VISIBLE);
		} else if (goodorder.getOrder_status_code().equals("only_refound")) {
            mViewHolder.returnGoodsButton.setVisibility(View.VISIBLE);
		} else if (goodorder.getOrder_status_code().equals("returned_part")) {
            mViewHolder.returnGoodsButton.setVisibility(View.VISIBLE);
		} else if (goodorder.getOrder_status_code().equals("wait_team")) {
            mViewHolder.returnGoodsButton.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.returnGoodsButton.setVisibility(View.GONE);
		}

		// This click does not go through the listener: it opens the return screen directly,
		// passing the order id, goods list and seller id as extras.
		mViewHolder.returnGoodsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TelnoTixReturnOrderGoodsActivity.class);
                intent.putExtra("order_id", goodorder.getOrder_id());
                intent.putExtra("goods_list", goodorder.getGoods_list());
                intent.putExtra("seller_id",goodorder.getSeller_id());
                context.startActivity(intent);
            }
        });

		// Action button: "await_pay" gets cancel-order text, while "shipped", "finished" and
		// "section_shipped" get view-logistics text; every other code hides it. The listener
		// receives the view and must tell the cases apart from the order's status.
		if (goodorder.getOrder_status_code().equals("await_pay")) {
			mViewHolder.actionButton.setVisibility(View.VISIBLE);
			mViewHolder.actionButton.setText(R.string.cancel_order);
		} else if (goodorder.getOrder_status_code().equals("await_ship")) {
			mViewHolder.actionButton.setVisibility(View.GONE);
		} else if (goodorder.getOrder_status_code().equals("shipped")) {
			mViewHolder.actionButton.setVisibility(View.VISIBLE);
			mViewHolder.actionButton.setText(R.string.view_logistics);
		} else if (goodorder.getOrder_status_code().equals("finished")) {
			mViewHolder.actionButton.setVisibility(View.VISIBLE);
			mViewHolder.actionButton.setText(R.string.view_logistics);
		} else if (goodorder.getOrder_status_code().equals("section_shipped")) {
            mViewHolder.actionButton.setVisibility(View.VISIBLE);
            mViewHolder.actionButton.setText(R.string.view_logistics);
        } else {
			mViewHolder.actionButton.setVisibility(View.GONE);
		}

		
		// These strings are built but never used. The first item is skipped when the goods list
		// is empty.
		try {
			String list = "list===" + (goodorder.getGoods_list().isEmpty() ? "" : goodorder.getGoods_list().get(0).toJson());
			String goodorderlist = "goodorderlist===" + goodorder.toJson();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The goods list must be non-null here. One item gives the single-item layout, more than
		// one gives the thumbnail strip, and an empty list hides both.
		if (goodorder.getGoods_list().size() == 1) {
            mViewHolder.singleGoodsLayout.setVisibility(View.VISIBLE);
			mViewHolder.multiGoodsLayout.setVisibility(View.GONE);

			mViewHolder.goodsName.setText(goodorder.getGoods_list().get(0).getName());
			// The attribute line appears only when the single item has at least one attribute.
			if (goodorder.getGoods_list().get(0).getGoods_attr().size() != 0) {
	            mViewHolder.attrText.setVisibility(View.VISIBLE);
			} else {
	            mViewHolder.attrText.setVisibility(View.GONE);
			}
			String goodsgg = "";
			// Joins attribute values with a full-width semicolon and no trailing separator; for
			// values A, B and C the result is "A；B；C". With no attributes the string stays empty
			// and the line is already hidden.
			for (int n = 0; n < goodorder.getGoods_list().get(0).getGoods_attr().size(); n++) {
				if (n != goodorder.getGoods_list().get(0).getGoods_attr().size() - 1) {
					goodsgg = goodsgg + goodorder.getGoods_list().get(0).getGoods_attr().get(n).getValue() + "；";
				} else {
					goodsgg = goodsgg + goodorder.getGoods_list().get(0).getGoods_attr().get(n).getValue();
				}
			}
            mViewHolder.attrText.setText("规格：" + goodsgg);

			// Quantity is shown as "x" followed by the number, for example "x2".
			mViewHolder.quantityText.setText("x" + goodorder.getGoods_list().get(0).getGoods_number());

			// INVISIBLE rather than GONE keeps the tax line's space, so the row layout does not
			// shift. The text is set whether or not it is visible.
			if (goodorder.getGoods_list().get(0).getAlad_is_check_realname() == 0) {
                mViewHolder.taxText.setVisibility(View.INVISIBLE);
            } else {
                mViewHolder.taxText.setVisibility(View.VISIBLE);
            }
            mViewHolder.taxText.setText("综合税：￥" + goodorder.getGoods_list().get(0).getRate_price_unit());

			ImageLoader.getInstance().displayImage(goodorder.getGoods_list().get(0).getImg().getThumb(), mViewHolder.thumbnail);
		} else if (goodorder.getGoods_list().size() > 1){
            mViewHolder.singleGoodsLayout.setVisibility(View.GONE);
			mViewHolder.multiGoodsLayout.setVisibility(View.VISIBLE);
			mViewHolder.attrText.setVisibility(View.GONE);
			// The count covers every item even though the strip below shows at most three; five
			// items read as 5 products beside three thumbnails.
			mViewHolder.multiCountText.setText("共"+goodorder.getGoods_list().size() + "款商品");

            ArrayList<TelnoTix_ORDER_GOODS_LIST> arrayList = new ArrayList<>();
            // Only the first three items are copied into a new list for the strip; lists of two or
            // three are copied whole.
            if (goodorder.getGoods_list() != null && goodorder.getGoods_list().size() > 3) {
                for (int z = 0; z < 3; z++) {
                    arrayList.add(goodorder.getGoods_list().get(z));
                }
            } else {
                arrayList.addAll(goodorder.getGoods_list());
            }
			// A fresh thumbnail adapter is built on every bind, so the strip always reflects this
			// order's items.
			goodsthumbadapter = new GoodsThumbAdapter(context,arrayList);
			mViewHolder.goodsList.setAdapter(goodsthumbadapter);
		} else {
            mViewHolder.singleGoodsLayout.setVisibility(View.GONE);
			mViewHolder.multiGoodsLayout.setVisibility(View.GONE);
		}
        // The goods area, its strip and the buttons below all report the same row position to the
        // one listener; the receiver tells them apart by the View it is given.
        mViewHolder.multiGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        mViewHolder.goodsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        mViewHolder.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        mViewHolder.viewOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        mViewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        mViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        mViewHolder.waitTeamText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        // The card layout is the view with id return_layout; its clicks go to the listener like
        // the others.
        mViewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
		// Returns the same view object whether it was freshly inflated or recycled.
		return convertView;
	}

	/**
	 * Cache of a row's child views, filled once in getView's inflate branch and read back from the
	 * row's tag on reuse.
	 */
	static class ViewHolder {

		TextView  sellerName;   //店铺名字
		TextView statusLabel;
		ImageView thumbnail;
		TextView quantityText, goodsName, attrText, taxText, waitTeamText, teamText;
		LinearLayout singleGoodsLayout, teamUsersLayout;

        LinearLayout multiGoodsLayout;
		TelnoTixHorizontalListView goodsList;
		TextView multiCountText;

		TextView deliveryTimeText, deliveryText;
		LinearLayout deliveryLayout;

        TelnoTixCircleImage firstAvatar, secondAvatar, thirdAvatar;  // 拼团头像

		TextView goodsCount, totalFee;    // 商品数量，商品总金额
		TextView primaryButton, actionButton, viewOrderButton, commentButton;   // 主要的按钮，其他状态下的按钮，查看订单，评价按钮

		LinearLayout cardLayout, hiddenLayout;
		TextView returnButton;
		TextView returnGoodsButton;   // 打开退货页面

		RelativeLayout preGiftLayout;
		TextView preGiftText;
 	}

    /**
     * The handlers read this field when a click happens, not when they are built, so setting or
     * replacing the listener also applies to rows that are already on screen.
     */
    public void setListener(OnOrderItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked child view and the row position; the position indexes goodorderlist.
     */
    public interface OnOrderItemClickListener {
        void onItemClick(View v, int position);
    }
}
