/*
 * Shows a swipeable pager of invitation rewards received through the intent, with a list below it
 * of invite records for the reward on screen. InviteRecordRequest fetches the records and reports
 * back through onParserResult. The list adapter is built on the request's own records collection,
 * so notifying it shows whatever the request loaded. currentPage follows the pager and loadedPage
 * marks the last page whose records loaded successfully. When a swipe settles on a different page,
 * the pager is locked and a request is sent, and the reply unlocks it.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.telnotix.component.network.InviteRecordRequest;
import com.telnotix.component.network.ResponseHandler.OnParserResultListener;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.TelnoTixXListView.XListViewListener;
import com.telnotix.component.view.clipviewpager.TelnoTixClipViewPager;
import com.telnotix.component.view.clipviewpager.TelnoTixScalePageTransformer;
import com.telnotix.hamster.adapter.TelnoTixMyInvitationAdapter;
import com.telnotix.hamster.adapter.InviteRecordAdapter;
import com.telnotix.hamster.model.TelnoTix_INVITE_REWARD;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class TelnoTixInvitationRewardActivity extends BaseActivity implements OnParserResultListener, XListViewListener {

    private RelativeLayout touchLayout;// 一个可以滑动的容器
    private TelnoTixClipViewPager rewardPager;//奖励pager
    private TelnoTixMyInvitationAdapter rewardAdapter;//奖励adapter


    private TelnoTixErrorView emptyView;
    private TelnoTixXListView inviteList;
    private InviteRecordRequest inviteRequest;

    private InviteRecordAdapter recordAdapter;
    private ArrayList<TelnoTix_INVITE_REWARD> rewards = new ArrayList<TelnoTix_INVITE_REWARD>();

    /**
     * Index of the pager page on screen, updated by onPageScrolled.
     */
    private int currentPage;
    /**
     * Index of the page whose records last loaded successfully; it starts at 0 until the first
     * successful reply.
     */
    private int loadedPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_reward);
        PushAgent.getInstance(this).onAppStart();

        //接收参数
        ArrayList<TelnoTix_INVITE_REWARD> r = (ArrayList<TelnoTix_INVITE_REWARD>) getIntent().getSerializableExtra("rewards");
        if (r != null) {
        	// Fills the same list that the reward adapter is given in setupViews.
        	rewards.addAll(r);
        }

        // The request must exist before setupViews, because the record adapter is built from its
        // records list.
        inviteRequest = new InviteRecordRequest(this);
        inviteRequest.addResponseListener(this);


        // Views are set up before the first request, since the reply handler uses the pager, list
        // and adapter.
        setupViews();

        try {
        	// Asks for the records of the last reward, the page the pager starts on. With an empty
        	// rewards list, get(-1) throws and the catch leaves nothing requested.
        	inviteRequest.request(rewards.get(rewards.size() - 1).getInvite_data(), true);
		} catch (Exception e) {
		}
    }

    @Override
    public void onParserResult(String url, String result, TelnoTix_STATUS status) {
        //邀请记录
        if (url.equals("invite/record")) {
            // Any invite/record reply unlocks swiping, success or not, undoing the lock set when
            // the request was sent.
            rewardPager.setScrollble(true);
            if (status.getSucceed() == 1) {
                // Marks the displayed page as loaded, so settling back on it later sends no new
                // request.
                loadedPage = currentPage;
                inviteList.setRefreshTime();
                inviteList.stopRefresh();
                inviteList.stopLoadMore();
                // A more flag of 1 enables pull-to-load-more.
                if (inviteRequest.response.getMore() == 1) {
                    inviteList.setPullLoadEnable(true);
                } else {
                    inviteList.setPullLoadEnable(false);
                }
                if (inviteRequest.records.size() > 0) {
                    inviteList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    inviteList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }

                // The adapter holds inviteRequest.records, so this shows the newly loaded rows.
                recordAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 链接view，viewPager设置滑动监听
     */
    private void setupViews() {
        initTopBar();

        touchLayout = (RelativeLayout) findViewById(R.id.touch_layout);
        rewardPager = (TelnoTixClipViewPager) findViewById(R.id.reward_pager);
        rewardPager.setPageTransformer(true, new TelnoTixScalePageTransformer());

        touchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touches anywhere in the container are passed to the pager, so swipes outside its
                // narrower bounds still move it.
                return rewardPager.dispatchTouchEvent(motionEvent);
            }
        });

        rewardAdapter = new TelnoTixMyInvitationAdapter(this, rewards);
        rewardPager.setAdapter(rewardAdapter);
        // Keeps every reward page alive rather than rebuilding pages while swiping.
        rewardPager.setOffscreenPageLimit(rewards.size());
        // The pager starts on the last reward, and currentPage is the page the pager is set to,
        // so a first reply that lands before any onPageScrolled call counts for that page.
        rewardPager.setCurrentItem(rewards.size() - 1);
        currentPage = rewardPager.getCurrentItem();
        rewardAdapter.notifyDataSetChanged();

        emptyView = (TelnoTixErrorView) findViewById(R.id.telnotix_empty_view);

        inviteList = (TelnoTixXListView) findViewById(R.id.invite_list);
        inviteList.setPullLoadEnable(false);
        inviteList.setPullRefreshEnable(true);
        inviteList.setXListViewListener(this, 1);
        recordAdapter = new InviteRecordAdapter(this, inviteRequest.records);
        inviteList.setAdapter(recordAdapter);

        rewardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // State 0 is the idle state. For example, after a swipe from page 2 to 1,
                // loadedPage 2 differs from currentPage 1, so page 1 is requested with swiping
                // locked until the reply.
                if (arg0 == 0) {
                    if (loadedPage != currentPage) {
                        rewardPager.setScrollble(false);
                        inviteRequest.request(rewards.get(currentPage).getInvite_data(), true);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // While dragging, this is the page at the left edge of the scroll offset. Once
                // scrolling stops, it is the settled page.
                currentPage = arg0;
            }

            @Override
            public void onPageSelected(int arg0) {
            }

        });
    }

    @Override
    public void onLoadMore(int id) {
        // Loads further records for the current reward, passing false where the first load passes
        // true.
        inviteRequest.request(rewards.get(currentPage).getInvite_data(), false);
    }

    @Override
    public void onRefresh(int id) {
        // Pull-to-refresh reloads the current reward's records through the single-argument
        // overload.
        inviteRequest.request(rewards.get(currentPage).getInvite_data());
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        topView = (TelnoTixTopView) findViewById(R.id.top_view);

        topView.setTitleText(R.string.receive_reward);
        topView.setLeftBackImage(R.drawable.top_back_press, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
