/*
 * Shows a newcomer goods list in a pull-to-refresh list under a banner header, plus a share card
 * and a second goods list in a scroll view that is shown only at certain times and can be drawn
 * into a bitmap for sharing. onCreate builds the views, then setupAdapters sends the first-page
 * and banner requests, whose answers come back through onParserResult keyed by URL path. A list
 * answer refreshes both adapters, which wrap the newUserRequest goods and topGoods lists. It also
 * starts a 500 ms Timer whose messages make handler check whether every top good is completed,
 * with a 3 s fallback that ends the wait. Scrolling the main list recomputes a pixel offset that
 * sets the top bar's transparency.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.network.GoodsListFragment;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixGoodsTopView;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixMyNewUserXListView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.hamster.adapter.NewGoodsAdapter;
import com.telnotix.hamster.adapter.NewUserGoodsAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.utils.QrCodeUtil;
import com.telnotix.util.ProfilePhotoManager;
import com.telnotix.util.ScreenUtil;
import com.telnotix.util.ShareLauncher;

import java.util.Timer;
import java.util.TimerTask;

import ru.truba.touchgallery.R;


public class NewUserActivity  extends BaseActivity implements ResponseListener, TelnoTixMyNewUserXListView.XListViewListener,View.OnClickListener {


    private TelnoTixMyNewUserXListView newUserListView;
    private TelnoTixMyListView goodsListView;
    private View emptyView;
    private NewUserGoodsAdapter userAdapter;
    private NewGoodsAdapter goodsAdapter;

    /**
     * Holds the request state and the goods, topGoods, linkUrl, imgUrl, backgroundColor and
     * paginated results that the adapters, banners and share card read directly.
     */
    private GoodsListFragment newUserRequest;

    private FrameLayout headerView;      //列表头
    /**
     * Second copy of the banner header, attached to goodsListView so the shared image shows the
     * banner without buttons.
     */
    private FrameLayout secondHeaderView;

    private ImageView headerBanner;

    /**
     * Made visible only while top goods load after a refresh and while the share image is
     * captured, then hidden again.
     */
    private ScrollView scrollView;

    private TelnoTixCircleImage avatarView;
    private TextView shareText;
    private ImageView shareImageView;
    private static NewUserActivity instance;

    /**
     * Last captured share card; static so it can be read without a reference to this activity.
     */
    public static Bitmap shareBitmap;

    private TelnoTixGoodsTopView topBar;       //顶部

    /**
     * Timer and task that drive the completion poll; both are replaced on every list answer
     * because a cancelled Timer or an already scheduled TimerTask cannot be scheduled again.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;
    private LoadingDialog loadingDialog;

    private TextView emptyText;
    private LinearLayout shareLayout,topBarLayout,titleLayout,bottomLayout;
    private ImageView shareButton,closeButton;
    private TextView titleText;
    private ImageView secondHeaderBanner;
    /**
     * Holds the first visible adapter position reported by onScroll, not a pixel count.
     */
    private int scrollY = 0;
    /**
     * Maps an adapter position to the ScrollInfo measured for that row when it was last the first
     * visible child.
     */
    private SparseArray scrollInfos = new SparseArray(0);

    /**
     * Runs on the main thread. Message 1 comes from refreshTask every 500 ms and counts completed
     * top goods. When all are completed (an empty list counts as all) and the dialog is still up,
     * it hides scrollView, dismisses the dialog and stops the timer; otherwise it keeps the dialog
     * showing.
     */
    Handler handler  = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                int isfinish = 0;
                for (int i = 0; i < newUserRequest.topGoods.size(); i++) {
                    if (newUserRequest.topGoods.get(i).isCompleted()){
                        isfinish++;
                    }
                }
                if (isfinish == newUserRequest.topGoods.size()) {
                    if (loadingDialog != null && loadingDialog.isShowing()){
                        scrollView.setVisibility(View.GONE);
                        loadingDialog.dismiss();
                        refreshTimer.cancel();
                        refreshTimer.purge();
                        refreshTimer = null;
                    }
                } else{
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }
            }
        }
    };


    /**
     * Binds views and wires both the header inside the list and the floating topBar, so back and
     * share act the same in either; the header is inflated without a parent and attached through
     * addHeaderView.
     */
    private void initViews() {
        shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
        shareImageView = (ImageView) findViewById(R.id.share_goodsinfo_img);
        avatarView = (TelnoTixCircleImage) findViewById(R.id.share_goodsinfo_user_avatar);
        shareText = (TextView) findViewById(R.id.share_goodsinfo_text);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        goodsListView = (TelnoTixMyListView) findViewById(R.id.new_article_goodslist);
        topBarLayout = (LinearLayout) findViewById(R.id.top_view_layout);
        headerView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.goods_top_layout, null);

        titleLayout = (LinearLayout) headerView.findViewById(R.id.title_layout);
        shareButton = (ImageView) headerView.findViewById(R.id.right_image);
        closeButton = (ImageView) headerView.findViewById(R.id.left_image);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generateShareImage();
            }
        });

        titleText = (TextView) findViewById(R.id.title_text);

        topBar = (TelnoTixGoodsTopView) findViewById(R.id.top_view);
        topBar.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setRightImage(R.drawable.public_icon_share_live, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateShareImage();
            }
        });
        topBar.setLeftBackImageBackground(R.drawable.search_titlebar_btn);
        topBar.setTitleType(TelnoTixGoodsTopView.TitleType.TEXT);
        topBar.getTitleTextView().setEllipsize(TextUtils.TruncateAt.END);
        topBar.setTitleText("新人专区");
        topBar.setTitleTextColor("ffffff");
        topBar.setRightType(12);
        topBar.setTitleAnimationEnable(true);
        topBar.mySetRightImageSize(ScreenUtil.dpToPx(this, 35));
        topBar.mySetRightImagePadding(0);
        topBar.mySetLeftImageSize(ScreenUtil.dpToPx(this, 35));


        emptyText = (TextView) findViewById(R.id.new_article_empty_text);
        headerBanner = (ImageView) headerView.findViewById(R.id.left_image_banner);
        emptyView = findViewById(R.id.new_article_empty_view);
        newUserListView = (TelnoTixMyNewUserXListView) findViewById(R.id.new_article_list);
        newUserListView.setPullLoadEnable(true);
        newUserListView.setRefreshTime();
        newUserListView.setXListViewListener(this, 1);
        newUserListView.addHeaderView(headerView);


        secondHeaderView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.goods_top_layout, null);
        ImageView secondCloseButton = (ImageView) secondHeaderView.findViewById(R.id.left_image);
        ImageView secondShareButton = (ImageView) secondHeaderView.findViewById(R.id.right_image);
        secondHeaderBanner = (ImageView) secondHeaderView.findViewById(R.id.left_image_banner);
        // Buttons are hidden so the captured share image shows only the banner.
        secondCloseButton.setVisibility(View.GONE);
        secondShareButton.setVisibility(View.GONE);
        goodsListView.addHeaderView(secondHeaderView);

        bottomLayout = (LinearLayout) findViewById(R.id.new_article_bottom_linear);

        newUserListView.setOnScrollListener(new TelnoTixXListView.XScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Records the first visible row's height and top, then turns the accumulated
                // offset into a bar state: 0 shows the transparent bar, 300 px or more the opaque
                // bar, and anything else (including negative values) a proportional alpha.
                scrollY = firstVisibleItem;

                View firstVisibleItemView = view.getChildAt(0); // 这是第一个可见的Item,可能是Item0,也可能是Item1
                if (null != firstVisibleItemView) { // 需要判断是否为null
                    ScrollInfo info = (ScrollInfo) scrollInfos.get(firstVisibleItem);
                    if (info == null) {
                        info = new ScrollInfo();
                    }
                    info.height = firstVisibleItemView.getHeight();
                    info.top = firstVisibleItemView.getTop();
                    scrollInfos.append(firstVisibleItem, info);
                    int h = computeScrollOffset();
                    if (h == 0){
                        showTransparentTopBar();
                    }else{
                        if (h >= 300) {
                            showOpaqueTopBar();
                        } else if (h < 300) {
                            updateTopBarAlpha(h);
                        }
                    }

                }
            }
            @Override
            public void onXScrolling(View view) {
            }
        });

    }


    /**
     * Shows the share card and jumps the list to the top. After 300 ms it fills the card with a
     * 600x600 QR code of linkUrl, the avatar and a greeting, draws scrollView into shareBitmap,
     * starts sharing and hides the card again. The delay gives the newly visible views a layout
     * pass, since captureScrollView reads their measured sizes.
     */
    private void generateShareImage() {
        scrollView.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.VISIBLE);
        newUserListView.setSelection(0);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = QrCodeUtil.createQrCode(newUserRequest.linkUrl, 600, 600, null);
                shareImageView.setImageBitmap(bitmap);
                if ((userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId()))) { //已登录时
                    if(ProfilePhotoManager.getInstance().hasProfilePhoto(userManager.getUser().getId())){
                        avatarView.setImageBitmap(ProfilePhotoManager.getInstance().getPhoto(userManager.getUser().getId()));
                    }else {
                        avatarView.setImageResource(R.drawable.default_avatar);
                    }
                    // Greeting priority: a non-empty nick name, else the store name when
                    // is_bind_mobile is 0, else the mobile number with its middle four digits
                    // masked, e.g. 12345678901 becomes 123****8901.
                    if (userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId()) && userManager.getUser().getNick_name() != null && !userManager.getUser().getNick_name().equals("")) {
                        shareText.setText("\"" + userManager.getUser().getNick_name() + "\"" + "向你推荐~");
                    } else if (userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId()) && userManager.getUser().getIs_bind_mobile() == 0) {
                        shareText.setText("\"示例商城\"向你推荐~");
                    } else {
                        shareText.setText("\"" + userManager.getUser().getMobile_phone().substring(0, 3) + "****" + userManager.getUser().getMobile_phone().substring(7, 11) + "\"" + "向你推荐~");
                    }
                } else {
                    shareText.setText("\"示例商城\"向你推荐~");
                    avatarView.setImageResource(R.drawable.default_avatar);
                }

                shareBitmap = captureScrollView(scrollView);

                new ShareLauncher(NewUserActivity.this, newUserRequest).shareNewcomer("0", "1");
                scrollView.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
            }
        }, 300);

    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_user_activity);

        // The dialog and request object are created before setupAdapters runs, because
        // setupAdapters sends the requests immediately.
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setMessage("请稍等...");

        newUserRequest = new GoodsListFragment(this);
        newUserRequest.addResponseListener(this);



        initViews();

        setupAdapters();

        // Created here so onParserResult has a task to cancel on the first list answer.
        refreshTask = new TimerTask() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
    }


    private int loadMode = 1;          //1是刷新，2是加载


    /**
     * Cancels the poll timer and clears every pending handler message and runnable, including the
     * 3 s fallback and the share capture, so none of them runs after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null){
            refreshTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onParserResult(String urlString, String resultString, TelnoTix_STATUS statusModel) {
        switch(urlString){
            case "goods/newuserlist":
                // On a successful list answer, ends the pull UI and restarts the 500 ms completion
                // poll with a fresh Timer and TimerTask. It also schedules a 3 s fallback that
                // stops polling and hides scrollView whether or not all top goods have completed.
                if (statusModel.getSucceed() == 1) {
                    newUserListView.stopRefresh();
                    newUserListView.stopLoadMore();
                    newUserListView.setRefreshTime();
                    //商品图片
                    refreshTask.cancel();
                    refreshTask = new TimerTask() {

                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    };
                    refreshTimer = new Timer();
                    loadingDialog.show();
                    refreshTimer.schedule(refreshTask, 0, 500);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshTimer != null) {
                                refreshTimer.cancel();
                                refreshTimer.purge();
                                refreshTimer = null;
                            }
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            scrollView.setVisibility(View.GONE);
                        }
                    }, 3000);

                    updateLists();

                    // Pull-to-load stays enabled only while the pagination info reports more
                    // pages.
                    if (newUserRequest.isCanLoadMore(newUserRequest.paginated)) {
                        newUserListView.setPullLoadEnable(true);
                    } else {
                        newUserListView.setPullLoadEnable(false);
                    }

                }
                break;
            // Banner answer: loads imgUrl into both banners, sizes them to the screen width at a
            // 750:594 ratio, and tints the surrounding views with backgroundColor.
            case "goods/newusergoodsimg":
                com.bumptech.glide.DrawableTypeRequest<String> topViewBannerRequest = Glide.with(this)
                        .load(newUserRequest.imgUrl);
                topViewBannerRequest.centerCrop();
                topViewBannerRequest.crossFade();
                topViewBannerRequest.into(headerBanner);


                com.bumptech.glide.DrawableTypeRequest<String> secondTopViewBannerRequest = Glide.with(this)
                        .load(newUserRequest.imgUrl);
                secondTopViewBannerRequest.centerCrop();
                secondTopViewBannerRequest.crossFade();
                secondTopViewBannerRequest.into(secondHeaderBanner);

                int width = headerBanner.getWidth();
                int height = headerBanner.getHeight();
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                Log.e("====", width + " " + height + " " + screenWidth);
                ViewGroup.LayoutParams params = headerBanner.getLayoutParams();
                // Multiplying before dividing keeps integer precision: a 1080 px screen gives
                // 594*1080/750 = 855 px.
                params.height = 594 * screenWidth / 750;
                params.width = screenWidth;
                headerBanner.setLayoutParams(params);
                // Both banners share one LayoutParams object, so a later change to it affects
                // both.
                secondHeaderBanner.setLayoutParams(params);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so backgroundColor must be in a form such as #RRGGBB.
                bottomLayout.setBackgroundColor(Color.parseColor(newUserRequest.backgroundColor));
                topBar.setBackgroundColor(Color.parseColor(newUserRequest.backgroundColor));
                scrollView.setBackgroundColor(Color.parseColor(newUserRequest.backgroundColor));
                goodsListView.setBackgroundColor(Color.parseColor(newUserRequest.backgroundColor));
                break;
        }
    }

    /**
     * Height and top, in pixels, of a row as measured while it was the first visible child.
     */
    class ScrollInfo {
        int height = 0;
        int top = 0;
    }

    /**
     * 已滚动的距离(顶部不可见的Item高度总和减去第一个可见Item的top)
     */
    private int computeScrollOffset() {
        // Rows never seen as the first visible child, for example ones skipped by a fling, add
        // nothing. Example: rows 0 and 1 recorded at 200 and 150 px and row 2 first visible with
        // top -40 give 350 + 40 = 390.
        int offset = 0;
        for (int i = 0; i < scrollY; i++) {
            ScrollInfo info = (ScrollInfo) scrollInfos.get(i);
            if (null != info) {
                offset += info.height;
            }
        }

        ScrollInfo infoFirst = (ScrollInfo) scrollInfos.get(scrollY);
        // An unrecorded first row counts as having top 0.
        if (null == infoFirst) {
            infoFirst = new ScrollInfo();
        }

        return offset - infoFirst.top;
    }

    /**
     * Sends the first-page and banner requests, then binds adapters that are created once around
     * the request's goods and topGoods lists; the results arrive later through onParserResult.
     */
    private void setupAdapters() {
        newUserRequest.requestFirstPage();
        newUserRequest.requestGoodsImage();
        if (userAdapter == null) {
            userAdapter = new NewUserGoodsAdapter(this,
                    newUserRequest.goods);
        }

        if (goodsAdapter == null) {
            goodsAdapter = new NewGoodsAdapter(this,
                    newUserRequest.topGoods);
        }

        newUserListView.setAdapter(userAdapter);
        goodsListView.setAdapter(goodsAdapter);
    }


    @Override
    public void onLoadMore(final int what) {
        // Mode 2 makes updateLists leave the top goods list and scrollView untouched for appended
        // pages; what is not used.
        loadMode = 2;
        newUserRequest.loadNextPage();
    }

    /**
     * 透明标题栏
     */
    public void showTransparentTopBar() {



        // mutate() gives topBar its own drawable state, so the alpha change does not reach other
        // views that share that drawable.
        topBar.getBackground().mutate().setAlpha(0);
        topBar.setVisibility(View.VISIBLE);
        topBarLayout.setVisibility(View.VISIBLE);
        topBar.getTitleTextView().setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        titleText.setVisibility(View.INVISIBLE);
    }

    /**
     * 不透明标题栏
     */
    public void showOpaqueTopBar() {
        // Only the alphas change here; visibility stays as the last transparent or partial state
        // left it.
        topBar.getBackground().mutate().setAlpha(255);
        topBarLayout.getBackground().mutate().setAlpha(255);
    }


    /**
     * With no goods only the empty text shows. Otherwise the main adapter is refreshed, and on a
     * refresh (mode 1) scrollView is shown and the top goods reloaded, to be hidden later by the
     * poll or the 3 s fallback.
     */
    public void updateLists() {
        if (newUserRequest.goods.size() == 0) {
            emptyView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            userAdapter.setGoods(newUserRequest.goods);
            userAdapter.notifyDataSetChanged();
            if(loadMode == 1) {
                scrollView.setVisibility(View.VISIBLE);
                goodsAdapter.setData(newUserRequest.topGoods);
                goodsAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onRefresh(int what) {
        // Mode 1 makes the next list answer also reload the top goods.
        loadMode = 1;
        newUserRequest.requestFirstPage();
    }

    /**
     * 根据滚动距离动态设置标题栏透明度
     *
     * @param h 滚动距离
     */
    public void updateTopBarAlpha(int h) {
        // Maps 0..300 px to alpha 0..250, e.g. h = 150 gives 125. For h above 1 the floating bar
        // shows at that alpha with its own title; for 1 or less it is hidden and the header's
        // title layout shows instead.
        int ap = (int) (new Float(h) / new Float(300.0F) * 250.0F);
        if (h > 1) {
            topBar.getBackground().mutate().setAlpha(ap);
            topBar.setVisibility(View.VISIBLE);
            topBarLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            topBar.getTitleTextView().setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
        } else {
            topBar.setVisibility(View.GONE);
            topBarLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            topBar.getTitleTextView().setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.INVISIBLE);
        }
    }



    /**
     * 截取scrollview的屏幕
     **/
    public static Bitmap captureScrollView(ScrollView scrollView) {
        // Paints each child white so the RGB_565 bitmap, which has no alpha channel, gets an
        // opaque background. A ScrollView holds a single direct child, so h ends as that child's
        // content height and the bitmap is sized to the whole content rather than the visible
        // area.
        Bitmap bitmap = null;
        int h = 0;

        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h = scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static NewUserActivity getInstance(Context context) {
        if (instance == null) {
            instance = new NewUserActivity();
        }
        return instance;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
