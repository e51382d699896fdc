/*
 * Shows a pull-to-refresh list of goods of one type, picked by the intent's "type" extra, together
 * with a list of suggestions, and builds an image to share a promotion. onCreate takes the shop
 * config from the cache or requests it, and requests promotion share data; initViews then sends
 * the goods request. Every network answer comes back through onParserResult and is routed by its
 * action code. A successful goods answer starts a 500 ms Timer whose ticks suggestHandler moves
 * onto the UI thread, keeping a loading dialog up until every suggestion reports completed or a 3
 * s fallback ends the wait. showShare fills a hidden card with a QR code and the user's avatar and
 * name, captures it as a bitmap and hands it to a share launcher.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.GoodsApiClient;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.network.SuggestListRequest;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixScrollView_Main;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.adapter.GoodsSuggestAdapter;
import com.telnotix.hamster.adapter.SuggestAdapter;
import com.telnotix.hamster.adapter.SuggestionAdapter;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_GOODS_PROMOTE_SHARE;
import com.telnotix.hamster.model.TelnoTix_PROMOTETIME;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_SUGGEST;
import com.telnotix.hamster.utils.QrCodeUtil;
import com.telnotix.util.DateUtil;
import com.telnotix.util.ProfilePhotoManager;
import com.telnotix.util.ScreenUtil;
import com.telnotix.util.ShareLauncher;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;

import java.util.Timer;
import java.util.TimerTask;

import ru.truba.touchgallery.R;

public class TelnoTixNewPromotionalGoodsActivity extends BaseActivity implements
		ResponseListener, TelnoTixXListView.XListViewListener {
    /**
     * Assigned only by getInstance, which creates one with the constructor the first time it runs.
     */
    private static TelnoTixNewPromotionalGoodsActivity instance = null;
    private TelnoTixXListView listView; //商品列表
	private TelnoTixMyListView suggestListView;//回顾列表
	private SuggestListRequest suggestRequest;//商品请求
	private GoodsSuggestAdapter goodsAdapter; //商品Adapter
	private SuggestionAdapter suggestAdapter; //推荐回顾Adapter
	private String type = "new"; // 商品类型 hot, new, best, promotion
	private FrameLayout closeLayout;
	private ImageView qrImage;
	private TelnoTixErrorView errorView;
	private TelnoTixErrorView emptyErrorView;
	private LoadingDialog loadingDialog;
	private Timer timer;
	private TextView titleText; 
    /**
     * Set to true only by the handler in the instance initializer, once every goods item has been
     * counted there.
     */
    private boolean allPromoted;
	private TimerTask timerTask;
	/**
	 * Date string that the instance-initializer handler compares against each promotion window and
	 * moves forward with DateUtil.nextTime on each tick.
	 */
	private String currentDate;
	/**
	 * Holds the last capture made by showShare; it is static and public, so it can be read without
	 * an instance of this activity.
	 */
	public static Bitmap shareBitmap;
	/**
	 * Starts as an empty config so the adapters built in initViews have one before the shop config
	 * arrives.
	 */
	private TelnoTix_CONFIG config = new TelnoTix_CONFIG();
	private ConfigRequest configRequest;
	private SuggestAdapter timeAdapter; // 推荐回顾时间Adapter
	private LinearLayout contentLayout; 
	private LinearLayout topLayout;
	private LinearLayout shareLayout;
	private GoodsApiClient promoteRequest;
	private TelnoTix_GOODS_PROMOTE_SHARE promoteShare;
	private TelnoTixCircleImage avatarImage;
	private TextView recommendText;
	/**
	 * Filled from the goods/promote/share answer; until that answer succeeds it stays null, and
	 * showShare encodes whatever it holds into the QR code.
	 */
	private String shareUrl;
	private TelnoTixScrollView_Main scrollView;
	private View spacerView;

	{
        // 促销倒计时Handler，创建后未被使用
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // For each goods item, compareDate against the start date returning -1 builds a
                // countdown to the start, labelled starttime_str; 0 or 1 builds a countdown to the
                // end date. The four parts come from getTimeDiff with selectors 0 to 3.
                if (msg.what == 1) {
                    int index = 0;
                    for (int i = 0; i < suggestRequest.goodsList.size(); i++) {
                        int isBigger = DateUtil.compareDate(currentDate,
                                suggestRequest.goodsList.get(i).getPromote_start_date());
                        int isSmaller = DateUtil.compareDate(currentDate,
                                suggestRequest.goodsList.get(i).getPromote_end_date());
                        if (isBigger == -1) { // 还未开始
                            TelnoTix_PROMOTETIME promotetime = new TelnoTix_PROMOTETIME(
                                    resources.getString(R.string.starttime_str)
                                            + DateUtil.getTimeDiff(
                                            suggestRequest.goodsList.get(i)
                                                    .getPromote_start_date(), currentDate,
                                            0), DateUtil.getTimeDiff(suggestRequest.goodsList.get(i)
                                    .getPromote_start_date(), currentDate, 1), DateUtil
                                    .getTimeDiff(suggestRequest.goodsList.get(i).getPromote_start_date(),
                                            currentDate, 2), DateUtil.getTimeDiff(suggestRequest.goodsList
                                    .get(i).getPromote_start_date(), currentDate, 3));
                            suggestRequest.goodsList.get(i).setPromotetime(promotetime);

                        } else if (isBigger == 0 || isBigger == 1) { // 已经开始
                            String time = resources.getString(R.string.endtime_str);
                            // Items whose end-date comparison is 0 or 1 get the end_timing label
                            // and are counted, so index ends as the number of items in that state.
                            if (isSmaller == 1 || isSmaller == 0) {
                                time = resources.getString(R.string.end_timing);
                                index++;
                            }
                            TelnoTix_PROMOTETIME promotetime = new TelnoTix_PROMOTETIME(
                                    time + DateUtil.getTimeDiff(currentDate, suggestRequest.goodsList.get(i).getPromote_end_date(), 0) + resources.getString(R.string.end_str), DateUtil.getTimeDiff(currentDate,
                                    suggestRequest.goodsList.get(i).getPromote_end_date(), 1), DateUtil.getTimeDiff(currentDate,
                                    suggestRequest.goodsList.get(i).getPromote_end_date(), 2), DateUtil.getTimeDiff(currentDate,
                                    suggestRequest.goodsList.get(i).getPromote_end_date(), 3));
                            suggestRequest.goodsList.get(i).setPromotetime(promotetime);
                        }

                    }

                    // When every item is counted, allPromoted is set. An empty goods list also
                    // gives 0 == 0 here.
                    if (index == suggestRequest.goodsList.size()) {
                        allPromoted = true;
                    }
                    // The date is advanced only after all items are built, so every item in one
                    // tick is compared against the same moment.
                    currentDate = DateUtil.nextTime(currentDate);
                    timeAdapter.notifyDataSetChanged();
                }
            }
        };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reports the app start to the push SDK before any layout is set.
		PushAgent.getInstance(this).onAppStart();
		setContentView(R.layout.telnotix_activity_new_promotional_goods);
        configRequest = new ConfigRequest(this);
        // A cached config is used directly. Otherwise config stays empty until the shop/config
        // answer arrives, and the adapters are rebuilt then.
        if (appConfigCache.getConfig() == null){
            configRequest.addResponseListener(this);
            configRequest.requestConfig();
        }else {
            config = appConfigCache.getConfig();
        }

        promoteRequest = new GoodsApiClient(this);
        promoteRequest.addResponseListener(this);
        // Fetches the share data up front, so shareUrl and promoteShare are usually set before the
        // share button is pressed.
        promoteRequest.sharePromotion("1");


		loadingDialog = LoadingDialog.createDialog(this);
		loadingDialog.setMessage("请稍等...");
        // A first task is created here because onParserResult cancels timerTask before replacing
        // it, so the field must not be null when the first goods answer comes in.
        timerTask = new TimerTask() { // 任务
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
                // The task runs on the Timer's own thread, so it only posts a message;
                // suggestHandler then does the view work on the thread that created it.
                suggestHandler.sendMessage(message);
			}
		};
		// On Lollipop and later, content is laid out behind a transparent status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
		// Must run last, because it reads the intent, finds the views and sends the goods request
		// that onParserResult answers.
		initViews();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
        if (timer!=null){
            // Cancelling stops any further ticks from being posted to suggestHandler.
            timer.cancel();
        }
        // a tick already posted would show the dialog again; the dialog goes with the screen
        suggestHandler.removeCallbacksAndMessages(null);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onParserResult(String actionCode, String response, TelnoTix_STATUS status) {
        // Goods answers are handled the same way for refresh and load-more; listMode, set in
        // onRefresh or onLoadMore, decides in refreshViews what else is updated.
        if (actionCode.equals("goods/suggestlist")) {
            if (status.getSucceed() == 1) { // 请求成功

                listView.setRefreshTime();
                listView.stopRefresh();
                listView.stopLoadMore();
                // The load-more footer is offered only when the server reports more pages, i.e.
                // more == 1.
                if (suggestRequest.paginated.getMore() == 1) {
                    listView.setPullLoadEnable(true);

                } else {
                    listView.setPullLoadEnable(false);
                }

                // A TimerTask can be scheduled only once, and a cancelled Timer takes no new
                // tasks, so each answer cancels the old task and gets a fresh task and a fresh
                // Timer.
                timerTask.cancel();
                timerTask = new TimerTask() { // 任务
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        suggestHandler.sendMessage(message);
                    }
                };
                timer = new Timer(); // 新建这个定时器任务
                loadingDialog.show();
                // With no delay and a 500 ms period, suggestHandler is checked right away and then
                // twice a second until it or the fallback below stops the timer.
                timer.schedule(timerTask, 0, 500);
                // Fallback after 3000 ms: the timer, dialog and capture view are closed whether or
                // not all suggestions have completed, so about six ticks run at most.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
					if (timer != null) {
						timer.cancel();
						timer.purge(); // 从计时器任务队列中移除所有已取消的任务
						timer = null;
					}
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
                        scrollView.setVisibility(View.GONE);
				}
			}, 3000);
                // Runs right away, without waiting for the timer, so the lists show the new data
                // while the dialog is up.
                refreshViews();

            }
            else { // 请求失败
                // A failed goods request hides the list and shows the error view; the refresh
                // header is not stopped on this path.
                listView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                new MessageToast(this, getResources().getString(R.string.loaded_fail)).show();

            }
        } else if (actionCode.equals("shop/config")){ //商店配置
            // When the config request fails, config keeps its default empty TelnoTix_CONFIG. The
            // adapters hold the config they were built with, so they are built again with it.
            if (status.getSucceed() == 1) {
                // The adapters keep the config they were built with, so all three are rebuilt and
                // the two lists get the new ones.
                config = configRequest.config;
                goodsAdapter = new GoodsSuggestAdapter(this, suggestRequest.goodsList,config);
                suggestAdapter = new SuggestionAdapter(this, suggestRequest.suggestList,config);
                timeAdapter = new SuggestAdapter(this, suggestRequest.goodsList,config);
                listView.setAdapter(goodsAdapter);
                suggestListView.setAdapter(suggestAdapter);
            }
        }else if(actionCode.equals("goods/promote/share") && status.getSucceed() == 1){ //促销分享
            // The raw response is parsed with Gson here, unlike the other actions, whose request
            // objects expose parsed fields.
            Gson jsonToBeen = new Gson();
            promoteShare = jsonToBeen.fromJson(response,TelnoTix_GOODS_PROMOTE_SHARE.class);
            shareUrl =  promoteShare.getData().getUrl();
        }
    }

    /**
	 * 刷新appdapter
	 */
	private void refreshViews(){
		// An empty goods list shows both error views in place of the lists.
		if (suggestRequest.goodsList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            suggestListView.setVisibility(View.VISIBLE);
            emptyErrorView.setVisibility(View.GONE);
            goodsAdapter.setSuggests(suggestRequest.goodsList);
            goodsAdapter.notifyDataSetChanged();
            // Suggestions and the capture view are refreshed only after a pull-to-refresh
            // (listMode 1); a load-more (listMode 2) updates only the goods adapter.
            if (listMode == 1){
                scrollView.setVisibility(View.VISIBLE);
                suggestAdapter.setSuggestions(suggestRequest.suggestList);
                suggestAdapter.notifyDataSetChanged();
            }
        } else {
            listView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            suggestListView.setVisibility(View.GONE);
            emptyErrorView.setVisibility(View.VISIBLE);
        }
    }
	private void initViews(){
		// A missing or empty extra falls back to "new".
		type = getIntent().getStringExtra("type");
		if (TextUtils.isEmpty(type)){
			type = "new";
		}
		closeLayout = (FrameLayout) findViewById(R.id.close_layout);
		closeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        scrollView = (TelnoTixScrollView_Main) findViewById(R.id.scrollView);
        ImageView shareButton = (ImageView) findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        shareLayout = (LinearLayout) findViewById(R.id.img1);
        qrImage = (ImageView) findViewById(R.id.qr_image);
        avatarImage = (TelnoTixCircleImage) findViewById(R.id.avatar_image);
        recommendText = (TextView) findViewById(R.id.recommend_text);
        errorView = (TelnoTixErrorView) findViewById(R.id.error_view);
        emptyErrorView = (TelnoTixErrorView) findViewById(R.id.empty_view);
        titleText = (TextView) findViewById(R.id.title_text);
		// "new" and any unknown type share the promotional_gift title, but only "new" also sets
		// the no-goods image on the error view.
		switch (type) {
			case "hot": // 热销
				titleText.setText(R.string.hot_goods);
				break;
			case "new": // 新品
                titleText.setText(R.string.promotional_gift);
                errorView.setErrorImageResource(R.drawable.ic_no_goods);
				break;
			case "best": // 精品
				titleText.setText(R.string.best_goods);
				break;
			case "promotion": // 促销
				titleText.setText(R.string.promotional_goods);
				break;
			default:
				titleText.setText(R.string.promotional_gift);
				break;
		}
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        spacerView = findViewById(R.id.spacer_view);
        ViewTreeObserver viewTreeObserver = topLayout.getViewTreeObserver();
        // The listener stays attached and runs on every layout pass, keeping contentLayout and
        // spacerView 50 dp taller than topLayout, e.g. a 300 px top with 50 dp at 3x density gives
        // 450 px; once they are, it lays out nothing again.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = topLayout.getHeight();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                if (layoutParams.height == height + ScreenUtil.dpToPx(TelnoTixNewPromotionalGoodsActivity.this, 50)) {
                    return;
                }
                layoutParams.height = height + ScreenUtil.dpToPx( TelnoTixNewPromotionalGoodsActivity.this, 50);
                contentLayout.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spacerView.getLayoutParams();
                layoutParams1.height = height + ScreenUtil.dpToPx( TelnoTixNewPromotionalGoodsActivity.this, 50);
                spacerView.setLayoutParams(layoutParams1);
            }
        });
        // Runs after the views above are found and before the lists are set up.
        initBaseViews();
        //商品列表
		listView = (TelnoTixXListView) findViewById(R.id.goodslist);
		suggestListView = (TelnoTixMyListView) findViewById(R.id.suggest_listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		// The id 1 passed here comes back in onRefresh and onLoadMore, which ignore it.
		listView.setXListViewListener(this, 1);
		//初始化数据
		suggestRequest = new SuggestListRequest(this);
		suggestRequest.addResponseListener(this);
		// Sent before the adapters exist; the adapters are given the request's goodsList and
		// suggestList, and refreshViews hands them the lists again after each answer.
		suggestRequest.requestSuggestList(type);
		//商品
        goodsAdapter = new GoodsSuggestAdapter(this, suggestRequest.goodsList,config);
        //回顾
        suggestAdapter = new SuggestionAdapter(this, suggestRequest.suggestList,config);
        timeAdapter = new SuggestAdapter(this, suggestRequest.goodsList,config);

        listView.setAdapter(goodsAdapter);
        suggestListView.setAdapter(suggestAdapter);



	}
    /**
     * Created as a field with the no-argument constructor, so it is bound to the looper of the
     * thread that builds the activity, which is where the timer's messages are handled.
     */
    Handler suggestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
                int index = 0;
                // Counts the suggestions reporting isCompleted. With an empty list the count
                // equals the size at once, so the first tick ends the wait.
                for (int i = 0; i < suggestAdapter.getSuggestions().size(); i++) {
                    if (((TelnoTix_SUGGEST) suggestAdapter.getSuggestions().get(i)).isCompleted()) {
                        index++;
                    }
                }

                if (index == suggestAdapter.getSuggestions().size()){
                    // The timer is stopped only while the dialog is still showing; after the 3 s
                    // fallback has dismissed it, this branch does nothing.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        scrollView.setVisibility(View.GONE);
                        loadingDialog.dismiss();
                        timer.cancel();
                        timer.purge(); // 从计时器任务队列中移除所有已取消的任务
                        timer = null;
                    }
                }else {
                    // While some suggestions are incomplete, each tick shows the dialog again if
                    // it was closed.
                    if (!loadingDialog.isShowing()){
                        loadingDialog.show();
                    }
                }
			}
		}
	};
    private void showShare() {
        // The card is made visible and the suggestion list is scrolled to its top before
        // capturing, so the image starts at the first item.
        scrollView.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.VISIBLE);
        suggestListView.setSelection(0);
        // The 300 ms delay gives the newly visible views a layout pass, so captureScrollView reads
        // real heights instead of zero.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap qrBitmap = QrCodeUtil.createQrCode(shareUrl	, 600, 600, null);
                qrImage.setImageBitmap(qrBitmap);
                // With no user or no user id, the card uses the default avatar and the shop-name
                // text instead.
                if (appConfigCache.getUser() != null && !TextUtils.isEmpty(appConfigCache.getUser().getId())){
                    if (ProfilePhotoManager.getInstance().hasProfilePhoto(appConfigCache.getUser().getId())) {
                        avatarImage.setImageBitmap(ProfilePhotoManager.getInstance().getPhoto(appConfigCache.getUser().getId()));

                    } else {
                        avatarImage.setImageResource(R.drawable.aller_head_defaul);
                    }
                    if (appConfigCache.getUser() != null && !TextUtils.isEmpty(appConfigCache.getUser().getId()) && appConfigCache.getUser().getNick_name() != null && !appConfigCache.getUser().getNick_name().equals("")) {
                        recommendText.setText("\"" + appConfigCache.getUser().getNick_name() + "\"向你推荐~");
                    } else if (appConfigCache.getUser() != null && !TextUtils.isEmpty(appConfigCache.getUser().getId()) && appConfigCache.getUser().getIs_bind_mobile() == 0) {
                        recommendText.setText("\"星禾商城\"向你推荐~");
                    } else {
                        // The phone number is masked by keeping characters 0–2 and 7–10, e.g.
                        // "12345678901" becomes "123****8901".
                        recommendText.setText( "\"" + appConfigCache.getUser().getMobile_phone().substring(0, 3) + "****" + appConfigCache.getUser().getMobile_phone().substring(7, 11) + "\"向你推荐~");
                    }
                }else {
                    recommendText.setText( "\"星禾商城\"向你推荐~");
                    avatarImage.setImageResource(R.drawable.aller_head_defaul);
                }

                // The capture goes into the static field before the share launcher is started.
                shareBitmap = captureScrollView(scrollView);

                new ShareLauncher(TelnoTixNewPromotionalGoodsActivity.this,promoteShare).sharePromote("0","1","促销商品等你来发现!");
                // The card is hidden again right after the capture, so it is only on screen for
                // the 300 ms wait.
                scrollView.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
            }
        }, 300);
    }

    /**
     * 1 after a pull-to-refresh and 2 after a load-more; refreshViews reads it when the answer
     * arrives.
     */
    private int listMode = 1;
	@Override
	public void onRefresh(int id) {
        listMode = 1;
		suggestRequest.requestSuggestList(type);
	}

	@Override
	public void onLoadMore(int id) {
        listMode = 2;
		suggestRequest.requestMoreSuggestList(type);
	}

	/**
	 * Draws the whole scroll content, not just the visible part, into a bitmap as tall as its
	 * child. Each child gets a white background first, because RGB_565 has no alpha and
	 * see-through areas would otherwise not come out white.
	 */
	public static Bitmap captureScrollView(ScrollView scrollView){
		Bitmap bitmap = null;
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Only the last child's height is kept; a ScrollView holds one child, so this is the
            // content height. With no children h stays 0, and Bitmap.createBitmap rejects a zero
            // height.
            h = scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }


		bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(bitmap);
		scrollView.draw(canvas);

		return bitmap;
	}

	public static TelnoTixNewPromotionalGoodsActivity getInstance(Context context) {
		if (instance == null) {
            instance = new TelnoTixNewPromotionalGoodsActivity();
		}
		return instance;
	}


}
