/*
 * Lists the goods of an order for reviewing. Each row shows a thumbnail, name, attributes and
 * price, plus an action button and an append button that both open TelnoTixCommentCreateActivity.
 * The action button's label and the type sent to that activity come from the item's flags: not yet
 * commented gives type 1, commented but not shared gives type 2, and otherwise type 0. getView
 * writes that type into the item with setType, and the click listeners read it back with getType
 * when they build the intent. Both buttons call startActivityForResult with request code 1 on the
 * context cast to Activity, so the adapter must be built with an Activity.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixCommentCreateActivity;
import com.telnotix.hamster.model.TelnoTix_ORDER_COMMENTS_LIST;
import com.telnotix.util.PriceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/*
* 订单 评论 商品列表适配器
* */

public class OrderCommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Kept by reference, not copied; getCount, getItem and getItemId treat null as an empty list.
     */
    public ArrayList<TelnoTix_ORDER_COMMENTS_LIST> comments;
    private Resources resources;
    /**
     * Scratch value set in each getView call and copied into the current item; it holds nothing
     * useful between calls.
     */
    private int commentState;

    public OrderCommentAdapter(Context context, ArrayList<TelnoTix_ORDER_COMMENTS_LIST> carltGoodsList) {
        this.context = context;
        this.comments = carltGoodsList;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        if (comments == null)
            return 0;
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        if (comments == null) {
            return null;
        } else {
            return comments.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        if (comments == null) {
            return 0;
        } else {
            return i;
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CommentViewHolder holder;
        // Inflation and view lookups happen only for a fresh row; recycled rows get their holder
        // from the tag.
        if (view == null) {
            holder = new CommentViewHolder();
            view = inflater.inflate(R.layout.item_order_comment, null);
            holder.thumb = view.findViewById(R.id.order_icon);
            holder.goodsName = view.findViewById(R.id.title_order);
            holder.goodsAttr = view.findViewById(R.id.order_type);
            holder.goodsPrice = view.findViewById(R.id.order_money);
            holder.actionButton = view.findViewById(R.id.appraise_action);
            holder.appendButton = view.findViewById(R.id.append_button);
            holder.bottomDivider = view.findViewById(R.id.order_bottom_line);
            holder.itemDivider = view.findViewById(R.id.gray_line);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) view.getTag();
        }

        // The last row shows the bottom line instead of the gray separator: with 3 items,
        // positions 0 and 1 get the separator and position 2 gets the bottom line.
        if (position == comments.size() - 1) {
            holder.itemDivider.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.itemDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.GONE);
        }

        // Set visible on every bind because a recycled row may still carry another item's state.
        holder.goodsAttr.setVisibility(View.VISIBLE);
        holder.goodsAttr.setText(comments.get(position).getGoods_attr());

        ImageLoader.getInstance().displayImage(comments.get(position).getImg().getThumb(), holder.thumb);

        holder.goodsName.setText(comments.get(position).getGoods_name());

        // A price that parses to 0 is replaced by a fixed label; any other price is shown as the
        // item's own string.
        if (PriceUtil.parseFloatPrice(comments.get(position).getGoods_price()) == 0f)
            holder.goodsPrice.setText("免费");
        else
            holder.goodsPrice.setText(comments.get(position).getGoods_price());


        holder.actionButton.setVisibility(View.VISIBLE);
        // Not yet commented: the button offers a review with type 1, and the append button is
        // hidden.
        if (comments.get(position).getIs_commented() == 0) {
            holder.actionButton.setText(resources.getString(R.string.appraises));
            commentState = 1;
            holder.appendButton.setVisibility(View.GONE);
        } else if (comments.get(position).getIs_showorder() == 0) {
            holder.actionButton.setText(resources.getString(R.string.share_order));
            commentState = 2;
            // Other values of is_append_comment leave the append button's visibility from the
            // recycled row unchanged.
            if (comments.get(position).getIs_append_comment() == 0)
                holder.appendButton.setVisibility(View.VISIBLE);
            else if (comments.get(position).getIs_append_comment() == 1)
                holder.appendButton.setVisibility(View.GONE);
        } else {
            // Commented and shared: the button shows the comments with type 0, and the append
            // button follows the same rule as the branch above.
            holder.actionButton.setText(resources.getString(R.string.order_detail_btn_see_comments));
            commentState = 0;
            if (comments.get(position).getIs_append_comment() == 0)
                holder.appendButton.setVisibility(View.VISIBLE);
            else if (comments.get(position).getIs_append_comment() == 1)
                holder.appendButton.setVisibility(View.GONE);
        }

        // Stores this row's type in the item because the listeners run later and would otherwise
        // see whatever the shared field holds by then.
        comments.get(position).setType(commentState);

        // A new listener is set on every bind, so on a recycled row the captured position is the
        // item last bound to it.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TelnoTixCommentCreateActivity.class);
                intent.putExtra("rec_id", comments.get(position).getRec_id());
                intent.putExtra("goods_price", comments.get(position).getGoods_price());
                intent.putExtra("goods_name", comments.get(position).getGoods_name());
                intent.putExtra("type", comments.get(position).getType());
                intent.putExtra("goods_img", comments.get(position).getImg().getThumb());
                // A first review or share sends is_zhuijia false and an empty comment_id.
                intent.putExtra("is_zhuijia", false);
                intent.putExtra("comment_id", "");
                ((Activity) context).startActivityForResult(intent,1);
            }
        });

        holder.appendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TelnoTixCommentCreateActivity.class);
                intent.putExtra("rec_id", comments.get(position).getRec_id());
                intent.putExtra("goods_price", comments.get(position).getGoods_price());
                intent.putExtra("goods_name", comments.get(position).getGoods_name());
                intent.putExtra("type", comments.get(position).getType());
                intent.putExtra("goods_img", comments.get(position).getImg().getThumb());
                intent.putExtra("is_zhuijia", true);
                // The append flow sends is_zhuijia true and the item's comment id, turned into a
                // string by concatenation.
                intent.putExtra("comment_id", comments.get(position).getComment_id() + "");
                ((Activity) context).startActivityForResult(intent,1);
            }
        });

        return view;
    }

    class CommentViewHolder {
        private TextView goodsName;
        private TextView goodsPrice;
        private ImageView thumb;
        private TextView goodsAttr;
        private TextView actionButton;
        private View bottomDivider;
        private View itemDivider;
        private TextView appendButton;
    }
}
