/*
 * Lists the goods of one order. Each row shows a thumbnail, the joined attribute values, the name,
 * the quantity and either a return button or a status label. First the row's return flags set the
 * button and label. When the order status is "await_ship", a second pass over the item's return
 * marks overrides that state. Tapping the info area opens the return detail screen when the item
 * has a return id above zero. Tapping the return button calls the listener set through setListener
 * with action 0, but only for items that allow a return.
 */
package com.telnotix.hamster.module.goodsReturn.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listener.ItemActionListener;
import app.listener.ItemSelectSource;

import com.telnotix.hamster.model.TelnoTix_GOODS_ATTR;
import com.telnotix.hamster.model.TelnoTix_ORDER_GOODS_LIST;
import com.telnotix.hamster.module.goodsReturn.activity.TelnoTixReturnDetailActivity;
import com.telnotix.util.DebugLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import ru.truba.touchgallery.R;

public class ReturnGoodsAdapter extends BaseAdapter implements ItemSelectSource {

	private Context context;
	private List<TelnoTix_ORDER_GOODS_LIST> goodsList;
	private ItemActionListener listener;
	/**
	 * Compared with "await_ship" on every bind, so it must not be null.
	 */
	private String status;
	
	/**
	 * Taken from the context once in the constructor and used for the status label strings.
	 */
	public Resources resources;
	
