/*
 * Binds a list of comment items to list rows, inflating a row only when no recycled one is given
 * and keeping its child views in a holder stored as the row's tag. For each position, getView sets
 * the star rating, the user name (masked when it is an eleven-digit number), the content and the
 * time. The divider is shown only on the first row. The list is held by reference, so the adapter
 * sees whatever the owner later puts in it.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telnotix.hamster.activity.goodsdetail.model.CommentItem;
import com.telnotix.util.DebugLog;
import com.meltarix.android.aladingzg.R;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Read directly by getCount and getView and never copied, so it must be non-null and each item
     * must have a non-null user name.
     */
    public List<CommentItem> comments;

    public CommentAdapter(Context context, List<CommentItem> comments) {
        this.comments = comments;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CommentViewHolder holder;
        // A recycled row arrives with the holder from its first inflation in its tag, so the
        // lookups below run once per row view, not once per bind.
        if (view == null) {
            holder = new CommentViewHolder();
            view = inflater.inflate(R.layout.listview_comment_item, null);
            holder.ratingBar = (RatingBar) view.findViewById(R.id.item_rating_bar);
            holder.userName = (TextView) view.findViewById(R.id.tv_username);
            holder.commentTime = (TextView) view.findViewById(R.id.tv_time);
            holder.content = (TextView) view.findViewById(R.id.tv_comment_content);
            holder.divider = view.findViewById(R.id.view_divider);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) view.getTag();
        }

        // Both branches set the divider, because a recycled row keeps the visibility left by
        // whatever position it showed last.
        if (position == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        holder.ratingBar.setRating(Float.valueOf(comments.get(position).getRank()));
        // 11 位数字的用户名按手机号处理，隐藏中间四位
        if (comments.get(position).getUserName().length() == 11) {
            try {
                // Parsing confirms the name is all digits; failures fall back to the raw name. The
                // mask is cut from the raw eleven-character name, so a leading zero or sign is kept.
                long phone = Long.valueOf(comments.get(position).getUserName());
                String phone1 = comments.get(position).getUserName();
                // Keeps characters 0 to 2 and 7 to 10 around four stars, so "12345678901" is shown
                // as "123****8901:".
                String num = phone1.substring(0, 3) + "****" + phone1.substring(7, 11);
                holder.userName.setText(num + ":");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.userName.setText(comments.get(position).getUserName() + ":");
            }
        } else {
            holder.userName.setText(comments.get(position).getUserName() + ":");
        }

        holder.content.setText(comments.get(position).getContent());
        // Logs the raw time string before it is shown unchanged.
        DebugLog.logDebug("获取时间:" + comments.get(position).getTime());
        holder.commentTime.setText(comments.get(position).getTime());
        return view;
    }

    /**
     * Holds the row's child views so that rebinding a recycled row needs no findViewById calls.
     */
    class CommentViewHolder {
        private TextView userName;
        private TextView commentTime;
        private TextView content;
        private RatingBar ratingBar;
        private View divider;
    }
}
