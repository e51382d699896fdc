/*
 * Binds a wish list to rows showing the goods, wish date, attributes, wish and market prices, plus
 * a check box and a helper area that depends on the wish status. The adapter works on the caller's
 * list directly: tapping a row's check area writes the checked flag into that list's item, tells
 * the listener and redraws. Taps on the invite, detail and share areas are reported by position
 * through the WishListener given to setListener, which the host provides before rows are tapped.
 * setData swaps the list reference without redrawing, so callers follow it with
 * notifyDataSetChanged.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.model.TelnoTix_WISHGOODSLIST;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.ScreenUtil;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 心愿列表适配器
 */
public class WishListAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy, so checked flags set here are visible to the
     * caller.
     */
    private List<TelnoTix_WISHGOODSLIST.DataBean> data;
    private Context context;

    public WishListAdapter(Context context, ArrayList<TelnoTix_WISHGOODSLIST.DataBean> data) {
        this.context = context;
        TelnoTixApplication application = (TelnoTixApplication) context.getApplicationContext();
        this.data = data;

        float photo_corner = context.getResources().getDimension(R.dimen.home_corner);// 圆角幅度
        Resources resource = context.getResources();

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view;
        WishHolder holder ;

        // Inflates the row and caches its views once; a recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            holder = new WishHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_goods_wish_list, null);
            //商品图片
            holder.goodsImage = (TelnoTixSelectableRoundedImageView) view.findViewById(R.id.iv_goodsimg);


            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_check_box);

            holder.helperAvatar = (TelnoTixCircleImage) view.findViewById(R.id.iv_head_imag);
            holder.singleHelpBlock = (RelativeLayout) view.findViewById(R.id.help_block);
            holder.wishingBlock = (RelativeLayout) view.findViewById(R.id.wishing_block);
            holder.detailBlock = (RelativeLayout) view.findViewById(R.id.detail_block);
            holder.checkArea = (RelativeLayout) view.findViewById(R.id.check_area);

            holder.wishDate = (TextView) view.findViewById(R.id.tv_wish_date);
            holder.goodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            holder.goodsAttrs = (TextView) view.findViewById(R.id.tv_goods_attrs);
            holder.wishPrice = (TextView) view.findViewById(R.id.tv_wish_price);
            holder.marketPrice = (TextView) view.findViewById(R.id.tv_market_price);
            // 设置中划线
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线

            holder.helperText = (TextView) view.findViewById(R.id.wish_help_text);
            holder.wishProgressText = (TextView) view.findViewById(R.id.wish_progress_text);
            holder.inviteView = (TextView) view.findViewById(R.id.invite_view);
            holder.multiHelpBlock = (RelativeLayout) view.findViewById(R.id.multi_help_block);
            holder.helperAvatarRow = (LinearLayout) view.findViewById(R.id.helper_avatar_row);

            //分享区域
            holder.shareBlock = (RelativeLayout) view.findViewById(R.id.share_block);

            view.setTag(holder);

        } else {
            view = convertView;
            holder = (WishHolder) view.getTag();

        }
        //选中状态判断
        if (data.get(position).isChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }


        /**
         *事件监听
         */
        //分享
        holder.inviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemShare(position);
            }
        });
        holder.detailBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemDetail(position);
            }
        });
        // Both the detail block and the share block report onItemDetail.
        holder.shareBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemDetail(position);
            }
        });

        // Toggles the model flag rather than the check box, calls the listener only if one is set,
        // then redraws so the binding above picks up the new state.
        holder.checkArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.get(position).isChecked()) {
                    data.get(position).setChecked(false);
                    if (listener != null) {
                        listener.onItemChecked(position,false);
                    }
                } else {
                    data.get(position).setChecked(true);
                    if (listener != null) {
                        listener.onItemChecked(position,true);
                    }
                }
                notifyDataSetChanged();
            }
        });


        /**
         * 列表展示
         */
        if (data.get(position).getWish_status() == 0) {
            holder.singleHelpBlock.setVisibility(View.GONE);
            holder.wishingBlock.setVisibility(View.VISIBLE);
            holder.multiHelpBlock.setVisibility(View.GONE);

            holder.wishProgressText.setText("分享许愿价助力中，还差"+data.get(position).getFew_people_wish()+"名好友助力");
        } else if (data.get(position).getWish_status()==1){

            holder.wishingBlock.setVisibility(View.GONE);


            // More than one wish helper gets the avatar row, which is emptied first so a recycled
            // row does not keep earlier avatars.
            if (data.get(position).getWish_num()>1){
                holder.multiHelpBlock.setVisibility(View.VISIBLE);
                holder.singleHelpBlock.setVisibility(View.GONE);
                holder.helperAvatarRow.removeAllViews();
                //动态设置头像
                if (data.get(position).getHelped_wish_users()!= null && data.get(position).getHelped_wish_users().size()>0){
                    // Each helper gets a 25 dp circular avatar with a white border; every avatar
                    // after the first has a -10 dp left margin, so they overlap and each adds 15
                    // dp, e.g. three avatars span 25 + 15 + 15 = 55 dp.
                    for (int index=0;index<data.get(position).getHelped_wish_users().size();index++){
                        ImageView imageView = new TelnoTixCircleImage(context);
                        ImageLoaderHelper.getInstance(context).displayImage2(imageView,data.get(position).getHelped_wish_users().get(index).getAvatar());
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtil.dpToPx(context, 25),ScreenUtil.dpToPx(context, 25));
                        Drawable border = context.getResources().getDrawable(R.drawable.corners_white_hollow);
                        imageView.setBackground(border);
                        imageView.setCropToPadding(true);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageView.setPadding(1,1,1,1);
                        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
                        if (index>0){
                            marginLayoutParams.setMargins(-ScreenUtil.dpToPx(context, 10),0,0,0);
                        }
                        imageView.setLayoutParams(marginLayoutParams);
                        holder.helperAvatarRow.addView(imageView);
                    }
                }
            }else {
                // With a single helper, the first helper's avatar and formatted phone are shown;
                // an empty helper list leaves whatever the recycled row held.
                holder.singleHelpBlock.setVisibility(View.VISIBLE);
                holder.multiHelpBlock.setVisibility(View.GONE);
                if (data.get(position).getHelped_wish_users() != null && data.get(position).getHelped_wish_users().size()>0){
                    ImageLoaderHelper.getInstance(context).displayImage2(holder.helperAvatar,data.get(position).getHelped_wish_users().get(0).getAvatar());
                    holder.helperText.setText(data.get(position).getHelped_wish_users().get(0).getFormated_mobile_phone()+"，帮您许愿价助力成功");
                }
            }

        }


        holder.wishDate.setText("许愿日期：" + data.get(position).getWish_time());

        ImageLoaderHelper.getInstance(context).displayImage2(holder.goodsImage, data.get(position).getImg().getThumb());

        holder.goodsName.setText(data.get(position).getName());

        // Attributes are joined as "name:value " pairs, e.g. color red and size M give "color:red
        // size:M " with a trailing space; a null or empty list gives an empty string.
        String attrs ="";
        if (data.get(position).getGoods_attr() == null || data.get(position).getGoods_attr().size() <= 0) {

        }else {
            for (int i=0;i < data.get(position).getGoods_attr().size(); i++){
                attrs += data.get(position).getGoods_attr().get(i).getName()+":"+data.get(position).getGoods_attr().get(i).getValue()+" ";
            }
        }

        holder.goodsAttrs.setText(attrs);
        // Both prices come from the model already formatted; only the label is added here.
        holder.wishPrice.setText("许愿价："+data.get(position).getFormated_shop_price());
        holder.marketPrice.setText(data.get(position).getFormated_market_price());

        return view;
    }

    /**
     * Set through setListener; the check-area handler skips its callback when this is null.
     */
    WishListener listener;

    /**
     * Callbacks by list position for the detail, share and check actions.
     */
    public interface WishListener{
        void onItemDetail(int position);
        void onItemShare(int position);
        void onItemChecked(int position,boolean checked);
    }

    public void setListener(WishListener l){
        listener = l;
    }

    public void setData(List<TelnoTix_WISHGOODSLIST.DataBean> data) {
        this.data = data;
    }

    /**
     * Caches the row's views so getView skips repeated lookups on recycled rows.
     */
    static class WishHolder{

        private TelnoTixSelectableRoundedImageView goodsImage;
        private CheckBox checkBox;

        private TextView wishDate;
        private TextView goodsName;
        private TextView goodsAttrs;
        private TextView wishPrice;
        private TextView marketPrice;

        private TelnoTixCircleImage helperAvatar;
        private TextView helperText;

        private TextView wishProgressText;

        private TextView inviteView;

        private RelativeLayout singleHelpBlock;
        private RelativeLayout multiHelpBlock;
        private RelativeLayout wishingBlock;
        private LinearLayout helperAvatarRow;

        private RelativeLayout checkArea;
        private RelativeLayout detailBlock;
        private RelativeLayout shareBlock;
    }


}
