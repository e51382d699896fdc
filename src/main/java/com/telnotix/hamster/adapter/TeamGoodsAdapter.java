/*
 * Lists group-buy goods in a RecyclerView as quarter-screen-wide cards with a thumbnail, name,
 * group price and a struck-through shop price. onBindViewHolder fills each card, loads its
 * thumbnail through the shared Universal Image Loader instance and sizes both card and image from
 * the screen width. Tapping a card opens the group-buy detail activity with the item's goods and
 * team ids. The adapter's Context must be an Activity, because the click handler casts it to apply
 * the slide transition.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.TelnoTixGroupBuyGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_HOME_NEWUSER;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TeamGoodsAdapter extends RecyclerView.Adapter<TeamGoodsAdapter.TeamGoodsViewHolder> {
    
    /**
     * Public and read at bind and tap time, so callers that change it must notify the adapter.
     */
    public List<TelnoTix_HOME_NEWUSER.DataBean.GoodsListBean> goods;
    private Context context;
	/**
	 * Universal Image Loader singleton, which must be configured before the first bind.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	public TeamGoodsAdapter(Context context, List<TelnoTix_HOME_NEWUSER.DataBean.GoodsListBean> list) {// 构造函数
		LayoutInflater.from(context);
		this.context = context;
		this.goods = list;
	}

	@Override
	public int getItemCount() {
		return goods.size();
	}
	
	@Override
	public void onBindViewHolder(final TeamGoodsViewHolder holder, final int position) {
		
		if(!TextUtils.isEmpty(goods.get(position).getTeam_price())){
			holder.teamPriceView.setText(goods.get(position).getTeam_price());
		}else{
			holder.teamPriceView.setText(goods.get(position).getTeam_price());
		}
		holder.shopPriceView.setText(goods.get(position).getShop_price());
		holder.titleView.setText(goods.get(position).getGoods_name());
		// setFlags replaces the paint's whole flag set with the strike-through flag rather than
		// adding to it.
		holder.shopPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		imageLoader.displayImage(goods.get(position).getGoods_thumb(), holder.imageView);
		
		// Only the last card, which includes the only card of a one-item list, shows the top
		// divider, and the footer stays hidden in every case. Both are set on each bind because
		// holders are recycled.
		if(goods.size() == 1 || position == goods.size() -1){
			holder.topDivider.setVisibility(View.VISIBLE);
			holder.footerLayout.setVisibility(View.GONE);
		}else{
			holder.topDivider.setVisibility(View.GONE);
			holder.footerLayout.setVisibility(View.GONE);
		}
		
		// The listener reads the item at the captured position when tapped, and ""+ turns the ids
		// into String extras, so id 12 is sent as "12".
		holder.cardView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TelnoTixGroupBuyGoodsDetailActivity.class);
				intent.putExtra("goods_id", ""+goods.get(position).getGoods_id());
				intent.putExtra("team_id", ""+goods.get(position).getTeam_id());
                intent.putExtra("rec_type", "TEAM_GOODS");
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
		
		// Card width and image height both use (screen width − 17dp) / 4 and the image fills the
		// card's width, so the thumbnail is square; on a 720px screen at density 2, 17dp is 34px
		// and both sides are 171px.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				(int) ((context.getResources().getDisplayMetrics().widthPixels - dipToPx(context, 17)) / 4)
				,(LinearLayout.LayoutParams.WRAP_CONTENT));
		holder.cardView.setLayoutParams(lp);
		holder.cardView.setBackground(context.getResources().getDrawable(R.drawable.background_white));
		holder.imageView.setBackground(context.getResources().getDrawable(R.drawable.background_white));
		
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) ((context.getResources().getDisplayMetrics().widthPixels - dipToPx(context, 17)) / 4));
		holder.imageView.setLayoutParams(lp2);
	}

	@Override
	public TeamGoodsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflates against the parent with attachToRoot false, so the root's layout attributes are
		// kept while the RecyclerView attaches the item itself.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.team_goods_item, viewGroup, false);
        return new TeamGoodsViewHolder(view);
	}

	public static class TeamGoodsViewHolder extends RecyclerView.ViewHolder {
		private View cardView;
		private TelnoTixSelectableRoundedImageView imageView;
		private TextView titleView, teamPriceView;
        private TextView shopPriceView;
		private View topDivider;
		private LinearLayout footerLayout;
		
		/**
		 * All child views are looked up once when the holder is created, so binding does no
		 * findViewById calls.
		 */
		public TeamGoodsViewHolder(View v) {
			super(v);
			cardView = v.findViewById(R.id.goods_main_layout);
			imageView = (TelnoTixSelectableRoundedImageView)v.findViewById(R.id.goods_thumb_imageView);
			titleView = (TextView)v.findViewById(R.id.goods_title_textView);
			teamPriceView = (TextView)v.findViewById(R.id.shop_textView);
			topDivider = v.findViewById(R.id.top_divider);
			footerLayout = (LinearLayout)v.findViewById(R.id.footer_layout);
            shopPriceView = (TextView)v.findViewById(R.id.team_textView);
		}
	}

    /**
     * Rounds dp × density to the nearest pixel by adding 0.5 before truncating; 17dp at density 2
     * gives 34px.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density
                + 0.5f);
    }


    /**
     * Uses the position as the item id, so an item's id changes when rows are inserted or removed
     * before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
