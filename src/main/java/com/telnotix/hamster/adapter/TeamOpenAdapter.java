/*
 * Shows open group-buy teams, at most two rows, each with an avatar, a count with a person suffix,
 * a name, an invite button and a countdown to the team's end time. Invite taps are passed to an
 * OnInviteListener with the row position and the team's invite code. Every countdown view reports
 * to one shared handler, which waits two seconds and then calls notifyDataSetChanged so the rows
 * are rebound.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.view.timecount.TelnoTixCountDownGroupBuyJoin;
import com.telnotix.hamster.model.TelnoTix_TEAMOPENLISTBEAN;
import com.telnotix.util.DateUtil;
import com.telnotix.util.ImageLoaderHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TeamOpenAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list is only a default; the constructor replaces it with the caller's list, which
     * the adapter then reads directly.
     */
    private List<TelnoTix_TEAMOPENLISTBEAN.DataBean> items = new ArrayList<TelnoTix_TEAMOPENLISTBEAN.DataBean>();
    /**
     * Must be set through setListener before an invite button is tapped, since the click handler
     * calls it directly.
     */
    private OnInviteListener listener;
    public TeamOpenAdapter(List<TelnoTix_TEAMOPENLISTBEAN.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setListener(OnInviteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        //最多显示集2条数据
        if (items.size() >= 2) return 2;
        // Rows past index 1 are never requested, so teams after the second are not shown even
        // though the list still holds them.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View  convertView, ViewGroup parent) {

        // No holder is kept, so the child views are looked up by id on every bind.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_team_open, null);
        }
        TelnoTixCircleImage iv_store = (TelnoTixCircleImage) convertView.findViewById(R.id.iv_store);
        TextView tv_less_num = (TextView) convertView.findViewById(R.id.tv_less_num);
        TelnoTixCountDownGroupBuyJoin timechange = (TelnoTixCountDownGroupBuyJoin) convertView.findViewById(R.id.timechange);
        TextView tv_invite = (TextView) convertView.findViewById(R.id.tv_invite);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);

        TelnoTix_TEAMOPENLISTBEAN.DataBean data = items.get(position);


        ImageLoaderHelper.getInstance(context).displayImage2(iv_store, data.getAvatar());
        // The remaining-member count is shown with a person suffix, e.g. 3 becomes "3人".
        tv_less_num.setText(items.get(position).getLess_num()+"人");
        tv_name.setText(items.get(position).getName());
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击邀请按钮
                listener.onInviteClick(position, items.get(position).getTeam_invite_code());
            }
        });

        // All rows share the one handler, so any countdown finishing leads to the refresh of the
        // whole list.
        timechange.setHandler(countDownHandler);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/MM/dd ");
        String date = sDateFormat.format(Calendar.getInstance().getTime());
        // The end time must match the pattern year/month/day hour:minute:second, with slashes and
        // a 24-hour clock.
        Date s = DateUtil.parseDate(items.get(position).getEnd_time(), "yyyy/MM/dd HH:mm:ss");
        // Milliseconds from now until the end time, as computed by DateUtil.
        long time = DateUtil.millisUntil(s);
        // The countdown starts only for a future end time; a team that has already ended gets no
        // timer started.
        if (time > 0) {
            timechange.setTime(time);
            timechange.start();
        }
        return convertView;
    }

    /**
     * The handler belongs to the thread that creates the adapter, normally the main thread. The
     * list is refreshed two seconds after a countdown ends.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message comes back two seconds later; the main thread is not held meanwhile.
            if (msg.arg1 == 0) {
                sendMessageDelayed(obtainMessage(msg.what, 1, 0), 2000);
                return;
            }
            // Reached only on the re-sent message with arg1 set to 1, so the list is rebound and
            // each countdown is set up again from its end time.
            TeamOpenAdapter.this.notifyDataSetChanged();
        }
    };

    /**
     * Implemented by the screen to act on an invite tap with the row position and that team's
     * invite code.
     */
    public interface OnInviteListener{
        void onInviteClick(int pos, String invite_code);
    }

}