	public ReturnGoodsAdapter(Context context,List<TelnoTix_ORDER_GOODS_LIST> goodsList,String status) {
		this.context = context;
		this.goodsList = goodsList;
		this.status = status;
		resources = context.getResources();
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int i) {
		return goodsList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final GoodsViewHolder holder;
		// A holder is built once per inflated row and stored as the view's tag, so recycled rows
		// skip the findViewById lookups.
		if(view == null){
			// The row is inflated without a parent, so layout parameters on the root of the XML
			// are not applied.
			view = LayoutInflater.from(context).inflate(R.layout.order_detail_goods_list_item, null);
			holder = new GoodsViewHolder();
			
			holder.clickArea = (LinearLayout) view.findViewById(R.id.goods_info);
			holder.divider = view.findViewById(R.id.divider);
			holder.thumbnail = (ImageView) view.findViewById(R.id.iv_thumb);
			holder.nameText = (TextView) view.findViewById(R.id.text_goods_name);
			holder.returnButton = (TextView) view.findViewById(R.id.return_goods);
			holder.numberText = (TextView) view.findViewById(R.id.text_goods_number);
			// Uses the same id as clickArea, so both fields refer to one view.
			holder.infoLayout = (LinearLayout) view.findViewById(R.id.goods_info);
            holder.statusText=(TextView)view.findViewById(R.id.text_btn_release);
            holder.attrText=(TextView)view.findViewById(R.id.text_attr);
			
			view.setTag(holder);
		}else{
			holder = (GoodsViewHolder) view.getTag();
		}
		// Recycled rows keep the state of their last item, so every visibility below is set
		// explicitly in each branch.
		holder.divider.setVisibility(View.VISIBLE);
		
		ImageLoader.getInstance().displayImage(goodsList.get(position).getImg().getThumb(), holder.thumbnail);
		
		if(goodsList.get(position).getGoods_attr().size()!=0) {
			holder.attrText.setVisibility(View.VISIBLE);
		}else {
			holder.attrText.setVisibility(View.GONE);
        }

		// The values are joined with a full-width semicolon, e.g. ["Red","XL"] gives "Red；XL".
		// With no attributes the text is empty and the label was hidden above.
		String addAttr = "";
		for(int i=0; i<goodsList.get(position).getGoods_attr().size(); i++) {
			if(i!=(goodsList.get(position).getGoods_attr().size()-1))
				addAttr += goodsList.get(position).getGoods_attr().get(i).getValue() + "；";
			else
				addAttr += goodsList.get(position).getGoods_attr().get(i).getValue();
		}
		
		holder.attrText.setText(addAttr);
		holder.nameText.setText(goodsList.get(position).getName());
		holder.numberText.setText("x " + goodsList.get(position).getGoods_number());


			// is_return 1 with is_refound 1 shows the "already applied" label and hides the
			// button. is_return 1 with another is_refound shows the orange button. Otherwise the
			// gray button stays visible and the label is hidden, although its text is set.
			if (goodsList.get(position).getIs_return() == 1) {
				//如果已经申请过退货了
				if (goodsList.get(position).getIs_refound() == 1) {
					holder.returnButton.setBackgroundResource(R.drawable.purchase_goods_button_gray);
					holder.returnButton.setTextColor(context.getResources().getColor(R.color.light_black));
					holder.statusText.setVisibility(View.VISIBLE);
					holder.returnButton.setVisibility(View.GONE);
					holder.statusText.setText(resources.getString(R.string.telnotix_return_status_already_apply));
				} else{
					holder.returnButton.setBackgroundResource(R.drawable.setting_btn_style_orange);
					holder.returnButton.setTextColor(context.getResources().getColor(R.color.telnotix_button_yellow));
					holder.statusText.setVisibility(View.GONE);
					holder.returnButton.setVisibility(View.VISIBLE);
				}
			} else {
				holder.returnButton.setBackgroundResource(R.drawable.purchase_goods_button_gray);
				holder.returnButton.setTextColor(context.getResources().getColor(R.color.light_black));
				holder.statusText.setVisibility(View.GONE);
				holder.returnButton.setVisibility(View.VISIBLE);
				holder.statusText.setText(resources.getString(R.string.telnotix_return_status_not_apply));
			}
			DebugLog.logDebug("===++1+"+status);
			DebugLog.logDebug("===++11+"+goodsList.get(position).getReturn_mark().size());
			// For "await_ship" the marks are scanned in order. Each mark other than "refund" hides
			// the button and shows the "not applied" label. The first "refund" applies the
			// allow_return and is_refound rules and stops the scan. E.g. ["x","refund"] with
			// allow_return 1 and is_refound 0 ends with the orange button shown. An empty list
			// gives the "not applied" label.
			if(status.equals("await_ship")){
				if (goodsList.get(position).getReturn_mark().size()>0){
					for(int i=0;i<goodsList.get(position).getReturn_mark().size();i++){
                    if (goodsList.get(position).getReturn_mark().get(i).equals("refund")) {
							if (goodsList.get(position).getAllow_return() == 1) {
								//如果已经申请过退货了
								if (goodsList.get(position).getIs_refound() == 1) {
									holder.returnButton.setBackgroundResource(R.drawable.purchase_goods_button_gray);
									holder.returnButton.setTextColor(context.getResources().getColor(R.color.light_black));
									holder.statusText.setVisibility(View.VISIBLE);
									holder.returnButton.setVisibility(View.GONE);
									holder.statusText.setText(resources.getString(R.string.telnotix_return_status_already_apply));
								} else {
									holder.returnButton.setBackgroundResource(R.drawable.setting_btn_style_orange);
									holder.returnButton.setTextColor(context.getResources().getColor(R.color.telnotix_button_yellow));
									holder.statusText.setVisibility(View.GONE);
									holder.returnButton.setVisibility(View.VISIBLE);
								}
							} else {
								holder.returnButton.setBackgroundResource(R.drawable.purchase_goods_button_gray);
								holder.returnButton.setTextColor(context.getResources().getColor(R.color.light_black));
								holder.statusText.setVisibility(View.VISIBLE);
								holder.returnButton.setVisibility(View.GONE);
								holder.statusText.setText(resources.getString(R.string.telnotix_return_status_not_apply));
							}
							break;
						}else{
							holder.statusText.setVisibility(View.VISIBLE);
							holder.returnButton.setVisibility(View.GONE);
							holder.statusText.setText(resources.getString(R.string.telnotix_return_status_not_apply));
						}
					}
				}else{
					holder.statusText.setVisibility(View.VISIBLE);
					holder.returnButton.setVisibility(View.GONE);
					holder.statusText.setText(resources.getString(R.string.telnotix_return_status_not_apply));
				}
			}

            // The listener is replaced on every bind so it uses this row's position. The return id
            // is sent as a string extra named "return_id".
            holder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(goodsList.get(position).getRet_id()>0){
                        //判断，如果退货订单的id大于0传递到退货详情中
                        Intent intent = new Intent(context, TelnoTixReturnDetailActivity.class);
                        intent.putExtra("return_id",""+goodsList.get(position).getRet_id());
                        context.startActivity(intent);
                    }
                }
            });

		holder.returnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A visible button does nothing unless allow_return is 1. The listener receives
				// action code 0, the position and the item.
				if (goodsList.get(position).getAllow_return() == 1){
					if (listener != null )
						listener.onAction(0,position,goodsList.get(position));
				}

			}
		});

		return view;
	}


	/**
	 * Until this is called, taps on the return button are ignored.
	 */
	public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Caches one row's child views. It is stored in the row view's tag by getView.
	 */
	class GoodsViewHolder{
		private View divider;
		private ImageView thumbnail;
		private TextView nameText;
		private TextView returnButton;
		private TextView numberText;
		private TextView statusText;
		private TextView attrText;
		private LinearLayout clickArea;
		private LinearLayout infoLayout;
	}
	
}
