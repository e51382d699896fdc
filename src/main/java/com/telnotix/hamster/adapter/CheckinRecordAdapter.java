/*
 * Feeds a ListView with check-in rows from a caller-owned list of check-in records, which the
 * adapter reads directly on every call. getView inflates item_checkin only when no recycled view
 * is given and caches its child views in a CheckinViewHolder kept as the view's tag. It then
 * rebinds the avatar, a partly masked user name, the time, the points and the divider for the
 * requested position.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_CHECKIN_RECORD;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;

public class CheckinRecordAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<TelnoTix_CHECKIN_RECORD> checkinRecords;

    /**
     * Child views of one row, kept in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    class CheckinViewHolder {
        private ImageView avatarView;   //头像
        private TextView  userNameView;   //用户名
        private TextView timeView; //签到时间
        private TextView integralView;  //签到积分
        public  View dividerView; //分隔线标志
    }

    public CheckinRecordAdapter(Context context, ArrayList<TelnoTix_CHECKIN_RECORD> list){

        this.context = context;
        this.checkinRecords = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return checkinRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return checkinRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates against the parent without attaching it. Every field is set on each call because a
     * recycled row still shows the record it last held.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CheckinViewHolder mHolder = null;

        if (convertView == null) {
            mHolder = new CheckinViewHolder();
            convertView = inflater.inflate(R.layout.item_checkin, parent, false);

            mHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_checkin_avatar);
            mHolder.userNameView = (TextView) convertView.findViewById(R.id.tv_checkin_name);
            mHolder.timeView = (TextView) convertView.findViewById(R.id.tv_checkin_time);
            mHolder.integralView = (TextView) convertView.findViewById(R.id.checkin_record_adapter_id_09eb);
            mHolder.dividerView = convertView.findViewById(R.id.checkin_record_adapter_id_09ec);
            convertView.setTag(mHolder);
        } else {

            mHolder = (CheckinViewHolder) convertView.getTag();
        }

        // TextUtils.isEmpty is true for both null and "", so a missing avatar URL falls back to
        // the bundled default picture; any other value is loaded by the helper with style code
        // 9003.
        if (TextUtils.isEmpty(checkinRecords.get(position).getAvatar_img())){
            mHolder.avatarView.setImageResource(R.drawable.default_useravatar);
        } else {

            ImageLoaderHelper.getInstance(context).displayImageWithStyle(mHolder.avatarView, checkinRecords.get(position).getAvatar_img(), 9003);
        }

        String username = checkinRecords.get(position).getUser_name();
        // Long.valueOf succeeds only for a numeric string, so only numeric 11-character names are
        // masked. Characters 0–2 and 9–10 become "*" and characters 3–8 are kept, e.g.
        // "12345678901" shows as "***456789**". A name that fails to parse throws
        // NumberFormatException and is shown unchanged.
        if(11 == username.length()){    //对手机号码形式的用户名做部分隐藏
            try {
                // 解析字符串
                Long.valueOf(username);
                StringBuffer mBuffer = new StringBuffer();
                for (int i = 0; i < username.length(); i ++){

                    if(i>= 3 && i <=8){
                        mBuffer.append(username.charAt(i));
                    }else {
                        mBuffer.append("*");
                    }
                }
                mHolder.userNameView.setText(mBuffer.toString());
            } catch (NumberFormatException e) {
                //是文字
                mHolder.userNameView.setText(username);
            }

        }else {
            mHolder.userNameView.setText(checkinRecords.get(position).getUser_name());
        }


        mHolder.timeView.setText(checkinRecords.get(position).getFormatted_time());
        // Points get a leading plus, e.g. integral 5 shows "+5".
        mHolder.integralView.setText("+"+checkinRecords.get(position).getIntegral());

        // Only the last row hides its divider. INVISIBLE keeps the divider's space, so the last
        // row stays the same height as the others.
        if (checkinRecords.size() == 1 || position == checkinRecords.size()-1) {
            mHolder.dividerView.setVisibility(View.INVISIBLE);

        } else{
            mHolder.dividerView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
