/*
 * Shows message summary rows from a caller-owned list, each with title, content, time, an unread
 * badge and an icon. Rows whose type is "qiyu" get a fixed customer-service title, the bundled
 * messages icon and their message_count as the badge. Any other type uses its own title, its
 * un_read_count and an icon URL loaded through Universal Image Loader. Tapping a row's container
 * calls the OnMessageItemClickListener given to the constructor with that row's position. Child
 * views are cached in a MessageViewHolder stored as the row view's tag.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_MYMESSAGE;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MessageAdapter extends BaseAdapter {

    SimpleDateFormat dateFormat;

    Date now;


    private Context context;
    private OnMessageItemClickListener listener;
    public ArrayList<TelnoTix_MYMESSAGE> messages;

    public interface OnMessageItemClickListener {
        void onItemClick(View v, int position);

    }

    ;

    class MessageViewHolder {

        LinearLayout container;
        TextView contentView;
        TextView timeView;
        TextView titleView;
        TextView hiddenView;
        TextView countView;
        ImageView iconView;
    }

    public interface MessageCallback {

    }

    /**
     * The listener is stored as given and called on each container tap without a null check, so it
     * must be non-null for taps to work.
     */
    public MessageAdapter(Context context, ArrayList<TelnoTix_MYMESSAGE> messages, OnMessageItemClickListener listener) {
        new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        now = new Date();
        dateFormat.format(now);
        this.context = context;
        this.messages = messages;
        this.listener = listener;

        context.getResources();

    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Title, badge, its visibility and icon are all rebound on each call, because a recycled row
     * still carries the state of the row it last showed.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MessageViewHolder mHolder = null;

        if (convertView == null) {
            mHolder = new MessageViewHolder();
            convertView = View.inflate(context, R.layout.item_message, null);

            mHolder.container = (LinearLayout) convertView.findViewById(R.id.message_container);
            mHolder.timeView = (TextView) convertView.findViewById(R.id.message_time);
            mHolder.contentView = (TextView) convertView.findViewById(R.id.message_content);
            mHolder.countView = (TextView) convertView.findViewById(R.id.mssage_number);
            mHolder.hiddenView = (TextView) convertView.findViewById(R.id.button_hidden);
            mHolder.titleView = (TextView) convertView.findViewById(R.id.tv_item_title);
            mHolder.iconView = (ImageView) convertView.findViewById(R.id.tv_message_icon);

            convertView.setTag(mHolder);
        } else {
            mHolder = (MessageViewHolder) convertView.getTag();
        }

        TelnoTix_MYMESSAGE mymessage = messages.get(position);

        Calendar.getInstance();

        mHolder.contentView.setText(mymessage.getContent());
        mHolder.timeView.setText((messages.get(position)).getTime());

        mHolder.hiddenView.setVisibility(View.GONE);

        // equals is called on the type, so each message needs a non-null type.
        if(messages.get(position).getType().equals("qiyu")){
            mHolder.titleView.setText("客服消息");
            mHolder.countView.setText(mymessage.getMessage_count()+ "");

            // A zero count hides the badge with GONE, leaving no space. Any other count shows it
            // with the number set above, e.g. 3 shows "3".
            if(mymessage.getMessage_count() == 0){
                mHolder.countView.setVisibility(View.GONE);
            }else{
                mHolder.countView.setVisibility(View.VISIBLE);
            }

            mHolder.iconView.setImageResource(R.drawable.messages_icon);

        }else{
            mHolder.titleView.setText((messages.get(position)).getTitle());
            mHolder.countView.setText(mymessage.getUn_read_count()+"");

            if(mymessage.getUn_read_count() == 0){
                mHolder.countView.setVisibility(View.GONE);
            }else{
                mHolder.countView.setVisibility(View.VISIBLE);
            }

            // The loader fetches msg_icon into the icon view asynchronously; the view may be a
            // recycled one that still shows an earlier icon until loading ends.
            ImageLoader.getInstance().displayImage((messages.get(position)).getMsg_icon(), mHolder.iconView);

        }

        // The listener is replaced at each bind so the captured position matches the row now
        // shown.
        mHolder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                listener.onItemClick(v, position);
            }
        });




        return convertView;
    }

    public void setCallback(MessageCallback callback) {

    }

}
