/*
 * Builds and drives a shopping app's account page. onCreateView inflates the layout, binds the
 * annotated fields and calls initView, which creates the network models with this fragment as
 * their listener, finds the views, sizes them from the screen width and wires every click. refresh
 * runs from onResume and onHiddenChanged. It asks for user, daren, suggestion and message data,
 * depending on whether a user with a non-empty id is logged in. Every reply comes back through
 * onParserResult, keyed by its url string, which updates the views. The message badges show the
 * sum of the customer-service SDK's unread count and the server's message count. initView must run
 * before refresh, showTasks or any reply handler, because they all use the fields it sets.
 */
package com.telnotix.hamster.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.DiscoverModel;
import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.network.MineDataModel;
import com.telnotix.component.network.ShopHelpModel;
import com.telnotix.component.network.UserDetailModel;
import com.telnotix.component.network.UserInfoModel;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixScrollView_Main;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.BecomeDarenActivity;
import com.telnotix.hamster.activity.CheckDarenMsgActivity;
import com.telnotix.hamster.activity.TelnoTixAddressManageActivity;
import com.telnotix.hamster.activity.TelnoTixCheckGeneralDarenMsgActivity;
import com.telnotix.hamster.activity.TelnoTixCustomercenterActivity;
import com.telnotix.hamster.activity.TelnoTixFeedbackActivity;
import com.telnotix.hamster.activity.TelnoTixHelpListActivity;
import com.telnotix.hamster.activity.TelnoTixHuDeQuanActivity;
import com.telnotix.hamster.activity.TelnoTixLastBrowseActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixOrderDetailCommentListActivity;
import com.telnotix.hamster.activity.TelnoTixOrderListActivity;
import com.telnotix.hamster.activity.TelnoTixSettingActivity;
import com.telnotix.hamster.activity.TelnoTixShiMingActivity;
import com.telnotix.hamster.activity.TelnoTixWebViewActivity;
import com.telnotix.hamster.activity.TelnoTixWishGoodsListActivity;
import com.telnotix.hamster.activity.MyGroupBuyActivityActivity;
import com.telnotix.hamster.activity.NewUserActivity;
import com.telnotix.hamster.adapter.DarenGoodsAdapter;
import com.telnotix.hamster.adapter.DiscoverAdapter;
import com.telnotix.hamster.adapter.GoodsSuggestAdapter2;
import com.telnotix.hamster.adapter.ShopInfoAdapter;
import com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivity;
import com.telnotix.hamster.daren.DarenContactUsActivity;
import com.telnotix.hamster.daren.DarenGoodsListActivity;
import com.telnotix.hamster.daren.DarenNewReadActivity;
import com.telnotix.hamster.daren.TelnoTixCommonProblemActivity;
import com.telnotix.hamster.daren.TelnoTixInvitationActivity;
import com.telnotix.hamster.daren.TelnoTixMyShareCodeActivity;
import com.telnotix.hamster.daren.TelnoTixSumMoneyActivity;
import com.telnotix.hamster.daren.TelnoTixWithdrawActivity;
import com.telnotix.hamster.daren.ShareQrCodeActivity;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_MINEUSERDRP;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.utils.DragFloatActionButton;
import com.telnotix.util.DebugLog;
import com.telnotix.util.ProfilePhotoManager;
import com.telnotix.util.ScreenUtil;
import com.telnotix.util.event.EventMessage2;
import com.meltarix.android.aladingzg.TelnoTixPushActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.QuickEntry;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * “我的”页面
 */
