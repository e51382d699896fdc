/*
 * Shows up to ten open teams, each row with an avatar, a name, the count of missing members, an
 * invite button and a countdown to the team's end_time. Every getView inflates a new row and
 * starts its countdown only when time remains. Each countdown gets the shared handler, which
 * refreshes the whole list two seconds after a message with arg1 0, or at once for any other arg1.
 * Invite taps go to the listener set through setClickListener.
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
import java.util.List;

public class TeamOpenAdapter2 extends BaseAdapter {
    private Context context;
    private List<TelnoTix_TEAMOPENLISTBEAN.DataBean> teamOpenList = new ArrayList<TelnoTix_TEAMOPENLISTBEAN.DataBean>();
    private InviteListener clickListener;

    public TeamOpenAdapter2(List<TelnoTix_TEAMOPENLISTBEAN.DataBean> data, Context context){
        this.teamOpenList=data;
        this.context=context;
    }
    @Override
    public int getCount() {
        // Caps the row count at ten: 25 teams show 10 rows and 4 teams show 4, so later entries
        // are never shown.
        if (teamOpenList.size() >= 10){
            return 10;
        }else {
            return teamOpenList.size();
        }

    }

    @Override
    public Object getItem(int position) {
        return teamOpenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a fresh row and a fresh countdown view.
        View view = LayoutInflater.from(context).inflate(R.layout.team_open_adapter2_layout_01b2, null);
        TelnoTixCircleImage avatar = (TelnoTixCircleImage) view.findViewById(R.id.avatar);
        TextView lessNum = (TextView) view.findViewById(R.id.lessNum);
        TelnoTixCountDownGroupBuyJoin countdown = (TelnoTixCountDownGroupBuyJoin) view.findViewById(R.id.groupBuyCountDown);
        TextView invite = (TextView) view.findViewById(R.id.invite);
        TextView teamName = (TextView) view.findViewById(R.id.tv_name);
        ImageLoaderHelper.getInstance(context).displayImage2(avatar, teamOpenList.get(position).getAvatar());
        lessNum.setText("差" + teamOpenList.get(position).getLess_num() + "人");

        teamName.setText(teamOpenList.get(position).getName());

        // clickListener is not checked here, so setClickListener must be called before any invite
        // tap. The captured final position makes each button report its own team and invite code.
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				//邀请好友
                clickListener.onInviteClick(position, teamOpenList.get(position).getTeam_invite_code());
            }
        });

        countdown.setHandler(refreshHandler);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd ");
        String format = sdf.format(Calendar.getInstance().getTime());
        long start_time=0;
        //时间戳转换成millis
        start_time = DateUtil.toMillis(teamOpenList.get(position).getEnd_time(),"yyyy/MM/dd HH:mm:ss");
        long time = DateUtil.getRemainingTime(start_time);
        if (time>0){
            countdown.setTime(time);
            countdown.start();
        }



        return view;
    }

    /**
     * Built with the no-argument Handler constructor in a field initializer, so it binds to the
     * Looper of the thread that creates the adapter, and that thread must have one. A message with
     * arg1 0 is resent with the same what and arg1 1. That second delivery calls
     * notifyDataSetChanged, which runs getView again and restarts every visible countdown.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The message comes back two seconds later; the main thread is not held meanwhile.
            if (msg.arg1 == 0) {
                sendMessageDelayed(obtainMessage(msg.what, 1, 0), 2000);
                return;
            }

            notifyDataSetChanged();
        }
    };

    public void setClickListener(InviteListener clickListener){
        this.clickListener = clickListener;
    }

    public interface InviteListener {
        void onInviteClick(int position,String team_invide_code);
    }
}
