/*
 * Shows the user's invitation rewards and share options. onCreate binds the views and click
 * handlers, then asks an InviteRecordRequest for the record. A successful "invite/reward" callback
 * writes the summary's integral, bonus and balance rewards into three text views. The share
 * buttons open a confirm dialog whose message depends on the chosen channel. The history button
 * opens the reward list, or shows a toast when that list is empty. The win-reward button starts a
 * screen for a result.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.network.InviteRecordRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.ActivityIntent;
import com.umeng.message.PushAgent;

/**
 * 我的-邀请注册-我的邀请
 *
 *
 */
public class TelnoTixInvitationRecordActivity extends BaseActivity implements ResponseListener, View.OnClickListener {

	//奖励汇总
	private TextView inviteIntegralView;
	private TextView inviteBonusView;
	private TextView inviteBalanceView;
	//分享到
	private ImageView wechatButton;
	private ImageView momentsButton;
	private ImageView qqButton;
	//中奖记录
	private FrameLayout winRewardLayout;
	//历史奖励
	private FrameLayout rewardLayout;

    /**
     * onClick reads its rewards list directly, so a history tap uses whatever the request holds at
     * tap time.
     */
    private InviteRecordRequest network;

	/**
	 * Kept in a field so the confirm listener can dismiss this same dialog; each showShareDialog
	 * call replaces it.
	 */
	private ConfirmDialog shareDialog;

	private void initViews() {
		initTopView();
		inviteIntegralView = (TextView) findViewById(R.id.invite_integral);
		inviteBonusView = (TextView) findViewById(R.id.invite_bonus);
		inviteBalanceView = (TextView) findViewById(R.id.invite_balance);
		wechatButton = (ImageView) findViewById(R.id.wechat);
		momentsButton = (ImageView) findViewById(R.id.wechat_friends);
		qqButton = (ImageView) findViewById(R.id.qq);
		wechatButton.setOnClickListener(this);
		momentsButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		rewardLayout = (FrameLayout) findViewById(R.id.history_reward);
		rewardLayout.setOnClickListener(this);
		winRewardLayout = (FrameLayout) findViewById(R.id.win_reward);
		winRewardLayout.setOnClickListener(this);
	}

	/**
	 * mediaType 1, 2 and 3 select the invite_popup_wechat, invite_popup_wechat_friends and
	 * invite_popup_qq messages. Any other value keeps the title and leaves the message empty. The
	 * confirm button only closes the dialog.
	 */
	private void showShareDialog(int mediaType) {
		String title = context.getString(R.string.invite_popup_title);
		String message = "";
		switch (mediaType){
			case 1:
				message = context.getString(R.string.invite_popup_wechat);
				break;
			case 2:
				message = context.getString(R.string.invite_popup_wechat_friends);
				break;
			case 3:
				message = context.getString(R.string.invite_popup_qq);
				break;
			default:break;
		}
		shareDialog = new ConfirmDialog(this, title, message);
		shareDialog.setStyle(1);
		shareDialog.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
			}
		});
		shareDialog.show();
	}

	@Override
	public void initTopView() {
		super.initTopView();
		topView = (TelnoTixTopView) findViewById(R.id.invitation_record_top_view);
		topView.setTitleText(R.string.invitation_title);
		topView.setLeftBackImage(R.drawable.back_btn_bg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 matches the win-reward launch in onClick. When that screen returns
		// RESULT_OK, this screen closes too, with the push-left animation.
		if(requestCode == 100 && resultCode == RESULT_OK){
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.wechat:
				showShareDialog(1);
				break;
            case R.id.wechat_friends:
                showShareDialog(2);
                break;
            case R.id.qq:
                showShareDialog(3);
                break;
            case R.id.history_reward:
				// An empty list shows the no_history_reward toast instead of opening an empty
				// screen.
				if(network.rewards.size() > 0){
					Intent intent = new Intent(this, TelnoTixInvitationRewardActivity.class);
					Bundle bundle = new Bundle();
					// The list is passed to the reward screen as a Serializable under the
					// "rewards" key.
					bundle.putSerializable("rewards", network.rewards);
					intent.putExtras(bundle);
					startActivity(intent);
				}else {
					MessageToast mt = new MessageToast(this, context.getString(R.string.no_history_reward));
					mt.setGravity(Gravity.CENTER, 0, 0);
					mt.show();
				}
                break;
            case R.id.win_reward:
                // Started with request code 100 so onActivityResult can tell this result apart.
                startActivityForResult(new ActivityIntent(TelnoTixInvitationRecordActivity.this,TelnoTixInvitationWinRewardActivity.class),100);
                break;
			default:break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitation_record_activity);
		PushAgent.getInstance(this).onAppStart();
		initViews();
        network = new InviteRecordRequest(this);
        network.addResponseListener(this);
        // Runs after initViews, because the callback writes to the text views bound there.
        network.loadRecord();
	}

	@Override
	public void onParserResult(String getdata, String apicode, TelnoTix_STATUS status) {
        if(getdata.equals("invite/reward") && status.getSucceed() == 1) {
            // Appending "" turns each reward value into a String before it is set.
            inviteIntegralView.setText(network.summary.getInvite_integral_reward() + "");
            inviteBonusView.setText(network.summary.getInvite_bouns_reward() + "");
            inviteBalanceView.setText(network.summary.getInvite_balance_reward() + "");
        }
	}
}