public class TelnoTixMineFragment extends TelnoTixBaseFragment implements View.OnClickListener, ResponseListener {
    /**
     * Adapter over application.getShopHelpList(). It is built in initView, and the shop/help
     * success branch only calls notifyDataSetChanged on it, so new help rows appear only through
     * the list this adapter already holds.
     */
    private ShopInfoAdapter helpAdapter;
    private TextView statLabelOne;
    private LinearLayout orderServiceLayout;
    private TextView statLabelTwo;
    /**
     * Returns badge. updateUserInfo sets it to the count, replaces the text with 99+ above 99 and
     * shows it only above 0. showLoggedOut clears and hides it.
     */
    private TextView returnsCountText;
    private TextView statLabelThree;
    private TextView couponCountText;
    /**
     * Made by initView or loadMessageCount, whichever runs first, with this fragment added as
     * listener. It serves the message-count and suggestion-list requests, and suggestAdapter reads
     * the suggestion data from it.
     */
    private MineDataModel mineDataModel;
    /**
     * The "userInfo" preferences. They are assigned in initView and read in onEvent to get the
     * stored uid for the avatar.
     */
    private SharedPreferences userPrefs;
    /**
     * Found under R.id.topBarLayout. The scroll listener hides it at offset 0 and below
     * scrollThreshold, and shows it at or beyond that offset.
     */
    private RelativeLayout titleBarLayout;
    /**
     * Created and registered in onCreateView after initView has returned. Only the mini-program
     * share click uses it, and that click can only arrive once the view is on screen.
     */
    private IWXAPI wxApi;
    private ImageView toolIcon1;
    private Unbinder unbinder;
    private ImageView toolIcon2;
    /**
     * Created in initView only when absent. Its goodsList size is read when a home/discover reply
     * succeeds.
     */
    private DiscoverModel discoverModel;
    private ImageView toolIcon3;
    /**
     * Created fresh on every initView. Its load() is called after each user/info reply that
     * arrives while a user is logged in.
     */
    private UserDetailModel userDetailModel;
    private ImageView toolIcon4;
    private LinearLayout topBackgroundLayout;
    private ImageView toolIcon5;
    private LinearLayout shareMiniLayout;
    private TextView toolTitleText;
    /**
     * Opens the customer-service SDK's consult screen with a prepared source.
     */
    private LinearLayout consultLayout;
    private LinearLayout toolLayout;
    /**
     * Shown only when config.getCoupons_mutual() is "1" at initView time. Otherwise it is
     * INVISIBLE, which keeps its space in the row.
     */
    private LinearLayout couponMutualLayout;
    private FrameLayout toolFrame1;
    /**
     * Shown when logged out and for shop flags other than 1. The flag-1 branch of
     * updateDarenLayout hides it.
     */
    private ImageView newUserImage;
    private FrameLayout toolFrame2;
    /**
     * Daren data. mineuserdrp holds the parsed user/info_drp reply, and the money_sum_list,
     * daren_account, wechat, wechat_referrer and qrcode_list fields feed the onClick cases. It is
     * created in initView, and every reader of mineuserdrp expects a reply to have been parsed
     * first.
     */
    private TelnoTixDarenModel darenModel;
    private FrameLayout toolFrame3;
    private LinearLayout userCardLayout;
    private FrameLayout toolFrame4;
    /**
     * Card inviting the user to become a daren. Only flags other than 1 and 3 show it, and a tap
     * opens BecomeDarenActivity.
     */
    private LinearLayout becomeDarenLayout;
    private FrameLayout toolFrame5;
    /**
     * Daren status card. Only the flag-1 branch of updateDarenLayout shows it, at a width of 0.877
     * of the screen.
     */
    private LinearLayout darenCardLayout;
    /**
     * Second copy of the message badge. Every writer sets it to the same text and visibility as
     * messageBadge.
     */
    private TextView messageBadgeTwo;
    private LinearLayout mineBackgroundLayout;
    /**
     * Draggable button that opens CheckDarenMsgActivity. Only a flag-1 user whose is_vip is not 1
     * sees it; every other shown path hides it.
     */
    private DragFloatActionButton floatingButton;
    private TelnoTixMyListView suggestListView;
    private LinearLayout groupBuyLayout;
    /**
     * Server message count from the last user/message/count reply. It is added to localUnreadCount
     * for the badge total.
     */
    private int messageCount;
    /**
     * Config request. This fragment listens to it only when the application had no config at
     * initView; a successful shop/config reply then copies its config into the config field.
     */
    private ConfigRequest configModel;
    private LinearLayout darenSectionLayout;
    /**
     * Built in initView with mineDataModel and the config of that moment. Each goods/suggestlist
     * reply reloads it from mineDataModel and redraws suggestListView.
     */
    private GoodsSuggestAdapter2 suggestAdapter;
    private LinearLayout bottomSectionLayout;
    private LinearLayout darenBannerLayout;
    private LinearLayout drpSectionLayout;
    private LinearLayout invitationLayout;
    /**
     * Cards block. Its position among the sections is set with addRule by showLoggedOut,
     * updateDarenLayout and the info_drp handler.
     */
    private RelativeLayout cardSectionLayout;
    private LinearLayout sumMoneyLayout;
    /**
     * Package-visible. refresh creates it lazily, only while logged in. updateUserInfo reads its
     * user's nick name, and onClick reads its shareStatus.
     */
    UserInfoModel userInfoModel;
    private LinearLayout withdrawLayout;
    /**
     * Last count pushed by unreadListener. It is kept so a later server count can be summed with
     * it.
     */
    private int localUnreadCount;
    private TextView userCountText;
    private TextView sumMoneyText;
    /**
     * Page scroller. It carries the title-bar listener and is reset to the top on resume, on
     * unhide and after each info_drp reply.
     */
    TelnoTixScrollView_Main scrollView;
    /**
     * The inflated page. Every findViewById in initView searches it.
     */
    private View rootView;
    private TextView waitingWithdrawText;
    private LinearLayout userPanelLayout;
    private TextView darenTitleText;
    private ShopHelpModel helpModel;
    private TextView loginPromptText;
    private TextView darenBenefitText1;
    /**
     * Public avatar view. It is set by updateUserInfo, showLoggedOut and onEvent's photo events.
     */
    public ImageView avatarImage;
    private TextView darenBenefitText2;
    private TextView nameText;
    private ImageView darenBadgeImage;
    private TextView rankText;
    private LinearLayout darenBannerLayout2;
    private LinearLayout lastBrowseLayout;
    private LinearLayout shareCodeLayout;
    private LinearLayout allOrdersLayout;
    private LinearLayout contactLayout;
    private LinearLayout awaitPayLayout;
    private LinearLayout newReadLayout;
    private LinearLayout awaitShipLayout;
    private LinearLayout faqLayout;
    /**
     * Wide strip that initView sizes to the screen's shorter side minus 20 px, with a 4:1 width to
     * height ratio.
     */
    @BindView(R.id.mine_item)
    LinearLayout mine_item;
    @BindView(R.id.mine_item2)
    LinearLayout mine_item2;
    /**
     * Real-name row. onClick opens TelnoTixShiMingActivity with no login check.
     */
    @BindView(R.id.mine_shiming)
    LinearLayout mine_shiming;
    @BindView(R.id.mine_shiming_message)
    TextView mine_shiming_message;
    /**
     * Both settings icons open TelnoTixSettingActivity with the same transition.
     */
    @BindView(R.id.mine_top_setting)
    ImageView mine_top_setting;
    @BindView(R.id.mine_top_setting_wode)
    ImageView mine_top_setting_wode;
    /**
     * Shown by refresh only while logged in and hidden otherwise.
     */
    @BindView(R.id.mine_user_lin)
    LinearLayout mine_user_lin;
    private LinearLayout shippedLayout;
    private LinearLayout drpGoodsLayout;
    private LinearLayout commentLayout;
    /**
     * Holds one inflated row per daren task. showTasks empties and refills it whenever tasks
     * exist.
     */
    private LinearLayout taskContainer;
    private TextView awaitPayCount;
    /**
     * Task panel. It is visible only for shop flag 1, through showTasks and updateDarenLayout.
     */
    private LinearLayout taskPanel;
    private TextView awaitShipCount;
    /**
     * Row whose claim button was tapped most recently, stored just before the taskGet request is
     * sent.
     */
    private LinearLayout pendingTaskView;
    private TextView shippedCount;
    private TextView darenGoodsText;
    private TextView commentCount;
    /**
     * Daren goods list. showDarenGoods gives it a new adapter with at most five items on every
     * info_drp reply.
     */
    private TelnoTixMyListView goodsListView;
    private LinearLayout addressLayout;
    private LinearLayout drpExtraLayout;
    private LinearLayout wishLayout;
    private TextView levelDetailText;
    private RelativeLayout userHeaderLayout;
    private TextView subsidyText;
    private LinearLayout couponLayout;
    /**
     * Found under R.id.messageContainer. Both push frames open TelnoTixPushActivity.
     */
    private FrameLayout pushFrameOne;
    private LinearLayout feedbackLayout;
    private FrameLayout pushFrameTwo;
    private LinearLayout helpLayout;
    /**
     * Message badge. Its text is the combined count, capped at 99+.
     */
    private TextView messageBadge;
    private TelnoTixMyListView helpListView;
    private LinearLayout userInfoLayout;
    /**
     * Starts as a default TelnoTix_CONFIG. initView replaces it with the application's config when
     * there is one, and a successful shop/config reply replaces it later. suggestAdapter and each
     * DarenGoodsAdapter get the object current when they are built.
     */
    private TelnoTix_CONFIG config = new TelnoTix_CONFIG();
    // 七鱼客服未读数与站内消息数合并显示
    private UnreadCountChangeListener unreadListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            // Stores the SDK's count first so the sum below uses it. messageCount still holds the
            // server value from the last user/message/count reply, and that handler uses the same
            // rule.
            TelnoTixMineFragment.this.localUnreadCount = count;
            // Worked cases: 0 plus 0 hides both badges, 3 plus 4 shows 7, and 95 plus 10 gives
            // 105, which shows as 99+.
            int total = TelnoTixMineFragment.this.localUnreadCount + TelnoTixMineFragment.this.messageCount;
            if (total == 0) {
                TelnoTixMineFragment.this.messageBadge.setVisibility(View.GONE);
                TelnoTixMineFragment.this.messageBadgeTwo.setVisibility(View.GONE);
            } else {
                String countText;
                if (total > 99) {
                    countText = "99+";
                } else {
                    countText = "" + total;
                }
                TelnoTixMineFragment.this.messageBadge.setVisibility(View.VISIBLE);
                TelnoTixMineFragment.this.messageBadge.setText(countText);
                TelnoTixMineFragment.this.messageBadgeTwo.setVisibility(View.VISIBLE);
                TelnoTixMineFragment.this.messageBadgeTwo.setText(countText);
            }
        }
    };
    int scrollThreshold = 200;//标题栏显示阈值

    /**
     * Asks the server for the message count, creating mineDataModel with this listener on first
     * use. The answer comes back as user/message/count in onParserResult. onEvent calls this on
     * UPDATE_MESSAGE.
     */
    private void loadMessageCount() {
        if (mineDataModel == null) {
            mineDataModel = new MineDataModel(getActivity());
            mineDataModel.addResponseListener(this);
        }
        mineDataModel.getMessageCount();
    }

    /**
     * 根据登录状态刷新页面数据
     */
    private void refresh() {
        // The login test used throughout this class: a user object exists and its id is non-empty.
        // When logged in, the header is rebuilt later by the user/info and user/info_drp replies.
        // When logged out, showLoggedOut resets the views at once.
        if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
            userPanelLayout.setVisibility(View.VISIBLE);
            loginPromptText.setVisibility(View.GONE);
            mine_user_lin.setVisibility(View.VISIBLE);
            if (userInfoModel == null) {
                userInfoModel = new UserInfoModel(getActivity());
                userInfoModel.addResponseListener(this);
            }
            userInfoModel.getUserInfo(false);
            // darenModel is created in initView, so refresh must not run before initView; onResume
            // and onHiddenChanged both run after the view exists.
            darenModel.darenInfo();
        } else {
            userPanelLayout.setVisibility(View.VISIBLE);
            loginPromptText.setVisibility(View.VISIBLE);
            mine_user_lin.setVisibility(View.GONE);
            showLoggedOut();
        }
        // Runs in both login states. Suggestions and the message count are requested whenever
        // mineDataModel exists.
        MineDataModel model = mineDataModel;
        if (model != null) {
            model.getSuggestList("interesting", "");
            mineDataModel.getMessageCount();
        }
        // afterRefresh is an empty hook, called at the end of every refresh.
        afterRefresh();
    }

    /**
     * 达人商品列表，最多显示5个
     */
    private void showDarenGoods() {
        DarenGoodsAdapter goodsAdapter;
        // Caps the rows at five. With 8 goods a new list of the first 5 is built; with 5 or fewer
        // the model's own list is passed as it is. Each call installs a new adapter, replacing the
        // previous one.
        if (darenModel.mineuserdrp.getData().getDrp_info().getGoods_list().size() > 5) {
            List list = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                list.add(darenModel.mineuserdrp.getData().getDrp_info().getGoods_list().get(i));
            }
            goodsAdapter = new DarenGoodsAdapter(activity, list, config);
        } else {
            goodsAdapter = new DarenGoodsAdapter(activity, darenModel.mineuserdrp.getData().getDrp_info().getGoods_list(), config);
        }
        goodsListView.setAdapter(goodsAdapter);
    }

    /**
     * 达人任务列表
     */
    private void showTasks() {
        // With no tasks the panel is hidden, and any rows already in taskContainer stay as they
        // were. With tasks, the container is emptied first so that repeated replies do not stack
        // duplicate rows.
        if (darenModel.mineuserdrp.getData().getDrp_info().getTask().size() > 0) {
            taskContainer.removeAllViews();
            // Only flag 1 shows the panel. Flag 3 and every other value hide it, but the rows are
            // still built into the hidden container.
            if (darenModel.mineuserdrp.getData().getUser_info().getIs_drp_shop_flag() == 3) {
                taskPanel.setVisibility(View.GONE);
            } else if (darenModel.mineuserdrp.getData().getUser_info().getIs_drp_shop_flag() == 1) {
                taskPanel.setVisibility(View.VISIBLE);
            } else {
                taskPanel.setVisibility(View.GONE);
            }
            for (int i = 0; i < darenModel.mineuserdrp.getData().getDrp_info().getTask().size(); i++) {
                // Each task gets a freshly inflated row with no parent. addView at the end of the
                // loop attaches it.
                LinearLayout taskItem = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.telno_tix_mine_fragment_task_item, null);
                TextView titleView = (TextView) taskItem.findViewById(R.id.titleView);
                LinearLayout ruleLayout = (LinearLayout) taskItem.findViewById(R.id.ruleLayout);
                ImageView iconView = (ImageView) taskItem.findViewById(R.id.iconView);
                TextView statusView = (TextView) taskItem.findViewById(R.id.statusView);
                TextView descView = (TextView) taskItem.findViewById(R.id.descView);
                ProgressBar bar = (ProgressBar) taskItem.findViewById(R.id.daren_task_bar);
                TextView percentView = (TextView) taskItem.findViewById(R.id.daren_task_count);
                LinearLayout progressLayout = (LinearLayout) taskItem.findViewById(R.id.progressLayout);
                // A task whose total is exactly 1 shows no progress bar. Any other total, 0
                // included, shows bar and percentage.
                if (((TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.TaskBean) darenModel.mineuserdrp.getData().getDrp_info().getTask()
                        .get(i)).getProgress_total() == 1) {
                    progressLayout.setVisibility(View.GONE);
                } else {
                    progressLayout.setVisibility(View.VISIBLE);
                    float total = ((TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.TaskBean) darenModel.mineuserdrp.getData().getDrp_info()
                            .getTask().get(i)).getProgress_total();
                    float current = ((TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.TaskBean) darenModel.mineuserdrp.getData().getDrp_info()
                            .getTask().get(i)).getProgress_current();
                    int percent;
                    // percent = round(current / total × 100) with Math.rint, which rounds halves
                    // to even. For example 1 of 3 gives 33.33 → 33, 2 of 3 gives 66.67 → 67, and 1
                    // of 8 gives 12.5 → 12. A total of 0 shows 0% instead of dividing by zero.
                    if (total == 0.0F) {
                        percent = 0;
                    } else {
                        double rint = Math.rint(current / total * 100.0F);
                        percent = new Float(rint).intValue();
                    }
                    bar.setProgress(percent);
                    percentView.setText(percent + "%");
                }
                titleView.setText(((TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.TaskBean) darenModel.mineuserdrp.getData().getDrp_info()
                        .getTask().get(i)).getTitle());
                descView.setText(((TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.TaskBean) darenModel.mineuserdrp.getData().getDrp_info()
                        .getTask().get(i)).getDesc());
                // User status -1, 0 and 1 each get their own label, and the first two share a
                // background. Any other value gets the last label and background.
                if (((TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.TaskBean) darenModel.mineuserdrp.getData().getDrp_info().getTask()
                        .get(i)).getUser_status() == -1) {
                    statusView.setText("\u9886\u53d6");
                    statusView.setBackgroundResource(R.drawable.lingqu_shape);
                } else if (((TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.TaskBean) darenModel.mineuserdrp.getData().getDrp_info()
                        .getTask().get(i)).getUser_status() == 0) {
                    statusView.setText("\u8fdb\u884c\u4e2d");
                    statusView.setBackgroundResource(R.drawable.lingqu_shape);
                } else if (((TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.TaskBean) darenModel.mineuserdrp.getData().getDrp_info()
                        .getTask().get(i)).getUser_status() == 1) {
                    statusView.setText("\u5ba1\u6838\u4e2d");
                    statusView.setBackgroundResource(R.drawable.task_ing);
                } else {
                    statusView.setText("\u5df2\u5b8c\u6210");
                    statusView.setBackgroundResource(R.drawable.shape_circle_bg);
                }
                ImageLoader.getInstance()
                        .displayImage(((TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.TaskBean) darenModel.mineuserdrp.getData()
                        .getDrp_info().getTask().get(i)).getIcon_url(), iconView);
                // Captured index for the two listeners. They reread the task from
                // darenModel.mineuserdrp at click time, so they see whatever list the model holds
                // then.
                int position = i;
                statusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 未领取时领取任务，否则打开任务规则
                        if (((TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.TaskBean) TelnoTixMineFragment.this.darenModel.mineuserdrp.getData()
                                .getDrp_info().getTask().get(position)).getUser_status() == -1) {
                            // Status -1 sends a claim request with the task id as a string. The
                            // reply, drp/task/receive, shows a toast and calls refresh, which
                            // rebuilds these rows with the new status.
                            TelnoTixMineFragment.this.pendingTaskView = taskItem;
                            TelnoTixMineFragment.this.darenModel.taskGet(""
                                    + ((TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.TaskBean) TelnoTixMineFragment.this.darenModel.mineuserdrp.getData()
                                    .getDrp_info().getTask().get(position)).getId());
                        } else {
                            Intent intent = new Intent(TelnoTixMineFragment.this.activity, TelnoTixWebViewActivity.class);
                            intent.putExtra("url",
                                    ((TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.TaskBean) TelnoTixMineFragment.this.darenModel.mineuserdrp.getData()
                                    .getDrp_info().getTask().get(position)).getRule_url());
                            TelnoTixMineFragment.this.startActivity(intent);
                            // Same transition pair that the settings and push screens use.
                            TelnoTixMineFragment.this.activity.overridePendingTransition(2130772011, 2130772012);
                        }
                    }
                });
                // The rule area always opens the task's rule page, whatever the status.
                ruleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TelnoTixMineFragment.this.activity, TelnoTixWebViewActivity.class);
                        intent.putExtra("url",
                                ((TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.TaskBean) TelnoTixMineFragment.this.darenModel.mineuserdrp.getData()
                                .getDrp_info().getTask().get(position)).getRule_url());
                        TelnoTixMineFragment.this.startActivity(intent);
                        TelnoTixMineFragment.this.activity.overridePendingTransition(2130772011, 2130772012);
                    }
                });
                taskContainer.addView(taskItem);
            }
        } else {
            taskPanel.setVisibility(View.GONE);
        }
    }

    /**
     * 未登录时的布局
     */
    private void showLoggedOut() {
        // Stacks the sections as header, then cards, then daren section, then bottom. Each addRule
        // call sets rule 3 to a new anchor and replaces the anchor an earlier call gave that rule,
        // so this undoes the flag-1 order set in updateDarenLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardSectionLayout.getLayoutParams();
        layoutParams.addRule(3, R.id.userHeaderLayout);
        cardSectionLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) darenSectionLayout.getLayoutParams();
        layoutParams1.addRule(3, R.id.cardSectionLayout);
        darenSectionLayout.setLayoutParams(layoutParams1);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) bottomSectionLayout.getLayoutParams();
        layoutParams2.addRule(3, R.id.darenSectionLayout);
        bottomSectionLayout.setLayoutParams(layoutParams2);
        // Clears name and rank, restores the default avatar and hides all six count badges, so a
        // logged-out page shows nothing from a previous user.
        nameText.setText("");
        rankText.setText("");
        avatarImage.setImageResource(R.drawable.mine_no_login);
        awaitPayCount.setText("");
        awaitPayCount.setVisibility(View.GONE);
        awaitShipCount.setText("");
        awaitShipCount.setVisibility(View.GONE);
        shippedCount.setText("");
        shippedCount.setVisibility(View.GONE);
        commentCount.setText("");
        commentCount.setVisibility(View.GONE);
        returnsCountText.setText("");
        returnsCountText.setVisibility(View.GONE);
        couponCountText.setText("");
        couponCountText.setVisibility(View.GONE);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;
        mineBackgroundLayout.setBackgroundColor(activity.getResources().getColor(R.color.brand_detail_activity_color_005a));
        newUserImage.setVisibility(View.VISIBLE);
        becomeDarenLayout.setVisibility(View.GONE);
        darenCardLayout.setVisibility(View.GONE);
        darenBannerLayout.setVisibility(View.GONE);
        darenBannerLayout2.setVisibility(View.GONE);
        drpGoodsLayout.setVisibility(View.GONE);
        taskPanel.setVisibility(View.GONE);
        drpExtraLayout.setVisibility(View.GONE);
        topBackgroundLayout.setBackgroundResource(R.drawable.mine_top_black_big);
        // The top background keeps a 1125:566 ratio to the screen width. A 1080 px screen gives
        // round(1080 × 566 / 1125) = round(543.36) = 543 px.
        int round = Math.round(widthPixels * 566 / 1125.0F);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) topBackgroundLayout.getLayoutParams();
        layoutParams3.height = round;
        layoutParams3.width = widthPixels;
        topBackgroundLayout.setLayoutParams(layoutParams3);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) userCardLayout.getLayoutParams();
        // The negative top margin pulls the user card up over the background by its height minus
        // 95 dp. If 95 dp comes to 285 px, a 543 px background gives a margin of -(543 - 285) =
        // -258 px.
        layoutParams4.setMargins(ScreenUtil.dip2px(8, activity), -(round - ScreenUtil.dip2px(95, activity)), ScreenUtil.dip2px(8, activity), 0);
        layoutParams4.height = ScreenUtil.dip2px(100, activity);
        userCardLayout.setLayoutParams(layoutParams4);
    }

    /**
     * Uses the shorter of the display's width and height, so anything sized from it comes out the
     * same in portrait and landscape.
     */
    public int getScreenMinSide() {
        return Math.min(activity.getWindowManager().getDefaultDisplay().getWidth(),
                activity.getWindowManager().getDefaultDisplay().getHeight());
    }

    /**
     * Needs rootView inflated and the annotated fields bound, which onCreateView does just before
     * calling it. It creates the models, finds and sizes the views from the screen width, and
     * wires every click listener. refresh, showTasks, updateDarenLayout and onParserResult all
     * expect the fields set here.
     */
    @TargetApi(16)
    public void initView() {
        configModel = new ConfigRequest(getActivity());
        // Uses the application's config when it is loaded. Otherwise it requests the config and
        // keeps the default object until shop/config succeeds.
        if (application.getConfig() == null) {
            configModel.addResponseListener(this);
            configModel.loadConfig();
        } else {
            config = application.getConfig();
        }
        // The models persist across view recreation: they are created only when absent, so a
        // second initView keeps the same instances and their listener registration.
        if (darenModel == null) {
            darenModel = new TelnoTixDarenModel(activity);
            darenModel.addResponseListener(this);
        }
        if (mineDataModel == null) {
            mineDataModel = new MineDataModel(activity);
            mineDataModel.addResponseListener(this);
        }
        mineDataModel.getMessageCount();
        // Built before the list view is found; it is bound to suggestListView further down.
        suggestAdapter = new GoodsSuggestAdapter2(activity, mineDataModel, config);
        darenGoodsText = (TextView) rootView.findViewById(R.id.darenGoodsText);
        floatingButton = (DragFloatActionButton) rootView.findViewById(R.id.custom_button);
        toolIcon1 = (ImageView) rootView.findViewById(R.id.toolIcon1);
        toolIcon2 = (ImageView) rootView.findViewById(R.id.toolIcon2);
        toolIcon3 = (ImageView) rootView.findViewById(R.id.toolIcon3);
        toolIcon4 = (ImageView) rootView.findViewById(R.id.toolIcon4);
        toolIcon5 = (ImageView) rootView.findViewById(R.id.toolIcon5);
        toolFrame1 = (FrameLayout) rootView.findViewById(R.id.toolFrame1);
        toolFrame2 = (FrameLayout) rootView.findViewById(R.id.toolFrame2);
        toolFrame3 = (FrameLayout) rootView.findViewById(R.id.toolFrame3);
        toolFrame4 = (FrameLayout) rootView.findViewById(R.id.toolFrame4);
        toolFrame5 = (FrameLayout) rootView.findViewById(R.id.toolFrame5);
        toolTitleText = (TextView) rootView.findViewById(R.id.toolTitleText);
        toolLayout = (LinearLayout) rootView.findViewById(R.id.toolLayout);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TelnoTixBaseFragment fragment = TelnoTixMineFragment.this;
                fragment.startActivity(new Intent(fragment.activity, CheckDarenMsgActivity.class));
            }
        });
        darenSectionLayout = (LinearLayout) rootView.findViewById(R.id.darenSectionLayout);
        bottomSectionLayout = (LinearLayout) rootView.findViewById(R.id.bottomSectionLayout);
        drpSectionLayout = (LinearLayout) rootView.findViewById(R.id.drpSectionLayout);
        cardSectionLayout = (RelativeLayout) rootView.findViewById(R.id.cardSectionLayout);
        // Fixed sizes for the tool row: each of the five frames is 35 dp square and each of the
        // five icons 25 dp, all converted with ScreenUtil.dip2px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolFrame1.getLayoutParams();
        layoutParams.height = ScreenUtil.dip2px(35, activity);
        layoutParams.width = ScreenUtil.dip2px(35, activity);
        toolFrame1.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) toolFrame2.getLayoutParams();
        layoutParams1.height = ScreenUtil.dip2px(35, activity);
        layoutParams1.width = ScreenUtil.dip2px(35, activity);
        toolFrame2.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) toolFrame3.getLayoutParams();
        layoutParams2.height = ScreenUtil.dip2px(35, activity);
        layoutParams2.width = ScreenUtil.dip2px(35, activity);
        toolFrame3.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) toolFrame4.getLayoutParams();
        layoutParams3.height = ScreenUtil.dip2px(35, activity);
        layoutParams3.width = ScreenUtil.dip2px(35, activity);
        toolFrame4.setLayoutParams(layoutParams3);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) toolFrame5.getLayoutParams();
        layoutParams4.height = ScreenUtil.dip2px(35, activity);
        layoutParams4.width = ScreenUtil.dip2px(35, activity);
        toolFrame5.setLayoutParams(layoutParams4);
        toolLayout.setPadding(0, ScreenUtil.dip2px(5, activity), 0, ScreenUtil.dip2px(10, activity));
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) toolTitleText.getLayoutParams();
        layoutParams5.setMargins(ScreenUtil.dip2px(10, activity), ScreenUtil.dip2px(8, activity), ScreenUtil.dip2px(20, activity), ScreenUtil.dip2px(5, activity));
        toolTitleText.setLayoutParams(layoutParams5);
        FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) toolIcon1.getLayoutParams();
        layoutParams6.height = ScreenUtil.dip2px(25, activity);
        layoutParams6.width = ScreenUtil.dip2px(25, activity);
        toolIcon1.setLayoutParams(layoutParams6);
        FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) toolIcon2.getLayoutParams();
        layoutParams7.height = ScreenUtil.dip2px(25, activity);
        layoutParams7.width = ScreenUtil.dip2px(25, activity);
        toolIcon2.setLayoutParams(layoutParams7);
        FrameLayout.LayoutParams layoutParams8 = (FrameLayout.LayoutParams) toolIcon3.getLayoutParams();
        layoutParams8.height = ScreenUtil.dip2px(25, activity);
        layoutParams8.width = ScreenUtil.dip2px(25, activity);
        toolIcon3.setLayoutParams(layoutParams8);
        FrameLayout.LayoutParams layoutParams9 = (FrameLayout.LayoutParams) toolIcon4.getLayoutParams();
        layoutParams9.height = ScreenUtil.dip2px(25, activity);
        layoutParams9.width = ScreenUtil.dip2px(25, activity);
        toolIcon4.setLayoutParams(layoutParams9);
        FrameLayout.LayoutParams layoutParams10 = (FrameLayout.LayoutParams) toolIcon5.getLayoutParams();
        layoutParams10.height = ScreenUtil.dip2px(25, activity);
        layoutParams10.width = ScreenUtil.dip2px(25, activity);
        toolIcon5.setLayoutParams(layoutParams10);
        taskContainer = (LinearLayout) rootView.findViewById(R.id.taskContainer);
        taskPanel = (LinearLayout) rootView.findViewById(R.id.taskPanel);
        drpExtraLayout = (LinearLayout) rootView.findViewById(R.id.drpExtraLayout);
        shareCodeLayout = (LinearLayout) rootView.findViewById(R.id.shareCodeLayout);
        contactLayout = (LinearLayout) rootView.findViewById(R.id.contactLayout);
        newReadLayout = (LinearLayout) rootView.findViewById(R.id.newReadLayout);
        faqLayout = (LinearLayout) rootView.findViewById(R.id.faqLayout);
        titleBarLayout = (RelativeLayout) rootView.findViewById(R.id.topBarLayout);
        // These four daren rows go through onClick, whose cases read darenModel fields. They
        // therefore expect an info_drp reply to have been parsed.
        shareCodeLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        newReadLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        titleBarLayout.setPadding(0, ScreenUtil.dip2px(20, activity), 0, ScreenUtil.dip2px(10, activity));
        subsidyText = (TextView) rootView.findViewById(R.id.subsidyText);
        levelDetailText = (TextView) rootView.findViewById(R.id.levelDetailText);
        goodsListView = (TelnoTixMyListView) rootView.findViewById(R.id.goodsListView);
        drpGoodsLayout = (LinearLayout) rootView.findViewById(R.id.drpGoodsLayout);
        ImageView unusedImage = (ImageView) rootView.findViewById(R.id.unusedImage);
        pushFrameOne = (FrameLayout) rootView.findViewById(R.id.messageContainer);
        pushFrameTwo = (FrameLayout) rootView.findViewById(R.id.pushFrameTwo);
        mineBackgroundLayout = (LinearLayout) rootView.findViewById(R.id.mineBackgroundLayout);
        userCardLayout = (LinearLayout) rootView.findViewById(R.id.userCardLayout);
        becomeDarenLayout = (LinearLayout) rootView.findViewById(R.id.becomeDarenLayout);
        suggestListView = (TelnoTixMyListView) rootView.findViewById(R.id.listView_2);
        suggestListView.setAdapter(suggestAdapter);
        userCountText = (TextView) rootView.findViewById(R.id.userCountText);
        sumMoneyText = (TextView) rootView.findViewById(R.id.sumMoneyText);
        waitingWithdrawText = (TextView) rootView.findViewById(R.id.waitingWithdrawText);
        LinearLayout unusedLayout = (LinearLayout) rootView.findViewById(R.id.unusedLayout);
        darenTitleText = (TextView) rootView.findViewById(R.id.darenTitleText);
        darenBenefitText1 = (TextView) rootView.findViewById(R.id.darenBenefitText1);
        darenBenefitText2 = (TextView) rootView.findViewById(R.id.darenBenefitText2);
        darenBadgeImage = (ImageView) rootView.findViewById(R.id.darenBadgeImage);
        messageBadge = (TextView) rootView.findViewById(R.id.messageBadge);
        messageBadgeTwo = (TextView) rootView.findViewById(R.id.messageBadgeTwo);
        statLabelOne = (TextView) rootView.findViewById(R.id.statLabelOne);
        statLabelTwo = (TextView) rootView.findViewById(R.id.statLabelTwo);
        statLabelThree = (TextView) rootView.findViewById(R.id.statLabelThree);
        // Text sizes come from ScreenUtil.getFontSize, so they scale with the same helper on every
        // screen.
        darenTitleText.setTextSize(ScreenUtil.getFontSize(14, activity));
        levelDetailText.setTextSize(ScreenUtil.getFontSize(12, activity));
        statLabelOne.setTextSize(ScreenUtil.getFontSize(11, activity));
        statLabelTwo.setTextSize(ScreenUtil.getFontSize(11, activity));
        statLabelThree.setTextSize(ScreenUtil.getFontSize(11, activity));
        ImageView statIcon1 = (ImageView) rootView.findViewById(R.id.statIcon1);
        ImageView statIcon2 = (ImageView) rootView.findViewById(R.id.statIcon2);
        ImageView statIcon3 = (ImageView) rootView.findViewById(R.id.statIcon3);
        ImageView statIcon4 = (ImageView) rootView.findViewById(R.id.statIcon4);
        ImageView statIcon5 = (ImageView) rootView.findViewById(R.id.statIcon5);
        // The fifth stat icon is 27 dp square, while the other four and the daren badge are 33 dp.
        LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) statIcon5.getLayoutParams();
        layoutParams11.height = ScreenUtil.dip2px(27, activity);
        layoutParams11.width = ScreenUtil.dip2px(27, activity);
        statIcon5.setLayoutParams(layoutParams11);
        LinearLayout.LayoutParams layoutParams12 = (LinearLayout.LayoutParams) statIcon1.getLayoutParams();
        layoutParams12.height = ScreenUtil.dip2px(33, activity);
        layoutParams12.width = ScreenUtil.dip2px(33, activity);
        statIcon1.setLayoutParams(layoutParams12);
        LinearLayout.LayoutParams layoutParams13 = (LinearLayout.LayoutParams) statIcon2.getLayoutParams();
        layoutParams13.height = ScreenUtil.dip2px(33, activity);
        layoutParams13.width = ScreenUtil.dip2px(33, activity);
        statIcon2.setLayoutParams(layoutParams13);
        LinearLayout.LayoutParams layoutParams14 = (LinearLayout.LayoutParams) statIcon3.getLayoutParams();
        layoutParams14.height = ScreenUtil.dip2px(33, activity);
        layoutParams14.width = ScreenUtil.dip2px(33, activity);
        statIcon3.setLayoutParams(layoutParams14);
        LinearLayout.LayoutParams layoutParams15 = (LinearLayout.LayoutParams) statIcon4.getLayoutParams();
        layoutParams15.height = ScreenUtil.dip2px(33, activity);
        layoutParams15.width = ScreenUtil.dip2px(33, activity);
        statIcon4.setLayoutParams(layoutParams15);
        LinearLayout.LayoutParams layoutParams16 = (LinearLayout.LayoutParams) darenBadgeImage.getLayoutParams();
        layoutParams16.height = ScreenUtil.dip2px(33, activity);
        layoutParams16.width = ScreenUtil.dip2px(33, activity);
        darenBadgeImage.setLayoutParams(layoutParams16);
        becomeDarenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TelnoTixBaseFragment fragment = TelnoTixMineFragment.this;
                fragment.startActivity(new Intent(fragment.activity, BecomeDarenActivity.class));
            }
        });
        // Both push frames open the same activity with the same transition.
        pushFrameOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TelnoTixMineFragment fragment = TelnoTixMineFragment.this;
                fragment.startActivity(new Intent(fragment.getActivity(), TelnoTixPushActivity.class));
                TelnoTixMineFragment.this.activity.overridePendingTransition(2130772011, 2130772012);
            }
        });
        pushFrameTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TelnoTixMineFragment fragment = TelnoTixMineFragment.this;
                fragment.startActivity(new Intent(fragment.getActivity(), TelnoTixPushActivity.class));
                TelnoTixMineFragment.this.activity.overridePendingTransition(2130772011, 2130772012);
            }
        });
        // The invitation, total-money and withdraw rows are also handled in onClick. The latter
        // two read darenModel.money_sum_list.
        invitationLayout = (LinearLayout) rootView.findViewById(R.id.invitationLayout);
        invitationLayout.setOnClickListener(this);
        sumMoneyLayout = (LinearLayout) rootView.findViewById(R.id.sumMoneyLayout);
        sumMoneyLayout.setOnClickListener(this);
        withdrawLayout = (LinearLayout) rootView.findViewById(R.id.withdrawLayout);
        withdrawLayout.setOnClickListener(this);
        darenGoodsText.setOnClickListener(this);
        darenBannerLayout = (LinearLayout) rootView.findViewById(R.id.darenBannerLayout);
        darenBannerLayout2 = (LinearLayout) rootView.findViewById(R.id.darenBannerLayout2);
        // Banner width is the screen width minus 16 dp of side margin, and height keeps 1065:234.
        // If 16 dp is 48 px on a 1080 px screen, width is 1032 and height round(1032 × 234 / 1065)
        // = round(226.75) = 227.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int round = Math.round((widthPixels - ScreenUtil.dip2px(16, activity)) * 234 / 1065.0F);
        LinearLayout.LayoutParams layoutParams17 = (LinearLayout.LayoutParams) darenBannerLayout.getLayoutParams();
        layoutParams17.height = round;
        layoutParams17.width = widthPixels - ScreenUtil.dip2px(16, activity);
        layoutParams17.setMargins(ScreenUtil.dip2px(8, activity), ScreenUtil.dip2px(10, activity), ScreenUtil.dip2px(8, activity), 0);
        darenBannerLayout.setLayoutParams(layoutParams17);
        LinearLayout.LayoutParams layoutParams18 = (LinearLayout.LayoutParams) darenBannerLayout2.getLayoutParams();
        layoutParams18.height = round;
        layoutParams18.width = widthPixels - ScreenUtil.dip2px(16, activity);
        layoutParams18.setMargins(ScreenUtil.dip2px(8, activity), ScreenUtil.dip2px(10, activity), ScreenUtil.dip2px(8, activity), 0);
        darenBannerLayout2.setLayoutParams(layoutParams18);
        newUserImage = (ImageView) rootView.findViewById(R.id.newUserImage);
        newUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TelnoTixMineFragment fragment = TelnoTixMineFragment.this;
                fragment.startActivity(new Intent(fragment.getActivity(), NewUserActivity.class));
            }
        });
        int width = newUserImage.getWidth();
        int height = newUserImage.getHeight();
        int widthPixels1 = getResources().getDisplayMetrics().widthPixels;
        Log.e("====", width + " " + height + " " + widthPixels1);
        // The new-user image uses the same width with a 1065:183 ratio. 1032 px wide gives 1032 ×
        // 183 / 1065 ≈ 177.33, rounded to 177.
        float newUserHeight = (widthPixels1 - ScreenUtil.dip2px(16, activity)) * 183 / 1065.0F;
        LinearLayout.LayoutParams layoutParams19 = (LinearLayout.LayoutParams) newUserImage.getLayoutParams();
        layoutParams19.height = Math.round(newUserHeight);
        layoutParams19.width = widthPixels1 - ScreenUtil.dip2px(16, activity);
        layoutParams19.setMargins(ScreenUtil.dip2px(8, activity), ScreenUtil.dip2px(10, activity), ScreenUtil.dip2px(8, activity), 0);
        newUserImage.setLayoutParams(layoutParams19);
        consultLayout = (LinearLayout) rootView.findViewById(R.id.consultLayout);
        couponMutualLayout = (LinearLayout) rootView.findViewById(R.id.couponMutualLayout);
        // Reads config as it stands now: the application's config, or the default when the
        // shop/config reply has not arrived. equals is called on the returned value, so that value
        // must not be null.
        if (config.getCoupons_mutual().equals("1")) {
            couponMutualLayout.setVisibility(View.VISIBLE);
        } else {
            couponMutualLayout.setVisibility(View.INVISIBLE);
        }
        couponMutualLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-in user opens TelnoTixHuDeQuanActivity. Otherwise login opens for
                // result with request code 1, and onActivityResult only hands that on to the
                // superclass.
                if (TelnoTixMineFragment.this.application.getUser() != null && !TextUtils.isEmpty(TelnoTixMineFragment.this.application.getUser().getId())) {
                    TelnoTixBaseFragment fragment = TelnoTixMineFragment.this;
                    fragment.startActivity(new Intent(fragment.activity, TelnoTixHuDeQuanActivity.class));
                } else {
                    Intent intent = new Intent(TelnoTixMineFragment.this.getActivity(), TelnoTixLoginActivity.class);
                    TelnoTixMineFragment.this.startActivityForResult(intent, 1);
                    TelnoTixMineFragment.this.getActivity().overridePendingTransition(2130772007, 2130772008);
                }
            }
        });
        // 七鱼客服
        consultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a consult source with one quick entry of id 0 and opens the SDK's service
                // screen with it.
                ConsultSource source = new ConsultSource("\u6211\u7684\u670d\u52a1", "\u54a8\u8be2", "");
                source.quickEntryList = new ArrayList<>();
                source.quickEntryList.add(new QuickEntry(0L, "\u53d1\u9001\u8ba2\u5355", ""));
                Unicorn.openServiceActivity(TelnoTixMineFragment.this.getActivity(), "\u54a8\u8be2", source);
            }
        });
        shareMiniLayout = (LinearLayout) rootView.findViewById(R.id.shareMiniLayout);
        // 分享微信小程序
        shareMiniLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                miniProgram.webpageUrl = "http://www.shop.example/mobile";
                miniProgram.userName = "YOUR_MINI_PROGRAM_ID";
                miniProgram.miniprogramType = 0;
                // The user's share_code goes into the mini-program path only when logged in;
                // otherwise the path is empty.
                if (TelnoTixMineFragment.this.application.getUser() != null && !TextUtils.isEmpty(TelnoTixMineFragment.this.application.getUser().getId())) {
                    miniProgram.path = "/pages/index/index?share_code=" + TelnoTixMineFragment.this.application.getUser().getShare_code();
                } else {
                    miniProgram.path = "";
                }
                WXMediaMessage shareMsg = new WXMediaMessage(miniProgram);
                shareMsg.title = "";
                shareMsg.description = "";
                // The drawable is decoded, scaled to 300 × 240 and then recycled. bitmapToBytes
                // recycles the scaled copy after encoding, so neither bitmap may be used after
                // these lines.
                Bitmap bitmap = BitmapFactory.decodeResource(TelnoTixMineFragment.this.getResources(), R.drawable.share_app);
                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 300, 240, true);
                bitmap.recycle();
                shareMsg.thumbData = TelnoTixMineFragment.bitmapToBytes(thumbBitmap, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                req.scene = 0;
                req.message = shareMsg;
                // wxApi was registered in onCreateView before this view could receive clicks.
                TelnoTixMineFragment.this.wxApi.sendReq(req);
            }
        });
        topBackgroundLayout = (LinearLayout) rootView.findViewById(R.id.topBackgroundLayout);
        darenCardLayout = (LinearLayout) rootView.findViewById(R.id.darenCardLayout);
        getActivity().getResources();
        // Gives onEvent the stored uid for the avatar.
        userPrefs = activity.getSharedPreferences("userInfo", 0);
        scrollView = (TelnoTixScrollView_Main) rootView.findViewById(R.id.scrollView);
        // 滚动超过阈值时显示标题栏
        scrollView.setOnScrollListener(new TelnoTixScrollView_Main.OnScrollListener() {
            @Override
            public void onScroll(int x, int y, int oldX, int oldY) {
                // y is the new vertical offset. An offset of 0 hides the title bar, 200 or more
                // shows it, and 1 to 199 hides it. For example, scrolling to 150 hides it and
                // scrolling to 260 shows it.
                if (y == 0) {
                    TelnoTixMineFragment.this.titleBarLayout.setVisibility(View.GONE);
                } else {
                    TelnoTixMineFragment fragment = TelnoTixMineFragment.this;
                    int threshold = fragment.scrollThreshold;
                    if (y >= threshold) {
                        fragment.titleBarLayout.setVisibility(View.VISIBLE);
                    } else if (y < threshold) {
                        new Float(y).floatValue();
                        new Float(TelnoTixMineFragment.this.scrollThreshold).floatValue();
                        TelnoTixMineFragment.this.titleBarLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        mine_top_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TelnoTixMineFragment.this.getActivity(), TelnoTixSettingActivity.class);
                TelnoTixMineFragment.this.startActivity(intent);
                TelnoTixMineFragment.this.getActivity().overridePendingTransition(2130772011, 2130772012);
            }
        });
        mine_top_setting_wode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TelnoTixMineFragment.this.getActivity(), TelnoTixSettingActivity.class);
                TelnoTixMineFragment.this.startActivity(intent);
                TelnoTixMineFragment.this.getActivity().overridePendingTransition(2130772011, 2130772012);
            }
        });
        userHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.userHeaderLayout);
        // The header is made as wide as the display.
        userHeaderLayout.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        userPanelLayout = (LinearLayout) rootView.findViewById(R.id.userPanelLayout);
        userInfoLayout = (LinearLayout) rootView.findViewById(R.id.userInfoLayout);
        avatarImage = (ImageView) rootView.findViewById(R.id.avatarImage);
        nameText = (TextView) rootView.findViewById(R.id.nameText_2);
        rankText = (TextView) rootView.findViewById(R.id.rankText);
        loginPromptText = (TextView) rootView.findViewById(R.id.loginPromptText);
        int widthPixels2 = getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams layoutParams20 = (LinearLayout.LayoutParams) avatarImage.getLayoutParams();
        layoutParams20.height = ScreenUtil.dip2px(45, activity);
        layoutParams20.width = ScreenUtil.dip2px(45, activity);
        avatarImage.setLayoutParams(layoutParams20);
        userPanelLayout.setPadding(ScreenUtil.dip2px(25, activity), ScreenUtil.dip2px(30, activity), 0, 0);
        userInfoLayout.setPadding(0, ScreenUtil.dip2px(40, activity), 0, ScreenUtil.dip2px(8, activity));
        nameText.setTextSize(ScreenUtil.getFontSize(18, activity));
        // This row uses the fragment's onClick. A logged-in user gets the signup reward page;
        // anyone else gets login.
        rootView.findViewById(R.id.telno_tix_mine_fragment_id_06e6).setOnClickListener(this);
        lastBrowseLayout = (LinearLayout) rootView.findViewById(R.id.lastBrowseLayout);
        groupBuyLayout = (LinearLayout) rootView.findViewById(R.id.groupBuyLayout_2);
        allOrdersLayout = (LinearLayout) rootView.findViewById(R.id.allOrdersLayout);
        awaitPayLayout = (LinearLayout) rootView.findViewById(R.id.awaitPayLayout);
        awaitShipLayout = (LinearLayout) rootView.findViewById(R.id.awaitShipLayout);
        shippedLayout = (LinearLayout) rootView.findViewById(R.id.shippedLayout);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.commentLayout);
        orderServiceLayout = (LinearLayout) rootView.findViewById(R.id.orderServiceLayout);
        awaitPayCount = (TextView) rootView.findViewById(R.id.awaitPayCount);
        awaitShipCount = (TextView) rootView.findViewById(R.id.awaitShipCount);
        shippedCount = (TextView) rootView.findViewById(R.id.shippedCount);
        commentCount = (TextView) rootView.findViewById(R.id.commentCount);
        returnsCountText = (TextView) rootView.findViewById(R.id.returnsCountText);
        couponLayout = (LinearLayout) rootView.findViewById(R.id.couponLayout_2);
        couponCountText = (TextView) rootView.findViewById(R.id.couponCountText);
        addressLayout = (LinearLayout) rootView.findViewById(R.id.addressLayout);
        wishLayout = (LinearLayout) rootView.findViewById(R.id.wishLayout);
        feedbackLayout = (LinearLayout) rootView.findViewById(R.id.feedbackLayout);
        helpLayout = (LinearLayout) rootView.findViewById(R.id.helpLayout);
        // All these rows are handled in onClick. The order, coupon, address and wish cases send a
        // logged-out user to login first.
        loginPromptText.setOnClickListener(this);
        lastBrowseLayout.setOnClickListener(this);
        groupBuyLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        allOrdersLayout.setOnClickListener(this);
        awaitPayLayout.setOnClickListener(this);
        awaitShipLayout.setOnClickListener(this);
        shippedLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        orderServiceLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        wishLayout.setOnClickListener(this);
        // The help list is requested now. Its success reply redraws helpAdapter and scrolls to the
        // top.
        helpListView = (TelnoTixMyListView) rootView.findViewById(R.id.helpListView);
        this.helpModel = new ShopHelpModel(activity);
        this.helpModel.addResponseListener(this);
        this.helpModel.loadHelpList();
        helpAdapter = new ShopInfoAdapter(activity, application.getShopHelpList());
        helpListView.setAdapter(helpAdapter);
        scrollView.smoothScrollTo(0, 0);
        // Both strips use the shorter screen side minus 20 px, with height a quarter of width. A
        // 1080 px short side gives 1060 wide and (int)(1060 / 4.0) = 265 high.
        ViewGroup.LayoutParams layoutParams21 = mine_item.getLayoutParams();
        layoutParams21.width = getScreenMinSide() - 20;
        layoutParams21.height = (int) (layoutParams21.width * 1.0 / 4.0);
        mine_item.setLayoutParams(layoutParams21);
        ViewGroup.LayoutParams layoutParams22 = mine_item2.getLayoutParams();
        layoutParams22.width = getScreenMinSide() - 20;
        layoutParams22.height = (int) (layoutParams22.width * 1.0 / 4.0);
        mine_item2.setLayoutParams(layoutParams22);
        if (discoverModel == null) {
            discoverModel = new DiscoverModel(getActivity());
        }
        discoverModel.addResponseListener(this);
        discoverModel.loadDiscover();
        userDetailModel = new UserDetailModel(activity);
        userDetailModel.addResponseListener(this);
        mine_shiming.setOnClickListener(this);
        // Sets each section's id to the R.id value that the addRule anchors in showLoggedOut,
        // updateDarenLayout and the info_drp handler refer to.
        userHeaderLayout.setId(R.id.userHeaderLayout);
        drpSectionLayout.setId(R.id.drpSectionLayout);
        darenSectionLayout.setId(R.id.darenSectionLayout);
    }

    /**
     * 根据分销身份调整页面布局
     */
    public void updateDarenLayout() {
        // Picks one of three layouts by is_drp_shop_flag. Flag 3 gives the plain layout that
        // showLoggedOut also builds, flag 1 gives the daren card with banner, goods and tasks, and
        // any other value shows the become-daren card. Nothing happens when logged out, and
        // mineuserdrp must already hold a reply.
        if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
            if (darenModel.mineuserdrp.getData().getUser_info().getIs_drp_shop_flag() == 3) {
                floatingButton.setVisibility(View.GONE);
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int heightPixels = displayMetrics.heightPixels;
                int widthPixels = displayMetrics.widthPixels;
                darenBannerLayout.setVisibility(View.GONE);
                darenBannerLayout2.setVisibility(View.GONE);
                drpGoodsLayout.setVisibility(View.GONE);
                taskPanel.setVisibility(View.GONE);
                drpExtraLayout.setVisibility(View.GONE);
                newUserImage.setVisibility(View.VISIBLE);
                becomeDarenLayout.setVisibility(View.GONE);
                darenCardLayout.setVisibility(View.GONE);
                mineBackgroundLayout.setBackgroundColor(activity.getResources().getColor(R.color.brand_detail_activity_color_005a));
                topBackgroundLayout.setBackgroundResource(R.drawable.mine_top_black_big);
                // Same 1125:566 background and overlapping user card as showLoggedOut. For
                // example, a 1080 px width gives 543 px.
                int round = Math.round(widthPixels * 566 / 1125.0F);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topBackgroundLayout.getLayoutParams();
                layoutParams.height = round;
                layoutParams.width = widthPixels;
                topBackgroundLayout.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) userCardLayout.getLayoutParams();
                layoutParams1.setMargins(ScreenUtil.dip2px(8, activity), -(round - ScreenUtil.dip2px(95, activity)), ScreenUtil.dip2px(8, activity), 0);
                layoutParams1.height = ScreenUtil.dip2px(100, activity);
                userCardLayout.setLayoutParams(layoutParams1);
            } else {
                newUserImage.setVisibility(View.GONE);
                if (darenModel.mineuserdrp.getData().getUser_info().getIs_drp_shop_flag() == 1) {
                    // Puts the daren section directly under the header and the cards under it, the
                    // reverse of the order the info_drp handler set just before calling this.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) darenSectionLayout.getLayoutParams();
                    layoutParams.addRule(3, R.id.userHeaderLayout);
                    darenSectionLayout.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) cardSectionLayout.getLayoutParams();
                    layoutParams1.addRule(3, R.id.darenSectionLayout);
                    cardSectionLayout.setLayoutParams(layoutParams1);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) bottomSectionLayout.getLayoutParams();
                    layoutParams2.addRule(3, R.id.cardSectionLayout);
                    bottomSectionLayout.setLayoutParams(layoutParams2);
                    mineBackgroundLayout.setBackgroundColor(activity.getResources().getColor(R.color.brand_detail_activity_color_012a));
                    topBackgroundLayout.setBackgroundResource(R.drawable.mine_top_black_big);
                    int widthPixels = getResources().getDisplayMetrics().widthPixels;
                    int round = Math.round(widthPixels * 566 / 1125.0F);
                    RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) topBackgroundLayout.getLayoutParams();
                    layoutParams3.height = round;
                    layoutParams3.width = widthPixels;
                    topBackgroundLayout.setLayoutParams(layoutParams3);
                    darenCardLayout.setVisibility(View.VISIBLE);
                    becomeDarenLayout.setVisibility(View.GONE);
                    darenBannerLayout.setVisibility(View.VISIBLE);
                    darenBannerLayout2.setVisibility(View.GONE);
                    drpGoodsLayout.setVisibility(View.VISIBLE);
                    taskPanel.setVisibility(View.VISIBLE);
                    drpExtraLayout.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) darenCardLayout.getLayoutParams();
                    // Card width is 0.87733334 of the screen width, and height is 0.28774062 of
                    // the rounded width. A 1080 px screen gives round(947.52) = 948 wide and
                    // round(272.78) = 273 high.
                    float cardWidth = widthPixels * 0.87733334F;
                    layoutParams4.width = Math.round(cardWidth);
                    layoutParams4.height = Math.round(Math.round(cardWidth) * 0.28774062F);
                    darenCardLayout.setLayoutParams(layoutParams4);
                    LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) userCardLayout.getLayoutParams();
                    // Top margin 0 here, so the user card no longer overlaps the background as it
                    // does in the flag-3 and logged-out layouts.
                    layoutParams5.setMargins(ScreenUtil.dip2px(8, activity), 0, ScreenUtil.dip2px(8, activity), 0);
                    layoutParams5.height = ScreenUtil.dip2px(100, activity);
                    userCardLayout.setLayoutParams(layoutParams5);
                    // is_vip of 1 hides the floating button and uses one set of title, benefit
                    // texts and badge. Any other value shows the button and uses another set.
                    // Either way levelDetailText gets a new listener that replaces the last one,
                    // and each opens a detail screen with is_show_become "0".
                    if (darenModel.mineuserdrp.getData().getUser_info().getIs_vip() == 1) {
                        floatingButton.setVisibility(View.GONE);
                        darenTitleText.setText("\u9ad8\u7ea7\u5206\u4eab\u8fbe\u4eba");
                        darenBenefitText1.setText("\u9080\u65b0\u6c38\u4e45\u6346\u7ed1");
                        darenBenefitText2.setText("\u4e13\u5c5e\u670d\u52a1");
                        darenBadgeImage.setImageDrawable(getResources().getDrawable(R.drawable.daren_zhuanshu));
                        subsidyText.setText("\u5e73\u53f0\u8865\u8d34\u9ad8\u4f63\u4e13\u533a");
                        levelDetailText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(TelnoTixMineFragment.this.activity, CheckDarenMsgActivity.class);
                                intent.putExtra("is_show_become", "0");
                                TelnoTixMineFragment.this.startActivity(intent);
                            }
                        });
                    } else {
                        floatingButton.setVisibility(View.VISIBLE);
                        subsidyText.setText("\u5e73\u53f0\u8865\u8d34\u9ad8\u4f63\u4e13\u533a");
                        darenTitleText.setText("\u5206\u4eab\u8fbe\u4eba");
                        darenBenefitText1.setText("\u9080\u65b0\u6346\u7ed13\u5e74");
                        darenBenefitText2.setText("\u4f63\u91d1\u7ffb\u500d");
                        darenBadgeImage.setImageDrawable(getResources().getDrawable(R.drawable.daren_fanbei));
                        levelDetailText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(TelnoTixMineFragment.this.activity,
                                        TelnoTixCheckGeneralDarenMsgActivity.class);
                                intent.putExtra("is_show_become", "0");
                                TelnoTixMineFragment.this.startActivity(intent);
                            }
                        });
                    }
                } else {
                    // Any flag other than 1 or 3: the become-daren card is shown and all daren
                    // content is hidden.
                    floatingButton.setVisibility(View.GONE);
                    newUserImage.setVisibility(View.VISIBLE);
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int widthPixels = displayMetrics.widthPixels;
                    int heightPixels = displayMetrics.heightPixels;
                    mineBackgroundLayout.setBackgroundColor(activity.getResources().getColor(R.color.brand_detail_activity_color_012a));
                    darenCardLayout.setVisibility(View.GONE);
                    darenBannerLayout.setVisibility(View.GONE);
                    darenBannerLayout2.setVisibility(View.GONE);
                    drpGoodsLayout.setVisibility(View.GONE);
                    taskPanel.setVisibility(View.GONE);
                    drpExtraLayout.setVisibility(View.GONE);
                    becomeDarenLayout.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) userCardLayout.getLayoutParams();
                    layoutParams.setMargins(ScreenUtil.dip2px(8, activity), 0, ScreenUtil.dip2px(8, activity), 0);
                    layoutParams.height = ScreenUtil.dip2px(100, activity);
                    userCardLayout.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) becomeDarenLayout.getLayoutParams();
                    // Become-daren card height is 0.11550152 of the rounded card width. A 948 px
                    // card gives 948 × 0.11550152 ≈ 109.50, which rounds to 109.
                    float cardWidth = widthPixels * 0.87733334F;
                    layoutParams1.width = Math.round(cardWidth);
                    layoutParams1.height = Math.round(Math.round(cardWidth) * 0.11550152F);
                    becomeDarenLayout.setLayoutParams(layoutParams1);
                    // Uses the shorter background image with a 1125:459 ratio. 1080 px gives 1080
                    // × 459 / 1125 = 440.64, which rounds to 441.
                    topBackgroundLayout.setBackgroundResource(R.drawable.mine_top_black_bg);
                    int round = Math.round(widthPixels * 459 / 1125.0F);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) topBackgroundLayout.getLayoutParams();
                    layoutParams2.height = round;
                    layoutParams2.width = widthPixels;
                    topBackgroundLayout.setLayoutParams(layoutParams2);
                }
            }
        }
    }

    /**
     * 显示用户信息与订单数量
     */
    public void updateUserInfo() {
        if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
            // A non-empty nick name from userInfoModel wins; otherwise the application user's name
            // is shown. userInfoModel must exist, and refresh creates it before sending the
            // user/info request that leads here.
            if (userInfoModel.user.getNick_name() != null && !userInfoModel.user.getNick_name().equals("")) {
                nameText.setText(userInfoModel.user.getNick_name());
            } else {
                nameText.setText(application.getUser().getName());
            }
            rankText.setText(application.getUser().getRank_name());
            // Shows the stored photo for this user id when ProfilePhotoManager has one, and
            // otherwise the default image.
            if (ProfilePhotoManager.getInstance().hasPhoto(application.getUser().getId())) {
                avatarImage.setImageBitmap(ProfilePhotoManager.getInstance().getPhoto(application.getUser().getId()));
            } else {
                avatarImage.setImageResource(R.drawable.mine_no_login);
            }
            // The coupon count is a string. Empty text hides the badge; otherwise it is parsed as
            // an int, and text that is not a number makes parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(application.getUser().getUser_coupon_count())) {
                if (Integer.parseInt(application.getUser().getUser_coupon_count()) > 0) {
                    couponCountText.setVisibility(View.VISIBLE);
                    couponCountText.setText(application.getUser().getUser_coupon_count());
                } else {
                    couponCountText.setVisibility(View.GONE);
                }
            } else {
                couponCountText.setVisibility(View.GONE);
            }
            // The same rule applies to each of the five order counts: the text is the number,
            // replaced by 99+ above 99, and the badge shows only above 0. So 0 hides it, 7 shows 7
            // and 120 shows 99+. Without order_num the badges keep their earlier state.
            if (application.getUser().getOrder_num() != null) {
                awaitPayCount.setText("" + application.getUser().getOrder_num().getAwait_pay());
                if (application.getUser().getOrder_num().getAwait_pay() > 0) {
                    if (application.getUser().getOrder_num().getAwait_pay() > 99) {
                        awaitPayCount.setText("99+");
                    }
                    awaitPayCount.setVisibility(View.VISIBLE);
                } else {
                    awaitPayCount.setVisibility(View.GONE);
                }
                awaitShipCount.setText("" + application.getUser().getOrder_num().getAwait_ship());
                if (application.getUser().getOrder_num().getAwait_ship() > 0) {
                    if (application.getUser().getOrder_num().getAwait_ship() > 99) {
                        awaitShipCount.setText("99+");
                    }
                    awaitShipCount.setVisibility(View.VISIBLE);
                } else {
                    awaitShipCount.setVisibility(View.GONE);
                }
                shippedCount.setText("" + application.getUser().getOrder_num().getShipped());
                if (application.getUser().getOrder_num().getShipped() > 0) {
                    if (application.getUser().getOrder_num().getShipped() > 99) {
                        shippedCount.setText("99+");
                    }
                    shippedCount.setVisibility(View.VISIBLE);
                } else {
                    shippedCount.setVisibility(View.GONE);
                }
                commentCount.setText("" + application.getUser().getOrder_num().getAllow_comment());
                if (application.getUser().getOrder_num().getAllow_comment() > 0) {
                    if (application.getUser().getOrder_num().getAllow_comment() > 99) {
                        commentCount.setText("99+");
                    }
                    commentCount.setVisibility(View.VISIBLE);
                } else {
                    commentCount.setVisibility(View.GONE);
                }
                returnsCountText.setText("" + application.getUser().getOrder_num().getReturns());
                if (application.getUser().getOrder_num().getReturns() > 0) {
                    if (application.getUser().getOrder_num().getReturns() > 99) {
                        returnsCountText.setText("99+");
                    }
                    returnsCountText.setVisibility(View.VISIBLE);
                } else {
                    returnsCountText.setVisibility(View.GONE);
                }
            }
        } else {
            showLoggedOut();
        }
    }

    /**
     * Only delegates. After the login started with request code 1 closes, onResume runs and
     * refresh rebuilds the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Shared handler for every view registered with this. Account rows check login and otherwise
     * open login for result with request code 1 and the login transition. Daren rows read
     * darenModel directly, so they expect an info_drp reply to have been parsed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.withdrawLayout:
                {
                    Intent intent = new Intent(activity, TelnoTixWithdrawActivity.class);
                    // Passes the waiting-withdraw amount and the stored account to the withdraw
                    // screen.
                    intent.putExtra("waiting_withdraw", darenModel.money_sum_list.getWaiting_withdraw());
                    intent.putExtra("account_alipay", darenModel.daren_account);
                    startActivity(intent);
                    break;
                }
            case R.id.sumMoneyLayout:
                {
                    Intent intent = new Intent(activity, TelnoTixSumMoneyActivity.class);
                    // Copies the money summary fields into named extras for the summary screen.
                    TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.MoneySumListBean money_sum_list = darenModel.money_sum_list;
                    intent.putExtra("total", money_sum_list.getAll());
                    intent.putExtra("withdrew", money_sum_list.getWithdrawing());
                    intent.putExtra("waiting_withdraw", money_sum_list.getWaiting_withdraw());
                    intent.putExtra("withdrawing", money_sum_list.getWithdrawing());
                    intent.putExtra("waiting_account", money_sum_list.getWaiting_account());
                    intent.putExtra("money_cancel", money_sum_list.getCancel());
                    startActivity(intent);
                    break;
                }
            case R.id.invitationLayout:
                startActivity(new Intent(activity, TelnoTixInvitationActivity.class));
                break;
            case R.id.topBackgroundLayout:
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    startActivity(new Intent(getActivity(), TelnoTixCustomercenterActivity.class));
                    break;
                }
                startActivityForResult(new Intent(getActivity(), TelnoTixLoginActivity.class), 1);
                getActivity().overridePendingTransition(2130772007, 2130772008);
                break;
            case R.id.wishLayout:
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    startActivity(new Intent(getActivity(), TelnoTixWishGoodsListActivity.class));
                    break;
                }
                startActivityForResult(new Intent(getActivity(), TelnoTixLoginActivity.class), 1);
                getActivity().overridePendingTransition(2130772007, 2130772008);
                break;
            case R.id.faqLayout:
                {
                    Intent intent = new Intent(activity, TelnoTixCommonProblemActivity.class);
                    // Sends id 84, a title and the FAQ url taken from the daren user info.
                    intent.putExtra("id", 84);
                    intent.putExtra("title", "\u5e38\u89c1\u95ee\u9898");
                    intent.putExtra("url", darenModel.mineuserdrp.getData().getUser_info().getFAQ_url());
                    startActivity(intent);
                    break;
                }
            case R.id.contactLayout:
                {
                    Intent intent = new Intent(activity, DarenContactUsActivity.class);
                    // Contact screen gets both wechat values and two urls from the daren user
                    // info.
                    intent.putExtra("wechat", darenModel.wechat);
                    intent.putExtra("wechat_referrer", darenModel.wechat_referrer);
                    intent.putExtra("contacts_url", darenModel.mineuserdrp.getData().getUser_info().getContacts_url());
                    intent.putExtra("drp_parent_url", darenModel.mineuserdrp.getData().getUser_info().getDrp_parent_url());
                    startActivity(intent);
                    break;
                }
            case R.id.newReadLayout:
                {
                    Intent intent = new Intent(activity, DarenNewReadActivity.class);
                    intent.putExtra("id", 82);
                    intent.putExtra("title", "\u65b0\u4eba\u5fc5\u8bfb");
                    startActivity(intent);
                    break;
                }
            case R.id.shareCodeLayout:
                {
                    Intent intent = new Intent(activity, TelnoTixMyShareCodeActivity.class);
                    Bundle bundle = new Bundle();
                    // qrcode_list goes in as a Serializable under "qrcode_list_pic", inside a
                    // Bundle stored as the "data" extra.
                    bundle.putSerializable("qrcode_list_pic", darenModel.qrcode_list);
                    intent.putExtra("data", bundle);
                    startActivity(intent);
                    break;
                }
            case R.id.addressLayout:
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    startActivity(new Intent(getActivity(), TelnoTixAddressManageActivity.class));
                    break;
                }
                startActivityForResult(new Intent(getActivity(), TelnoTixLoginActivity.class), 1);
                getActivity().overridePendingTransition(2130772007, 2130772008);
                break;
            case R.id.helpLayout:
                startActivity(new Intent(getActivity(), TelnoTixHelpListActivity.class));
                break;
            case R.id.lastBrowseLayout:
                startActivity(new Intent(getActivity(), TelnoTixLastBrowseActivity.class));
                break;
            // A logged-in tap does nothing; only a logged-out tap opens login.
            case R.id.loginPromptText:
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    break;
                }
                startActivityForResult(new Intent(getActivity(), TelnoTixLoginActivity.class), 1);
                getActivity().overridePendingTransition(2130772007, 2130772008);
                break;
            case R.id.telno_tix_mine_fragment_id_06e6:
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    Intent intent = new Intent(getActivity(), TelnoTixWebViewActivity.class);
                    intent.putExtra("url", application.getUser().getSignup_reward_url());
                    startActivity(intent);
                    break;
                }
                startActivityForResult(new Intent(getActivity(), TelnoTixLoginActivity.class), 1);
                getActivity().overridePendingTransition(2130772007, 2130772008);
                break;
            case R.id.orderServiceLayout:
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    Intent intent = new Intent(getActivity(), TelnoTixOrderListActivity.class);
                    intent.putExtra("order_type", "service");
                    startActivity(intent);
                    break;
                }
                startActivityForResult(new Intent(getActivity(), TelnoTixLoginActivity.class), 1);
                getActivity().overridePendingTransition(2130772007, 2130772008);
                break;
            case R.id.commentLayout:
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    Intent intent = new Intent(getActivity(), TelnoTixOrderDetailCommentListActivity.class);
                    // order_id "-1" is passed to the comment list.
                    intent.putExtra("order_id", "-1");
                    startActivity(intent);
                    break;
                }
                startActivityForResult(new Intent(getActivity(), TelnoTixLoginActivity.class), 1);
                getActivity().overridePendingTransition(2130772007, 2130772008);
                break;
            case R.id.allOrdersLayout:
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    Intent intent = new Intent(getActivity(), TelnoTixOrderListActivity.class);
                    intent.putExtra("order_type", "all");
                    startActivity(intent);
                    break;
                }
                startActivityForResult(new Intent(getActivity(), TelnoTixLoginActivity.class), 1);
                getActivity().overridePendingTransition(2130772007, 2130772008);
                break;
            case R.id.shippedLayout:
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    Intent intent = new Intent(getActivity(), TelnoTixOrderListActivity.class);
                    intent.putExtra("order_type", "shipped");
                    startActivity(intent);
                    break;
                }
                startActivityForResult(new Intent(getActivity(), TelnoTixLoginActivity.class), 1);
                getActivity().overridePendingTransition(2130772007, 2130772008);
                break;
            case R.id.awaitPayLayout:
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    Intent intent = new Intent(getActivity(), TelnoTixOrderListActivity.class);
                    intent.putExtra("order_type", "await_pay");
                    startActivity(intent);
                    break;
                }
                startActivityForResult(new Intent(getActivity(), TelnoTixLoginActivity.class), 1);
                getActivity().overridePendingTransition(2130772007, 2130772008);
                break;
            case R.id.awaitShipLayout:
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    Intent intent = new Intent(getActivity(), TelnoTixOrderListActivity.class);
                    intent.putExtra("order_type", "await_ship");
                    startActivity(intent);
                    break;
                }
                startActivityForResult(new Intent(getActivity(), TelnoTixLoginActivity.class), 1);
                getActivity().overridePendingTransition(2130772007, 2130772008);
                break;
            case R.id.telno_tix_mine_fragment_id_06f9:
                // shareStatus "1" opens the QR share screen, "2" opens the reading screen with
                // open_flag 1, and any other value does nothing. userInfoModel and its shareStatus
                // must be non-null here.
                if (userInfoModel.shareStatus.equals("1")) {
                    startActivity(new Intent(activity, ShareQrCodeActivity.class));
                    break;
                }
                if (userInfoModel.shareStatus.equals("2")) {
                    Intent intent = new Intent(activity, DarenNewReadActivity.class);
                    intent.putExtra("open_flag", 1);
                    intent.putExtra("title", "\u5206\u4eab\u8fbe\u4eba");
                    startActivity(intent);
                }
                break;
            case R.id.mine_shiming:
                startActivity(new Intent(activity, TelnoTixShiMingActivity.class));
                break;
            case R.id.groupBuyLayout_2:
                startActivity(new Intent(getActivity(), MyGroupBuyActivityActivity.class));
                break;
            case R.id.userPanelLayout:
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    startActivity(new Intent(getActivity(), TelnoTixCustomercenterActivity.class));
                    break;
                }
                startActivityForResult(new Intent(getActivity(), TelnoTixLoginActivity.class), 1);
                getActivity().overridePendingTransition(2130772007, 2130772008);
                break;
            case R.id.couponLayout_2:
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    startActivity(new Intent(getActivity(), TelnoTixCouponFragmentActivity.class));
                    break;
                }
                startActivityForResult(new Intent(getActivity(), TelnoTixLoginActivity.class), 1);
                getActivity().overridePendingTransition(2130772007, 2130772008);
                break;
            case R.id.feedbackLayout:
                startActivity(new Intent(getActivity(), TelnoTixFeedbackActivity.class));
                break;
            case R.id.darenGoodsText:
                startActivity(new Intent(activity, DarenGoodsListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers for EventBus posts; onEvent receives the EventMessage2 ones.
        EventBus.getDefault().register(this);
        activity.getSharedPreferences("userInfo", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: inflate, bind, initView, then the WeChat API, because initView reads the
        // bound fields and rootView.
        rootView = inflater.inflate(R.layout.telno_tix_mine_fragment_layout_011f, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        wxApi = WXAPIFactory.createWXAPI(getActivity(), null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus and releases the ButterKnife bindings.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Handles three kinds of message. Photo events reload the avatar for the stored uid,
     * TelnoTix_MESSAGE sets both badge texts from the event count with the 99+ cap, and
     * UPDATE_MESSAGE asks the server for a fresh count. The strings differ, so one event matches
     * at most one branch.
     */
    public void onEvent(EventMessage2 event) {
        DebugLog.debug("===event-m===" + event.getMessage());
        if (event.getMessage().equals("USER_PHOTO_DOWNLOAD_SUCCESS") || event.getMessage().equals("USER_CHANGE_PHOTO")) {
            // The uid comes from preferences, with "" when none is stored.
            String uid = userPrefs.getString("uid", "");
            avatarImage.setImageBitmap(ProfilePhotoManager.getInstance().getPhoto(uid));
        }
        if (event.getMessage().equals("TelnoTix_MESSAGE")) {
            String countText;
            if (event.getCount() > 99) {
                countText = "99+";
            } else {
                countText = "" + event.getCount();
            }
            messageBadge.setText("" + countText);
            messageBadgeTwo.setText("" + countText);
        }
        if (event.getMessage().equals("UPDATE_MESSAGE")) {
            loadMessageCount();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again works like onResume: it refreshes, then scrolls to the top.
        if (!hidden) {
            refresh();
            // Posted to the view's queue, so the scroll runs after the work now running on the
            // main thread.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    TelnoTixMineFragment.this.scrollView.scrollTo(0, 0);
                    TelnoTixMineFragment.this.scrollView.smoothScrollTo(0, 0);
                }
            });
        }
    }

    @Override
    public void onParserResult(String url, String response, TelnoTix_STATUS status) {
        // One dispatch for every model's reply, keyed by url. user/info, drp/task/receive,
        // goods/suggestlist and user/message/count act on any status; the other branches act only
        // when succeed is 1.
        if (url.equals("user/info")) {
            if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                userPanelLayout.setVisibility(View.VISIBLE);
                loginPromptText.setVisibility(View.GONE);
                updateUserInfo();
                DebugLog.info("===0=");
                // A second request follows each logged-in user/info reply.
                userDetailModel.load();
            } else {
                userPanelLayout.setVisibility(View.VISIBLE);
                loginPromptText.setVisibility(View.VISIBLE);
                showLoggedOut();
                DebugLog.info("===1=");
            }
        } else if (url.equals("shop/help")) {
            if (status.getSucceed() == 1) {
                helpAdapter.notifyDataSetChanged();
                scrollView.smoothScrollTo(0, 0);
            }
        } else if (url.equals("home/discover")) {
            if (status.getSucceed() == 1) {
                DebugLog.info("=======" + discoverModel.goodsList.size());
                if (discoverModel.goodsList.size() > 0) {
                    new DiscoverAdapter(getActivity(), discoverModel.goodsList);
                }
            }
        } else if (url.equals("user/info_drp")) {
            if (status.getSucceed() == 1) {
                // Sets the default order first (cards under the header, daren section under the
                // cards, bottom under the daren section). updateDarenLayout then swaps the first
                // two for flag 1.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardSectionLayout.getLayoutParams();
                layoutParams.addRule(3, R.id.userHeaderLayout);
                cardSectionLayout.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) darenSectionLayout.getLayoutParams();
                layoutParams1.addRule(3, R.id.cardSectionLayout);
                darenSectionLayout.setLayoutParams(layoutParams1);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) bottomSectionLayout.getLayoutParams();
                layoutParams2.addRule(3, R.id.darenSectionLayout);
                bottomSectionLayout.setLayoutParams(layoutParams2);
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    updateDarenLayout();
                } else {
                    floatingButton.setVisibility(View.GONE);
                }
                // Tasks and goods are rebuilt even when logged out, from whatever mineuserdrp
                // holds.
                showTasks();
                showDarenGoods();
                // user_count is turned into text by string concatenation.
                userCountText.setText("" + darenModel.mineuserdrp.getData().getDrp_info().getUser_count());
                sumMoneyText.setText(darenModel.mineuserdrp.getData().getDrp_info().getMoney_sum_list().getAll());
                waitingWithdrawText.setText(darenModel.mineuserdrp.getData().getDrp_info().getMoney_sum_list().getWaiting_withdraw());
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        TelnoTixMineFragment.this.scrollView.scrollTo(0, 0);
                        TelnoTixMineFragment.this.scrollView.smoothScrollTo(0, 0);
                    }
                });
            }
        } else if (url.equals("shop/config")) {
            if (status.getSucceed() == 1) {
                // Later adapters get this config; adapters already built keep the object they were
                // given.
                config = configModel.config;
            }
        } else if (url.equals("drp")) {
            if (status.getSucceed() == 1) {
                // Fills the three daren totals from the model's own fields.
                userCountText.setText(darenModel.user_count);
                sumMoneyText.setText(darenModel.money_sum_list.getAll());
                waitingWithdrawText.setText(darenModel.money_sum_list.getWaiting_withdraw());
            }
        } else if (url.equals("drp/task/receive")) {
            // Toasts a success message or the server's error text, then calls refresh. That
            // re-requests daren info, so the claimed task shows its new status.
            String message = status.getSucceed() == 1 ? "\u4efb\u52a1\u9886\u53d6\u6210\u529f" : status.getError_desc();
            MessageToast toast = new MessageToast(activity, message);
            toast.setGravity(17, 0, 0);
            toast.show();
            refresh();
        } else if (url.equals("goods/suggestlist")) {
            // Reloads the adapter from mineDataModel before redrawing.
            suggestAdapter.refreshData(mineDataModel);
            suggestAdapter.notifyDataSetChanged();
        } else if (url.equals("user/message/count")) {
            // Same sum and 99+ cap as unreadListener, using the SDK count kept from its last
            // callback.
            messageCount = mineDataModel.messageCount;
            int total = localUnreadCount + messageCount;
            if (total == 0) {
                messageBadge.setVisibility(View.GONE);
                messageBadgeTwo.setVisibility(View.GONE);
            } else {
                String countText;
                if (total > 99) {
                    countText = "99+";
                } else {
                    countText = "" + total;
                }
                messageBadge.setVisibility(View.VISIBLE);
                messageBadge.setText(countText);
                messageBadgeTwo.setVisibility(View.VISIBLE);
                messageBadgeTwo.setText(countText);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the SDK's unread callbacks while paused. onResume adds them back, so the two calls
        // stay paired.
        registerUnreadListener(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added before refresh, so SDK counts can arrive while the server count
        // request is pending.
        registerUnreadListener(true);
        refresh();
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                TelnoTixMineFragment.this.scrollView.scrollTo(0, 0);
                TelnoTixMineFragment.this.scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * 注册或注销七鱼未读数监听
     */
    private void registerUnreadListener(boolean register) {
        Unicorn.addUnreadCountChangeListener(unreadListener, register);
    }

    /**
     * 将图片压缩为 PNG 字节数组，needRecycle 为 true 时回收原图
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes produced.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // Recycling happens after compress, so the encoded bytes are already in the stream.
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] bytes = stream.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the catch only prints.
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Empty hook called at the end of every refresh. The class and method are not final, so a
     * subclass may override it.
     */
    public void afterRefresh() {}
}
